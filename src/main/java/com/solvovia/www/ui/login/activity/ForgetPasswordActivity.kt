/*
 * Collects a phone number, requires it to be non-empty and exactly 11 characters, then opens
 * VerifySmsActivity with the trimmed number and the mode "forget", and closes itself.
 */
package com.solvovia.www.ui.login.activity

import android.widget.EditText
import android.widget.ImageView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.shape.view.ShapeTextView
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity

class ForgetPasswordActivity : AppActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun initView() {
        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        //获取短信验证码
        findViewById<ShapeTextView>(R.id.btn_get_code).setOnClickListener {
            if (findViewById<EditText>(R.id.et_mobile)?.text.toString().isEmpty()) {
                toast("请输入手机号")
                return@setOnClickListener
            }
            // The length test uses the untrimmed text, so spaces count toward the 11; trimming
            // happens only when the number is passed on.
            if (findViewById<EditText>(R.id.et_mobile)?.text.toString().length != 11) {
                toast("手机号不正确")
                return@setOnClickListener
            }
            VerifySmsActivity.start(
                this, findViewById<EditText>(R.id.et_mobile)?.text.toString()
                    .trim(),"forget"
            )
            // Finishing here means going back from the SMS screen does not return to this page.
            finish()
        }
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
    }

    override fun initData() {

    }
}
