/*
 * Fills the order confirmation screen from the order detail response. It first stores the bean in
 * activity.mOrderData, then shows the goods image, name and price, the quantity from mNumber, the
 * total and express amounts, the discount, the payable and the shipping address. The payable comes
 * straight from the server when discounts_amount is present; otherwise it is actual_amount minus
 * the local mUserCouponNum. Besides the views, it writes mOrderData, mGoodsName, mOrderAmount and,
 * when an address exists, mAddressId. A failure runs the base handler and then toasts the message.
 */
package com.solvovia.www.ui.home.activity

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
import com.solvovia.www.ui.home.api.GoodsOrderDetailApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

class SubmitGoodsOrderDetailCallback constructor(private val activity: SubmitGoodsOrderActivity) :
    HttpCallback<HttpData<GoodsOrderDetailApi.Bean>>(activity) {

    public override fun onStart(call: Call) {

    }

    public override fun onSucceed(data: HttpData<GoodsOrderDetailApi.Bean>) {
        // With a null body, no view or activity field is touched.
        data.getData()?.let {
            // mOrderData is stored before any view is filled, and the coupon list handler later
            // recomputes the payable from its total_amount and express_amount.
            activity.mOrderData = it
            // Without goods, the image, name and price views and mGoodsName stay unchanged, but
            // the amounts and address below are still filled.
            if (it.goods != null) {
                //产品图片
                activity.findViewById<AppCompatImageView>(R.id.iv_img)
                    .let { iv ->
                        GlideApp.with(activity)
                            .load(it.goods!!.cover_img)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(
                                        activity.resources.getDimension(R.dimen.dp_6)
                                            .toInt()
                                    )
                                )
                            )
                            .into(iv)
                    }
                //产品名称
                activity.findViewById<TextView>(R.id.tv_goods_name).let { tv ->
                    tv.text = it.goods!!.goods_name
                    activity.mGoodsName = it.goods!!.goods_name
                }
                //产品价格
                activity.findViewById<TextView>(R.id.tv_price)
                    .let { tv ->
                        tv.text = it.goods!!.price.toString()
                    }
            }
            //数量
            activity.findViewById<TextView>(R.id.tv_number)
                .let { tv ->
                    tv.text = "x" + activity.mNumber
                }
            //商品总金额
            activity.findViewById<TextView>(R.id.tv_total_amount)
                .let { tv ->
                    tv.text = it.total_amount + "白鹭币"
                }
            //运费总金额
            activity.findViewById<TextView>(R.id.tv_express_amount)
                .let { tv ->
                    tv.text = it.express_amount + "白鹭币"
                }
            //优惠券扣费
            if (it.discounts_amount != null) {
                // When the server reports a discount, its discount and actual_amount are shown as
                // given, with no local arithmetic or rounding.
                activity.findViewById<TextView>(R.id.tv_discounts_amount)
                    .let { tv ->
                        tv.text = "- " + it.discounts_amount + " 白鹭币"
                    }
                //应付金额
                activity.findViewById<TextView>(R.id.tv_actual_amount)
                    .let { tv ->
                        tv.text = "${it.actual_amount}"
                    }
                activity.findViewById<TextView>(R.id.tv_amount_price)
                    .let { tv ->
                        tv.text = "${it.actual_amount}"
                    }
                // mOrderAmount takes the text form of actual_amount as it is, unlike the rounded
                // value of the other branch.
                activity.mOrderAmount = "${it.actual_amount}"
            } else {
                // Otherwise the local mUserCouponNum is subtracted from actual_amount, rounded to
                // cents. For example, "100" minus "10" gives "90.0", because the Double string keeps
                // ".0", and "0.3" minus "0.1" gives "0.2". Text that is not a number throws
                // NumberFormatException.
                val payable = "${Math.round((it.actual_amount.toDouble() - activity.mUserCouponNum.toDouble()) * 100) / 100.0}"
                // The discount line shows mUserCouponNum as raw text, even though the payable
                // derived from it is rounded.
                activity.findViewById<TextView>(R.id.tv_discounts_amount)
                    .let { tv ->
                        tv.text = "- " + activity.mUserCouponNum + " 白鹭币"
                    }
                //应付金额
                activity.findViewById<TextView>(R.id.tv_actual_amount)
                    .let { tv ->
                        tv.text = payable
                    }
                activity.findViewById<TextView>(R.id.tv_amount_price)
                    .let { tv ->
                        tv.text = payable
                    }
                // In both branches, mOrderAmount ends up equal to the text in tv_actual_amount and
                // tv_amount_price.
                activity.mOrderAmount = payable
            }

            //地址
            if (it.address != null) {
                // With an address, the filled address block shows and the empty one hides.
                // mAddressId, a region line built from province, city and district with no
                // separators, the street address and the contact fields are set below.
                activity.findViewById<RelativeLayout>(R.id.rl_address).let { rl ->
                    rl.visibility = View.VISIBLE
                }
                activity.findViewById<RelativeLayout>(R.id.rl_address_null).let { rl ->
                    rl.visibility = View.GONE
                }
                //地址数据
                //地址id
                activity.mAddressId = "${it.address!!.id}"
                //地址
                activity.findViewById<TextView>(R.id.tv_address).let { tv ->
                    tv.text = it.address!!.province + it.address!!.city+  it.address!!.district
                }
                //地址详情
                activity.findViewById<TextView>(R.id.tv_address_detail).let { tv ->
                    tv.text = it.address!!.address
                }
                //联系人
                activity.findViewById<TextView>(R.id.tv_username).let { tv ->
                    tv.text = it.address!!.consignee
                }
                //手机号
                activity.findViewById<TextView>(R.id.tv_phone).let { tv ->
                    tv.text = it.address!!.phone
                }
                // The default tag shows only when is_default is exactly 1; null or any other value
                // hides it.
                if (it.address!!.is_default != null) {
                    if (it.address!!.is_default == 1) {
                        //是否默认
                        activity.findViewById<ShapeTextView>(R.id.stv_is_def).let { stv ->
                            stv.visibility = View.VISIBLE
                        }
                    } else {
                        activity.findViewById<ShapeTextView>(R.id.stv_is_def).let { stv ->
                            stv.visibility = View.GONE
                        }
                    }
                } else {
                    activity.findViewById<ShapeTextView>(R.id.stv_is_def).let { stv ->
                        stv.visibility = View.GONE
                    }
                }

            } else {
                // Without an address only visibility changes; mAddressId and the address text
                // views keep whatever they held before.
                activity.findViewById<RelativeLayout>(R.id.rl_address).let { rl ->
                    rl.visibility = View.GONE
                }
                activity.findViewById<RelativeLayout>(R.id.rl_address_null).let { rl ->
                    rl.visibility = View.VISIBLE
                }
            }
        }
    }

    public override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    public override fun onEnd(call: Call) {

    }

}
