/*
 * Shows a shop screen with an image banner, a horizontal strip of new-arrival goods and a
 * two-column list of sales-ranking goods that loads page by page, all optionally filtered by a
 * search term. initData calls getData, which sends two independent requests: the first fills the
 * banner and the new-arrival strip, and the second resets to page 1 and fills the ranking list.
 * Pull-to-refresh reruns initData. Load-more advances mPage, and getMoreData appends that page
 * using the stored mSearch; mIsMore stops further requests once a page comes back empty or null.
 * Banner taps go through jumpEstimate, which maps a jump type and id to a destination screen.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.adapter.ImageAdapter
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.CourseFragment
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.MeetingFragment
import com.solvovia.www.ui.WebViewActivity
import com.solvovia.www.ui.course.activity.ClassCourseDetailActivity
import com.solvovia.www.ui.course.activity.CourseDetailActivity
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
import com.solvovia.www.ui.home.api.GoodsDatasApi
import com.solvovia.www.ui.home.api.GoodsListsApi
import com.solvovia.www.ui.meeting.activity.MeetingDetailActivity
import com.solvovia.www.ui.meeting.activity.MeetingHotelActivity
import com.solvovia.www.utils.glide.GlideApp
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

/**
 *    desc   : 议信商城
 */
class YixinShopActivity : AppActivity() , OnRefreshLoadMoreListener {

    /**
     * Views are looked up lazily on first use, after the layout from getLayoutId is in place, and
     * are nullable because findViewById can return null.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mBanner: Banner<String, ImageAdapter>? by lazy { findViewById(R.id.banner) }

    private val mRvNewArrivalGoods: RecyclerView? by lazy { findViewById(R.id.rv_new_arrival_goods) }
    private val mRvSalesRankingGoods: RecyclerView? by lazy { findViewById(R.id.rv_sales_ranking_goods) }

    /**
     * Banner picture URLs are kept in the same order as mBannerList, so one banner position
     * indexes both lists.
     */
    var imageUrls: MutableList<String> = ArrayList()

    var mNewArrivalGoodsData: MutableList<GoodsListsApi.Bean.GoodsBean> = ArrayList()
    var mSalesRankingGoodsData: MutableList<GoodsDatasApi.Bean.GoodsBean> = ArrayList()
    /**
     * Page of the ranking list last requested. getData resets it to 1, onLoadMore increments it
     * before getMoreData, and a failed load-more decrements it again.
     */
    private var mPage = 1
    private var mSearch = ""
    /**
     * Becomes false once a load-more page is null or empty. initData sets it back to true after
     * starting a fresh load.
     */
    var mIsMore = true

    var mBannerList: MutableList<GoodsListsApi.Bean.BannerBean> = ArrayList()

