/*
 * Sets up the coupon picker list. Each CouponsBean row shows the reduction, the threshold, the
 * name and the end time, with a check mark on the coupon whose user_coupon_id.id matches the
 * activity's mUserCouponId. Tapping a row toggles that coupon. Tapping the selected one clears it
 * and restores the full mTotalAmount. Tapping any other one replaces the selection and subtracts
 * its reduce from mTotalAmount. Both paths update mReduce, mOrderAmount and the activity's
 * discount and payable views, then dismiss the dialog.
 */
package com.solvovia.www.ui.course.activity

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

internal class CouponListSetup(
    private val activity:VideoOrderSubmitActivity,
    private val dialog: CustomDialog
) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<UserCouponsApi.Bean.CouponsBean>(R.layout.dialog_coupon_item)

        adapter.onBind {

            val model = getModel<Any?>()
            if (model is UserCouponsApi.Bean.CouponsBean) {

                findView<TextView>(R.id.tv_reduce).text = model.reduce.toString()
                findView<TextView>(R.id.tv_full).text = "满${model.full}可用"

                findView<TextView>(R.id.tv_name).text = model.coupon_name

                findView<TextView>(R.id.tv_end_time).text = model.end_time

                // Ids are compared as strings because mUserCouponId holds a String; the click
                // handler sets it to "" when no coupon is chosen.
                if(model.user_coupon_id.id.toString() == activity.mUserCouponId){
                    findView<ImageView>(R.id.iv_current_select).setImageDrawable(ContextCompat.getDrawable(activity,R.mipmap.icon_check_ck))

                } else {
                    findView<ImageView>(R.id.iv_current_select).setImageDrawable(ContextCompat.getDrawable(activity,R.mipmap.icon_check_nock))

                }
            }

        }

        adapter.onClick(R.id.sll_item){
            // Rows are looked up in mCouponData by modelPosition, so the adapter's models must be
            // mCouponData in the same order.
            if(activity.mCouponData[modelPosition].user_coupon_id.id.toString() == activity.mUserCouponId){
                // On deselect, clear the id, show the default discount label, set mReduce to zero,
                // and reset both totals and mOrderAmount to mTotalAmount.
                activity.mUserCouponId = ""
                activity.findViewById<TextView>(R.id.tv_discounts_amount_def).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_discounts_amount).visibility = View.GONE
                activity.mReduce = 0.00
                activity.findViewById<TextView>(R.id.tv_actual_amount).text = activity.mTotalAmount.toString()
                activity.findViewById<TextView>(R.id.tv_amount_price).text = activity.mTotalAmount.toString()
                activity.mOrderAmount = activity.mTotalAmount.toString()
                dialog.dismiss()
            }else {
                activity.mUserCouponId = activity.mCouponData[modelPosition].user_coupon_id.id.toString()
                activity.findViewById<TextView>(R.id.tv_discounts_amount).text = "-${activity.mCouponData[modelPosition].reduce}${activity.mUnit}"
                activity.findViewById<TextView>(R.id.tv_discounts_amount_def).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_discounts_amount).visibility = View.VISIBLE
                activity.mReduce = activity.mCouponData[modelPosition].reduce!!.toDouble()
                // For example, mTotalAmount 100.0 with reduce 15.5 gives "84.5", and reduce 20
                // gives "80", because "0.##" drops trailing zeros. The same string goes to both
                // views and to mOrderAmount.
                try {
                    activity.findViewById<TextView>(R.id.tv_actual_amount).text = DecimalFormat("0.##").format(activity.mTotalAmount - activity.mCouponData[modelPosition].reduce!!.toDouble())
                    activity.findViewById<TextView>(R.id.tv_amount_price).text = DecimalFormat("0.##").format(activity.mTotalAmount - activity.mCouponData[modelPosition].reduce!!.toDouble())
                    activity.mOrderAmount = DecimalFormat("0.##").format(activity.mTotalAmount - activity.mCouponData[modelPosition].reduce!!.toDouble())
                } catch (e: Exception) {
                    // If this fails, the coupon id, the discount label and mReduce set above stay
                    // set, and the dialog still closes below.
                    activity.toast("数据处理异常!")
                }
                dialog.dismiss()
            }
        }
    }
}
