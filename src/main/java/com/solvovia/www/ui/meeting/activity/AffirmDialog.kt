/*
 * Binds the low-balance prompt: a fixed title and message, a cancel button that only closes it,
 * and a confirm button that opens RechargeActivity with the balance and then closes it.
 */
package com.solvovia.www.ui.meeting.activity

import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.ui.mine.activity.RechargeActivity
import kotlin.jvm.internal.Ref

/**
 * Desc   : 白鹭币不足弹窗
 */
class AffirmDialog(
    private val activity: MeetingApplyActivity,
    private val userAmount: Ref.DoubleRef
) : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {

    override fun onBind(dialog: CustomDialog?, v: View?) {
        // v must not be null; the !! throws if it is.
        val tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "提示"
        val tvContent = v.findViewById<TextView>(R.id.tv_content)
        tvContent.text = "您的白鹭币余额不足 请前往充值后支付"
        val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
        btnCancel.setOnClickListener { dialog!!.dismiss() }
        val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)
        btnAffirm.setOnClickListener {
            // The balance is read from the DoubleRef when the button is pressed and passed as
            // Double text, e.g. 12.5 becomes "12.5".
            RechargeActivity.start(activity, userAmount.element.toString())
            dialog!!.dismiss()
        }
    }
}
