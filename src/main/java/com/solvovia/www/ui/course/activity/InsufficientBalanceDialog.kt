/*
 * Binds the confirm dialog shown when the balance in mUnit is too low. Cancel only closes it,
 * while confirm opens RechargeActivity with the balance and then closes it. The balance is read
 * from the DoubleRef at tap time, so the value passed is whatever element holds at that moment,
 * not at construction.
 */
package com.solvovia.www.ui.course.activity

import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.ui.mine.activity.RechargeActivity
import kotlin.jvm.internal.Ref

/**
 * 余额不足弹框样式
 * @param activity 上下文
 * @param userAmount 用户当前可用余额
 */
class InsufficientBalanceDialog(
    private val activity:VideoOrderSubmitActivity,
    private val userAmount: Ref.DoubleRef
) : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {

    override fun onBind(dialog: CustomDialog, rootView: View) {
        rootView.findViewById<TextView>(R.id.tv_title).text = "提示"
        rootView.findViewById<TextView>(R.id.tv_content).text = "您的${activity.mUnit}余额不足 请前往充值后支付"
        rootView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dialog.dismiss()
        }
        rootView.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
            RechargeActivity.start(activity,"${userAmount.element}")
            dialog.dismiss()
        }
    }
}
