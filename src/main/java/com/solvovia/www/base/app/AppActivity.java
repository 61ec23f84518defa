package com.solvovia.www.base.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.solvovia.www.ui.login.activity.LoginActivity;
import com.solvovia.www.utils.MMKVUtil;

/**
 * Base of every screen: sets the layout, applies the status bar, then runs initView and initData.
 * It is also the listener that the screens' HttpCallbacks hand their events on to.
 */
public abstract class AppActivity extends AppCompatActivity implements OnHttpListener<Object> {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImmersionBar mStatusBarConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        getStatusBarConfig().init();
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** Transparent status bar with dark text; screens add to it. */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(true);
    }

    public ImmersionBar getStatusBarConfig() {
        if (mStatusBarConfig == null) {
            mStatusBarConfig = createStatusBarConfig();
        }
        return mStatusBarConfig;
    }

    public Activity getActivity() {
        return this;
    }

    /** The intent extra of that name, or null. */
    public String getString(String name) {
        return getIntent().getStringExtra(name);
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /** Runs on the main thread after the delay, unless this screen is destroyed first. */
    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        mHandler.removeCallbacks(r);
    }

    public boolean isLogin() {
        return MMKVUtil.getBoolean("IS_LOGIN", false);
    }

    public void toLogin() {
        startActivity(LoginActivity.class);
    }

    @Override
    public void onSucceed(Object result) {
    }

    /** The callbacks show their own message, so nothing more is shown here. */
    @Override
    public void onFail(Exception e) {
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
