/*
 * Binds the confirm dialog shown when the balance is too low. Cancel only closes it. Confirm opens
 * RechargeActivity with the amount held in the shared userAmount reference, then closes the
 * dialog.
 */
package com.solvovia.www.ui.home.activity

import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.ui.mine.activity.RechargeActivity
import kotlin.jvm.internal.Ref

class SubmitGoodsOrderAffirmDialog constructor(
    private val activity: SubmitGoodsOrderActivity,
    private val userAmount: Ref.DoubleRef,
) :
    OnBindView<CustomDialog?>(R.layout.layout_affirm_dialog) {

    override fun onBind(dialog: CustomDialog?, v: View) {
        v.findViewById<TextView>(R.id.tv_title).setText("提示")
        v.findViewById<TextView>(R.id.tv_content).setText("您的白鹭币余额不足 请前往充值后支付")
        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(View.OnClickListener {
            dialog!!.dismiss()
        })
        v.findViewById<TextView>(R.id.btn_affirm)
            .setOnClickListener(View.OnClickListener {
                // userAmount is a Ref.DoubleRef, so the value read here is the one current at
                // click time, not at construction; for example 12.5 is passed as "12.5".
                RechargeActivity.start(activity,userAmount.element.toString())
                dialog!!.dismiss()
            })

    }

}
