/*
 * Shows the outcome of an order payment and sends the user on from it. The static start method
 * packs an order id, a payment result flag and an order kind into the Intent. initData reads them
 * back into three fields and sets the success or failure icon, message, description and button
 * text. The button's click handler reads the same fields when it is tapped. A result of "1" counts
 * as success, and any other value as failure. On success, the order kind chooses one of five
 * detail screens to open.
 */
package com.solvovia.www.ui.meeting.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.shape.view.ShapeTextView
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.ui.mine.activity.order.GoodsOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.HotelOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.IntegralGoodsOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.MeetingOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.VideoOrderDetailActivity
import org.greenrobot.eventbus.EventBus

/**
 * describe：订单支付结果
 */
class MeetingHotelReserveActivity : AppActivity() {

    /**
     * Extra keys shared by start and initData, so writer and reader use the same names.
     */
    companion object {
        private const val INTENT_TYPE = "pay_type"
        private const val INTENT_ID = "id"
        private const val INTENT_ORDER_TYPE = "order_type"

        /**
         * Launches this screen for a given order; id, result flag and order kind travel as string
         * extras.
         */
        @CheckNet
        @Log
        fun start(context: Context, id: String, type: String, orderType: String) {
            // An empty result flag launches nothing, so the call returns without any visible
            // effect.
            if (TextUtils.isEmpty(type)) return
            val intent = Intent(context, MeetingHotelReserveActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            intent.putExtra(INTENT_TYPE, type)
            intent.putExtra(INTENT_ORDER_TYPE, orderType)
            // A non-Activity context such as an application context has no task to join, so
            // Android requires a new task flag before startActivity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Defaults only; initData overwrites all three fields from the launching Intent.
     */
    private var mType = "1"
    private var mOrderId = ""
    private var mOrderType = "1"

    override fun getLayoutId(): Int {
        return R.layout.activity_meeting_hotel_reserve
    }

    override fun initView() {
        statusBarConfig.statusBarDarkFont(true).init()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // The handler reads mType and mOrderType when tapped, not when it is attached, so it sees
        // the values initData stored.
        findViewById<ShapeTextView>(R.id.tv_btn).setOnClickListener {
            if (mType == "1") {
                // The user-info update event goes out before any detail screen opens, whichever
                // order kind follows.
                EventBus.getDefault().post(BaseEvent(BaseEvent.USERINFO_UPDATE, null))
                // Order kinds "1" to "5" map to video, goods, points goods, meeting and hotel
                // detail screens. Any other value opens nothing, and the screen just closes.
                when (mOrderType) {
                    "1" -> VideoOrderDetailActivity.start(
                        this@MeetingHotelReserveActivity,
                        mOrderId
                    )
                    "2" -> GoodsOrderDetailActivity.start(
                        this@MeetingHotelReserveActivity,
                        mOrderId
                    )
                    "3" -> IntegralGoodsOrderDetailActivity.start(
                        this@MeetingHotelReserveActivity,
                        mOrderId
                    )
                    "4" -> MeetingOrderDetailActivity.start(
                        this@MeetingHotelReserveActivity,
                        mOrderId
                    )
                    "5" -> HotelOrderDetailActivity.start(
                        this@MeetingHotelReserveActivity,
                        mOrderId
                    )
                }
                // Closing here takes this result screen off the back stack, so Back from the
                // detail screen skips it.
                finish()
            } else finish()
        }
    }

    override fun initData() {
        // The non-null assertions throw if an extra is missing, so this screen expects to be
        // opened through start with all three values.
        mType = getString(INTENT_TYPE)!!
        mOrderId = getString(INTENT_ID)!!
        mOrderType = getString(INTENT_ORDER_TYPE)!!
        // Only the exact string "1" shows the success icon and message. For example, "0" or "2"
        // both show the failure state.
        if (mType == "1") {
            findViewById<ImageView>(R.id.iv_success).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_fail).visibility = View.GONE
            findViewById<TextView>(R.id.tv_msg).text = "支付成功"
        } else {
            findViewById<ImageView>(R.id.iv_success).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_fail).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_msg).text = "支付失败"
        }
        // Description and button text depend on both the order kind and the result. On failure,
        // every kind labels the button as placing the order again. An unlisted kind keeps whatever
        // text the layout defines.
        when (mOrderType) {
            "1" -> {
                if (mType == "1") {
                    findViewById<TextView>(R.id.tv_desc).text = "当前课程已购买成功"
                    findViewById<ShapeTextView>(R.id.tv_btn).text = "查看课程订单详情"
                } else {
                    findViewById<TextView>(R.id.tv_desc).text = "当前课程订单支付失败，请重新下单"
                    findViewById<ShapeTextView>(R.id.tv_btn).text = "重新下单"
                }
            }
            "2" -> {
                if (mType == "1") {
                    findViewById<TextView>(R.id.tv_desc).text = "快递会尽快发到您的手里"
                    findViewById<ShapeTextView>(R.id.tv_btn).text = "查看商品订单详情"
                } else {
                    findViewById<TextView>(R.id.tv_desc).text = "当前商品订单支付失败，请重新下单"
                    findViewById<ShapeTextView>(R.id.tv_btn).text = "重新下单"
                }
            }
            "3" -> {
                if (mType == "1") {
                    findViewById<TextView>(R.id.tv_desc).text = "快递会尽快发到您的手里"
                    findViewById<ShapeTextView>(R.id.tv_btn).text = "查看积分商品订单详情"
                } else {
                    findViewById<TextView>(R.id.tv_desc).text = "当前积分商品订单支付失败，请重新下单"
                    findViewById<ShapeTextView>(R.id.tv_btn).text = "重新下单"
                }
            }
            "4" -> {
                if (mType == "1") {
                    findViewById<TextView>(R.id.tv_desc).text = "当前会议信息已预定成功"
                    findViewById<ShapeTextView>(R.id.tv_btn).text = "查看参会报名信息"
                } else {
                    findViewById<TextView>(R.id.tv_desc).text = "当前会议信息预定订单支付失败，请重新下单"
                    findViewById<ShapeTextView>(R.id.tv_btn).text = "重新下单"
                }
            }
            "5" -> {
                if (mType == "1") {
                    findViewById<TextView>(R.id.tv_desc).text = "当前酒店信息已预定成功"
                    findViewById<ShapeTextView>(R.id.tv_btn).text = "查看预定酒店信息"
                } else {
                    findViewById<TextView>(R.id.tv_desc).text = "当前酒店预定订单支付失败，请重新下单"
                    findViewById<ShapeTextView>(R.id.tv_btn).text = "重新下单"
                }
            }
        }
    }

    /**
     * FLAG_SHOW_BAR keeps the system bars visible on top of the base configuration.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_SHOW_BAR)
    }
}