    companion object {
        // A context that is not an Activity cannot start an activity in its own task, so
        // FLAG_ACTIVITY_NEW_TASK is added only in that case.
        fun start(context: Context) {
            val intent = Intent(context, YixinShopActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_yixin_shop
    }

    /**
     * Wires the back button, the "more new arrivals" link, the keyboard search action and the
     * refresh/load-more listener; data loading happens separately in initData.
     */
    override fun initView() {
        click()

        findViewById<LinearLayout>(R.id.ll_more_new_arrival).setOnClickListener {
            MoreNewShopActivity.start(this)
        }

        // Only the IME search action reloads both lists with the typed text, unchanged and
        // untrimmed. Returning true consumes that action, and returning false for any other action
        // leaves it to default handling.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getData(findViewById<EditText>(R.id.et_search).text.toString())
                true
            } else {
                false
            }
        }

        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    /**
     * Dispatches on jump types "0" to "13"; any other value does nothing. For most types an id of
     * "0" opens a list and any other id opens a detail page. The url argument is used only by type
     * "0", so a call with an empty url, as initBanner makes, opens nothing for that type.
     */
    private fun jumpEstimate(jumpType: String, jumpId: String, url: String, name: String) {
        when (jumpType) {
            "0" -> {
                //跳转链接
                if (url.isNotEmpty()) WebViewActivity.start(this, url ,name)
            }
            "1" -> {
                //跳转直播详情
                LiveDetailActivity.start(this, jumpId)
            }
            "2" -> {
                //跳转议信商城 Id为0跳转列表
                if (jumpId == "0") startActivity(YixinShopActivity::class.java)
                else GoodsDetailActivity.start(this, jumpId)
            }
            "3" -> {
                //跳转积分商城 Id为0跳转列表
                if (jumpId == "0") startActivity(IntegralShopActivity::class.java)
                else IntegralGoodsDetailActivity.start(this, jumpId)
            }
            "4" -> {
                //跳转议信协会 Id为0跳转列表
                if (jumpId == "0") startActivity(AssociationListActivity::class.java)
                else AssociationDetailActivity.start(this, jumpId)
            }
            "5" -> {
                //跳转议信会议 Id为0跳转列表
                if (jumpId == "0") MainActivity.start(this, MeetingFragment::class.java)
                else MeetingDetailActivity.start(this, jumpId, "1")
            }

            "6" -> {
                //跳转会议酒店 id 不能为0
                if (jumpId != "0") MeetingHotelActivity.start(this, jumpId)
            }

            "7" -> {
                //跳转议信课程 Id为0跳转列表
                if (isLogin()) {
                    // Only types "7" and "8" check login. The event's second value is "0" here and
                    // "1" for type "8", which tells the two course lists apart before MainActivity
                    // is started.
                    if (jumpId == "0") {
                        //便于首页切换课程fragment
                        EventBus.getDefault().post(BaseEvent("COURSE_SELECT", "0"))
                        MainActivity.start(this, CourseFragment::class.java)
                    }
                    else CourseDetailActivity.start(this,"1","", jumpId)
                } else toLogin()
            }

            "8" -> {
                //跳转班级课程 Id为0跳转列表
                if (isLogin()) {
                    if (jumpId == "0") {
                        //便于首页切换课程fragment
                        EventBus.getDefault().post(BaseEvent("COURSE_SELECT", "1"))
                        MainActivity.start(this, CourseFragment::class.java)
                    }
                    else ClassCourseDetailActivity.start(this, jumpId)
                } else toLogin()
            }

            "9" -> {
                //跳转精选文章 id为0进入列表
                if (jumpId == "0") ArticleListActivity.start(this, "1", "")
                else ArticleDetailActivity.start(this, jumpId, "精选文章")
            }

            "10" -> {
                //跳转病例分享 id为0进入列表
                if (jumpId == "0") startActivity(DifficultArticleActivity::class.java)
                else ArticleDetailActivity.start(this, jumpId, "病例分享")
            }

            "11" -> {
                //跳转睛彩访谈 id为0进入列表
                if (jumpId == "0") ArticleListActivity.start(this, "2", "")
                else ArticleDetailActivity.start(this, jumpId, "睛彩访谈")
            }

            "12" -> {
                //跳转慧眼识图 id为0进入列表
                if (jumpId == "0") ArticleListActivity.start(this, "4", "")
                else ArticleDetailActivity.start(this, jumpId, "慧眼识图")
            }

            "13" -> {
                //跳转文档列表 id为0进入列表
                if (jumpId == "0") startActivity(DocumentArticleActivity::class.java)
                else DocumentDetailActivity.start(this, jumpId)
            }
        }
    }

    //region 请求接口
    private fun getData(search : String) {
        // Kept for load-more, so later pages stay within the search.
        mSearch = search
        // First request: banner entries and new-arrival goods for the given search term.
        EasyHttp.get(this)
            .api(GoodsListsApi().apply { setParam(search) })
            .request(object : HttpCallback<HttpData<GoodsListsApi.Bean>>(this) {

                override fun onEnd(call: Call) {

                }

                override fun onStart(call: Call) {

                }

                override fun onSucceed(data: HttpData<GoodsListsApi.Bean>) {
                    // imageUrls is cleared and rebuilt on every success, so banner images do not
                    // pile up across refreshes or searches.
                    mBannerList = data.data?.banner!!
                    imageUrls.clear()
                    for (bean in mBannerList) {imageUrls.add(bean.pic as String)}
                    // Rebuilds the banner with a new adapter each time data arrives.
                    initBanner()

                    // A null or empty goods list both clear the old items and hide the section, so
                    // items from an earlier search are never left on screen.
                    if (data.data?.goods != null) {
                        if (data.data?.goods?.size!=0){
                            findViewById<RelativeLayout>(R.id.layout_new_arrival).visibility = View.VISIBLE
                            // The field is pointed at the response's list. The click handler reads
                            // this same field by modelPosition, so it must stay the list handed to
                            // the adapter.
                            mNewArrivalGoodsData = data.data?.goods as MutableList<GoodsListsApi.Bean.GoodsBean>
                        } else {
                            mNewArrivalGoodsData.clear()
                            findViewById<RelativeLayout>(R.id.layout_new_arrival).visibility = View.GONE
                        }
                    } else {
                        mNewArrivalGoodsData.clear()
                        findViewById<RelativeLayout>(R.id.layout_new_arrival).visibility = View.GONE
                    }

                    initNewArrivalGoodsList()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }
            })

        // The reset runs right away, while the first request may still be in flight. The two
        // responses are handled independently and can arrive in either order.
        mPage = 1
        mSalesRankingGoodsData.clear()

        EasyHttp.get(this)
            .api(GoodsDatasApi().apply { setParam("1" , mPage.toString() ,search) })
            .request(object : HttpCallback<HttpData<GoodsDatasApi.Bean>>(this) {

                override fun onEnd(call: Call) {

                }

                override fun onStart(call: Call) {

                }

                override fun onSucceed(data: HttpData<GoodsDatasApi.Bean>) {
                    // When goods is null, the list cleared above stays empty, and the grid is
                    // rebuilt showing no items.
                    if (data.data!!.goods != null) mSalesRankingGoodsData = data.data!!.goods as MutableList<GoodsDatasApi.Bean.GoodsBean>
                    initSalesRankingGoodsList()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }
            })
    }

    /**
     * Clears the search filter: mSearch becomes "" even if the search box still holds text.
     */
    override fun initData() {
        getData("")
        mIsMore = true
    }

    /**
     * This loads the page already held in mPage, which onLoadMore advances before calling here.
     * onFail steps mPage back, so the next load-more asks for the same page again; it leaves mIsMore.
     */
    private fun getMoreData() {
        EasyHttp.get(this)
            .api(GoodsDatasApi().apply { setParam("1" , mPage.toString() ,mSearch) })
            .request(object : HttpCallback<HttpData<GoodsDatasApi.Bean>>(this) {

                override fun onEnd(call: Call) {

                }

                override fun onStart(call: Call) {

                }

                override fun onSucceed(data: HttpData<GoodsDatasApi.Bean>) {
                    // Example: if page 3 returns no goods, mIsMore turns false, and later
                    // load-more gestures only close the spinner without sending a request.
                    if (data.data!!.goods != null) {
                        if (data.data!!.goods.size != 0) {
                            for (bean in data.data!!.goods) {
                                mSalesRankingGoodsData.add(bean)
                            }
                            // New items are appended to the existing list, which is then assigned
                            // to the adapter again so the grown list is shown.
                            mRvSalesRankingGoods!!.models = mSalesRankingGoodsData
                            mIsMore = true
                        } else mIsMore = false
                    } else mIsMore = false
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    mPage--
                    toast(e.message)
                }
            })
    }
    //endregion


    fun initNewArrivalGoodsList() {
        // linear() sets a vertical layout manager, which is replaced with a horizontal one below.
        mRvNewArrivalGoods?.linear()?.setup {

            addType<GoodsListsApi.Bean.GoodsBean> { R.layout.activity_yixin_shop_new_arrival_goods_item}

            onBind {
                // The model is fetched as Any and type-checked, so a model of any other type binds
                // nothing.
                val model = getModel<Any>()

                if (model is GoodsListsApi.Bean.GoodsBean) {

                    findView<ImageView>(R.id.icon_cover)?.let {
                        GlideApp.with(context)
                            .load(model.cover_img)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(R.dimen.dp_4).toInt())
                                )
                            )
                            .into(it)
                    }

                    findView<TextView>(R.id.tv_title).text = model.goods_name
                    findView<TextView>(R.id.tv_price).text = model.lowest_price
                }
            }

