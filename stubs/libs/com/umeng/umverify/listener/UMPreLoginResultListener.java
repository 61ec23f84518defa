// Stand-in for Umeng one-key login's pre-login listener (sign-in service, not served).
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String vendor, String ret);
}
