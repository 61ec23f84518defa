/*
 * Requests an SMS code of type "pay" for a mobile number through BindSmsApi. Once the server
 * accepts, it turns the given button into a one-minute countdown. One sender owns a single
 * CountDownTimer: each successful send replaces the running countdown, and the owner calls
 * cancel() when its screen goes away so no tick reaches dead views. Failures are shown as a toast
 * with the exception message.
 */
package com.solvovia.www.ui.common

import android.os.CountDownTimer
import android.widget.TextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.login.api.BindSmsApi
import okhttp3.Call

/**
 * Sends the pay code to the user's mobile for the order screens; the code button counts down 60
 * seconds before it can be tapped again.
 */
class PayCodeSender(private val activity: AppActivity) {
    /**
     * Null until the first successful send; replaced by a new timer on every later success.
     */
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * tvGetSms may be null: the code is still requested, and only the button updates are skipped.
     */
    fun send(mobile: String, tvGetSms: TextView?) {
        EasyHttp.post(activity)
            .api(BindSmsApi().setMobile(mobile).setType("pay"))
            .request(object : HttpCallback<HttpData<Any>>(activity) {
                override fun onSucceed(data: HttpData<Any>) {
                    activity.toast("验证码已发送")
                    tvGetSms?.isEnabled = false
                    // Stops the previous countdown first, so a second send never leaves two timers
                    // writing to the same button.
                    mCountDownTimer?.cancel()
                    // 60000 ms in 1000 ms ticks; integer division shows whole seconds, so 59400 ms
                    // left shows "59s".
                    mCountDownTimer = object : CountDownTimer(60000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            tvGetSms?.text = "${millisUntilFinished / 1000}s"
                        }

                        override fun onFinish() {
                            tvGetSms?.isEnabled = true
                            tvGetSms?.text = "重新获取"
                        }
                    }.start()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    activity.toast(e!!.message)
                }

                // No-op overrides replace the base callback's start and end hooks for this
                // request.
                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}
            })
    }

    /**
     * Does nothing when no countdown was ever started.
     */
    fun cancel() {
        mCountDownTimer?.cancel()
    }
}
