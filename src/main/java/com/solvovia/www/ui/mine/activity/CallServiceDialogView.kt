/*
 * Binds the confirm dialog that shows the mobile number saved under the MOBILE key. Confirming
 * opens the phone dialer with that number.
 */
package com.solvovia.www.ui.mine.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.utils.MMKVUtil

class CallServiceDialogView(private val activity: UserinfoActivity) : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
    override fun onBind(dialog: CustomDialog, v: View) {
        val tvTitle: TextView = v.findViewById(R.id.tv_title)
        tvTitle.text = "拨打电话"
        val tvContent: TextView = v.findViewById(R.id.tv_content)
        // The shown text and the dial URI each read MOBILE on their own. Both fall back to an
        // empty string when nothing is stored.
        tvContent.text = "当前号码:${MMKVUtil.getString("MOBILE", "")}"
        val btnCancel: TextView = v.findViewById(R.id.btn_cancel)
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        val btnAffirm: TextView = v.findViewById(R.id.btn_affirm)
        btnAffirm.setOnClickListener {
            dialog.dismiss()
            // ACTION_DIAL only fills in the dialer and does not place the call, so no call
            // permission is needed. The dialog is dismissed before the dialer starts.
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:${MMKVUtil.getString("MOBILE", "")}")
            intent.data = data
            activity.startActivity(intent)
        }
    }
}
