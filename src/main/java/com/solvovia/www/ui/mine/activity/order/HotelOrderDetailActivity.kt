/*
 * Shows the details of one hotel order. The companion start method passes an order id in the
 * intent, and initData reads it back and fetches the order detail over HTTP. The success callback
 * fills a banner, a row of tag buttons, text fields and a rounded cover image. The callback also
 * saves the notice text in mNotice, which the notice row shows in a dialog, so the dialog has no
 * text until the fetch succeeds.
 */
package com.solvovia.www.ui.mine.activity.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.adapter.ImageAdapter
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.UserOrdeDetailApi
import com.solvovia.www.utils.SizeUtils
import com.solvovia.www.utils.glide.GlideApp
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class HotelOrderDetailActivity : AppActivity() {
    companion object {
        /**
         * The extra key that start writes and initData reads, so both must use this same constant.
         */
        private const val INTENT_ID:String="order_id"
        @CheckNet
        @Log
        fun start(context: Context,orderId:String) {
            // An empty id returns without launching, so the screen is opened only with a non-empty
            // id.
            if (TextUtils.isEmpty(orderId)){
                return
            }
            val intent=Intent(context,HotelOrderDetailActivity::class.java)
            intent.putExtra(INTENT_ID,orderId)
            // A Context that is not an Activity, such as the application or a service, needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    /**
     * Set in initView and used with !! inside the response callback, so initView has to run before
     * the response arrives.
     */
    var mContext: HotelOrderDetailActivity?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_hotel_order_detail
    }
    private var mOrderId=""
    override fun initView() {
        this.getStatusBarConfig().statusBarDarkFont(false).init()
        mContext=this
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.tv_notice).setOnClickListener {
            showNotice()
        }
    }
    /**
     * Looked up lazily so findViewById runs on first use, after the layout is set.
     */
    private val mBanner: Banner<String, ImageAdapter>? by lazy {
        findViewById<Banner<String, ImageAdapter>>(R.id.banner)
    }
    /**
     * Each successful response appends to this list, so calling getDetail again would repeat the
     * images.
     */
    var imageUrls: MutableList<String> = mutableListOf()
    override fun initData() {
        // The !! throws if the extra is missing; start only launches with a non-empty id.
        mOrderId = getString(INTENT_ID)!!
        getDetail()
    }
    /**
     * Empty until onSucceed stores the hotel notice, and showNotice reads it when the dialog
     * opens.
     */
    var mNotice=""
    private fun getDetail() {
        // The order id goes into the request with setParam, paired with "5", and the typed
        // callback parses the reply into HttpData with a Bean payload.
        EasyHttp.get(this).api(UserOrdeDetailApi().apply { setParam("5",mOrderId) }).request(object :
            HttpCallback<HttpData<UserOrdeDetailApi.Bean>>(this) {

            override fun onStart(call: Call) {
            }

            override fun onEnd(call: Call) {

            }

            override fun onSucceed(data: HttpData<UserOrdeDetailApi.Bean>) {

                // If the data or its hotel is null, the screen stays unfilled and no message is
                // shown.
                if (data.getData() != null) {
                    if (data.getData()!!.hotel != null) {
                        val hotel = data.getData()!!.hotel!!
                        // URLs are appended before the adapter is created, so ImageAdapter
                        // receives the full list.
                        for (s in hotel.pic){
                            imageUrls.add(s)
                        }
                        // 初始化图片轮播
                        mBanner!!.addBannerLifecycleObserver(this@HotelOrderDetailActivity)//添加生命周期观察者
                            .setBannerRound(20f)
                            .setIndicator(RectangleIndicator(this@HotelOrderDetailActivity))
                            .adapter = ImageAdapter(imageUrls)
                        // One styled RadioButton per tag is added to rg_tag, with margins of 0, 7,
                        // 8 and 7 dp (left, top, right, bottom). Setting buttonDrawable to null
                        // hides the radio circle so only the gray tag background shows.
                        for (s in hotel.tag) {
                            val button=RadioButton(mContext!!)
                            val params=RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                            params.setMargins(SizeUtils.dp2px(mContext!!,0f),SizeUtils.dp2px(mContext!!,7f),SizeUtils.dp2px(mContext!!,8f),SizeUtils.dp2px(mContext!!,7f))
                            button.setBackgroundResource(R.drawable.radiobutton_background_tag_gray)
                            button.setTextColor(ContextCompat.getColor(mContext!!,R.color.common_text_color_gray))
                            button.buttonDrawable=null
                            button.setPadding(SizeUtils.dp2px(mContext!!,8f),SizeUtils.dp2px(mContext!!,5f),SizeUtils.dp2px(mContext!!,8f),SizeUtils.dp2px(mContext!!,5f))
                            button.textSize=SizeUtils.sp2px(mContext!!,3f).toFloat()
                            button.text=s
                            findViewById<RadioGroup>(R.id.rg_tag).addView(button,params)
                        }
                        findViewById<TextView>(R.id.tv_hotel_name).text=hotel.hotel_name
                        findViewById<TextView>(R.id.tv_detail).text=hotel.detail
                        // The address gets a Chinese label prefix before it is displayed.
                        findViewById<TextView>(R.id.tv_addres).text="地址:${hotel.address}"
                        findViewById<TextView>(R.id.tv_start_date).text=hotel.appoint_time_begin
                        findViewById<TextView>(R.id.tv_end_date).text=hotel.appoint_time_end
                        findViewById<TextView>(R.id.tv_room_name).text=hotel.room_name
                        // Converted to text, because setText with an Int would be read as a string
                        // resource id.
                        findViewById<TextView>(R.id.tv_people_number).text=hotel.people_number.toString()
                        findViewById<TextView>(R.id.tv_username).text=hotel.username
                        findViewById<TextView>(R.id.tv_user_mobile).text=hotel.user_mobile
                        mNotice=hotel.notice
                        // The safe call skips loading if the layout has no iv_img view.
                        findViewById<AppCompatImageView>(R.id.iv_img)?.let {
                            // CenterCrop runs before RoundedCorners, so the corners are rounded on
                            // the cropped image, using the dp_6 dimension as the radius.
                            GlideApp.with(mContext!!).load(hotel.pic_cover)
                                .transform(
                                    MultiTransformation( CenterCrop(),
                                        RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())
                                    )
                                ).into(
                                    it
                                )
                        }
                        findViewById<TextView>(R.id.tv_top_room_name).text=hotel.room_name
                        findViewById<TextView>(R.id.tv_describe).text=hotel.describe
                        // The amount is shown after a yen sign.
                        findViewById<TextView>(R.id.tv_amount).text="¥ ${hotel.amount}"

                    }
                }
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                toast(e!!.message)
            }
        })
    }
    private fun showNotice() {
        // Because setCancelable(false) is set, back and outside taps do not close the dialog, and
        // only the confirm button dismisses it.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_two_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val tv_content=v!!.findViewById<TextView>(R.id.tv_content)
                tv_content.text=mNotice
                val btn_affirm = v.findViewById<TextView>(R.id.btn_affirm)
                btn_affirm.setOnClickListener {
                    dialog!!.dismiss()
                }
            }

        })
            .setCancelable(false)
            .setMaskColor(ContextCompat.getColor(this,R.color.black30))
    }
    override fun onDestroy() {
        // Removes this activity from the default EventBus before the base class tears down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
