/*
 * Takes the course order detail response and writes it into the submit activity. It stores the
 * bean as mOrderData, fills the name, discount tag, price and amount views, and sets mOrderAmount,
 * mTotalAmount, mDiscount and mDiscountsAmount. Coupon selection later subtracts from mTotalAmount
 * or restores it. It then loads the cover image, collects the episodes being bought into
 * mSelectVideosData, and binds them to mRvList as a non-scrolling list. Nothing happens when data
 * or its video is null, and a failed request shows the error as a toast.
 */
package com.solvovia.www.ui.course.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.solvovia.www.R
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.course.api.VideoOrderDetailApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

/**
 * 获取商品详需要
 * @param activity 上下文
 */
class GoodsDetailCallback (
    val activity: VideoOrderSubmitActivity

    ): HttpCallback<HttpData<VideoOrderDetailApi.Bean?>?>(activity) {

        @SuppressLint("SetTextI18n")
        override fun onSucceed(result: HttpData<VideoOrderDetailApi.Bean?>?) {

            result?.data?.let {
                activity.mOrderData = it

                it.video?.let { videoItem ->


                    activity.findViewById<TextView>(R.id.tv_course_name).text = videoItem.title
                    activity.findViewById<ShapeTextView>(R.id.tv_coupon_tag).text = videoItem.all_discount
                    activity.mGoodsName = videoItem.title
                    // When mPayType is "1" the view shows the cash price; any other value shows
                    // the integral amount.
                    if (activity.mPayType == "1"){
                        activity.findViewById<TextView>(R.id.tv_price).text = videoItem.price
                    } else {
                        activity.findViewById<TextView>(R.id.tv_price).text = videoItem.integral.toString()
                    }
                    // Inside this let, it is the discount value. From the next line on, it is the
                    // whole bean again, so actual_amount and discounts_amount come from the bean,
                    // not from the video.
                    it.video?.discount?.let {
                        activity.mDiscount = it.toDouble()
                    }
                    // The same actual_amount goes to the string mOrderAmount, to the parsed double
                    // mTotalAmount, to the total view with mUnit added, and to the two payable
                    // views without mUnit. For example, "99.5" gives mTotalAmount 99.5 and a total
                    // of "99.5" followed by the unit.
                    activity.mOrderAmount = it.actual_amount
                    activity.findViewById<TextView>(R.id.tv_total_amount).text = it.actual_amount + activity.mUnit
                    activity.mTotalAmount = it.actual_amount.toDouble()
                    activity.mDiscountsAmount = it.discounts_amount.toInt()
                    activity.findViewById<TextView>(R.id.tv_actual_amount).text = it.actual_amount
                    activity.findViewById<TextView>(R.id.tv_amount_price).text = it.actual_amount


                    // An empty pic falls back to the bundled logo. Both branches apply the same
                    // centre crop and dp_6 rounded corners, and both skip loading when the layout
                    // has no iv_img.
                    if (videoItem.pic == "") {
                        if (activity.findViewById<AppCompatImageView>(R.id.iv_img) != null) {
                            val iv_img: ImageView = activity.findViewById<AppCompatImageView>(R.id.iv_img)
                            GlideApp.with(activity)
                                .load(ContextCompat.getDrawable(activity,R.mipmap.icon_logo_new))
                                .transform(
                                    MultiTransformation<Bitmap>(
                                        CenterCrop(),
                                        RoundedCorners(
                                            activity.resources.getDimension(
                                                R.dimen.dp_6
                                            ).toInt()
                                        )
                                    )
                                )
                                .into(iv_img)
                        }
                    } else {
                        if (activity.findViewById<AppCompatImageView>(R.id.iv_img) != null) {
                            val iv_img: ImageView = activity.findViewById<AppCompatImageView>(R.id.iv_img)

                            GlideApp.with(activity).load(videoItem.pic)
                                .transform(
                                    MultiTransformation<Bitmap>(
                                        CenterCrop(),
                                        RoundedCorners(
                                            activity.resources.getDimension(
                                                R.dimen.dp_6
                                            ).toInt()
                                        )
                                    )
                                )

                                .into(iv_img)
                        }
                    }
                    // mSize and mVideosData hold every video of the course, while
                    // mSelectVideosData gets the episodes picked on the select screen, or else the
                    // one whose id matches mVideoId.
                    activity.mSize = videoItem.videos.size
                    activity.mVideosData = videoItem.videos

                    // The condition groups as A || (B && C). An id in the comma list
                    // mClassVideoIds is always taken, and the single mVideoId match counts only
                    // when that list is empty. For example, "3,7" selects ids 3 and 7, while an
                    // empty list with mVideoId "5" selects id 5. Matches are appended, so earlier
                    // entries are not cleared.
                    videoItem.videos.forEach { videosBean: VideoOrderDetailApi.Bean.VideoBean.VideosBean ->

                        if(activity.mClassVideoIds.split(",").contains(videosBean.id.toString()) || activity.mClassVideoIds == "" && videosBean.id.toString() == activity.mVideoId)
                        {
                            activity.mSelectVideosData.add(videosBean)
                        }
                    }

                    // The models are mSelectVideosData itself, so the rows show only the chosen
                    // episodes, in the course's order.
                    activity.mRvList?.linear()?.setup {
                        addType<VideoOrderDetailApi.Bean.VideoBean.VideosBean?>(R.layout.course_detail_video_select_item)
                        onBind {
                            val model = getModel<Any?>()
                            if (model is VideoOrderDetailApi.Bean.VideoBean.VideosBean) {

                                findView<TextView>(R.id.tv_title).text = model.title
                                findView<TextView>(R.id.tv_seconds).text = activity.timeConversion(model.seconds!!)

                                // The divider is hidden on the last row, counted against
                                // mSelectVideosData, which is the list these rows come from.
                                if(modelPosition == activity.mSelectVideosData.size - 1){
                                    findView<View>(R.id.view_line).visibility = View.GONE
                                } else {
                                    findView<View>(R.id.view_line).visibility = View.VISIBLE
                                }
                            }

                        }
                    }?.models = activity.mSelectVideosData


                    // This replaces the LinearLayoutManager set by linear() above with a
                    // one-column grid that refuses vertical scrolling, so the list never scrolls
                    // by itself.
                    activity.mRvList!!.layoutManager = object : GridLayoutManager(activity,1) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }

                    }
                }


            }


        }

        override fun onStart(call: Call?) {

        }

        override fun onEnd(call: Call?) {

        }


        /**
         * The base callback's onFail runs first, and then the toast shows the exception message.
         */
        override fun onFail(e: Exception?) {
            super.onFail(e)
            activity.toast(e?.message)
        }

    }
