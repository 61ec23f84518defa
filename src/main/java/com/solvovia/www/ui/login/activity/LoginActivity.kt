/*
 * Drives the login screen, which switches between a password mode and a verification-code mode
 * through the isSmsLogin flag. In password mode the login button checks the phone number, the
 * password and the agreement checkbox, then sends a LoginApi request. On success it stores the
 * returned token as the shared "ustoken" request header and in MMKVUtil before opening
 * MainActivity. In code mode the same button checks only the number and the checkbox and hands the
 * number to VerifySmsActivity. The skip link writes a logged-out state and goes straight to
 * MainActivity.
 */
package com.solvovia.www.ui.login.activity

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeRelativeLayout
import com.hjq.shape.view.ShapeTextView
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.WebActivity
import com.solvovia.www.ui.login.api.LoginApi
import com.solvovia.www.utils.MMKVUtil

import okhttp3.Call

class LoginActivity : AppActivity() {

    /**
     * Tracks whether the password field shows plain text; the eye icon reads it to pick the
     * opposite state, then flips it.
     */
    private var isShowPwd = false
    /**
     * True while the screen is in verification-code mode; it decides both the labels and which
     * branch the login button takes.
     */
    private var isSmsLogin = false

    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            // Skipping overwrites the shared "ustoken" header and the stored TOKEN and sets
            // IS_LOGIN to false, so MainActivity opens in a logged-out state 500 ms later, when
            // this screen finishes.
            EasyConfig.getInstance()
                .addHeader("ustoken", "")
            MMKVUtil.putBoolean("IS_LOGIN", false)
            MMKVUtil.putString("TOKEN", "")

            postDelayed({
                MainActivity.start(this)
                finish()
            },500)
        }

        findViewById<ImageView>(R.id.iv_show_pwd).setOnClickListener {
            if (isShowPwd) {
                findViewById<ImageView>(R.id.iv_show_pwd).setImageDrawable(getDrawable(R.mipmap.icon_no_show))
                // The selection is moved to the text length afterwards so the cursor stays after
                // the last character once the display changes.
                findViewById<EditText>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance();
                findViewById<EditText>(R.id.et_password).setSelection(findViewById<EditText>(R.id.et_password).text.length)
                isShowPwd = false
            } else {
                findViewById<ImageView>(R.id.iv_show_pwd).setImageDrawable(getDrawable(R.mipmap.icon_show))
                findViewById<EditText>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance();
                findViewById<EditText>(R.id.et_password).setSelection(findViewById<EditText>(R.id.et_password).text.length)
                isShowPwd = true
            }
        }


        findViewById<TextView>(R.id.tv_forget_password).setOnClickListener {
            startActivity(ForgetPasswordActivity::class.java)
        }

        findViewById<TextView>(R.id.tv_sms_login).setOnClickListener {
            // Each click flips the mode. Entering code mode hides the password box with GONE so it
            // takes no space. The link then names the other mode and the title names the current
            // one.
            if (isSmsLogin) {
                isSmsLogin = false
                findViewById<ShapeRelativeLayout>(R.id.srl_password).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_sms_login).text = "验证码登录"
                findViewById<TextView>(R.id.tv_title).text = "密码登录"
            } else {
                isSmsLogin = true
                findViewById<ShapeRelativeLayout>(R.id.srl_password).visibility = View.GONE
                findViewById<TextView>(R.id.tv_sms_login).text = "密码登录"
                findViewById<TextView>(R.id.tv_title).text = "验证码登录"
            }
        }

        findViewById<ShapeTextView>(R.id.btn_login).setOnClickListener {
            //判断用户输入是否为空
            if (findViewById<EditText>(R.id.et_mobile)?.text.toString().isEmpty()) {
                toast("请输入手机号")
                return@setOnClickListener
            }
            // Only an exact length of 11 characters passes; a 10-character entry gets a toast and
            // the click returns early. Nothing beyond the length is checked.
            if (findViewById<EditText>(R.id.et_mobile)?.text.toString().length != 11) {
                toast("手机号不正确")
                return@setOnClickListener
            }

            if (!isSmsLogin) {
                if (findViewById<EditText>(R.id.et_password)?.text.toString().isEmpty()) {
                    toast("请输入密码")
                    return@setOnClickListener
                }

                // The agreement checkbox is checked only after the field checks, so a missing
                // password is reported first.
                if (!findViewById<AppCompatCheckBox>(R.id.icon_check).isChecked) {
                    toast("请先同意服务条款及隐私政策!")
                    return@setOnClickListener
                }

                // The stored DID is added to the shared header configuration before the request is
                // built.
                EasyConfig.getInstance().addHeader("did", MMKVUtil.getString("DID", ""))
                EasyHttp.post(this)
                    .api(LoginApi()
                        .setPhone(findViewById<EditText>(R.id.et_mobile)?.text.toString().trim())
                        .setPassword(findViewById<EditText>(R.id.et_password)?.text.toString().trim())
                        .setLoginType("3")
                    )

                    .request(object : HttpCallback<HttpData<LoginApi.Bean>>(this) {

                        override fun onStart(call: Call) {
                        }

                        override fun onEnd(call: Call) {
                        }

                        override fun onSucceed(result: HttpData<LoginApi.Bean>) {
                            // The token becomes the shared "ustoken" header for later EasyHttp
                            // requests and is saved with IS_LOGIN true. MainActivity opens 1000 ms
                            // later, after the success toast.
                            EasyConfig.getInstance().addHeader("ustoken",  result.data?.token!!)
                            MMKVUtil.putBoolean("IS_LOGIN", true)
                            MMKVUtil.putString("TOKEN", result.data?.token!!)
                            toast("登录成功")

                            postDelayed({
                                MainActivity.start(this@LoginActivity)
                                finish()
                            },1000)
                        }

                        override fun onFail(e: Exception?) {
                            super.onFail(e)
                            // After the base handling in super.onFail, the failure's message is
                            // shown as a toast.
                            toast(e!!.message)
                        }
                    })

            } else {
                if (!findViewById<AppCompatCheckBox>(R.id.icon_check).isChecked) {
                    toast("请先同意服务条款及隐私政策!")
                    return@setOnClickListener
                }

                // Code mode sends no request here: the trimmed number and the fixed "bind" value
                // go to VerifySmsActivity, and this screen stays open.
                VerifySmsActivity.start(
                    this,
                    findViewById<EditText>(R.id.et_mobile)?.text.toString().trim(),"bind"
                )
            }
        }

        findViewById<TextView>(R.id.tv_clause).setOnClickListener(){
            // The terms and privacy links both open WebActivity, passing the page title and
            // address as the "title" and "url" extras.
            val intent = Intent(applicationContext, WebActivity::class.java)
            intent.putExtra("title","服务条款")
            intent.putExtra("url","https://portal.example/app/h5/service")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_policy).setOnClickListener(){
            val intent = Intent(applicationContext, WebActivity::class.java)
            intent.putExtra("title","隐私政策")
            intent.putExtra("url","https://portal.example/app/h5/privacy")
            startActivity(intent)
        }
    }

    override fun createStatusBarConfig(): ImmersionBar {
        // Login keeps the system bars shown with FLAG_SHOW_BAR on top of the base configuration.
        return super.createStatusBarConfig() // 不要隐藏状态栏
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }

    override fun getLayoutId() = R.layout.activity_login

    override fun initData() {

    }
}
