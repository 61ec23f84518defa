/*
 * Runs the checkout screen for a course order, from pricing through payment. initData reads the
 * six extras, then fires three independent requests: order detail, coupon list and user info,
 * whose answers may arrive in any order. mOrderAmount, mGoodsName, mCouponData and tvGetSms are
 * read here but never assigned in this class. Submitting compares the balance with mOrderAmount,
 * then shows a low-balance dialog or a summary dialog. Paying from the summary opens the pay-auth
 * dialog. Returning from the episode picker hands the chosen ids over through the MMKV key
 * "VIDEO_SELECT_IDS" and prices the order again.
 */
package com.solvovia.www.ui.course.activity

import android.app.Activity
import com.solvovia.www.ui.common.PayCodeSender
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.setup
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.course.api.VideoOrderDetailApi
import com.solvovia.www.ui.course.api.VideoPayOrderApi
import com.solvovia.www.ui.course.api.VideoPlaceOrderApi
import com.solvovia.www.ui.mine.api.UserCouponsApi
import com.solvovia.www.ui.mine.api.UserIndexApi
import com.solvovia.www.utils.MMKVUtil
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * Course order: pay type "1" pays in 白鹭币, "2" exchanges for points. Shows the order, takes a
 * coupon, then a summary dialog, an SMS pay code, placing the order and paying it.
 */
class VideoOrderSubmitActivity : AppActivity() {