            onClick(R.id.view_item) {
                // Opening a new-arrival item requires login, while ranking items at the grid's
                // click handler open without that check.
                if (isLogin()) GoodsDetailActivity.start(context ,mNewArrivalGoodsData[modelPosition].id.toString())
                else toLogin()
            }
        }!!.models = mNewArrivalGoodsData

        // Replaces the layout manager set by linear() so the new arrivals scroll sideways.
        mRvNewArrivalGoods!!.layoutManager = object : LinearLayoutManager(this, HORIZONTAL, false) {
        }
    }

    /**
     * Called after every fresh first-page load. It sets up the adapter again and assigns the
     * current mSearchRankingGoodsData list.
     */
    fun initSalesRankingGoodsList() {
        mRvSalesRankingGoods?.linear()?.setup {
            addType<GoodsDatasApi.Bean.GoodsBean> { R.layout.activity_yixin_shop_sales_ranking_goods_item}

            onBind {
                val model = getModel<Any>()

                if (model is GoodsDatasApi.Bean.GoodsBean) {

                    findView<ImageView>(R.id.icon_cover)?.let {
                        GlideApp.with(context)
                            .load(model.cover_img)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(R.dimen.dp_4).toInt())
                                )
                            )
                            .into(it)
                    }
                    findView<TextView>(R.id.tv_title).text = model.goods_name
                    findView<TextView>(R.id.tv_price).text = model.lowest_price.toString()
                }
            }

            onClick(R.id.view_item) {
                GoodsDetailActivity.start(context ,mSalesRankingGoodsData[modelPosition].id.toString())
            }
        }!!.models = mSalesRankingGoodsData

        // Two columns with vertical scrolling turned off, so the grid never scrolls vertically on
        // its own; further pages come from the refresh layout's load-more.
        mRvSalesRankingGoods!!.layoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    /**
     * The listener's position indexes mBannerList, which lines up with the images because
     * imageUrls is built from that list in the same order. The empty url means type "0" banners
     * open nothing.
     */
    fun initBanner() {
        //设置当前activity的生命周期，使Banner对应的生命周期执行
        mBanner!!.addBannerLifecycleObserver(this)
        mBanner!!.setBannerRound(20f)
            .setIndicator(RectangleIndicator(this))
            .setAdapter(ImageAdapter(imageUrls))
            .setOnBannerListener { _, position ->
                val bean = mBannerList[position]
                jumpEstimate(bean.jump_type.toString() , bean.jump_id.toString() ,"" ,bean.name.toString())
            }
    }

    private fun click() {
        // The back icon just finishes the activity, with no extra cleanup.
        findViewById<ImageView>(R.id.icon_back).setOnClickListener(View.OnClickListener { finish() })
    }

    /**
     * After a 500 ms delay, this starts a fresh load and ends the refresh spinner at once, without
     * waiting for the requests to finish.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        postDelayed({
            initData()
            this.refreshLayout?.finishRefresh()
        }, 500)
    }

    /**
     * The spinner is closed before any request is sent. Example: with mPage 1 and mIsMore true,
     * mPage becomes 2 and page 2 is requested; with mIsMore false, nothing is sent and mPage stays
     * the same.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        postDelayed({
            this.refreshLayout?.finishLoadMore()
            if (mIsMore){
                mPage ++
                getMoreData()
            }
        }, 500)
    }

}
