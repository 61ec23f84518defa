/*
 * Fills the customer-service dialog with contact details read from MMKV and wires its buttons.
 * Tapping the call item opens a second, non-cancelable confirmation dialog. Confirming dismisses
 * that dialog and opens the dialer through the held activity, which also supplies the Context for
 * the mask color. The close button dismisses the outer dialog.
 */
package com.solvovia.www.ui.mine.activity.order

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.utils.MMKVUtil

class ServiceDialogBinder(
        private val activity: VideoOrderDetailActivity
) :
        OnBindView<CustomDialog>(R.layout.layout_relation_service_dialog) {

    override fun onBind(dialog: CustomDialog?, v: View?) {
        // A missing key falls back to an empty string, so absent details leave their text blank.
        // The email line still shows its prefix.
        v!!.findViewById<TextView>(R.id.tv_work_time).text = MMKVUtil.getString("WORK_TIME","")
        v.findViewById<TextView>(R.id.tv_mobile).text = MMKVUtil.getString("MOBILE","")
        v.findViewById<TextView>(R.id.tv_wx).text = MMKVUtil.getString("WX_CODE","")
        v.findViewById<TextView>(R.id.tv_email).text = "邮箱 ${MMKVUtil.getString("EMAIL","")}"

        val tvCall = v.findViewById<TextView>(R.id.tv_call)
        // Asks for confirmation before opening the dialer with the service number
        tvCall.setOnClickListener {
            // The inner onBind's dialog and v parameters shadow the outer ones, so cancel and
            // affirm dismiss only the confirmation dialog and leave the service dialog open.
            CustomDialog.show(object :OnBindView<CustomDialog>(R.layout.layout_affirm_dialog){
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.tv_title).text = "拨打电话"
                    v.findViewById<TextView>(R.id.tv_content).text = "当前号码:${MMKVUtil.getString("MOBILE","")}"
                    v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog!!.dismiss() }
                    v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                        dialog!!.dismiss()
                        val intent = Intent(Intent.ACTION_DIAL)
                        // The number is read again at tap time, so it reflects what MMKV holds
                        // then. ACTION_DIAL only prefills the dialer and does not place the call.
                        intent.data = Uri.parse("tel:" + MMKVUtil.getString("MOBILE",""))
                        activity.startActivity(intent)
                    }
                }
            })
                    .setCancelable(false)
                    .setMaskColor(ContextCompat.getColor(activity, R.color.black30))
        }
        v.findViewById<TextView>(R.id.tv_close).setOnClickListener {  dialog!!.dismiss()}
    }
}
