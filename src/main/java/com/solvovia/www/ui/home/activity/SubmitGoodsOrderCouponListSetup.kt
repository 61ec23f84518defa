/*
 * Sets up a BindingAdapter and RecyclerView pair as a two-argument function that lists coupons in
 * a dialog. Each row shows the coupon's amount, threshold, name and end time, with a checked icon
 * when its user_coupon_id.id matches activity.mUserCouponId. Tapping a row toggles that selection.
 * Tapping the selected coupon clears it and restores the full payable, while tapping another one
 * selects it and subtracts its reduce. Both branches write the same payable into two price views
 * and activity.mOrderAmount, then dismiss the dialog passed in.
 */
package com.solvovia.www.ui.home.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.kongzue.dialogx.dialogs.CustomDialog
import com.solvovia.www.R
import com.solvovia.www.ui.mine.api.UserCouponsApi
import java.text.DecimalFormat

class SubmitGoodsOrderCouponListSetup constructor(
    private val activity: SubmitGoodsOrderActivity,
    private val dialog: CustomDialog?,
) :
    Function2<BindingAdapter, RecyclerView, Unit> {

    /**
     * The row type is registered first so that onBind can match CouponsBean models; the
     * RecyclerView parameter is not used here.
     */
    override fun invoke(adapter: BindingAdapter, view: RecyclerView) {
        adapter.addType<UserCouponsApi.Bean.CouponsBean>(R.layout.dialog_coupon_item)
        adapter.onBind {
            // Models other than CouponsBean fall through the when and leave the row as it was
            // inflated.
            when (val model = getModel<Any?>()) {
                is UserCouponsApi.Bean.CouponsBean -> {
                    //金额
                    findView<TextView>(R.id.tv_reduce).text = model.reduce.toString()
                    //使用条件
                    findView<TextView>(R.id.tv_full).text = "满" + model.full.toString() + "可用"
                    //优惠券标题
                    findView<TextView>(R.id.tv_coupon_name).text = model.coupon_name
                    //过期时间
                    findView<TextView>(R.id.tv_end_time).text = model.end_time
                    // Ids are compared as text, so the icon depends on mUserCouponId holding the
                    // toString form of the id, which is the same form the click handler stores.
                    if (model.user_coupon_id.id.toString() == activity.mUserCouponId) {
                        findView<ImageView>(R.id.iv_current_select).setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.mipmap.icon_check_ck,
                            ),
                        )
                    } else {
                        findView<ImageView>(R.id.iv_current_select).setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.mipmap.icon_check_nock,
                            ),
                        )
                    }
                }
            }
        }
        adapter.onClick(R.id.sll_item) {
            // modelPosition indexes activity.mCouponData, not the adapter's own models, so this
            // assumes both hold the same coupons in the same order.
            if (activity.mCouponData[modelPosition].user_coupon_id.id.toString() == activity.mUserCouponId) {
                //移除优惠券
                activity.mUserCouponId = ""
                activity.findViewById<TextView>(R.id.tv_discounts_amount_def).let { tv ->
                    tv.visibility = View.VISIBLE
                }
                activity.findViewById<TextView>(R.id.tv_discounts_amount).let { tv ->
                    tv.visibility = View.GONE
                }
                // Without a coupon, the payable is total plus express, rounded to cents by
                // Math.round(x*100)/100.0. For example, "99.5" plus "10" gives "109.5", and "100"
                // plus "0" gives "100.0". Text that is not a number throws NumberFormatException,
                // which this branch does not catch.
                val payable = (Math.round((activity.mOrderData.total_amount.toDouble() + activity.mOrderData.express_amount.toDouble()) * 100) / 100.0).toString()
                activity.findViewById<TextView>(R.id.tv_actual_amount).let { tv ->
                    tv.text = payable
                }
                activity.findViewById<TextView>(R.id.tv_amount_price).let { tv ->
                    tv.text = payable
                }
                // mOrderAmount is set to the same string shown in both price views.
                activity.mOrderAmount = payable
                dialog!!.dismiss()

            } else {
                //选择优惠券
                activity.mUserCouponId =
                    activity.mCouponData[modelPosition].user_coupon_id.id.toString()
                // The discount text is filled before the view is made visible below, and the
                // default discount view is hidden in its place.
                activity.findViewById<TextView>(R.id.tv_discounts_amount).let { tv ->
                    tv.text =
                        "- " + activity.mCouponData[modelPosition].reduce + " 白鹭币"
                }
                activity.findViewById<TextView>(R.id.tv_discounts_amount_def).let { tv ->
                    tv.visibility = View.GONE
                }
                activity.findViewById<TextView>(R.id.tv_discounts_amount).let { tv ->
                    tv.visibility = View.VISIBLE
                }
                // Only the arithmetic and formatting sit in the try. On failure the toast shows
                // and the price views keep their old text, but mUserCouponId has already changed
                // and the dialog still closes.
                try {
                    // "0.##" keeps at most two decimals, drops trailing zeros and rounds half-even
                    // by default. For example, 109.5 minus 10 gives "99.5" and 100 minus 10 gives
                    // "90", unlike the "100.0" style of the remove branch. A reduce larger than
                    // the sum gives a negative result such as "-5".
                    val df = DecimalFormat("0.##")
                    //实付 = 总
                    val sumNum =
                        activity.mOrderData.total_amount.toDouble() + activity.mOrderData.express_amount.toDouble()
                    //减去优惠
                    val useNum =
                        sumNum - activity.mCouponData[modelPosition].reduce.toDouble()
                    activity.findViewById<TextView>(R.id.tv_actual_amount).let { tv ->
                        tv.text = df.format(useNum)
                    }
                    activity.findViewById<TextView>(R.id.tv_amount_price).let { tv ->
                        tv.text = df.format(useNum)
                    }
                    activity.mOrderAmount = df.format(useNum)
                } catch (e: Exception) {
                    activity.toast("数据处理异常!")
                }
                dialog!!.dismiss()

            }
        }
    }
}
