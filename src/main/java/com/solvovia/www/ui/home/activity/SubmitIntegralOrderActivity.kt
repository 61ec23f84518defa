/*
 * Builds and pays an order from the user's points. start() launches the screen with size,
 * quantity, address and coupon. initData() sends the order detail, coupon list and user info
 * requests, and an address picked on another screen comes back through EventBus to refetch the
 * detail. Tapping submit checks the address, the amount and the points balance, then opens a
 * summary dialog whose pay button opens a pay-code dialog. placeOrder() and payOrder() are public;
 * paying needs an order id, such as the one that placing returns.
 */
package com.solvovia.www.ui.home.activity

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
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.IntegralOrderDetailApi
import com.solvovia.www.ui.home.api.IntegralPayOrderApi
import com.solvovia.www.ui.home.api.IntegralPlaceOrderApi
import com.solvovia.www.ui.mine.activity.AddressActivity
import com.solvovia.www.ui.mine.api.SettingsAddressListApi
import com.solvovia.www.ui.mine.api.UserIndexApi
import com.solvovia.www.ui.mine.api.UserMyCouponsApi
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Points goods order paid with the points balance: order summary with address and coupon, then a
 * summary dialog, an SMS pay code, placing the order and paying it.
 */
class SubmitIntegralOrderActivity : AppActivity() {

