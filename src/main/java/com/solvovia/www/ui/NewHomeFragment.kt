/*
 * Home screen fragment: each time it resumes, and on each pull-to-refresh, it sends an IndexApi
 * request bound to itself, with IndexDataCallback as the handler. The internal lists, mIsAuth,
 * mShowList and the init functions stay open to that callback and to the item binders and click
 * helpers, which each receive this fragment. Each init function binds its list as it stands, so a
 * list must be filled before its init call. Every banner and flash tap goes through jumpEstimate,
 * which checks mIsAuth and mShowList before it routes by jump type.
 */
package com.solvovia.www.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.addType
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.http.EasyHttp
import com.kongzue.dialogx.dialogs.CustomDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.adapter.ImageAdapter
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.ui.course.activity.ClassCourseDetailActivity
import com.solvovia.www.ui.course.activity.CourseDetailActivity
import com.solvovia.www.ui.home.activity.AllLiveActivity
import com.solvovia.www.ui.home.activity.ArticleDetailActivity
import com.solvovia.www.ui.home.activity.ArticleListActivity
import com.solvovia.www.ui.home.activity.AssociationDetailActivity
import com.solvovia.www.ui.home.activity.AssociationListActivity
import com.solvovia.www.ui.home.activity.DifficultArticleActivity
import com.solvovia.www.ui.home.activity.DocumentArticleActivity
import com.solvovia.www.ui.home.activity.DocumentDetailActivity
import com.solvovia.www.ui.home.activity.GoodsDetailActivity
import com.solvovia.www.ui.home.activity.IntegralGoodsDetailActivity
import com.solvovia.www.ui.home.activity.LiveDetailActivity
import com.solvovia.www.ui.home.activity.UserNewsActivity
import com.solvovia.www.ui.home.api.IndexApi
import com.solvovia.www.ui.meeting.activity.MeetingDetailActivity
import com.solvovia.www.ui.meeting.activity.MeetingHotelActivity
import com.solvovia.www.ui.mine.activity.IntegralShopActivity
import com.solvovia.www.ui.mine.activity.YixinShopActivity
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import org.greenrobot.eventbus.EventBus

/**
 * The fragment is its own refresh and load-more listener, but load-more is switched off, so only
 * pull-to-refresh and onResume trigger a reload.
 */
class NewHomeFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener{

    /**
     * These lazy views are looked up once, on first access, so they must not be read before the
     * layout is inflated; each is nullable because findViewById may find nothing.
     */
    private val mRefreshLayout: SmartRefreshLayout? by lazy {
        findViewById(R.id.rl_home_refresh)
    }
    /**
     * Banners carry image URL strings; a banner's position on click indexes the matching bean
     * list, not these views.
     */
    internal val mBanner: Banner<String, ImageAdapter?>? by lazy { findViewById(R.id.banner) }
    internal val mBannerTwo: Banner<String, ImageAdapter?>? by lazy { findViewById(R.id.banner_two) }
    internal val mBannerBottom: Banner<String, ImageAdapter?>? by lazy { findViewById(R.id.banner_bottom) }
    private val mRvNav: RecyclerView? by lazy {
        findViewById(R.id.rv_nav)
    }
    private val mRvLivestreaming: RecyclerView? by lazy {
        findViewById(R.id.rv_livestreaming)
    }
    private val mRvVideo: RecyclerView? by lazy {
        findViewById(R.id.rv_video)
    }
    private val mRvArticle: RecyclerView? by lazy {
        findViewById(R.id.rv_article)
    }
    private val mRvGoods: RecyclerView? by lazy {
        findViewById(R.id.rv_goods)
    }

