/*
 * Shows the details of one video order. start() puts the order id into the intent, and initData
 * reads it back and issues a GET through EasyHttp. VideoOrderDetailCallback writes the response
 * into this activity's views. That callback also sets mOrderSn, which the copy button reads, so
 * copying before a successful response only shows the empty-number toast. The service icon opens
 * the contact dialog built by ServiceDialogBinder.
 */
package com.solvovia.www.ui.mine.activity.order

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hjq.http.EasyHttp
import com.kongzue.dialogx.dialogs.CustomDialog
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.ui.mine.api.UserOrdeDetailApi
import org.greenrobot.eventbus.EventBus

class VideoOrderDetailActivity : AppActivity() {

    companion object {
        private const val INTENT_ID = "order_id"

        @CheckNet
        @Log
        fun start(context: Context, orderId: String) {
            // An empty id returns at once without opening anything or giving any feedback.
            if (TextUtils.isEmpty(orderId)) return
            val intent = Intent(context, VideoOrderDetailActivity::class.java)
            intent.putExtra(INTENT_ID, orderId)
            // A non-activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to
            // start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var mOrderId = ""
    /**
     * This is public because VideoOrderDetailCallback assigns it. It stays empty until a response
     * with video data arrives.
     */
    var mOrderSn = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_vedio_order_detail
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_service).setOnClickListener {
            CustomDialog.show(ServiceDialogBinder(this))
                    .setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }
        findViewById<TextView>(R.id.tv_clip).setOnClickListener {
            // The empty check is the only guard, so a blank order number from the server is still
            // copied.
            if(mOrderSn == ""){
                toast("当前订单编号为空")
            }else{
                val clipboard: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText("Label", mOrderSn)
                clipboard.setPrimaryClip(clip)
                toast("已复制订单编号到剪贴板")
            }

        }
    }

    override fun initData() {
        // The key must match the one start() used for putExtra. Only this method calls getDetail,
        // so the details load once each time the activity is created.
        mOrderId = getString(INTENT_ID)!!
        getDetail()
    }

    private fun getDetail(){
        // The id set through setParam is the only input to the request. The result is handled
        // entirely by the callback, not by this method.
        EasyHttp.get(this)
                .api(UserOrdeDetailApi().apply { setParam("1", mOrderId) })
                .request(VideoOrderDetailCallback(this))
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
