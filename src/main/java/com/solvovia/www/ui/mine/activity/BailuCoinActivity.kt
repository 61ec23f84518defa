/*
 * Shows a screen whose only behaviour is a back icon that logs a message and finishes the
 * activity. initView registers that listener and initData does nothing. The companion start opens
 * the screen from any Context, adding a new-task flag when that context is not an Activity.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.ImageView
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity

class BailuCoinActivity: AppActivity() {

    /**
     * Log tag for this screen's messages.
     */
    private val TAG: String = "yixintag-BailuCoinActivity"

    override fun getLayoutId(): Int {
        return R.layout.activity_bailu_coin
    }

    override fun initView() {
        click()
    }

    override fun initData() {
    }
    private fun click() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            Log.i(TAG, "onClick: 退出页面")
            finish()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BailuCoinActivity::class.java)
            // A non-activity context needs a new task to launch from
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


}
