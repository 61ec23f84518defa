/*
 * Binds the nickname input dialog, filled in with the activity's current nickname. Confirming a
 * non-empty value updates mNickName and the tv_nickname label, then calls saveUserInfo.
 */
package com.solvovia.www.ui.mine.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R

class NicknameInputDialogView(private val activity: UserinfoActivity) : OnBindView<CustomDialog>(R.layout.layout_input_dialog) {
    override fun onBind(dialog: CustomDialog, v: View) {
        val text: EditText = v.findViewById(R.id.et_input)
        text.setText(activity.mNickName)
        val btnCancel: TextView = v.findViewById(R.id.btn_cancel)
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        val btnAffirm: TextView = v.findViewById(R.id.btn_affirm)
        btnAffirm.setOnClickListener {
            // Empty input only shows a toast and keeps the dialog open. Whitespace-only input
            // passes this check.
            if (text.text.toString() == "") {
                activity.toast("请输入昵称!")
                return@setOnClickListener
            }

            dialog.dismiss()
            // mNickName and the label both take the same input text before saveUserInfo is called.
            activity.mNickName = text.text.toString()
            activity.findViewById<TextView>(R.id.tv_nickname).text = text.text.toString()
            activity.saveUserInfo()
        }
    }
}
