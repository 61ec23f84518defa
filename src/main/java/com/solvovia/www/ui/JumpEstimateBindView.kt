/*
 * Binds the two-button confirm dialog layout so it shows a fixed not-certified message; tapping
 * btn_affirm dismisses the dialog.
 */
package com.solvovia.www.ui

import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R

class JumpEstimateBindView : OnBindView<CustomDialog>(R.layout.layout_affirm_two_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val tv_content = v!!.findViewById<TextView>(R.id.tv_content)

        val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)

        // The message is set in code, replacing any text the layout itself defines.
        tv_content.text = "您当前未认证，认证才能观看该模块!"

        btnAffirm.setOnClickListener { _ ->
            dialog!!.dismiss()
        }

    }
}
