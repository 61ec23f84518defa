/*
 * Shows a new version's name and change log. The Builder collects the values, and each show() call
 * builds, fills and shows a new dialog; the forced flag decides whether it can be closed at all.
 */
package com.solvovia.www.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.solvovia.www.R
import com.solvovia.www.base.BaseDialog

/**
 * Tells of a new version: its name and change log, with a button that opens the download link. A
 * forced update has no close button and can't be cancelled.
 */
class UpdateDialog private constructor(context: Context) : BaseDialog(context) {

    class Builder(private val context: Context) {

        private var versionName: String? = null
        private var forceUpdate = false
        private var updateLog: String? = null
        private var downloadUrl: String? = null

        fun setVersionName(name: String?) = apply { versionName = name }

        fun setForceUpdate(force: Boolean) = apply { forceUpdate = force }

        fun setUpdateLog(log: String?) = apply { updateLog = log }

        fun setDownloadUrl(url: String?) = apply { downloadUrl = url }

        fun show(): UpdateDialog {
            val dialog = UpdateDialog(context)
            dialog.setContentView(R.layout.update_dialog)
            // When forced, back and outside touches do not cancel, and the close button is hidden
            // below.
            dialog.setCancelable(!forceUpdate)
            dialog.findViewById<TextView>(R.id.tv_update_name)!!.text = versionName
            dialog.findViewById<TextView>(R.id.tv_update_details)!!.text = updateLog
            val close = dialog.findViewById<TextView>(R.id.tv_update_close)!!
            close.visibility = if (forceUpdate) View.GONE else View.VISIBLE
            close.setOnClickListener { dialog.dismiss() }
            dialog.findViewById<TextView>(R.id.tv_update_update)!!.setOnClickListener {
                // An empty or missing link opens nothing.
                if (!downloadUrl.isNullOrEmpty()) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
                }
                // A forced dialog never closes, even after the link has opened, so it is still
                // there when the user comes back.
                if (!forceUpdate) {
                    dialog.dismiss()
                }
            }
            dialog.show()
            return dialog
        }
    }
}