    /**
     * Any nonzero value lets every jump type through in jumpEstimate; zero limits jumps to the
     * types listed in mShowList.
     */
    internal var mIsAuth = 0
    /**
     * Jump type strings allowed when mIsAuth is 0, compared by string equality with jumpType, e.g.
     * "7".
     */
    internal var mShowList: MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_new
    }

    /**
     * Click handlers are wired once per view creation; the not-logged-in header's visibility is
     * also decided only here, so it is not re-evaluated in onResume.
     */
    override fun initView() {
        requireView().findViewById<ImageView>(R.id.iv_msg).setOnClickListener {
            if (isLogin()) {
                startActivity(UserNewsActivity::class.java)
            } else {
                toLogin()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_flash).setOnClickListener {
            // Only the first flash item is used; with an empty list the tap does nothing, and the
            // url is passed empty.
            val bean = mFlashList.firstOrNull() ?: return@setOnClickListener
            jumpEstimate(bean.jumpType.toString(), bean.jumpId.toString(), "", bean.title.toString())
        }

        requireView().findViewById<LinearLayout>(R.id.ll_livestreaming).setOnClickListener {
            startActivity(AllLiveActivity::class.java)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_allvedio).setOnClickListener {
            // Switches the host MainActivity to the course tab; attachActivity is asserted
            // non-null, so this throws if the fragment is detached.
            MainActivity.start(attachActivity!!, CourseFragment::class.java)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_more_article).setOnClickListener {
            ArticleListActivity.start(context, "1", "")
        }

        requireView().findViewById<LinearLayout>(R.id.ll_more_goods).setOnClickListener {
            startActivity(YixinShopActivity::class.java)
        }

        //登录按钮
        requireView().findViewById<TextView>(R.id.tv_login).setOnClickListener { toLogin() }
        //头部没有登录
        requireView().findViewById<LinearLayout>(R.id.ll_no_login).visibility = if (isLogin()) View.GONE else View.VISIBLE

        // Load-more is marked finished with no more data right away, which is why onLoadMore can
        // stay empty.
        mRefreshLayout?.setOnRefreshLoadMoreListener(this)
        mRefreshLayout?.finishLoadMoreWithNoMoreData()

    }

    override fun initData() {

    }

    /**
     * Reloading on every resume also refreshes the home data after the user returns from any
     * screen opened here.
     */
    override fun onResume() {
        super.onResume()
        getIndexData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    /**
     * finishRefresh runs as soon as the request is sent, not when it completes, so the spinner
     * closes before new data arrives; the footer is then set back to no-more-data.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getIndexData()
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * 获取首页数据
     */
    private fun getIndexData() {
        // Binding the request to this fragment ties it to the fragment's lifecycle. The result is
        // handled by IndexDataCallback.
        EasyHttp.get(this)
            .api(IndexApi())
            .request(IndexDataCallback(this))
    }

    /**
     * Banner相关
     */
    internal var mBannerTopList: List<IndexApi.Bean.bannerBean> = arrayListOf()
    /**
     * Each image URL list must match its bean list in length and order: a tap at position i reads
     * bean i, so an extra URL would index past the bean list.
     */
    internal var mBannerCenterList: List<IndexApi.Bean.bannerBean> = arrayListOf()
    internal var mBannerBottomList: List<IndexApi.Bean.bannerBean> = arrayListOf()
    internal var mImageUrlsTop: MutableList<String> = arrayListOf()
    internal var mImageUrlsCenter: MutableList<String> = arrayListOf()
    internal var mImageUrlsBottom: MutableList<String> = arrayListOf()
    /**
     * Applies the same setup to all three banners: 20f rounded corners, a new RectangleIndicator,
     * a new ImageAdapter over the current URL list and a replaced click listener.
     */
    internal fun initBanner(){
        // This ties the banner's autoplay to the host activity's lifecycle, once; a reload only
        // sets new images.
        if (mBanner!!.adapter == null) mBanner!!.addBannerLifecycleObserver(activity)
        mBanner!!.setBannerRound(20f)
        mBanner!!.setIndicator(RectangleIndicator(activity))
        mBanner!!.setAdapter(ImageAdapter(mImageUrlsTop))
        // The data argument goes unused; position picks the bean, whose url, when non-empty, lets
        // type "0" open a web page.
        mBanner!!.setOnBannerListener { data, position ->
            val bean = mBannerTopList[position]
            jumpEstimate(bean.jumpType.toString(), bean.jumpId.toString(), bean.url.orEmpty(), bean.name.toString()) }
        // The center banner follows the top banner's steps, reading mImageUrlsCenter and
        // mBannerCenterList.
        if (mBannerTwo!!.adapter == null) mBannerTwo!!.addBannerLifecycleObserver(activity)
        mBannerTwo!!.setBannerRound(20f)
        mBannerTwo!!.setIndicator(RectangleIndicator(activity))
        mBannerTwo!!.setAdapter(ImageAdapter(mImageUrlsCenter))
        mBannerTwo!!.setOnBannerListener { data, position ->
            val bean = mBannerCenterList[position]
            jumpEstimate(bean.jumpType.toString(), bean.jumpId.toString(), bean.url.orEmpty(), bean.name.toString()) }
        // The bottom banner follows the same steps, reading mImageUrlsBottom and
        // mBannerBottomList.
        if (mBannerBottom!!.adapter == null) mBannerBottom!!.addBannerLifecycleObserver(activity)
        mBannerBottom!!.setBannerRound(20f)
        mBannerBottom!!.setIndicator(RectangleIndicator(activity))
        mBannerBottom!!.setAdapter(ImageAdapter(mImageUrlsBottom))
        mBannerBottom!!.setOnBannerListener { data, position ->
            val bean = mBannerBottomList[position]
            jumpEstimate(bean.jumpType.toString(), bean.jumpId.toString(), bean.url.orEmpty(), bean.name.toString()) }
    }

    /**
     * 快捷导航相关
     */
    internal var mNavData: MutableList<IndexApi.Bean.navBean> = arrayListOf()
    /**
     * Builds a new BRV adapter on each call; linear() sets a layout manager that is then replaced
     * by NavLayoutManager.
     */
    internal fun initNavList(){
        val adapter = mRvNav?.linear()?.setup {
            addType<IndexApi.Bean.navBean>(R.layout.fragment_home_nav_item)
            // Binding and clicks on view_item are delegated to helper objects that are handed this
            // fragment.
            onBind(NavItemBinder(this@NewHomeFragment))
            onClick(R.id.view_item, NavItemClickListener(this@NewHomeFragment))
        }
        // The adapter is asserted non-null, so the nav RecyclerView must exist when this runs.
        adapter!!.models = mNavData
        mRvNav!!.layoutManager = NavLayoutManager(requireContext())
    }

    /**
     * 精彩直播相关操作
     */
    internal var mLiveData: MutableList<IndexApi.Bean.liveBean> = arrayListOf()
    /**
     * Same pattern as initNavList for live items, ending with LiveLayoutManager.
     */
    internal fun initLiveList(){
        val adapter = mRvLivestreaming?.linear()?.setup {
            addType<IndexApi.Bean.liveBean>(R.layout.fragment_home_recommend_live_item)
            onBind(LiveItemBinder(this@NewHomeFragment))
            onClick(R.id.view_item, LiveItemClickListener(this@NewHomeFragment))
        }
        adapter!!.models = mLiveData
        mRvLivestreaming!!.layoutManager = LiveLayoutManager(requireContext())
    }

    /**
     * 精彩视频相关
     */
    internal var mVideoData: MutableList<IndexApi.Bean.videoBean> = arrayListOf()
    /**
     * Same pattern for video items, ending with VideoLayoutManager.
     */
    internal fun initVideoList(){
        val adapter = mRvVideo?.linear()?.setup {
            addType<IndexApi.Bean.videoBean>(R.layout.fragment_home_recommend_video_item)
            onBind(VideoItemBinder(this@NewHomeFragment))
            onClick(R.id.view_item, VideoItemClickListener(this@NewHomeFragment))
        }
        adapter!!.models = mVideoData
        mRvVideo!!.layoutManager = VideoLayoutManager(requireContext())
    }

    /**
     * 精选文章相关
     */
    internal var mArticleData: MutableList<IndexApi.Bean.articleBean> = arrayListOf()
    /**
     * Article items take clicks on ll_item rather than view_item, and the layout manager gets the
     * nullable context rather than requireContext.
     */
    internal fun initArticleList(){
        val adapter = mRvArticle?.linear()?.setup {
            addType<IndexApi.Bean.articleBean>(R.layout.fragment_home_recommend_article_item)
            onBind(ArticleItemBinder(this@NewHomeFragment))
            onClick(R.id.ll_item, ArticleItemClick(this@NewHomeFragment))
        }
        adapter!!.models = mArticleData
        mRvArticle!!.layoutManager = ArticleLayoutManager(context)
    }

    /**
     * 精选好物相关
     */
    internal var mGoodsData: MutableList<IndexApi.Bean.goodsBean> = arrayListOf()
    /**
     * Same pattern for goods items, with GoodsItemClick on view_item and GoodsLayoutManager built
     * from the nullable context.
     */
    internal fun initGoodsList(){
        val adapter = mRvGoods?.linear()?.setup {
            addType<IndexApi.Bean.goodsBean>(R.layout.fragment_home_recommend_goods_item)
            onBind(GoodsItemBinder(this@NewHomeFragment))
            onClick(R.id.view_item, GoodsItemClick(this@NewHomeFragment))
        }
        adapter!!.models = mGoodsData
        mRvGoods!!.layoutManager = GoodsLayoutManager(context)
    }


    /**
     * Only the first entry is read, by the tv_flash click handler.
     */
    internal var mFlashList: MutableList<IndexApi.Bean.flashNewsBean> = arrayListOf()

    /**
     * 点击事件跳转判断
     */
    internal fun jumpEstimate(jumpType: String, jumpId: String, url: String, title: String) {
        //是否可以跳转
        var mIsCanJump = false
        // A jump is allowed if mIsAuth is nonzero or jumpType appears in mShowList; e.g. with
        // mIsAuth 0 and mShowList ["1","9"], type "9" routes and type "7" shows the dialog.
        if (mIsAuth != 0) mIsCanJump = true
        // The loop never breaks, so duplicate entries in mShowList change nothing.
        for (item in mShowList) {
            if (item == jumpType) mIsCanJump = true
        }
        if (mIsCanJump) {
            // A jumpType outside "0" to "14" matches no branch, so the tap does nothing and no
            // dialog appears.
            when (jumpType) {
                "0" -> {
                    // Type "0" needs a url; only banners carry one, so a flash item of this type
                    // opens nothing.
                    if (url.isNotEmpty()) {
                        WebViewActivity.start(requireActivity(), url, title)
                    }
                }
                "1" -> {
                    LiveDetailActivity.start(context, jumpId)
                }
                "2" -> {
                    // Across these types, jumpId "0" opens the list or entry screen and any other
                    // id opens that item's detail.
                    if (jumpId == "0"){
                        startActivity(YixinShopActivity::class.java)
                    }else{
                        GoodsDetailActivity.start(requireActivity(), jumpId)
                    }
                }
                "3" -> {
                    if (jumpId == "0"){
                        startActivity(IntegralShopActivity::class.java)
                    }else{
                        IntegralGoodsDetailActivity.start(requireActivity(), jumpId)
                    }
                }
                "4" -> {
                    if (jumpId == "0"){
                        startActivity(AssociationListActivity::class.java)
                    }else{
                        AssociationDetailActivity.start(requireActivity(), jumpId)
                    }
                }
                "5" -> {
                    if (jumpId == "0") {
                        MainActivity.start(attachActivity!!, MeetingFragment::class.java)
                    } else {
                        MeetingDetailActivity.start(
                            requireActivity(),
                            jumpId,
                            "1"
                        )
                    }
                }
                "6" -> {
                    // Type "6" has no list screen, so jumpId "0" opens nothing.
                    if (jumpId != "0")
                        MeetingHotelActivity.start(requireActivity(), jumpId)
                }
                "7" -> {
                    // Types "7" and "8" also need a login even when the jump is allowed; otherwise
                    // the user is sent to login.
                    if (isLogin()){
                        if (jumpId == "0"){
                            // The COURSE_SELECT event is posted before the tab switch; type "7"
                            // sends "0" and types "8" and "14" send "1".
                            EventBus.getDefault().post(BaseEvent("COURSE_SELECT", "0"))
                            MainActivity.start(attachActivity!!, CourseFragment::class.java)
                        }else{
                            // Type "1" courses pass the id as the fourth argument, while type "2"
                            // (below) passes it as the third, leaving the other slot empty.
                            CourseDetailActivity.start(requireActivity(), "1",  "", jumpId)
                        }
                    } else toLogin()
                }
                "8" -> {
                    if (isLogin()){
                        if (jumpId == "0"){
                            EventBus.getDefault().post(BaseEvent("COURSE_SELECT", "1"))
                            MainActivity.start(attachActivity!!, CourseFragment::class.java)
                        }else{
                            CourseDetailActivity.start(requireActivity(), "2", jumpId, "")
                        }
                    } else toLogin()
                }
                "9" -> {
                    if (jumpId == "0"){
                        ArticleListActivity.start(context, "1", "")
                    }else{
                        // Each article type passes its own fixed title string to the detail
                        // screen: types "9" to "12" all reuse ArticleDetailActivity.
                        ArticleDetailActivity.start(requireActivity(), jumpId, "精选文章")
                    }
                }
                "10" -> {
                    if (jumpId == "0"){
                        startActivity(DifficultArticleActivity::class.java)
                    }else{
                        ArticleDetailActivity.start(requireActivity(), jumpId, "病例分享")
                    }
                }
                "11" -> {
                    if (jumpId == "0"){
                        // Article types "9", "11" and "12" share ArticleListActivity with list
                        // codes "1", "2" and "4".
                        ArticleListActivity.start(context, "2", "")
                    }else{
                        ArticleDetailActivity.start(requireActivity(), jumpId, "睛彩访谈")
                    }
                }
                "12" -> {
                    if (jumpId == "0"){
                        ArticleListActivity.start(context, "4", "")
                    }else{
                        ArticleDetailActivity.start(requireActivity(), jumpId, "慧眼识图")
                    }
                }
                "13" -> {
                    if (jumpId == "0"){
                        startActivity(DocumentArticleActivity::class.java)
                    }else{
                        DocumentDetailActivity.start(requireActivity(), jumpId)
                    }
                }
                "14" -> {
                    if (jumpId == "0"){
                        // Type "14" posts the same selection as type "8" but skips the login
                        // check.
                        EventBus.getDefault().post(BaseEvent("COURSE_SELECT", "1"))
                        MainActivity.start(attachActivity!!, CourseFragment::class.java)
                    }else{
                        // Unlike types "7" and "8", a type "14" item opens
                        // ClassCourseDetailActivity with just its id.
                        ClassCourseDetailActivity.start(requireActivity(), jumpId)
                    }
                }
            }
        } else {
            // A denied jump shows a dialog that cannot be dismissed by back or outside tap, over a
            // mask colored with R.color.black30.
            CustomDialog.show(JumpEstimateBindView())
                .setCancelable(false)
                .setMaskColor(ContextCompat.getColor(requireContext(), R.color.black30))
        }
    }

    companion object {
        /**
         * Takes no arguments; all content comes from the index request after the fragment resumes.
         */
        fun newInstance(): NewHomeFragment {
            return NewHomeFragment()
        }
    }

}
