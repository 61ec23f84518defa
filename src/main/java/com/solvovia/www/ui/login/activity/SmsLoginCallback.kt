/*
 * Handles the SMS login reply. On success it registers the returned token as the ustoken header
 * for later requests, saves the login flag and the token through MMKVUtil, and then opens the main
 * screen. On failure it shows the error message as a toast.
 */
package com.solvovia.www.ui.login.activity

import com.hjq.http.EasyConfig
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.login.api.LoginSmsApi
import com.solvovia.www.utils.MMKVUtil
import okhttp3.Call

class SmsLoginCallback(private val activity: VerifySmsActivity) :
    HttpCallback<HttpData<LoginSmsApi.Bean>>(activity) {

    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onSucceed(data: HttpData<LoginSmsApi.Bean>) {
        activity.toast("登录成功")
        EasyConfig.getInstance()
            .addHeader("ustoken", data.data?.token)
        //存储状态
        MMKVUtil.putBoolean("IS_LOGIN", true)
        //存储token
        MMKVUtil.putString("TOKEN", data.data?.token.toString())

        // Waits 1000 ms after the toast before opening the main screen and finishing this one.
        activity.postDelayed({
            MainActivity.start(activity)
            activity.finish()
        }, 1000)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

}
