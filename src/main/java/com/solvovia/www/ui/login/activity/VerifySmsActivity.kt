/*
 * Opening the page reads the number and type from the intent and sends the first code at once.
 * Each successful send starts a countdown that keeps the resend label disabled. Filling the pin
 * field calls verifyCode, whose request depends on the type, and onDestroy stops the timer. The
 * extras must be read in initData before sendSms, since both requests use mobile and mType.
 */
package com.solvovia.www.ui.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.login.api.BindSmsApi
import com.solvovia.www.ui.login.api.LoginSmsApi
import com.solvovia.www.ui.login.api.LoginVerifyCodeApi
import com.solvovia.www.utils.MMKVUtil
import okhttp3.Call

/**
 * Sends an SMS code to the number and checks the typed code. Type "bind" logs in with the code
 * (SmsLoginCallback); type "forget" verifies it and goes on to set a new password
 * (ForgetPwdCallback).
 */
class VerifySmsActivity : AppActivity() {

    companion object {
        private const val INTENT_MOBILE = "mobile"
        private const val INTENT_TYPE = "type"

        @CheckNet
        @Log
        fun start(context: Context, mobile: String, type: String) {
            // An empty number opens nothing and shows no message; the type is not checked.
            if (TextUtils.isEmpty(mobile)) {
                return
            }
            val intent = Intent(context, VerifySmsActivity::class.java)
            intent.putExtra(INTENT_MOBILE, mobile)
            intent.putExtra(INTENT_TYPE, type)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /** The number the code was sent to; ForgetPwdCallback hands it on. */
    var mobile = ""
    /**
     * Sent with each code request, and compared in verifyCode to pick which request to make.
     */
    private var mType = ""
    private var mCountDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.activity_verify_sms

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_regain).setOnClickListener {
            sendSms()
        }
        // Called once every box of the pin field is filled.
        findViewById<PinEntryEditText>(R.id.pet_sms_code).setOnPinEnteredListener { code ->
            verifyCode(code.toString().trim())
        }
    }

    override fun initData() {
        // If getString returns null, !! throws here, before any request is sent.
        mobile = getString(INTENT_MOBILE)!!
        mType = getString(INTENT_TYPE)!!
        findViewById<TextView>(R.id.tv_send_mobile).text = "验证码已发送至 $mobile"
        sendSms()
    }

    private fun sendSms() {
        EasyHttp.post(this)
            .api(BindSmsApi().setMobile(mobile).setType(mType))
            .request(object : HttpCallback<HttpData<Any>>(this) {
                // The countdown starts only after a successful send, so a failed send leaves the
                // resend label usable.
                override fun onSucceed(data: HttpData<Any>) {
                    toast("验证码已发送")
                    startCountDown()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                // Empty bodies replace whatever the base callback does at the start and end of
                // this request.
                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}
            })
    }

    /**
     * A new code can be asked for after 60 seconds.
     */
    private fun startCountDown() {
        val tvRegain = findViewById<TextView>(R.id.tv_regain)
        tvRegain.isEnabled = false
        // A resend can come while an older timer still exists; cancelling it stops two timers
        // writing the same label.
        mCountDownTimer?.cancel()
        mCountDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The remaining time is divided as an integer, so 59400 ms left shows as 59.
                tvRegain.text = "${millisUntilFinished / 1000}s后重新获取"
            }

            override fun onFinish() {
                tvRegain.isEnabled = true
                tvRegain.text = "重新获取"
            }
        }.start()
    }

    private fun verifyCode(code: String) {
        // Only the exact text "forget" takes this branch; any other type, "bind" included, goes to
        // the SMS login.
        if ("forget" == mType) {
            EasyHttp.post(this)
                .api(LoginVerifyCodeApi().setMobile(mobile).setCode(code))
                .request(ForgetPwdCallback(this))
        } else {
            // Like the password login, the request carries the stored device id.
            EasyConfig.getInstance().addHeader("did", MMKVUtil.getString("DID", ""))
            EasyHttp.post(this)
                .api(LoginSmsApi().setMobile(mobile).setCode(code).setLoginType(2))
                .request(SmsLoginCallback(this))
        }
    }

    override fun onDestroy() {
        // Stops the timer so that no tick writes to the label after the page is gone.
        mCountDownTimer?.cancel()
        super.onDestroy()
    }
}
