/*
 * Fetches meeting index data in one GET request and shows it as an image banner above a
 * non-scrolling list of meeting cards, with pull-to-refresh repeating the request. initView wires
 * the refresh layout and turns off load-more. initData sends the request, and onSucceed fills the
 * shared lists before calling initBanner and initMeetingList, which rebuild both views from those
 * lists. Banner taps and list binds read mBannerList and mMeetingList by position when they fire,
 * so those fields must be replaced before the matching init call.
 */
package com.solvovia.www.ui.meeting.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.adapter.ImageAdapter
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.WebViewActivity
import com.solvovia.www.ui.course.activity.CourseDetailActivity
import com.solvovia.www.ui.home.activity.GoodsDetailActivity
import com.solvovia.www.ui.home.activity.LiveDetailActivity
import com.solvovia.www.ui.meeting.activity.MeetingDetailActivity
import com.solvovia.www.ui.meeting.api.MeetingIndexApi
import com.solvovia.www.utils.glide.GlideApp
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import okhttp3.Call

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MeetingEndFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener {

    /**
     * The same list instance is handed to ImageAdapter on each initBanner and is refilled in
     * place, one URL per banner in response order, so index i here matches mBannerList[i].
     */
    var imageUrls: MutableList<String> = ArrayList()
    /**
     * Replaced wholesale on each successful response; the banner click listener indexes it with
     * the tapped position.
     */
    var mBannerList: MutableList<MeetingIndexApi.Bean.BannerBean> = ArrayList()
    /**
     * Backs the RecyclerView models; binding uses its size to find the last row, and clicks index
     * it by modelPosition.
     */
    var mMeetingList: MutableList<MeetingIndexApi.Bean.MeetingBean> = ArrayList()
    private var isEnd : Boolean = false

    /**
     * The views are looked up lazily on first use, and mBanner and mRvLivestreaming are later
     * dereferenced with !!, so the layout must contain those ids.
     */
    private val refreshLayout : SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mBanner: Banner<String, ImageAdapter>? by lazy {
        findViewById(
            R.id.banner
        )
    }

    private val mRvLivestreaming : RecyclerView? by lazy {findViewById(R.id.rv_livestreaming) }
    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // All data comes from a single request and onLoadMore does nothing, so load-more is marked
        // as having no more data from the start.
        refreshLayout?.finishLoadMoreWithNoMoreData()

    }

    private fun initBanner() {

        // This runs after every successful response, so the adapter, indicator, rounding and click
        // listener are set again on each refresh.
        mBanner!!.apply {
            addBannerLifecycleObserver(activity)
            setBannerRound(20f)
            setIndicator(RectangleIndicator(activity))
            setAdapter(ImageAdapter(imageUrls))
            // Open the target of the tapped banner according to its jump type
            setOnBannerListener { data, position ->


                when ("${mBannerList[position].jump_type}") {
                    "0" -> {
                        // Type "0" opens a web page titled with the banner name, and an empty url
                        // falls back to a fixed address. A jump_type other than 0, 1, 2 or 7
                        // matches no branch, so the tap does nothing.
                        var url = mBannerList[position].url.toString()
                        if (url.isEmpty()) {
                            url = "https://www.baidu.com"
                        }

                        WebViewActivity.start(
                            context,
                            url,
                            "${mBannerList[position].name}"
                        )
                    }

                    "1" -> {
                        LiveDetailActivity.start(
                            context,
                            "${mBannerList[position].jump_id}"
                        )
                    }

                    "2" -> {
                        GoodsDetailActivity.start(
                            context,
                            "${mBannerList[position].jump_id}"
                        )
                    }

                    "7" -> {
                        // Course banners pass fixed leading arguments and only the jump_id varies.
                        CourseDetailActivity.start(
                            context,
                            "1",
                            "",
                            "${mBannerList[position].jump_id}"
                        )
                    }
                }
            }
        }

    }

    private fun initMeetingList() {
        // BRV's linear() attaches a vertical manager and setup registers MeetingBean rows; the
        // adapter returned by setup gets mMeetingList as its models at this moment, so the list
        // must already hold the new data.
        mRvLivestreaming?.linear()?.setup {

            addType<MeetingIndexApi.Bean.MeetingBean>(R.layout.fragment_meet_all_item)

            onBind {
                // The model is fetched as Any and type-checked, so rows of any other type are left
                // unbound.
                val itemdata = getModel<Any>()
                if (itemdata is MeetingIndexApi.Bean.MeetingBean) {

                    findView<ImageView>(R.id.iv_top)?.let {
                        // The cover is center-cropped first and then rounded, with the dp_6
                        // dimension converted to whole pixels as the corner radius.
                        GlideApp.with(context).load(itemdata.cover_pic).transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())
                            )
                        ).into(it)

                    }

                    findView<TextView>(R.id.tv_name).text = itemdata.meeting_name
                    findView<TextView>(R.id.tv_time).text = itemdata.start_time
                    findView<TextView>(R.id.tv_address).text = itemdata.place

                    // Only the last row hides its divider. For example, with 3 meetings, position
                    // 2 equals size-1 and becomes GONE, while positions 0 and 1 stay VISIBLE.
                    findView<View>(R.id.view_line).visibility =
                        if (modelPosition == mMeetingList.size-1) View.GONE else View.VISIBLE
                }
            }

            onClick(R.id.view_item) {
                // The id is put into a string template, so a null id is passed as the text "null".
                MeetingDetailActivity.start(context,"${mMeetingList[modelPosition].id}","2")
            }

        }!!
            .models = mMeetingList


        // This replaces the manager set by linear() with one that refuses vertical scrolling, so
        // the list never scrolls on its own.
        mRvLivestreaming!!.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }

        }

        setOnClickListener(R.id.iv_all,R.id.iv_end)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_meet_end
    }

    override fun initData() {

        isEnd = getString(ARG_PARAM2) =="3"
        // The request uses fixed parameters from MeetingIndexApi, and its results reach the
        // fragment only through the callback below.
        EasyHttp.get(this)
            .api(
                MeetingIndexApi().apply {
                    setParam("1", "1000", "2")
                }
            )
            .request(object : HttpCallback<HttpData<MeetingIndexApi.Bean>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                    // onEnd runs whether the request succeeded or failed, so the refresh indicator
                    // closes in both cases.
                    refreshLayout?.finishRefresh()
                }

                override fun onSucceed(data: HttpData<MeetingIndexApi.Bean>) {

                    // Clearing first keeps a refresh from appending new URLs after the old ones.
                    imageUrls.clear()
                    // An answer without a banner or meeting list counts as an empty one.
                    for (bean in data.data?.banner.orEmpty()) {
                        imageUrls.add(bean.pic.toString())
                    }
                    mBannerList = data.data?.banner ?: mutableListOf()

                    // Visibility is only ever switched on here; a response with no banners leaves
                    // the banner as it was.
                    if (mBannerList.size>0){
                        mBanner!!.visibility = View.VISIBLE
                    }
                    initBanner()
                    // The list is replaced before initMeetingList runs, because that call hands
                    // the current mMeetingList to the adapter.
                    mMeetingList = data.data?.meeting ?: mutableListOf()
                    initMeetingList()

                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })


    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // initData only starts the request; the refresh indicator closes when it ends (its onEnd).
        initData()
        // Load-more is marked as having no more data again after each refresh, so it stays off.
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    companion object {
        /**
         * Creates a new instance of this fragment with the given arguments.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MeetingEndFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MeetingEndFragment().apply {
                // param2 is read back in initData under ARG_PARAM2 and compared with "3".
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

}
