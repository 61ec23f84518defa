// Stand-in for Umeng one-key login (sign-in service, not served): every token request fails, so the app opens its own login screen.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {

    /** The answer of every failed request: no carrier sign-in is available here. */
    private static final String FAILED = "{\"code\":\"600011\",\"msg\":\"one-key login is not available\"}";

    private UMTokenResultListener mListener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        mListener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthListener(UMTokenResultListener listener) {
        mListener = listener;
    }

    /** Fails on the main thread through the token listener. */
    public void getLoginToken(Context context, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onTokenFailed(FAILED);
            }
        });
    }

    /** Fails on the main thread through the given listener. */
    public void accelerateLoginPage(int timeout, UMPreLoginResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onTokenFailed("", FAILED));
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void closeAuthPageReturnBack(boolean back) {
    }

    public void keepAuthPageLandscapeFullScreen(boolean fullScreen) {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }
}