    /**
     * Extra keys shared by start, which writes them, and initData, which reads them back.
     */
    companion object {
        private const val INTENT_TYPE = "type"
        private const val INTENT_VIDEO_ID = "video_id"
        private const val INTENT_CLASS_ID = "class_id"
        private const val INTENT_PAY_TYPE = "pay_type"
        private const val INTENT_CLASS_VIDEO_IDS = "class_video_ids"
        private const val INTENT_USER_COUPON_ID = "user_coupon_id"

        /**
         * Returns without starting anything when type is empty. Every other extra is stored as
         * given, even when empty, and initData reads each one with !!, so all six must be put
         * here. FLAG_ACTIVITY_NEW_TASK is added because Android needs it to start an activity from
         * a context that is not an Activity.
         */
        @CheckNet
        @Log
        fun start(context: Context, type: String, videoId: String, classId: String, payType: String, classVideoIds: String, userCouponId: String) {
            if (TextUtils.isEmpty(type)) {
                return
            }
            val intent = Intent(context, VideoOrderSubmitActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)
            intent.putExtra(INTENT_VIDEO_ID, videoId)
            intent.putExtra(INTENT_CLASS_ID, classId)
            intent.putExtra(INTENT_PAY_TYPE, payType)
            intent.putExtra(INTENT_CLASS_VIDEO_IDS, classVideoIds)
            intent.putExtra(INTENT_USER_COUPON_ID, userCouponId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Looked up on first access, so it must not be read before the layout is set.
     */
    val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    /**
     * The coupons offered by selectCoupon; while it is empty, tapping the coupon row only shows a
     * toast.
     */
    var mCouponData: MutableList<UserCouponsApi.Bean.CouponsBean> = mutableListOf()
    /**
     * Sent with every order-detail and place-order request; an empty string sends no coupon.
     */
    var mUserCouponId = ""
    var mReduce = 0.0
    var mTotalAmount = 0.0
    /**
     * Text that submitOrder parses as a number; while it is empty or not numeric, tapping submit
     * does nothing.
     */
    var mOrderAmount = ""
    var mUnit = "白鹭币"
    var mOrderData = VideoOrderDetailApi.Bean()
    var mGoodsName = ""
    /**
     * Replaced in initData by the extra; it also picks mUnit and which balance getUserInfo reads.
     */
    var mPayType = "1"
    var mDiscount = 0.0
    var mDiscountsAmount = 0
    var mSize = 0
    var mVideosData: MutableList<VideoOrderDetailApi.Bean.VideoBean.VideosBean> = mutableListOf()
    var mVideoId = ""
    /**
     * Emptied at the start of every order-detail request, so nothing from an earlier answer is
     * kept.
     */
    val mSelectVideosData: MutableList<VideoOrderDetailApi.Bean.VideoBean.VideosBean> = mutableListOf()
    var mMobile = ""
    /**
     * While null, userBindSms still sends the code but shows no countdown.
     */
    var tvGetSms: TextView? = null

    private var mType = ""
    private var mClassId = ""
    /**
     * Episode ids of a class order, sent to the order-detail request and passed to the select
     * screen.
     */
    var mClassVideoIds = ""
    /** The balance in mUnit, read by the low-balance dialog when it is tapped. */
    private val mUserAmount = Ref.DoubleRef()
    /**
     * One sender per screen, so onDestroy can stop its countdown.
     */
    private val mPayCodeSender = PayCodeSender(this)

    override fun getLayoutId(): Int = R.layout.activity_vedio_order_submit

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.rl_discounts).setOnClickListener { selectCoupon() }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener { submitOrder() }
        // A class order can pay for some of its episodes, picked on the select screen.
        findViewById<RelativeLayout>(R.id.rl_video_select).setOnClickListener {
            VideoSelectActivity.start(this, mType, mVideoId, mClassId, mClassVideoIds, mUserCouponId)
        }
    }

    /**
     * mClassVideoIds must be settled before getOrderDetail runs, because the request reads it.
     */
    override fun initData() {
        mType = getString(INTENT_TYPE)!!
        mVideoId = getString(INTENT_VIDEO_ID)!!
        mClassId = getString(INTENT_CLASS_ID)!!
        mPayType = getString(INTENT_PAY_TYPE)!!
        // Opened from one episode, a class order is for that episode until others are picked.
        mClassVideoIds = getString(INTENT_CLASS_VIDEO_IDS)!!.ifEmpty { if (mType == "2") mVideoId else "" }
        mUserCouponId = getString(INTENT_USER_COUPON_ID)!!
        mUnit = if (mPayType == "1") "白鹭币" else "积分"
        findViewById<RelativeLayout>(R.id.rl_video_select).visibility = if (mType == "2") View.VISIBLE else View.GONE
        // Clears any leftover selection so that the first onRestart does not apply ids picked for
        // another order.
        MMKVUtil.putString("VIDEO_SELECT_IDS", "")
        getOrderDetail()
        EasyHttp.get(this).api(UserCouponsApi()).request(CouponListCallback(this))
        getUserInfo()
    }

    /**
     * Reads mType, mVideoId, mClassId, mClassVideoIds and mUserCouponId at call time, so callers
     * update them first.
     */
    private fun getOrderDetail() {
        mSelectVideosData.clear()
        EasyHttp.get(this)
            .api(VideoOrderDetailApi().apply { setParam(mType, mVideoId, mClassId, mClassVideoIds, mUserCouponId) })
            .request(GoodsDetailCallback(this))
    }

    /** Back from the select screen: the confirmed episodes (if any) are priced again. */
    override fun onRestart() {
        // onRestart runs on every return to this screen, not only from the picker; other order
        // types stop here.
        super.onRestart()
        if (mType != "2") return
        // An empty value means nothing was confirmed, so the earlier ids stay in use. The coupon
        // is still dropped and the order priced again.
        val ids = MMKVUtil.getString("VIDEO_SELECT_IDS", "")
        if (ids != "") {
            mClassVideoIds = ids
            findViewById<TextView>(R.id.tv_num).text = MMKVUtil.getString("VIDEO_SELECT_NUM", "")
            // The key is cleared after reading so that the next restart does not apply the same
            // selection twice.
            MMKVUtil.putString("VIDEO_SELECT_IDS", "")
        }
        // The amounts come back without a coupon; it is picked again on the new total.
        mUserCouponId = ""
        mReduce = 0.0
        findViewById<TextView>(R.id.tv_discounts_amount_def).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_discounts_amount).visibility = View.GONE
        getOrderDetail()
    }

