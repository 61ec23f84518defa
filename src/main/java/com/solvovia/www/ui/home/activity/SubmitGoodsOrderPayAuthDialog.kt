/*
 * Binds the SMS code dialog that sits between the outer dialog and placing the order. Its
 * send-code button is handed to activity.tvGetSms, and a click on it calls userBindSms. Confirm
 * rejects an empty code with a toast; otherwise it posts the code with activity.mMobile to
 * UserCheckPayCodeApi. Only a successful check closes both dialogs and calls placeOrder, while a
 * failed check leaves both open and toasts the error.
 */
package com.solvovia.www.ui.home.activity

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

/**
 * Checks the SMS code before placing the order. dialog is the outer dialog and authDialog is this
 * one.
 */
class SubmitGoodsOrderPayAuthDialog constructor(
    private val activity: SubmitGoodsOrderActivity,
    private val dialog: CustomDialog?,
) :
    OnBindView<CustomDialog?>(R.layout.layout_pay_auth_dialog) {

    override fun onBind(authDialog: CustomDialog?, v: View) {
        //点击按钮
        activity.tvGetSms = v.findViewById(R.id.tv_getSms)
        activity.tvGetSms?.setOnClickListener(View.OnClickListener {
            activity.userBindSms()
        })
        val etSmsCode = v.findViewById<EditText>(R.id.et_sms_code)
        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(View.OnClickListener {
            authDialog!!.dismiss()
        })
        v.findViewById<TextView>(R.id.btn_affirm)
            .setOnClickListener(View.OnClickListener {
                // Only the exact empty string is rejected; a code made only of spaces is still
                // sent.
                if (etSmsCode.text.toString() == "") {
                    activity.toast("请输入验证码")
                    return@OnClickListener
                }
                //校验支付验证码
                EasyHttp.post(activity)
                    .api(
                        UserCheckPayCodeApi().apply {
                            setParam(etSmsCode.text.toString(), activity.mMobile)
                        },
                    )
                    .request(object :
                        HttpCallback<HttpData<UserCheckPayCodeApi.Bean>>(activity) {

                        public override fun onStart(call: Call) {

                        }

                        public override fun onSucceed(data: HttpData<UserCheckPayCodeApi.Bean>) {
                            // This dialog closes first, then the outer one passed to the
                            // constructor, and only then is placeOrder called.
                            authDialog!!.dismiss()
                            dialog!!.dismiss()
                            activity.placeOrder()
                        }

                        public override fun onFail(e: Exception?) {
                            super.onFail(e)
                            activity.toast(e!!.message)
                        }

                        public override fun onEnd(call: Call) {

                        }

                    })
            })
    }

}
