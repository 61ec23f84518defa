/*
 * Shows one points-goods order and lets the user confirm receipt or contact customer service.
 * start() carries the order id in the launch intent; initData() reads it into mOrderId and calls
 * getDetail(), which fills the views, caches the tracking number for the copy button and shows the
 * confirm-receipt row only for status 2. Confirming receipt posts IntegralConfirmOrderApi and then
 * calls getDetail() again, so the page redraws from the server's new state. The service dialog
 * reads contact details from MMKV and opens the dialer only after a second confirmation.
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
import com.solvovia.www.ui.mine.api.IntegralConfirmOrderApi
import com.solvovia.www.ui.mine.api.UserOrdeDetailApi
import com.solvovia.www.utils.MMKVUtil
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class IntegralGoodsOrderDetailActivity : AppActivity() {

    /**
     * Set once in initData() from the launch intent, then sent with both the detail request and
     * the confirm-receipt request.
     */
    var mOrderId = ""
    /**
     * Stays empty until getDetail() succeeds, so the copy button only copies a number once the
     * detail has loaded.
     */
    var mExpressNumber = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_integral_goods_order_detail
    }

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
            // Covers a tap before the detail has loaded, or an order with no tracking number: the
            // user gets a toast and the clipboard is left alone.
            if (mExpressNumber == ""){
                toast("当前订单快递单号为空")
            }
            else {
                val clipboardManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("Label", mExpressNumber)
                clipboardManager.setPrimaryClip(clipData)
                this@IntegralGoodsOrderDetailActivity.toast("已复制订单快递单号到剪贴板")
            }
        }

        findViewById<LinearLayout>(R.id.ll_take_goods).setOnClickListener {
            // Captures the activity, because inside the anonymous OnBindView object below, `this`
            // refers to that object.
            val that = this
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {

                    v!!.findViewById<TextView>(R.id.tv_title).text = "收货"
                    v.findViewById<TextView>(R.id.tv_content).text = "确认收货吗？"
                    val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
                    val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)

                    btnCancel.setOnClickListener {
                        dialog!!.dismiss()
                    }

                    btnAffirm.setOnClickListener {

                        // The dialog closes before the request starts, so it is gone whether the
                        // request succeeds or fails.
                        dialog!!.dismiss()

                        EasyHttp.post(that)
                            .api(
                                IntegralConfirmOrderApi().apply {
                                    setParam(mOrderId)
                                }
                            )
                            .request(object : HttpCallback<HttpData<IntegralConfirmOrderApi.Bean>>(that) {

                                override fun onStart(call: Call) {}

                                override fun onEnd(call: Call) {}

                                override fun onSucceed(data: HttpData<IntegralConfirmOrderApi.Bean>) {
                                    that.toast(data.msg)

                                    // Reloading puts the order's new status on screen, and the
                                    // status 2 rule then decides whether the confirm row stays
                                    // visible.
                                    getDetail()
                                }

                                override fun onFail(e: Exception?) {
                                    super.onFail(e)
                                    this@IntegralGoodsOrderDetailActivity.toast(e!!.message)
                                }
                            })
                    }
                }
            }).setCancelable(false).maskColor = ContextCompat.getColor(
                this,
                R.color.black30
            )


        }
    }

    /**
     * Opens a contact dialog filled from MMKV keys WORK_TIME, MOBILE, WX_CODE and EMAIL, each read
     * with an empty default. Tapping call opens a second confirm dialog, which reads MOBILE again.
     * Its affirm button hands the number to the system dialer.
     */
    private fun showService() {
        val that = this
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_relation_service_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {

                v!!.findViewById<TextView>(R.id.tv_work_time).text =
                    MMKVUtil.getString("WORK_TIME", "")
                v.findViewById<TextView>(R.id.tv_mobile).text = MMKVUtil.getString("MOBILE", "")
                v.findViewById<TextView>(R.id.tv_wx).text = MMKVUtil.getString("WX_CODE", "")
                v.findViewById<TextView>(R.id.tv_email).text =
                    "邮箱 " + MMKVUtil.getString("EMAIL", "")
                val btnCall = v.findViewById<TextView>(R.id.tv_call)
                val btnClose = v.findViewById<TextView>(R.id.tv_close)

                btnCall.setOnClickListener {
                    // A second, non-cancelable confirm dialog sits between the call button and the
                    // dialer, so a single tap never leaves the app.
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {

                            v!!.findViewById<TextView>(R.id.tv_title).text = "拨打电话"
                            v.findViewById<TextView>(R.id.tv_content).text =
                                "当前号码:" + MMKVUtil.getString("MOBILE", "")
                            val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
                            val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)

                            btnCancel.setOnClickListener {
                                dialog!!.dismiss()
                            }

                            btnAffirm.setOnClickListener {
                                dialog!!.dismiss()
                                // ACTION_DIAL only fills the number into the dialer without
                                // placing the call, so the app needs no call permission.
                                val intent = Intent(Intent.ACTION_DIAL)
                                val data: Uri = Uri.parse(
                                    "tel:" + MMKVUtil.getString("MOBILE", "")
                                )
                                intent.data = data
                                // Uses the captured activity, because `this` here is the nested
                                // OnBindView object.
                                that.startActivity(intent)
                            }

                        }
                    }).setCancelable(false).maskColor = ContextCompat.getColor(
                        that,
                        R.color.black30
                    )

                }

                btnClose.setOnClickListener {
                    dialog!!.dismiss()
                }

            }
        }).maskColor = ContextCompat.getColor(this, R.color.black30)
    }

    override fun initData() {
        // The `!!` throws if the extra is absent; start() only launches with a non-empty id under
        // the same key.
        mOrderId = getString(INTENT_ID)!!
        getDetail()
    }


    /**
     * Fetches the order with "3" and mOrderId and writes its integral item into the views. It is
     * called on first load and again after each successful receipt confirmation.
     */
    fun getDetail() {
        val that = this
        EasyHttp.get(that).api(
            UserOrdeDetailApi().apply {
                setParam("3", mOrderId)
            }
        )
            .request(object : HttpCallback<HttpData<UserOrdeDetailApi.Bean>>(that) {

                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}

                override fun onSucceed(data: HttpData<UserOrdeDetailApi.Bean>) {
                    val dataBean = data.data
                    // If the body or its integral item is null, nothing is updated and no message
                    // is shown, so the views keep whatever they showed before.
                    if (dataBean != null) {
                        val itemBean = dataBean.integral
                        if (itemBean != null) {

                            findViewById<TextView>(R.id.tv_goods_name).text = itemBean.goods_name
                            findViewById<TextView>(R.id.tv_type).text = itemBean.actual_amount.toString()
                            val imgView = findViewById<AppCompatImageView>(R.id.iv_img)
                            // The image is loaded only if the layout has the view; it is
                            // center-cropped, then given 6dp rounded corners.
                            if (imgView != null) {
                                GlideApp.with(that)
                                    .load(itemBean.cover_img)
                                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())))
                                    .into(imgView)
                            }

                            // The address parts are joined with no separators, in province, city,
                            // district, street order.
                            findViewById<TextView>(R.id.tv_address).text = itemBean.province + itemBean.city + itemBean.district + itemBean.address
                            findViewById<TextView>(R.id.tv_number).text = "x" + itemBean.number

                            findViewById<TextView>(R.id.tv_goods_amount).text = itemBean.total_amount.toString()
                            findViewById<TextView>(R.id.tv_consignee).text = itemBean.consignee
                            findViewById<TextView>(R.id.tv_mobile).text = itemBean.phone
                            findViewById<TextView>(R.id.tv_express_company).text = itemBean.express_company
                            findViewById<TextView>(R.id.tv_order_sn).text = itemBean.express_number
                            // Cached here for the copy button in initView().
                            mExpressNumber = itemBean.express_number
                            // The discount shown is total minus actual, computed as doubles: a
                            // total of 100 and an actual of 80 give 20.0, and the text keeps the
                            // ".0".
                            findViewById<TextView>(R.id.tv_coupon_amount).text = (itemBean.total_amount.toDouble() - itemBean.actual_amount.toDouble()).toString()

                            // Unlike the discount line, the paid amount is shown as the raw value
                            // with the points unit appended.
                            findViewById<TextView>(R.id.tv_actual_amount).text = itemBean.actual_amount+" 积分"
                            findViewById<TextView>(R.id.tv_express_amount).text = itemBean.express_amount

                            // Only a shipped order (status 2) shows the confirm-receipt row.
                            findViewById<LinearLayout>(R.id.ll_take_goods).setVisibility(if (itemBean.status == 2) View.VISIBLE else View.GONE)
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    this@IntegralGoodsOrderDetailActivity.toast(e!!.message)
                }
            })
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * The same key is written by start() and read back by initData().
         */
        private const val INTENT_ID = "order_id"

        @CheckNet //标注此处需要判断网络状态
        @Log //标注此处需要记录日志
        fun start(
            context: Context,
            orderId: String
        ) {
            // An empty order id means no activity is launched at all.
            if (TextUtils.isEmpty(orderId)) {
                return
            }
            val intent = Intent(context,
                IntegralGoodsOrderDetailActivity::class.java)
            intent.putExtra(INTENT_ID, orderId)
            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
