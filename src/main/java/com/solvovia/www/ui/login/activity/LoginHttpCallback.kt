/*
 * Handles the one-key login response for AdvertisingActivity. On success with data, it sets the
 * "ustoken" header, stores the login flag and token, and opens MainActivity. On failure, it shows
 * the error and returns to LoginActivity after one second. Both paths dismiss the auth page
 * through owner.umVerifyHelper, which must already be non-null.
 */
package com.solvovia.www.ui.login.activity

import com.hjq.http.EasyConfig
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.manager.ActivityManager
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.login.api.LoginOneKeyApi
import com.solvovia.www.utils.MMKVUtil
import okhttp3.Call

class LoginHttpCallback(private val owner: AdvertisingActivity) :
    HttpCallback<HttpData<LoginOneKeyApi.Bean>>(owner) {
    override fun onSucceed(data: HttpData<LoginOneKeyApi.Bean>) {
        // A response with null data does nothing, which leaves the auth page open.
        if (data.data != null) {
            EasyConfig.getInstance().addHeader("ustoken", data.data!!.ustoken)
            MMKVUtil.putBoolean("IS_LOGIN", true)
            MMKVUtil.putString("TOKEN", data.data!!.ustoken)
            MainActivity.start(owner)
            ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
            owner.umVerifyHelper!!.hideLoginLoading()
            owner.umVerifyHelper!!.quitLoginPage()
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        owner.toast(e.message)
        owner.umVerifyHelper!!.hideLoginLoading()
        owner.umVerifyHelper!!.quitLoginPage()
        // The 1000 ms delay is posted on the owner, so the toast appears before the screen
        // switches and the owner finishes.
        owner.postDelayed({
            owner.startActivity(LoginActivity::class.java)
            owner.finish()
        }, 1000)
    }

    /**
     * These overrides leave the start and end of the request without any action.
     */
    override fun onEnd(call: Call) {

    }

    override fun onStart(call: Call) {

    }
}
