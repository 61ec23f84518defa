/*
 * Shows one shop order's details and lets the user copy the tracking number, contact customer
 * service and confirm receipt. The order id comes in through start and is read in initData, which
 * triggers getDetail. getDetail fills the views and stores the tracking number for the copy
 * button. Confirming receipt posts GoodsConfirmOrderApi with the same id, then calls getDetail
 * again so the screen shows the new status. Both customer-service dialogs read their contact
 * values from MMKV when they open.
 */
package com.solvovia.www.ui.mine.activity.order

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.GoodsConfirmOrderApi
import com.solvovia.www.ui.mine.api.UserOrdeDetailApi
import com.solvovia.www.utils.MMKVUtil
import com.solvovia.www.utils.glide.GlideApp

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

/**
 * Both mOrderId and mExpressNumber start empty and are only filled in during initData and the
 * first successful detail response.
 */
class GoodsOrderDetailActivity :AppActivity(){

    companion object{
        /**
         * Extra key shared by start, which writes the id, and initData, which reads it back.
         */
        private const val INTENT_ID = "order_id"

        @CheckNet
        @Log
        fun start(
            context:Context,
            orderId:String
        ){
            // An empty id returns silently, so no screen opens for an order that cannot be
            // fetched.
            if (TextUtils.isEmpty(orderId)){
                return
            }
            val intent = Intent (context,GoodsOrderDetailActivity::class.java)
            intent.putExtra(INTENT_ID, orderId)
            // Starting an activity from a non-Activity context, such as the application or a
            // service, needs FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the current task.
            if ( context !is Activity ) {
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK )
            }
            context.startActivity( intent )
        }
    }

    /**
     * Used as the request parameter by both getDetail and the receipt confirmation, so it must be
     * set before either runs.
     */
    private var mOrderId :String = ""
    /**
     * Stays empty until a detail response arrives, so tapping copy before then only shows the
     * empty-number toast.
     */
    private var mExpressNumber:String=""

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_order_detail
    }

    /**
     * Only wires click listeners here; the data-dependent views are filled later by getDetail.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_service).setOnClickListener {
            showService()
        }
        findViewById<TextView>(R.id.tv_service).setOnClickListener {
            showService()
        }
        findViewById<TextView>(R.id.tv_clip).setOnClickListener {
            // An empty tracking number is reported instead of copying an empty string to the
            // clipboard.
            if (mExpressNumber==""){
                toast("当前订单快递单号为空")
            }else{
                val  clipboard =(getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                clipboard.setPrimaryClip(ClipData.newPlainText("Label",mExpressNumber))
                toast("已复制订单快递单号到剪贴板")
            }
        }
        findViewById<LinearLayout>(R.id.ll_take_goods).setOnClickListener {
            // The dialog is not cancelable, so the user can only close it with the cancel or
            // affirm button; the mask colour dims the screen behind it.
            CustomDialog.show( object :OnBindView<CustomDialog>(R.layout.layout_affirm_dialog){
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.tv_title).text = "收货"
                    v.findViewById<TextView>(R.id.tv_content).text = "确认收货吗？"
                    v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                        dialog!!.dismiss()
                    }
                    v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                        dialog!!.dismiss()
                        // The dialog is dismissed before the request starts, so a failure shows
                        // only as a toast over the detail screen.
                        EasyHttp.post(this@GoodsOrderDetailActivity)
                            .api(
                                GoodsConfirmOrderApi().apply { setParam(mOrderId) })
                            .request(object :HttpCallback<HttpData<GoodsConfirmOrderApi.Bean>>(this@GoodsOrderDetailActivity){
                                override fun onSucceed(data: HttpData<GoodsConfirmOrderApi.Bean>) {
                                    toast(data.msg)
                                    // Reloading after confirmation re-evaluates the status, which
                                    // hides the take-delivery entry once the order is no longer in
                                    // status 2.
                                    getDetail()
                                }

                                override fun onFail(e: Exception?) {
                                    super.onFail(e)
                                    toast(e!!.message)
                                }

                                override fun onStart(call: Call) {

                                }

                                override fun onEnd(call: Call) {

                                }

                            })
                    }
                }
            }).setCancelable(false)
                .setMaskColor(ContextCompat.getColor(this@GoodsOrderDetailActivity, R.color.black30))
        }
    }

    /**
     * Opens a contact sheet whose call button opens a second, confirming dialog. That dialog then
     * hands the number to the dialer.
     */
    private fun showService() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_relation_service_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                // Each field falls back to an empty string when its MMKV key is missing, so the
                // sheet still opens with blank entries.
                v!!.findViewById<TextView>(R.id.tv_work_time).text = MMKVUtil.getString("WORK_TIME", "")
                v.findViewById<TextView>(R.id.tv_mobile).text = MMKVUtil.getString("MOBILE", "")
                v.findViewById<TextView>(R.id.tv_wx).text = MMKVUtil.getString("WX_CODE", "")
                v.findViewById<TextView>(R.id.tv_email).text = "邮箱 " + MMKVUtil.getString("EMAIL", "")
                v.findViewById<TextView>(R.id.tv_call).setOnClickListener {
                    // The inner onBind's dialog parameter shadows the outer one, so cancel and
                    // affirm here dismiss only the confirmation, not the contact sheet.
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {

                            v!!.findViewById<TextView>(R.id.tv_title).text = "拨打电话"
                            v.findViewById<TextView>(R.id.tv_content).text = "当前号码:${MMKVUtil.getString("MOBILE", "")}"
                            v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                                dialog!!.dismiss()
                            }
                            v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                                dialog!!.dismiss()
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still has to place the call.
                                val  intent = Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse("tel:"+ MMKVUtil.getString("MOBILE", ""))
                                startActivity(intent)
                            }
                        }
                    }).setCancelable(false)
                        .setMaskColor(ContextCompat.getColor(this@GoodsOrderDetailActivity, R.color.black30))
                }
                // Only the contact sheet's close button dismisses it; it has no
                // setCancelable(false), unlike the confirmation dialogs.
                v.findViewById<TextView>(R.id.tv_close).setOnClickListener {
                    dialog!!.dismiss()
                }
            }
        }).setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**
     * The id read here must be present, because the non-null assertion throws if the activity was
     * opened without it.
     */
    override fun initData() {
        mOrderId = getString(INTENT_ID)!!
        getDetail()
    }

    /**
     * Fetches the order and fills every detail view. It runs once at start and again after each
     * successful receipt confirmation.
     */
    fun getDetail(){
        EasyHttp.get(this)
            .api(
                UserOrdeDetailApi().apply { setParam("2",mOrderId) })
            .request(object :HttpCallback<HttpData<UserOrdeDetailApi.Bean>>(this@GoodsOrderDetailActivity){
                override fun onSucceed(data: HttpData<UserOrdeDetailApi.Bean>) {
                    // A response without data or without goods leaves the views as they were,
                    // including the take-delivery entry's visibility.
                    if (data.data!=null) {
                        if (data.data!!.goods!=null){
                            var item = data.data!!.goods!!
                            findViewById<TextView>(R.id.tv_goods_name).text = item.goods_name
                            findViewById<TextView>(R.id.tv_type).text = item.actual_amount.toString()
                            findViewById<AppCompatImageView>(R.id.iv_img)?.let {
                                GlideApp.with(this@GoodsOrderDetailActivity).load(item.cover_img)
                                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())))
                                    .into(it)
                            }
                            // The parts are joined with no separators, for example a province,
                            // city, district and street run together into one string.
                            findViewById<TextView>(R.id.tv_address).text = item.province+item.city+item.district+item.address
                            findViewById<TextView>(R.id.tv_number).text = "x"+ item.number
                            findViewById<TextView>(R.id.tv_goods_amount).text = item.total_amount.toString()
                            findViewById<TextView>(R.id.tv_consignee).text = item.consignee
                            findViewById<TextView>(R.id.tv_mobile).text = item.phone
                            findViewById<TextView>(R.id.tv_express_company).text = item.express_company
                            findViewById<TextView>(R.id.tv_order_sn).text = item.express_number
                            // Kept in a field because the copy listener runs later and reads this
                            // value rather than the TextView.
                            mExpressNumber = item.express_number
                            // The discount is derived as the total minus the amount actually paid,
                            // both parsed as doubles; for example, a total of "100" and an actual
                            // amount of "80" display as "20.0".
                            findViewById<TextView>(R.id.tv_coupon_amount).text = (item.total_amount.toDouble()-item.actual_amount.toDouble()).toString()
                            findViewById<TextView>(R.id.tv_actual_amount).text = item.actual_amount+" 白鹭币"
                            findViewById<TextView>(R.id.tv_express_amount).text = item.express_amount
                            // The take-delivery entry is shown only while the order is shipped (status 2)
                            findViewById<LinearLayout>(R.id.ll_take_goods).visibility = if (item.status.toInt() == 2) View.VISIBLE else View.GONE
                        }

                    }
                }

                // Failure leaves the previously shown values unchanged and reports only the
                // exception message.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)

                }

                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {

                }

            })
    }

    /**
     * Removes this activity from the default EventBus before the base class finishes its own
     * teardown.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }
}
