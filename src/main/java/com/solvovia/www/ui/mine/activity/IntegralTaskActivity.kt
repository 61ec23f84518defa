/*
 * Task screen whose only behaviour is its back button. initView calls click, which makes the back
 * icon log a message and finish the activity, and initData does nothing. The start helper adds
 * FLAG_ACTIVITY_NEW_TASK when the launching context is not an Activity.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.ImageView
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity

class IntegralTaskActivity : AppActivity() {
    private val TAG: String ="yixintag-IntegralTaskActivity"
    companion object{
        fun start(context: Context){
            val intent = Intent(context,IntegralTaskActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_integral_task
    }

    override fun initView() {
        click()
    }
    private fun click(){
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            Log.i(TAG, "onClick: 退出页面")
            finish()
        }
    }
    override fun initData() {

    }



}
