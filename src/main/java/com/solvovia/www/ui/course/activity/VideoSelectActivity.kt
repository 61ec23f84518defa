/*
 * Lets the user choose which not-yet-bought videos of a course to pay for, keeping a running price
 * total and an id list in step with the checked items. start() packs five string extras, and
 * initData() reads them back and calls getGoodsDetail(). That method fetches the order detail,
 * filters the video list, preselects items and binds a two-column grid. Item taps go through
 * videoSelect() and the all-select button marks every item; both rebuild mAmount and mIds from
 * scratch. Confirming writes the ids and the total to MMKV before finishing, and the EventBus
 * registration made in initView() is undone in onDestroy().
 */
package com.solvovia.www.ui.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.course.api.VideoOrderDetailApi
import com.solvovia.www.utils.MMKVUtil
import java.text.DecimalFormat
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 课程视频选集
 */

class VideoSelectActivity : AppActivity(),
    OnRefreshLoadMoreListener{

    /**
     * Extra keys used by start(); initData() reads them back with matching string literals, so
     * both sides must change together.
     */
    companion object {

        private const val INTENT_VIDEO_TYPE = "video_type"
        private const val INTENT_VIDEO_ID = "video_id"
        private const val INTENT_CLASS_ID = "class_id"
        private const val INTENT_CLASS_VIDEO_IDS = "class_video_ids"
        private const val INTENT_USER_COUPON_ID = "user_coupon_id"

        @CheckNet
        @Log
        fun start(context: Context, videoType: String, videoId: String, classId: String, classVideoIds: String, userCouponId: String) {
            // An empty video type returns without launching anything.
            if (TextUtils.isEmpty(videoType)) {
                return
            }

            val intent = Intent(context, VideoSelectActivity::class.java)
            intent.putExtra(INTENT_VIDEO_TYPE, videoType)
            intent.putExtra(INTENT_VIDEO_ID, videoId)
            intent.putExtra(INTENT_CLASS_ID, classId)
            intent.putExtra(INTENT_CLASS_VIDEO_IDS, classVideoIds)
            intent.putExtra(INTENT_USER_COUPON_ID, userCouponId)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }
    }

    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    /**
     * The adapter and grid layout are attached only after the first successful detail response.
     */
    val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    var  isAll = false

    /**
     * Sum of the prices of selected items, rebuilt from zero on every change rather than adjusted
     * incrementally.
     */
    var mAmount = 0.0
    private var mVideoType  = ""
    var mVideoId = ""
     private var mClassId  = ""
    var mClassVideoIds = ""
    private var mUserCouponId  = ""

    var mOrderData = VideoOrderDetailApi.Bean()
    /**
     * Videos shown in the grid after bought ones are removed; the adapter renders these same
     * objects, so flipping is_select on them changes what the next bind shows.
     */
    var mVideosData = mutableListOf<VideoOrderDetailApi.Bean.VideoBean.VideosBean>()
    /**
     * Selected ids, each followed by a comma, e.g. ids 12 and 15 give "12,15,".
     */
    var mIds = ""

    override fun initView() {
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ShapeTextView>(R.id.tv_affirm).setOnClickListener {
            // The selection leaves this screen only through these MMKV entries; no activity result
            // is set. The price is stored via Double.toString, e.g. "19.9".
            MMKVUtil.putString("VIDEO_SELECT_IDS",mIds)
            MMKVUtil.putString("VIDEO_SELECT_PRICE",mAmount.toString())
            finish()
        }


        findViewById<TextView>(R.id.all_select).setOnClickListener {
            isAll = true
            // Every item is marked before summing, so the total covers the whole filtered list.
            for (bean in mVideosData){
                bean.is_select = true
            }
            mAmount= 0.0
            mIds = ""

            for (bean in mVideosData){
                if (bean.is_select){
                    // Price must be a numeric string: a null throws NullPointerException through
                    // !!, and unparsable text throws NumberFormatException.
                    mAmount += bean.price?.toDouble()!!
                    mIds += bean.id.toString() + ","
                }
            }
            MMKVUtil.putString("VIDEO_SELECT_NUM","全集")
            // "0.##" keeps at most two decimals and drops trailing zeros, so 20.0 shows as "20"
            // and 9.90 as "9.9".
            val df =DecimalFormat("0.##")
            findViewById<TextView>(R.id.tv_amount_price).setText(df.format(mAmount))
            mRvList?.setModels(mVideosData)
        }


        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // The list is a single page, so load-more is marked exhausted up front and onLoadMore()
        // stays empty.
        refreshLayout?.finishLoadMoreWithNoMoreData()

    }

    override fun initData() {
        // Re-reads the launch extras each time; onRefresh() calls this too, so a refresh repeats
        // the request with the original parameters.
        mVideoType = getString("video_type")!!
        mVideoId = getString("video_id")!!
        mClassId = getString("class_id")!!
        mClassVideoIds = getString("class_video_ids")!!
        mUserCouponId = getString("user_coupon_id")!!
        getGoodsDetail()

    }

    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        if ("ADDRESS_SELECT" == event.action) {
            event.data
        }
    }


    // 获取商品详情
    private fun getGoodsDetail() {
        // Filtering, preselection and adapter setup all happen in onSucceed, so the grid stays
        // empty until a request succeeds.
        EasyHttp.get(this)
            .api(VideoOrderDetailApi().apply {
                setParam(mVideoType,mVideoId,mClassId,"",mUserCouponId)
            })
            .request(object : HttpCallback<HttpData<VideoOrderDetailApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<VideoOrderDetailApi.Bean>) {
                    if (data.data != null) {
                        mOrderData = data.data!!
                        if (data.data!!.video!=null){
                            val videoInfo = data.data!!.video
                            // 重新加载时先清空旧列表，避免重复
                            mVideosData.clear()
                            // A video is dropped when its id, as a string, appears in user_video;
                            // e.g. ids 1, 2, 3 with user_video ["3"] leave 1 and 2.
                            for (bean in videoInfo.videos){
                                var noBuy = false
                                for (video in videoInfo.user_video){
                                    if (bean.id.toString() == video){
                                        noBuy = true
                                    }
                                }
                                if (!noBuy){
                                    mVideosData.add(bean)
                                }
                            }
                            isAll = true
                            mAmount= 0.0
                            mIds = ""
                            // Preselection uses the comma list when one was passed, otherwise the
                            // single launch video id. E.g. "4,7" selects items 4 and 7; an empty
                            // element from a trailing comma matches no id.
                            if (mClassVideoIds != ""){
                                val ids = mClassVideoIds.split(",");
                                for (bean in mVideosData){
                                    var select = false
                                    for (id in ids){
                                        if (bean.id.toString() == id){
                                            select = true
                                        }
                                    }
                                    if (select){
                                        bean.is_select = true
                                        mAmount += bean.price?.toDouble()!!
                                        mIds += bean.id.toString() + ","
                                    }
                                }
                            }else{
                                // If the launch video was already bought and filtered out, nothing
                                // is selected and the total stays 0.
                                for (bean in mVideosData){
                                    if (bean.id.toString() == mVideoId){
                                        bean.is_select = true
                                        mAmount += bean.price?.toDouble()!!
                                        mIds += bean.id.toString() + ","
                                    }
                                }
                            }

                            val df =DecimalFormat("0.##")
                            findViewById<TextView>(R.id.tv_amount_price).setText(df.format(mAmount))
                            // The adapter is rebuilt on every successful load; its models are set
                            // before the layout manager below replaces the linear one.
                            mRvList?.linear()?.setup{
                                addType<VideoOrderDetailApi.Bean.VideoBean.VideosBean>(R.layout.course_video_select_item)
                                onBind {
                                    val model = getModel<Any>()
                                    if (model is VideoOrderDetailApi.Bean.VideoBean.VideosBean) {
                                        findView<TextView>(R.id.tv_title).setText(model.title)
                                        findView<TextView>(R.id.tv_time).setText(timeConversion(model.seconds))
                                        findView<TextView>(R.id.tv_price).setText(model.price + " 白鹭币")
                                        // Both branches set background and both text colors
                                        // because bound views are reused for other items.
                                        if (model.is_select){
                                            findView<LinearLayout>(R.id.ll_item).setBackground(ContextCompat.getDrawable(this@VideoSelectActivity,R.drawable.shape_line_blue_12dp))
                                            findView<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(this@VideoSelectActivity,R.color.common_theme_color))
                                            findView<TextView>(R.id.tv_time).setTextColor(ContextCompat.getColor(this@VideoSelectActivity,R.color.common_theme_color))
                                        }else{
                                            findView<LinearLayout>(R.id.ll_item).setBackground(ContextCompat.getDrawable(this@VideoSelectActivity,R.drawable.shape_line_gray_12dp))
                                            findView<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(this@VideoSelectActivity,R.color.common_text_color_black))
                                            findView<TextView>(R.id.tv_time).setTextColor(ContextCompat.getColor(this@VideoSelectActivity,R.color.common_text_color_black))
                                        }
                                    }
                                }
                                onClick(R.id.ll_item) {
                                    // modelPosition indexes mVideosData, since the models always
                                    // hold its items in the same order.
                                    videoSelect(modelPosition)
                                }
                            }!!.models = mVideosData
                            // Two columns, with the list's own vertical scrolling switched off.
                            object : GridLayoutManager(this@VideoSelectActivity, 2) {
                                override fun canScrollVertically(): Boolean {
                                    return false
                                }
                            }.let { mRvList!!.setLayoutManager(it) }

                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }


                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * Toggles the tapped item and any item sharing its id, then rebuilds the total, the id string
     * and the count label, and rebinds the grid.
     */
    fun videoSelect(position: Int){
        // The last selected item cannot be dropped; nothing changes then.
        if (mVideosData[position].is_select && mVideosData.count { it.is_select } == 1){
            toast("至少选择一项!")
            return
        }
        // Number of selected items after the toggle; e.g. 3 of 5 selected store "3" plus a fixed
        // suffix, while 5 of 5 store the same label the all-select button writes.
        var isNum = 0
        val tempVideos = mutableListOf<VideoOrderDetailApi.Bean.VideoBean.VideosBean>()
        for (bean in mVideosData){
            if (mVideosData[position].id == bean.id){
                bean.is_select = !bean.is_select
            }
            // tempVideos holds the same objects as mVideosData in the same order, not copies.
            tempVideos.add(bean)
        }

        mAmount= 0.0
        mIds = ""
        for (bean in tempVideos){
            if (bean.is_select){
                mAmount += bean.price?.toDouble()!!
                mIds += bean.id.toString() + ","
                isNum += 1
            }
        }
        if (isNum == tempVideos.size){
            MMKVUtil.putString("VIDEO_SELECT_NUM","全集")
        }else{
            MMKVUtil.putString("VIDEO_SELECT_NUM",isNum.toString() + "集")
        }
        val df =DecimalFormat("0.##")
        findViewById<TextView>(R.id.tv_amount_price).setText(df.format(mAmount))

        mRvList?.setModels(tempVideos)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_vedio_select
    }


    /**
     * Turns a duration in seconds into an hours-and-minutes label; leftover seconds below a whole
     * minute are dropped.
     */
    fun timeConversion(time:Int):String{
        var hour = 0
        var minute = 0
        // remain is used only above 3600; at or below that, minutes come straight from time / 60.
        var remain = time % 3600
        if (time >3600){
            hour = time / 3600
            if (remain == 0){
                minute = 0
            }else if(remain >= 60){
                minute = remain/60
            }

        }else{
            minute = time / 60
        }
        // Values under 10 get a leading zero, and the replace removes a zero-hour segment. E.g.
        // 3725 gives hour 1, minute 2, "01小时02分钟"; 125 gives "00小时02分钟", which becomes "02分钟".
        return ((if (hour<10) "0$hour" else hour).toString() + "小时" + (if (minute<10) "0$minute" else minute).toString() + "分钟").replace("00小时","")
    }



    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        // The refresh indicator is closed at once rather than when the new request completes.
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onDestroy() {
        // Pairs with the register call in initView() and runs before the base teardown.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }




}
