/*
 * Runs the paid sign-up flow in three steps. The order dialog shows the name and amount stored on
 * the activity, and its pay button opens a code dialog. That dialog's confirm button posts the
 * entered code with activity.mMobile to UserCheckPayCodeApi. Only after that check succeeds does
 * it request an order from MeetingMeetingApplyApi with mMeetingActivityId and userData, then hand
 * the returned order_id to activity.payOrder. The dialogs read and write shared activity state
 * (name, amount, id, mobile, tvGetSms), so each value is taken when the dialog binds or a button
 * is pressed.
 */
package com.solvovia.www.ui.meeting.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.UserCheckPayCodeApi
import com.solvovia.www.ui.meeting.api.MeetingMeetingApplyApi
import okhttp3.Call

/**
 * Desc   : 提交订单弹窗
 */
@Suppress("NAME_SHADOWING")
class SubmitOrderDialog(
    private val activity: MeetingApplyActivity,
    private val userData: String
) : OnBindView<CustomDialog>(R.layout.layout_submit_order_dialog) {

    /**
     * v is required; v!! throws if the view is missing.
     */
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val tvActivityName = v!!.findViewById<TextView>(R.id.tv_name)
        tvActivityName.text = activity.mActivityName
        val tvActivityAmount = v.findViewById<TextView>(R.id.tv_amount)
        // amount is a Double, so whole sums show a decimal part, e.g. 30 displays as "30.0" in
        // both texts.
        tvActivityAmount.text = activity.amount.toString() + " " + "白鹭币"
        val submitOrder = v.findViewById<TextView>(R.id.btn_pay)
        submitOrder.text = "确定支付 " + activity.amount + " " + "白鹭币"
        submitOrder.setOnClickListener {
            // The code dialog opens over the order dialog, which stays visible. With
            // setCancelable(false) below, the only ways out are the cancel button or a passed
            // check.
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_pay_auth_dialog) {
                override fun onBind(codeDialog: CustomDialog?, v: View?) {
                    val tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
                    tvTitle.text = "参会报名"
                    val tvContent = v.findViewById<TextView>(R.id.tv_content)
                    tvContent.text = "确认报名将完成白鹭币支付？"
                    // The get-code view is stored on the activity for activity code to use;
                    // opening another code dialog overwrites it.
                    activity.tvGetSms = v.findViewById<TextView>(R.id.tv_getSms)
                    activity.tvGetSms?.setOnClickListener {
                        activity.userBindSms()
                    }
                    val etSmsCode = v.findViewById<EditText>(R.id.et_sms_code)
                    val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
                    btnCancel.setOnClickListener { codeDialog!!.dismiss() }
                    val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
                    btnAffirm.setOnClickListener {
                        val userPayCode = etSmsCode.text.toString()
                        // Only a fully empty field is rejected; a code made of spaces still goes
                        // to the server.
                        if (userPayCode == "") {
                            activity.toast("请输入验证码")
                            return@setOnClickListener
                        }
                        // The field is read again rather than reusing userPayCode; both hold the
                        // same text at this point.
                        EasyHttp.post(activity)
                            .api(UserCheckPayCodeApi().apply { setParam(etSmsCode.text.toString(), activity.mMobile) })
                            .request(object : HttpCallback<HttpData<UserCheckPayCodeApi.Bean>>(activity) {

                                // 请求成功回调这个方法
                                override fun onSucceed(data: HttpData<UserCheckPayCodeApi.Bean>) {
                                    // The steps run in this order: close both dialogs, request the
                                    // order id with userData and "1", then pay that order.
                                    codeDialog!!.dismiss()
                                    // dialog is the outer onBind parameter, captured by these
                                    // nested listeners, while codeDialog is the inner one.
                                    dialog!!.dismiss()
                                    // 请求用户订单ID 并支付
                                    EasyHttp.get(activity)
                                        .api(MeetingMeetingApplyApi().apply { setParam(activity.mMeetingActivityId, userData, "1") })
                                        .request(object : HttpCallback<HttpData<MeetingMeetingApplyApi.Bean>>(activity) {
                                            override fun onSucceed(data: HttpData<MeetingMeetingApplyApi.Bean>) {
                                                // Without data, no order is paid and nothing is
                                                // shown, and both dialogs are already closed.
                                                if (data.data != null) {
                                                    activity.payOrder(data.data!!.order_id)
                                                }
                                            }

                                            // Sends the same empty id, "2" and "4" as
                                            // PayOrderCallback's failure path, but this screen is
                                            // not finished.
                                            override fun onFail(e: Exception?) {
                                                super.onFail(e)
                                                MeetingHotelReserveActivity.start(activity, "", "2", "4")
                                                activity.toast(e!!.message)
                                            }

                                            override fun onEnd(call: Call) {
                                                //空
                                            }

                                            override fun onStart(call: Call) {
                                                //空
                                            }
                                        })

                                }

                                // 请求失败回调这个方法
                                override fun onFail(e: Exception?) {
                                    // A failed code check only shows the message; both dialogs
                                    // stay open so the code can be entered again.
                                    super.onFail(e)
                                    activity.toast(e!!.message)
                                }

                                override fun onEnd(call: Call) {
                                    //空
                                }

                                override fun onStart(call: Call) {
                                    //空
                                }
                            })
                    }
                }
            }).setCancelable(false).setMaskColor(ContextCompat.getColor(activity, R.color.black30))
        }
    }
}
