/*
 * Shows a top-up screen where the user picks a preset amount and a pay type, then asks the server
 * for an order and runs it through the Alipay SDK. The amount arrives through start() as an intent
 * extra and is only displayed. Tapping save posts mAmount and mPayType with EasyHttp. On success
 * the returned order string goes to payRunnable on a worker thread, whose result comes back
 * through mHandler on the main thread. A success result shows a toast, posts a user-info refresh
 * event and closes the screen after one second.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alipay.sdk.app.PayTask
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.EgretCoinDataApi
import com.solvovia.www.utils.PayResult

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

class RechargeActivity : AppActivity() {
    private val TAG = "yixintag-RechargeActivity"
    /**
     * Text of the balance passed to start(); it is only shown and never sent with the order.
     */
    private var mTotalAmount = ""
    /**
     * Amount sent to the server; stays "100" until another preset is tapped, and the custom entry
     * never changes it.
     */
    private var mAmount = "100"
    /**
     * Pay type sent to the server: the rl_wxpay row sets "1" and the rl_alipay row sets "2", so
     * the default matches the rl_alipay choice.
     */
    private var mPayType = "2"
    /**
     * Written in onSucceed on the main thread before the worker thread starts, then read by
     * payRunnable.
     */
    var orderInfo = ""

    companion object{
        private const val INTENT_AMOUNT = "amount"
        /**
         * An empty amount returns without launching anything, so initData can expect the extra to
         * be present.
         */
        fun start(context: Context?, amount: String) {
            if (TextUtils.isEmpty(amount)) {
                return
            }
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra(INTENT_AMOUNT, amount);

            // 如果当前不是 Activity 类型，需要加入新任务栈的标记
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context!!.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge
    }

    override fun initView() {
        click()
    }

    override fun initData() {
        // Reads the extra that start() put under INTENT_AMOUNT.
        mTotalAmount = getString(INTENT_AMOUNT)!!
        findViewById<TextView>(R.id.tv_balance).text = mTotalAmount
    }

    /**
     * Registers every click listener on the screen; called once from initView.
     */
    private fun click() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            Log.i(TAG, "onClick: 退出页面")
            finish()
        }

        // Each preset follows the same order: checkItem first turns all six options gray, then
        // this one is made white on blue; swapping the two steps would leave nothing highlighted.
        findViewById<TextView>(R.id.tv_recharge_amount_100).setOnClickListener {
            mAmount = "100"
            checkItem()
            findViewById<TextView>(R.id.tv_recharge_amount_100).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_recharge_amount_100).background =
                resources.getDrawable(R.drawable.shape_blue_12dp)
        }

        findViewById<TextView>(R.id.tv_recharge_amount_200).setOnClickListener {
            mAmount = "200"
            checkItem()
            findViewById<TextView>(R.id.tv_recharge_amount_200).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_recharge_amount_200).background =
                resources.getDrawable(R.drawable.shape_blue_12dp)
        }

        findViewById<TextView>(R.id.tv_recharge_amount_300).setOnClickListener {
            mAmount = "300"
            checkItem()
            findViewById<TextView>(R.id.tv_recharge_amount_300).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_recharge_amount_300).background =
                resources.getDrawable(R.drawable.shape_blue_12dp)
        }

        findViewById<TextView>(R.id.tv_recharge_amount_400).setOnClickListener {
            mAmount = "400"
            checkItem()
            findViewById<TextView>(R.id.tv_recharge_amount_400).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_recharge_amount_400).background =
                resources.getDrawable(R.drawable.shape_blue_12dp)
        }

        findViewById<TextView>(R.id.tv_recharge_amount_500).setOnClickListener {
            mAmount = "500"
            checkItem()
            findViewById<TextView>(R.id.tv_recharge_amount_500).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_recharge_amount_500).background =
                resources.getDrawable(R.drawable.shape_blue_12dp)
        }

        // Only opens a contact dialog; the last chosen preset stays selected in mAmount.
        findViewById<TextView>(R.id.tv_recharge_custom).setOnClickListener {
            showService()
        }

        // The two pay rows behave like radio buttons, each checking its own icon and unchecking
        // the other.
        findViewById<RelativeLayout>(R.id.rl_wxpay).setOnClickListener {
            mPayType = "1"
            findViewById<ImageView>(R.id.iv_check_wxpay).setImageDrawable(resources.getDrawable(R.mipmap.icon_check_ck))
            findViewById<ImageView>(R.id.iv_check_alipay).setImageDrawable(resources.getDrawable(R.mipmap.icon_check_nock))
        }

        findViewById<RelativeLayout>(R.id.rl_alipay).setOnClickListener {
            mPayType = "2"
            findViewById<ImageView>(R.id.iv_check_alipay).setImageDrawable(resources.getDrawable(R.mipmap.icon_check_ck))
            findViewById<ImageView>(R.id.iv_check_wxpay).setImageDrawable(resources.getDrawable(R.mipmap.icon_check_nock))
        }

        findViewById<TextView>(R.id.tv_consumption_record).setOnClickListener {
            startActivity(ConsumptionActivity::class.java)
        }

        // Sends the current mAmount and mPayType; nothing happens locally until the server
        // answers.
        findViewById<ShapeTextView>(R.id.tv_save).setOnClickListener {
            val api = EgretCoinDataApi()
            api.setParam(mAmount, mPayType)
            EasyHttp.post(this)
                .api(api)
                .request(object : HttpCallback<HttpData<EgretCoinDataApi.Bean>>(this){
                    override fun onStart(call: Call) {

                    }

                    override fun onSucceed(data: HttpData<EgretCoinDataApi.Bean>) {
                        // A response with null data starts no payment and shows nothing.
                        if (data.data != null) {
                            orderInfo = data.data!!.ali

                            // payV2 blocks until the payment flow finishes, so it runs on a new
                            // thread rather than in this callback.
                            Thread(payRunnable).start()
                        }
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                        toast(e!!.message)
                    }

                    override fun onEnd(call: Call) {

                    }

                })
        }
    }

    /**
     * Non-cancelable dialog telling the user to contact customer service; its single button only
     * dismisses it.
     */
    private fun showService() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_two_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val content = v!!.findViewById<TextView>(R.id.tv_content)
                content.text = "请联系客服"

                v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                    dialog!!.dismiss()
                }
            }
        }).setCancelable(false).maskColor = ContextCompat.getColor(this, R.color.black30)

    }

    /**
     * Stored as msg.what, but handleMessage does not check it.
     */
    private var SDK_PAY_FLAG = 1

    /**
     * Runs on the worker thread. It passes the SDK result map to mHandler, because the toast and
     * finish that follow must run on the main thread.
     */
    var payRunnable: Runnable = Runnable {
        val alipay = PayTask(this)
        val result: Map<String, String> = alipay.payV2(orderInfo, true)
        val msg = Message()
        msg.what = SDK_PAY_FLAG
        msg.obj = result
        mHandler.sendMessage(msg)
    }

    /**
     * Created while the activity is constructed, so it is tied to the main thread's looper and
     * handles every pay result there.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val payResult = msg.obj as Map<String?, String?>
            val pr = PayResult(payResult)
            // Success requires a non-empty result and a resultStatus of exactly "9000". For
            // example, a map with resultStatus "6001" or an empty result shows the cancelled
            // toast.
            if (pr.result == null || pr.result == "" || payResult["resultStatus"] != "9000") {
                toast("充值支付已取消!")
            } else {
                Log.i(TAG, pr.result!!)
                toast("充值成功")
                // Lets subscribers listening for "USERINFO_UPDATE" reload user data such as the
                // balance.
                EventBus.getDefault().post(BaseEvent("USERINFO_UPDATE", null))
                postDelayed({ finish() }, 1000)
            }
        }
    }

    /**
     * Resets all five presets and the custom entry to gray and restores the custom label
     * ("自定义充值"), so exactly one option can then be highlighted by the caller.
     */
    private fun checkItem() {
        findViewById<TextView>(R.id.tv_recharge_custom).text = "自定义充值"
        findViewById<TextView>(R.id.tv_recharge_amount_100).setTextColor(resources.getColor(R.color.recharge_gray))
        findViewById<TextView>(R.id.tv_recharge_amount_200).setTextColor(resources.getColor(R.color.recharge_gray))
        findViewById<TextView>(R.id.tv_recharge_amount_300).setTextColor(resources.getColor(R.color.recharge_gray))
        findViewById<TextView>(R.id.tv_recharge_amount_400).setTextColor(resources.getColor(R.color.recharge_gray))
        findViewById<TextView>(R.id.tv_recharge_amount_500).setTextColor(resources.getColor(R.color.recharge_gray))
        findViewById<TextView>(R.id.tv_recharge_custom).setTextColor(resources.getColor(R.color.recharge_gray))

        findViewById<TextView>(R.id.tv_recharge_amount_100).background = resources.getDrawable(R.drawable.shape_gray_12dp)
        findViewById<TextView>(R.id.tv_recharge_amount_200).background = resources.getDrawable(R.drawable.shape_gray_12dp)
        findViewById<TextView>(R.id.tv_recharge_amount_300).background = resources.getDrawable(R.drawable.shape_gray_12dp)
        findViewById<TextView>(R.id.tv_recharge_amount_400).background = resources.getDrawable(R.drawable.shape_gray_12dp)
        findViewById<TextView>(R.id.tv_recharge_amount_500).background = resources.getDrawable(R.drawable.shape_gray_12dp)
        findViewById<TextView>(R.id.tv_recharge_custom).background = resources.getDrawable(R.drawable.shape_gray_12dp)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pay results still in the queue so they are not handled after the screen is gone.
        mHandler.removeCallbacksAndMessages(null)
    }
}
