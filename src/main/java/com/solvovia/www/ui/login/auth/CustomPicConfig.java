/*
 * Sets up the Umeng one-key login auth page. The page uses a custom XML layout whose container
 * gets its background from NativeBackgroundAdapter, and it styles the logo, slogan, number field,
 * privacy links and login button. The constructor builds a cache and a fixed thread pool and hands
 * both to the adapter. configAuthPage first clears earlier XML and view registrations on the
 * inherited helper, then registers the layout and the UI config. release shuts the pool down after
 * the base release.
 */
package com.solvovia.www.ui.login.auth;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.solvovia.www.R;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CustomPicConfig extends BaseUIConfig {
	private ExecutorService mThreadExecutor;
	private NativeBackgroundAdapter nativeBackgroundAdapter;

	private CacheManage mCacheManage;

	public CustomPicConfig(Activity activity, UMVerifyHelper mAlicomAuthHelper) {
		super(activity, mAlicomAuthHelper);
		mCacheManage = new CacheManage(activity.getApplication());
		int cpuNum = Runtime.getRuntime().availableProcessors();
		// Core and maximum sizes both equal the CPU count, and the queue holds 10 tasks. When
		// every thread is busy and the queue is full, CallerRunsPolicy runs the task on the
		// submitting thread instead of rejecting it.
		mThreadExecutor = new ThreadPoolExecutor(cpuNum, cpuNum,
				0L, TimeUnit.SECONDS,
				new ArrayBlockingQueue<>(10),
				new ThreadPoolExecutor.CallerRunsPolicy());
		this.nativeBackgroundAdapter = new NativeBackgroundAdapter(mCacheManage, mThreadExecutor, activity, "imagePath", "background_image.jpeg");

	}


	/** Also stops the picture pool's threads. */
	@Override
	public void release() {
		super.release();
		// shutdown lets tasks already submitted finish but accepts no new ones.
		mThreadExecutor.shutdown();
	}

	@Override
	public void configAuthPage() {
		// Removing both kinds of registration first keeps repeated calls from stacking layouts or
		// views on the shared helper.
		mAuthHelper.removeAuthRegisterXmlConfig();
		mAuthHelper.removeAuthRegisterViewConfig();

		UMAbstractPnsViewDelegate abstractPnsViewDelegate = new UMAbstractPnsViewDelegate() {
			@Override
			public void onViewCreated(View view) {
				// Runs when the SDK inflates the custom layout: finds the container and passes it,
				// with the colour string #FFFFFF, to the adapter.
				FrameLayout container = view.findViewById(R.id.fly_container);
				nativeBackgroundAdapter.solveView(container, "#FFFFFF");
			}
		};
		mAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
				.setLayout(R.layout.authsdk_widget_custom_layout, abstractPnsViewDelegate)
				.build());
		String mPackageName = com.nirvana.tools.core.AppUtils.getPackageName(mActivity);
		// The check is exact equality, so only API level 26 (Android 8.0) gets
		// SCREEN_ORIENTATION_BEHIND; every other level gets sensor portrait.
		int activityOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		// Offsets with the _B suffix are the SDK's bottom-based variants. setPrivacyState(false)
		// starts the privacy box unchecked. The logo and unchecked images are named as resources,
		// and the open and close animations use the same in/out pair.
		mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
				.setAppPrivacyOne("《明视眼科服务条款》", "https://app.example/app/h5/service")
				.setAppPrivacyTwo("《明视眼科隐私协议》", "https://app.example/app/h5/privacy")
				.setAppPrivacyColor(Color.GRAY, Color.parseColor("#0069FF"))
				.setNavHidden(true)
				.setLogoImgPath("yixin_new_logo")
				.setLogoWidth(210)
				.setLogoHeight(120)
				.setLogoOffsetY(60)
				.setHiddenLoading(false)
				.setSloganOffsetY_B(360)
				.setSloganTextSize(15)
				.setSloganTextColor(mActivity.getResources().getColor(R.color.common_text_color_gray_two))
				.setProtocolAction("com.aliqin.mytel.protocolWeb")
				.setPackageName(mPackageName)
				.setSwitchAccText("切换其它登录方式")
				.setSwitchAccTextColor(mActivity.getResources().getColor(R.color.tab_indicator_start_color))
				.setPrivacyState(false)
				.setUncheckedImgPath("unchecked")
				.setLightColor(true)
				.setWebViewStatusBarColor(Color.TRANSPARENT)
				.setStatusBarColor(Color.TRANSPARENT)
				.setNumFieldOffsetY(200)
				.setPrivacyTextSizeDp(15)
				.setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
				.setNumberSizeDp(28)
				.setNumberColor(Color.parseColor("#111111"))
				.setAuthPageActIn("in_activity", "out_activity")
				.setAuthPageActOut("in_activity", "out_activity")
				.setVendorPrivacyPrefix("《")
				.setVendorPrivacySuffix("》")
				.setLogBtnBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_background_blue))
				.setLogBtnTextSize(17)
				.setLogBtnOffsetY_B(400)
				.setLogBtnHeight(56)
				.setLogBtnText("本机号码一键登录/注册")
				.setScreenOrientation(activityOrientation)
				.create());

	}
}
