/*
 * Shows a banner carousel and a non-scrolling list of meetings, both filled from one
 * MeetingIndexApi request, plus a login prompt for users who are not logged in. initView sets up
 * the login prompt and the pull-to-refresh listener. initData sends the request, and its success
 * callback refills the shared lists before rebuilding the banner and the meeting list from them.
 * Pull-to-refresh calls initData again. Banner and list clicks look up the tapped entry by
 * position, so each adapter and its backing list must come from the same answer.
 */
package com.solvovia.www.ui.meeting.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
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
import com.solvovia.www.utils.MMKVUtil
import com.solvovia.www.utils.glide.GlideApp
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import okhttp3.Call

/**
 * Bundle keys that newInstance writes; nothing in this class reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [MeetingAllFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MeetingAllFragment : TitleBarFragment<MainActivity?>(), OnRefreshLoadMoreListener {
    /**
     * Lazy, so each lookup runs on first access; that access must come after the fragment's layout
     * is inflated.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy {
        findViewById(R.id.rl_refresh)
    }
    private val mBanner: Banner<String, ImageAdapter>? by lazy {
        findViewById(R.id.banner)
    }
    private val mRvLivestreaming: RecyclerView? by lazy{
        findViewById(R.id.rv_livestreaming)
    }

    /**
     * Built from the same banner list in the same order as mBannerList, so a banner position
     * indexes both lists.
     */
    private var imageUrls: MutableList<String> = ArrayList()
    private var mBannerList: List<MeetingIndexApi.Bean.BannerBean> = ArrayList()

    /**
     * Replaced as a whole on every successful answer; the list adapter's models and its click
     * handler both read this field.
     */
    private var mMeetingList: MutableList<MeetingIndexApi.Bean.MeetingBean> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.fragment_meet_all
    }

    override fun initView() {

        // A missing login flag reads as false, so the login prompt stays visible.
        if (MMKVUtil.getBoolean("IS_LOGIN", false)) {
            view!!.findViewById<LinearLayout>(R.id.ll_no_login).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_no_login).visibility = View.VISIBLE
        }

        view!!.findViewById<TextView>(R.id.tv_login).setOnClickListener {
            toLogin()
        }

        statusBarConfig.statusBarDarkFont(true).init()
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // The footer starts in the no-more-data state, so only pull-to-refresh can start a new
        // request.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * Runs after every successful answer and sets a new ImageAdapter over the current imageUrls
     * each time.
     */
    private fun initBanner() {
        mBanner!!.apply {
            // The banner follows the host activity's lifecycle, not the fragment's, and this cast
            // needs the activity to be a LifecycleOwner. It is observed once; a refresh only sets
            // new images.
            if (adapter == null) addBannerLifecycleObserver(activity as LifecycleOwner)
            setBannerRound(20f)
            setIndicator(RectangleIndicator(activity))
            setAdapter(ImageAdapter(imageUrls))
            // The banner position indexes mBannerList, so it relies on imageUrls having the same
            // length and order.
            setOnBannerListener(OnBannerListener<String?> { data, position ->
                when (mBannerList[position].jump_type.toString()) {
                    "0" -> {
                        // Type "0" opens a web page and uses the banner name as the page title; an
                        // empty url falls back to a fixed address.
                        var url = mBannerList[position].url.toString()
                        if (url.isEmpty()){
                            url = "https://www.baidu.com"
                        }
                        WebViewActivity.start(context,
                            url,
                            mBannerList[position].name.toString()
                        )
                    }
                    "1" -> {
                        // Types "1", "2" and "7" open live, goods or course details by jump_id;
                        // any other type makes the click do nothing.
                        LiveDetailActivity.start(context,mBannerList[position].jump_id.toString())
                    }
                    "2" -> {
                        GoodsDetailActivity.start(context,mBannerList[position].jump_id.toString())
                    }
                    "7" -> {
                        CourseDetailActivity.start(context,"1","",mBannerList[position].jump_id.toString())
                    }
                }
            })
        }
    }

    /**
     * Rebuilds the adapter on each successful answer and binds it to the list that is current at
     * that moment.
     */
    private fun initMeetingList() {
        mRvLivestreaming?.linear()?.setup {
            addType<MeetingIndexApi.Bean.MeetingBean>(R.layout.fragment_meet_all_item)
            onBind {
                // The model is fetched as Any and type-checked, so rows of any other type are left
                // unbound.
                val model = getModel<Any>()
                if (model is MeetingIndexApi.Bean.MeetingBean) {
                    findView<ImageView>(R.id.live_image)?.let {
                        GlideApp.with(context)
                            .load(model.cover_pic)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(
                                        resources.getDimension(R.dimen.dp_6).toInt()
                                    )
                                )
                            )
                            .into(it)
                    }

                    findView<TextView>(R.id.tv_title).text=model.meeting_name
                    findView<TextView>(R.id.tv_time).text=model.start_time
                    findView<TextView>(R.id.tv_address).text=model.place

                    // Hides the divider only on the last row; with 3 meetings, row 2 has no line
                    // and rows 0 and 1 keep theirs.
                    findView<View>(R.id.view_line).visibility=
                        if (modelPosition==mMeetingList.size-1) View.GONE else View.VISIBLE
                }
            }
            onClick(R.id.view_item) {
                // modelPosition indexes mMeetingList, which is the same list set as the adapter's
                // models, so the tapped row opens its own meeting id.
                MeetingDetailActivity.start(context,mMeetingList[modelPosition].id.toString(),"1")
            }
        }!!.models = mMeetingList

        // Assigned after setup, so it replaces the layout manager that linear() installed.
        val manager: LinearLayoutManager = object : LinearLayoutManager(context) {
            //重写canScrollVertically使RecyclerView不能滚动，其它可滚动
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // 设置布局管理器
        mRvLivestreaming!!.layoutManager = manager
        // Taps on the head and ll_login views go to the fragment's shared click handling.
        setOnClickListener(R.id.head,R.id.ll_login)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh indicator stops when the request in initData ends (its onEnd).
        initData()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()

    }

    /**
     * Left empty because the footer never leaves its no-more-data state.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    /**
     * A single request with fixed parameters returns both the banners and the meetings.
     */
    override fun initData() {
        EasyHttp.get(this)
            .api(MeetingIndexApi().apply { setParam("1","1000","1") })
            .request(object : HttpCallback<HttpData<MeetingIndexApi.Bean>>(this) {

                override fun onSucceed(data: HttpData<MeetingIndexApi.Bean>) {
                    // imageUrls
                    imageUrls.clear()
                    // An answer without a banner or meeting list counts as an empty one.
                    for (bean in data.data?.banner.orEmpty()) {
                        imageUrls.add(bean.pic.toString())
                    }
                    // The banner is made visible once at least one entry arrives; this callback
                    // does not hide it again.
                    mBannerList = data.data?.banner ?: mutableListOf()
                    if (mBannerList.size>0){
                        mBanner!!.visibility=View.VISIBLE
                    }
                    // Banner and list are set up only here, after the data they index has been
                    // stored.
                    initBanner()
                    mMeetingList=data.data?.meeting ?: mutableListOf()
                    initMeetingList()
                }

                override fun onStart(call: Call) {
                }

                // Ends the pull-to-refresh animation once the request finishes.
                override fun onEnd(call: Call) {
                    refreshLayout?.finishRefresh()
                }

                override fun onFail(e: Exception?) {
                    // Failure handling is left to the base callback.
                    super.onFail(e)
                }
            })
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MeetingAllFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MeetingAllFragment().apply {
                // Stores both parameters under the keys defined at the top of the file.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
