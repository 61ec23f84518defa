/*
 * Lets the user set a new password for a mobile number and code handed over by start(). start()
 * refuses to launch without both values and stores them as intent extras. initData reads them back
 * into the mobile and code fields, which the confirm button sends with both password entries in a
 * SetPasswordApi request. The button first checks each entry for presence and a length of 6 to 20
 * characters, then checks that the two match. The screen closes after a successful reply.
 */
package com.solvovia.www.ui.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.login.api.LoginVerifyCodeApi
import com.solvovia.www.ui.login.api.SetPasswordApi

import okhttp3.Call

class SetPasswordActivity : AppActivity() {

    companion object {
        private const val INTENT_MOBILE = "mobile"
        private const val INTENT_CODE = "code"

        @CheckNet
        @Log
        fun start(context: Context, mobile:String,code:String) {
            // An empty mobile or code makes start() return without opening anything, so this route
            // only launches the screen with both values present.
            if (TextUtils.isEmpty(mobile)){
                return
            }
            if (TextUtils.isEmpty(code)){
                return
            }
            val intent = Intent(context, SetPasswordActivity::class.java)
            intent.putExtra(INTENT_MOBILE, mobile)
            intent.putExtra(INTENT_CODE, code)
            // A context that is not an Activity has no task to start into, so
            // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to succeed.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Filled by initData from the launch extras; both stay empty until then.
     */
    private var mobile = ""
    private var code = ""

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<ShapeTextView>(R.id.btn_confirm).setOnClickListener {
            //输入密码
            if (findViewById<EditText>(R.id.et_password_one)?.text.toString().isEmpty()){
                toast("请输入密码!")
                return@setOnClickListener
            }
            // Allowed lengths are 6 to 20 inclusive: "abc12" (5 characters) and any 21-character
            // entry are rejected, while "abc123" (6) passes.
            if (findViewById<EditText>(R.id.et_password_one)?.text.toString().length<6 ||
                findViewById<EditText>(R.id.et_password_one)?.text.toString().length>20){
                toast("密码格式不正确!")
                return@setOnClickListener
            }

            //再次输入密码
            if (findViewById<EditText>(R.id.et_password_two)?.text.toString().isEmpty()){
                toast("请输入密码!")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_password_two)?.text.toString().length<6 ||
                findViewById<EditText>(R.id.et_password_two)?.text.toString().length>20){
                toast("密码格式不正确!")
                return@setOnClickListener
            }

            // Both entries have already passed the same checks, so this only compares them; any
            // difference stops the request.
            if (findViewById<EditText>(R.id.et_password_one)?.text.toString()!=findViewById<EditText>(R.id.et_password_two)?.text.toString()){
                toast("密码不一致!")
                return@setOnClickListener
            }

            EasyHttp.post(this)
                .api(SetPasswordApi().apply {
                    setMobile(mobile)
                    setCode(code)
                    setPwdOne(findViewById<EditText>(R.id.et_password_one)?.text.toString().trim())
                    setPwdTwo(findViewById<EditText>(R.id.et_password_two)?.text.toString().trim())
                })
                .request(object : HttpCallback<HttpData<LoginVerifyCodeApi>>(this) {

                    override fun onStart(call: Call) {
                    }

                    override fun onEnd(call: Call) {
                    }

                    override fun onSucceed(result: HttpData<LoginVerifyCodeApi>) {
                        // On success the screen shows a toast and finishes, returning to whatever
                        // opened it.
                        toast("修改成功")
                        finish()
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                        toast(e!!.message)
                    }
                })
        }
        // initData runs at the end of initView, so mobile and code are set from the extras before
        // any click reads them.
        initData()
    }

    override fun initData() {
        // Reads back the extras under the same keys start() wrote them with.
        mobile = getString(INTENT_MOBILE)!!
        code = getString(INTENT_CODE)!!
    }

    override fun createStatusBarConfig(): ImmersionBar {
        // This screen hides the navigation bar through FLAG_HIDE_NAVIGATION_BAR on top of the base
        // configuration.
        return super.createStatusBarConfig() // 不要隐藏状态栏
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
    }

    override fun getLayoutId() = R.layout.activity_set_password
}
