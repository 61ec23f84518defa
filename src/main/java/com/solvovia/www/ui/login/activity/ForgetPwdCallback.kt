/*
 * Handles the reply to the verify-code request made from the SMS screen: when it succeeds the flow
 * moves on to setting a password, and when it fails the error message is shown as a toast.
 */
package com.solvovia.www.ui.login.activity

import com.alimuzaffar.lib.pin.PinEntryEditText
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.R
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.login.api.LoginVerifyCodeApi
import okhttp3.Call

class ForgetPwdCallback(private val activity: VerifySmsActivity) :
    HttpCallback<HttpData<LoginVerifyCodeApi>>(activity) {

    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onSucceed(data: HttpData<LoginVerifyCodeApi>) {
        activity.toast("验证成功")
        // Reads the pin field again, trimmed, when the reply arrives, so the code passed on is
        // whatever the field holds at that moment.
        SetPasswordActivity.start(activity, activity.mobile,activity.findViewById<PinEntryEditText>(R.id.pet_sms_code).text.toString().trim())
        activity.finish()
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

}
