/*
 * Sets up the coupon picker list. Each CouponsBean row shows its reduce value, threshold, name and
 * end time, with a check mark on the coupon whose id matches activity.mUserCouponId. Tapping a row
 * stores that coupon as the selection and updates the discount label. It then recomputes the
 * payable amount from the order's total and express amounts, writes the result to two labels and
 * to mOrderAmount, and dismisses the dialog.
 */
package com.solvovia.www.ui.home.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.kongzue.dialogx.dialogs.CustomDialog
import com.solvovia.www.R
import com.solvovia.www.ui.mine.api.UserMyCouponsApi
import java.text.DecimalFormat

/**
 * 优惠券信息
 */

class CouponSetupBlock(private val activity: SubmitIntegralOrderActivity, private val dialog: CustomDialog?) :
    (BindingAdapter, RecyclerView) -> Unit {

    override fun invoke(setup: BindingAdapter, recyclerView: RecyclerView) {

        setup.addType<UserMyCouponsApi.Bean.CouponsBean>(R.layout.dialog_coupon_item)
        setup.onBind {
            // The type check leaves rows whose model is not a coupon unbound.
            if (getModel<Any?>() is UserMyCouponsApi.Bean.CouponsBean) {
                val reduce = findView<TextView>(R.id.tv_reduce)
                val coupon = getModel<UserMyCouponsApi.Bean.CouponsBean>()
                reduce.text = coupon.reduce.toString()
                findView<TextView>(R.id.tv_full).text = "满" + coupon.full + "可用"
                findView<TextView>(R.id.tv_name).text = coupon.coupon_name
                findView<TextView>(R.id.tv_end_time).text = coupon.end_time
                // Ids are compared as strings because mUserCouponId holds the string form. A row
                // without a match explicitly hides the mark, so a recycled row does not keep an
                // old check.
                if (coupon.id.toString() == activity.mUserCouponId){
                    findView<ImageView>(R.id.iv_current_select).visibility = View.VISIBLE
                } else {
                    findView<ImageView>(R.id.iv_current_select).visibility = View.GONE
                }
            }
        }
        setup.onClick(R.id.sll_item){
            //1，选择优惠券
            activity.mUserCouponId = activity.mCouponData[modelPosition].id.toString()
            activity.findViewById<TextView>(R.id.tv_discounts_amount).text = "-" + activity.mCouponData[modelPosition].reduce + " 积分"

            try {
                //实际支付
                val actualAmount = (activity.mOrderData.total_amount.toDouble() + activity.mOrderData.express_amount.toDouble() - activity.mCouponData[modelPosition].reduce.toDouble())
                activity.findViewById<TextView>(R.id.tv_actual_amount).text = DecimalFormat("0.##").format(actualAmount)
                activity.findViewById<TextView>(R.id.tv_amount_price).text = DecimalFormat("0.##").format(actualAmount)
                activity.mOrderAmount = DecimalFormat("0.##").format(actualAmount)
            } catch (e: Exception) {
                activity.toast("数据处理异常!")
            }
            // The dialog is dismissed whether or not the amount computation succeeded.
            dialog!!.dismiss()
        }
    }
}
