package com.solvovia.www.ui.login.auth;

import android.app.Activity;

import com.umeng.umverify.UMVerifyHelper;

/**
 * Base of the one-key login page configs: holds the activity and the auth helper that a config
 * such as CustomPicConfig sets up in configAuthPage().
 */
public abstract class BaseUIConfig implements AuthPageConfig {

	protected Activity mActivity;
	protected UMVerifyHelper mAuthHelper;

	public BaseUIConfig(Activity activity, UMVerifyHelper authHelper) {
		mActivity = activity;
		mAuthHelper = authHelper;
	}

	/**
	 * The config used for the auth page: a custom layout with a picture background.
	 */
	public static AuthPageConfig init(Activity activity, UMVerifyHelper authHelper) {
		return new CustomPicConfig(activity, authHelper);
	}

	/**
	 * Drops the layouts registered by configAuthPage().
	 */
	@Override
	public void release() {
		mAuthHelper.removeAuthRegisterXmlConfig();
		mAuthHelper.removeAuthRegisterViewConfig();
	}

	@Override
	public void onResume() {
	}
}
