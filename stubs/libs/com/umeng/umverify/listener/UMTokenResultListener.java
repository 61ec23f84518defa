// Stand-in for Umeng one-key login's token listener (sign-in service, not served).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
