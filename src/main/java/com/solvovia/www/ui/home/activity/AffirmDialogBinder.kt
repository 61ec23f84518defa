/*
 * Binds the insufficient-points prompt into a custom dialog by filling its title and message and
 * wiring two buttons. Cancel only dismisses the dialog. Confirm opens SignActivity from the owning
 * order activity and then dismisses.
 */
package com.solvovia.www.ui.home.activity

import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.ui.mine.activity.SignActivity

/**
 * 积分不足弹框
 */

class AffirmDialogBinder(var activity: SubmitIntegralOrderActivity) : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {

    override fun onBind(dialog: CustomDialog?, v: View) {
        val title = v.findViewById<TextView>(R.id.tv_title)
        val content = v.findViewById<TextView>(R.id.tv_content)

        // Both texts are set at bind time, which replaces whatever text the layout declares.
        title.text = "提示"
        content.text = "您的积分余额不足，是否前往获取积分?"

        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            //1,退出
            dialog!!.dismiss()
        }
        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
            //2,前往获取积分
            SignActivity.start(activity)
            dialog!!.dismiss()
        }
    }
}
