/*
 * Binds the payment verification dialog, which asks for an SMS code before the order is placed. It
 * hands the get-code label to the activity as tvGetSms, whose click calls activity.userBindSms. It
 * rejects an empty code and posts the code together with activity.mMobile for checking. On success
 * it dismisses both this dialog and the outer dialog it was given, then calls activity.placeOrder.
 * On failure it toasts the message and leaves both dialogs open.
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
 * 确认支付弹框
 */

class PayAuthDialogBinder(var activity: SubmitIntegralOrderActivity, var dialog: CustomDialog?):
    OnBindView<CustomDialog>(R.layout.layout_pay_auth_dialog) {

    override fun onBind(authDialog: CustomDialog?, v: View) {

        // The label is stored on the activity each time the dialog binds, which replaces any view
        // from an earlier dialog.
        activity.tvGetSms = v.findViewById(R.id.tv_getSms)
        activity.tvGetSms?.setOnClickListener {
            //1,获取验证码
            activity.userBindSms()
        }
        val input = v.findViewById<EditText>(R.id.et_sms_code)

        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            //1,退出
            authDialog!!.dismiss()
        }
        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
            //2,确认
            if (input.text.toString() == ""){
                activity.toast("请输入验证码")
            } else {
                EasyHttp.post(activity)
                    .api(UserCheckPayCodeApi().apply { setParam(input.text.toString(), activity.mMobile) })
                    .request(object : HttpCallback<HttpData<UserCheckPayCodeApi.Bean>>(activity){

                        override fun onSucceed(data: HttpData<UserCheckPayCodeApi.Bean>) {
                            // Both dialogs close before placeOrder runs, and placeOrder starts the
                            // place-then-pay chain handled by PlaceOrderCallback and
                            // PayOrderCallback.
                            authDialog!!.dismiss()
                            dialog!!.dismiss()
                            activity.placeOrder()
                        }

                        override fun onFail(e: Exception?) {
                            super.onFail(e)
                            activity.toast(e!!.message)
                        }

                        override fun onEnd(call: Call) {
                        }

                        override fun onStart(call: Call) {
                        }
                    })
            }
        }
    }
}