    /**
     * Extra keys shared by start() and initData(); a value arrives only if both sides use the same
     * key.
     */
    companion object {
        private const val INTENT_SIZE_ID = "size_id"
        private const val INTENT_NUMBER = "number"
        private const val INTENT_ADDRESS_ID = "address_id"
        private const val INTENT_COUPON_ID = "coupon_id"
        private const val INTENT_COUPON_NUM = "coupon_num"

        @CheckNet
        @Log
        fun start(context: Context, sizeId: String, number: String, addressId: String, couponId: String, couponNum: String) {
            // An empty size id launches nothing, so the screen never opens without a size to
            // order.
            if (TextUtils.isEmpty(sizeId)) {
                return
            }
            val intent = Intent(context, SubmitIntegralOrderActivity::class.java)
            intent.putExtra(INTENT_SIZE_ID, sizeId)
            intent.putExtra(INTENT_NUMBER, number)
            intent.putExtra(INTENT_ADDRESS_ID, addressId)
            intent.putExtra(INTENT_COUPON_ID, couponId)
            intent.putExtra(INTENT_COUPON_NUM, couponNum)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; from an
            // activity the new screen joins the caller's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Public state that code given this activity, such as its callbacks and dialog binders, can
     * read and set. mCouponData starts empty and mOrderAmount starts blank until something fills
     * them.
     */
    var mCouponData: MutableList<UserMyCouponsApi.Bean.CouponsBean> = mutableListOf()
    var mUserCouponId = ""
    var mOrderData = IntegralOrderDetailApi.Bean()
    var mOrderAmount = ""
    var mGoodsName = ""
    var mNumber = ""
    var mUserCouponNum = "0"
    var mAddressId = ""
    var mMobile = ""
    var tvGetSms: TextView? = null

    private var mSizeId = ""
    /** The points balance. */
    private var mUserIntegral = 0.0
    /**
     * Built when the activity is constructed and cancelled in onDestroy().
     */
    private val mPayCodeSender = PayCodeSender(this)

    override fun getLayoutId(): Int = R.layout.activity_submit_integral_order

    override fun initView() {
        // Registered here and unregistered in onDestroy(), so address picks are delivered only
        // while the screen exists.
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Either address row opens the address list for picking; the pick comes back as
        // ADDRESS_SELECT.
        findViewById<RelativeLayout>(R.id.rl_address).setOnClickListener { AddressActivity.start(this, "1") }
        findViewById<RelativeLayout>(R.id.rl_address_null).setOnClickListener { AddressActivity.start(this, "1") }
        findViewById<RelativeLayout>(R.id.rl_discounts).setOnClickListener { selectCoupon() }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener { submitOrder() }
    }

    override fun initData() {
        // The size, number, address and coupon fields must be set before getOrderDetail(), which
        // reads them to build its request. The three requests run independently and may finish in
        // any order.
        mSizeId = getString(INTENT_SIZE_ID)!!
        mNumber = getString(INTENT_NUMBER)!!
        mAddressId = getString(INTENT_ADDRESS_ID)!!
        mUserCouponId = getString(INTENT_COUPON_ID)!!
        // The detail callback subtracts this number, so an empty one counts as no discount.
        mUserCouponNum = getString(INTENT_COUPON_NUM).let { if (TextUtils.isEmpty(it)) "0" else it!! }
        getOrderDetail()
        // The coupon request carries param "3"; CouponListCallback receives this activity to
        // handle the reply.
        EasyHttp.get(this).api(UserMyCouponsApi().apply { param = "3" }).request(CouponListCallback(this))
        getUserInfo()
    }

    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        if (BaseEvent.ADDRESS_SELECT == event.action) {
            // The event data must be a SettingsAddressListApi.Bean, or the cast throws. The coupon
            // id is kept while the address changes.
            mAddressId = (event.data as SettingsAddressListApi.Bean).id.toString()
            getOrderDetail()
        }
    }

    private fun getOrderDetail() {
        // Sends the current size, number, address and coupon id, so calling it again after any of
        // them changes refreshes the detail.
        EasyHttp.get(this)
            .api(IntegralOrderDetailApi().apply { setParam(mSizeId, mNumber, mAddressId, mUserCouponId) })
            .request(GoodsDetailCallback(this))
    }

    /**
     * The user's own mobile receives the pay code; the balance decides whether paying is possible.
     */
    private fun getUserInfo() {
        EasyHttp.get(this)
            .api(UserIndexApi())
            .request(object : HttpCallback<HttpData<UserIndexApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<UserIndexApi.Bean>) {
                    data.data?.let {
                        mMobile = it.mobile ?: ""
                        // A points value that doesn't parse, e.g. "abc", becomes 0.0; the balance
                        // is also 0.0 until this reply arrives, so any positive amount counts as
                        // unaffordable until then.
                        mUserIntegral = it.integral.toString().toDoubleOrNull() ?: 0.0
                    }
                }

                override fun onFail(e: Exception?) {
                    // super.onFail runs first, then the error message is shown as a toast.
                    super.onFail(e)
                    toast(e!!.message)
                }

                // Empty bodies replace whatever the base callback does when the request starts and
                // ends.
                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}
            })
    }

    private fun selectCoupon() {
        // With no coupons loaded yet, or none available, a toast replaces the dialog.
        if (mCouponData.isEmpty()) {
            toast("暂无可用优惠券")
            return
        }
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_goods_detail_discounts_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val rvCoupon = v!!.findViewById<RecyclerView>(R.id.rv_coupon)
                // The adapter gets the activity and the dialog, and shows mCouponData as it stands
                // when the dialog binds.
                rvCoupon.setup(CouponSetupBlock(this@SubmitIntegralOrderActivity, dialog)).models = mCouponData
                rvCoupon.layoutManager = CouponLayoutManager(this@SubmitIntegralOrderActivity)
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    private fun submitOrder() {
        // The checks run in this order: address, then a parsable amount, then points. An empty id
        // means no address was passed in or picked.
        if (mAddressId == "") {
            toast("请选择收货地址")
            return
        }
        // A blank or non-numeric amount makes the tap do nothing.
        val amount = mOrderAmount.toDoubleOrNull() ?: return
        // Example: 120.0 points against an amount of "150" gives 120 < 150, so the low-balance
        // dialog opens instead of the summary. This dialog gets only the activity, not the
        // balance.
        if (mUserIntegral < amount) {
            CustomDialog.show(AffirmDialogBinder(this))
                .setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))
            return
        }
        // The summary dialog; paying from it asks for the SMS pay code.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_submit_order_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v!!.findViewById<TextView>(R.id.tv_name).text = mGoodsName
                v.findViewById<TextView>(R.id.tv_amount).text = "$mOrderAmount 积分"
                val btnPay = v.findViewById<TextView>(R.id.btn_pay)
                btnPay.text = "确定支付 $mOrderAmount 积分"
                btnPay.setOnClickListener {
                    // The summary dialog is handed to the pay-code dialog, which can't be
                    // dismissed with back or an outside tap.
                    CustomDialog.show(PayAuthDialogBinder(this@SubmitIntegralOrderActivity, dialog))
                        .setCancelable(false)
                        .setMaskColor(ContextCompat.getColor(this@SubmitIntegralOrderActivity, R.color.black30))
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /** Sends the pay code to the user's mobile; tvGetSms counts down before it can be tapped again. */
    fun userBindSms() = mPayCodeSender.send(mMobile, tvGetSms)

    fun placeOrder() {
        // Sends the same four values as the detail request, so the placed order matches the
        // summary unless the address changed in between.
        EasyHttp.get(this)
            .api(IntegralPlaceOrderApi().apply { setParam(mSizeId, mNumber, mAddressId, mUserCouponId) })
            .request(PlaceOrderCallback(this))
    }

    fun payOrder(orderId: String) {
        // Pays the given order for mOrderAmount, the amount shown in the summary; the callback
        // also receives the order id.
        EasyHttp.get(this)
            .api(IntegralPayOrderApi().apply { setParam(orderId, mOrderAmount) })
            .request(PayOrderCallback(this, orderId))
    }

    override fun onDestroy() {
        // The pay-code sender is cancelled and the EventBus registration is undone before the base
        // class tears down.
        mPayCodeSender.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