    /**
     * The user's own mobile receives the pay code; the balance in mUnit decides whether paying is
     * possible.
     */
    private fun getUserInfo() {
        // When the answer has no data, nothing changes and the balance stays 0.0, so any positive
        // amount shows the low-balance dialog.
        EasyHttp.get(this)
            .api(UserIndexApi())
            .request(object : HttpCallback<HttpData<UserIndexApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<UserIndexApi.Bean>) {
                    data.data?.let {
                        mMobile = it.mobile ?: ""
                        val balance = if (mPayType == "1") it.egret_coin else it.integral
                        // A balance whose text is not a number counts as 0.0; for example, "12.5"
                        // gives 12.5.
                        mUserAmount.element = balance.toString().toDoubleOrNull() ?: 0.0
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}
            })
    }

    private fun selectCoupon() {
        // The check runs on tap, so coupons loaded later make the dialog available.
        if (mCouponData.isEmpty()) {
            toast("暂无可用优惠券")
            return
        }
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_goods_detail_discounts_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val rvCoupon = v!!.findViewById<RecyclerView>(R.id.rv_coupon)
                // The row setup is given both the activity and the dialog that holds the list.
                rvCoupon.setup(CouponListSetup(this@VideoOrderSubmitActivity, dialog!!)).models = mCouponData
                rvCoupon.layoutManager = CouponLinearLayoutManager(this@VideoOrderSubmitActivity)
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**
     * For example, with an amount of "30.00", a balance of 25 shows the low-balance dialog, while
     * a balance of exactly 30 passes.
     */
    private fun submitOrder() {
        val amount = mOrderAmount.toDoubleOrNull() ?: return
        if (mUserAmount.element < amount) {
            // The DoubleRef itself is passed, not a copy of its value.
            CustomDialog.show(InsufficientBalanceDialog(this, mUserAmount))
                .setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))
            return
        }
        // The summary dialog; paying from it asks for the SMS pay code.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_submit_order_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v!!.findViewById<TextView>(R.id.tv_name).text = mGoodsName
                v.findViewById<TextView>(R.id.tv_amount).text = "$mOrderAmount $mUnit"
                val btnPay = v.findViewById<TextView>(R.id.btn_pay)
                btnPay.text = "确定支付 $mOrderAmount $mUnit"
                btnPay.setOnClickListener {
                    // PayAuthDialog receives the summary dialog along with the activity.
                    CustomDialog.show(PayAuthDialog(this@VideoOrderSubmitActivity, dialog!!))
                        .setCancelable(false)
                        .setMaskColor(ContextCompat.getColor(this@VideoOrderSubmitActivity, R.color.black30))
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /** Sends the pay code to the user's mobile; tvGetSms counts down before it can be tapped again. */
    fun userBindSms() = mPayCodeSender.send(mMobile, tvGetSms)

    /**
     * Sends type, pay type, video id, class id and the current coupon id.
     */
    fun placeOrder() {
        EasyHttp.get(this)
            .api(VideoPlaceOrderApi().apply { setParam(mType, mPayType, mVideoId, mClassId, mUserCouponId) })
            .request(PlaceOrderCallback(this))
    }

    /**
     * The order id goes to both the request and its callback.
     */
    fun payOrder(orderId: String) {
        EasyHttp.get(this)
            .api(VideoPayOrderApi().apply { setParam(orderId) })
            .request(PayOrderCallback(this, orderId))
    }

    /**
     * Seconds under a minute are dropped and a zero hour part is left out: 3725 gives
     * "01小时02分钟", 150 gives "02分钟".
     */
    fun timeConversion(time: Int): String {
        val hour = time / 3600
        val minute = time % 3600 / 60
        // Hours of 10 or more are shown as they are; for example, 36000 gives "10小时00分钟".
        val hourText = if (hour > 0) (if (hour < 10) "0$hour" else "$hour") + "小时" else ""
        return hourText + (if (minute < 10) "0$minute" else "$minute") + "分钟"
    }

    override fun onDestroy() {
        // Cancelled before super so that no tick writes to the destroyed screen's button.
        mPayCodeSender.cancel()
        super.onDestroy()
    }
}
