/*
 * Binds the payment code dialog. Its SMS button is stored on the activity as tvGetSms and calls
 * userBindSms. Confirm posts the entered code together with mMobile through UserCheckPayCodeApi.
 * Only when that check succeeds are this dialog and the outer dialog from the constructor
 * dismissed and placeOrder called. An empty code stops at a toast and sends no request. A failed
 * check shows its message and leaves both dialogs open for another try.
 */
package com.solvovia.www.ui.course.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.UserCheckPayCodeApi
import okhttp3.Call

class PayAuthDialog(
    private val activity:VideoOrderSubmitActivity,
    private val dialog: CustomDialog
) : OnBindView<CustomDialog>(R.layout.layout_pay_auth_dialog) {

    override fun onBind(authDialog: CustomDialog, v: View) {

        // Each bind overwrites activity.tvGetSms, so the activity holds the button of the most
        // recently bound dialog.
        activity.tvGetSms = v.findViewById<TextView>(R.id.tv_getSms)
        activity.tvGetSms?.setOnClickListener {
            activity.userBindSms()
        }
        var editText  :  EditText = v.findViewById<EditText>(R.id.et_sms_code)

        v.findViewById<TextView>(R.id.tv_content).text =  "确认订单将完成${activity.mUnit}支付?"
        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            authDialog.dismiss()
        }
        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {

            // Only an empty field is rejected here; any other text is sent to the server to be
            // checked.
            if(editText.text.toString() == ""){
                activity.toast("请输入验证码")
                return@setOnClickListener
            }

            val api = UserCheckPayCodeApi()
            api.setParam(editText.text.toString(), activity.mMobile)
            EasyHttp.post(activity)
                .api(api)
                .request(object : HttpCallback<HttpData<UserCheckPayCodeApi.Bean?>>(activity) {

                    override fun onEnd(call: Call?) {

                    }

                    override fun onStart(call: Call?) {

                    }

                    override fun onSucceed(result: HttpData<UserCheckPayCodeApi.Bean?>?) {
                        authDialog.dismiss()
                        dialog.dismiss()
                        activity.placeOrder()
                    }

                    override fun onFail(e: java.lang.Exception?) {
                        super.onFail(e)
                        activity.toast(e?.message)
                    }
                })
        }

    }
}
