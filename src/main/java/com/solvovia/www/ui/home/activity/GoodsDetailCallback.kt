/*
 * Fills the order confirmation screen from the order detail response. It stores the bean as
 * activity.mOrderData, then writes the goods image and text, quantity, total and express amounts,
 * discount, payable amount and delivery address into views on the activity. When discounts_amount
 * is present, the payable amount is actual_amount as given. Otherwise it is actual_amount minus
 * mUserCouponNum. Either way the payable amount is kept in mOrderAmount. A missing address swaps
 * the address card for its empty placeholder, and failures show the exception message as a toast.
 */
package com.solvovia.www.ui.home.activity

import android.graphics.Bitmap
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.solvovia.www.R
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.IntegralOrderDetailApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

/**
 * 订单详情接口回调
 */

class GoodsDetailCallback(private val activity: SubmitIntegralOrderActivity): HttpCallback<HttpData<IntegralOrderDetailApi.Bean>>(activity) {

    override fun onSucceed(data: HttpData<IntegralOrderDetailApi.Bean>) {

        // A null payload leaves every view and field unchanged. Otherwise mOrderData is set first,
        // and coupon selection later reads total_amount and express_amount from it.
        data.data?.let { bean ->
            activity.mOrderData = bean
            //商品
            if (bean.goods != null){
                // Goods widgets are filled only when goods is present. Otherwise they keep their
                // layout content.
                val goodsImg = activity.findViewById<AppCompatImageView>(R.id.iv_img)
                // The image is center-cropped first and then given rounded corners, using the dp_6
                // dimension truncated to whole pixels.
                GlideApp.with(activity)
                    .load(bean.goods.cover_img)
                    .transform(MultiTransformation<Bitmap?>(CenterCrop(),RoundedCorners(activity.resources.getDimension(R.dimen.dp_6).toInt())))
                    .into(goodsImg)
                activity.findViewById<TextView>(R.id.tv_type).text = bean.goods.size_name
                activity.findViewById<TextView>(R.id.tv_goods_name).text = bean.goods.goods_name
                activity.mGoodsName = bean.goods.goods_name
                activity.findViewById<TextView>(R.id.tv_price).text = bean.goods.integral.toString()
            }
            // The quantity comes from activity.mNumber, not from the response.
            activity.findViewById<TextView>(R.id.tv_number).text = "x" + activity.mNumber
            //合计金额
            activity.findViewById<TextView>(R.id.tv_total_amount).text = bean.total_amount + "积分"
            //配送费用
            activity.findViewById<TextView>(R.id.tv_express_amount).text = bean.express_amount + "积分"
            //优惠金额
            if (bean.discounts_amount != null){
                // With a server-side discount, the payable value is the server's actual_amount
                // with no local subtraction.
                activity.findViewById<TextView>(R.id.tv_discounts_amount).text = "-"+bean.discounts_amount + "积分"
                //实际支付
                activity.findViewById<TextView>(R.id.tv_actual_amount).text = bean.actual_amount.toString()
                activity.findViewById<TextView>(R.id.tv_amount_price).text = bean.actual_amount.toString()
                // mOrderAmount holds the same string that is displayed, and a later coupon pick
                // overwrites it with its own computed value.
                activity.mOrderAmount = bean.actual_amount.toString()
            } else {
                // Without discounts_amount, the locally held mUserCouponNum is shown as the
                // discount and subtracted from actual_amount, rounded to cents. For example, 100 - 20
                // gives "80.0", since Double.toString keeps a decimal.
                val payable = (Math.round((bean.actual_amount.toDouble() - activity.mUserCouponNum.toDouble()) * 100) / 100.0).toString()
                // The discount label shows the mUserCouponNum text as it stands, while the payable
                // value uses its parsed number.
                activity.findViewById<TextView>(R.id.tv_discounts_amount).text = "-"+ activity.mUserCouponNum + "积分"
                //实际支付
                activity.findViewById<TextView>(R.id.tv_actual_amount).text = payable
                activity.findViewById<TextView>(R.id.tv_amount_price).text = payable
                activity.mOrderAmount = payable
            }
            // A present address has its id kept in mAddressId, and the filled card replaces the
            // empty placeholder.
            if (bean.address != null){
                activity.findViewById<RelativeLayout>(R.id.rl_address).visibility = View.VISIBLE
                activity.findViewById<RelativeLayout>(R.id.rl_address_null).visibility = View.GONE
                val userAddress = bean.address
                activity.mAddressId = userAddress.id.toString()
                // Province, city and district are joined with no separator.
                activity.findViewById<TextView>(R.id.tv_address).text = userAddress.province + userAddress.city + userAddress.district
                activity.findViewById<TextView>(R.id.tv_address_detail).text = userAddress.address
                activity.findViewById<TextView>(R.id.tv_username).text = userAddress.consignee
                activity.findViewById<TextView>(R.id.tv_phone).text = userAddress.phone
                //默认图标
                if (userAddress.is_default != 1){
                    activity.findViewById<ShapeTextView>(R.id.stv_is_def).visibility = View.GONE
                } else {
                    activity.findViewById<ShapeTextView>(R.id.stv_is_def).visibility = View.VISIBLE
                }
            } else {
                // Without an address, mAddressId is not touched, so it keeps any earlier value.
                activity.findViewById<RelativeLayout>(R.id.rl_address).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_address_null).visibility = View.VISIBLE
            }
        }

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        // The toast follows the base class's own failure handling.
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
