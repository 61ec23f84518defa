/*
 * Shows a points shop screen with a banner carousel, a horizontal list of new goods and a
 * two-column grid of ranked goods, all filled from two GET requests. initData starts both requests
 * separately. Each success callback copies its goods into an activity field and then rebuilds the
 * matching RecyclerView, while banner URLs go through initBanner. Item clicks read the goods id
 * from those same fields by modelPosition, so each field must stay the list assigned as that
 * adapter's models. Pull-to-refresh calls initData again, and load-more is turned off from
 * initView onward.
 */
package com.solvovia.www.ui.mine.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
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
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.activity.IntegralGoodsDetailActivity
import com.solvovia.www.ui.mine.api.IntegralDatasApi
import com.solvovia.www.ui.mine.api.IntegralIndexApi
import com.solvovia.www.utils.glide.GlideApp
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

import okhttp3.Call

/**
 * 积分商城
 */
class IntegralShopActivity : AppActivity(),OnRefreshLoadMoreListener {

    /**
     * Views are looked up lazily on first access, so they resolve only after the layout from
     * getLayoutId has been set.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mBanner: Banner<String, ImageAdapter>? by lazy { findViewById<Banner<String, ImageAdapter>>(R.id.banner) }
    private val mRvNewArrivalGoods: RecyclerView? by lazy { findViewById(R.id.rv_new_arrival_goods) }
    private val mRvSalesRankingGoods: RecyclerView? by lazy { findViewById(R.id.rv_sales_ranking_goods) }
    /**
     * The same list object is handed to ImageAdapter and is cleared and refilled on each index
     * response.
     */
    var imageUrls = mutableListOf<String>()
    /**
     * Replaced only when a response carries a non-null goods list; otherwise the previous list
     * stays and is bound again.
     */
    var mNewArrivalGoodsData: List<IntegralIndexApi.Bean.GoodsBean> = mutableListOf()
    var mSalesRankingGoodsData: List<IntegralDatasApi.Bean.GoodsBean> = mutableListOf()


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, IntegralShopActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId()=R.layout.activity_integral_shop

    override fun initView() {
        click()
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Puts load-more straight into its no-more-data state, which is why onLoadMore can stay
        // empty.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        // The two requests run independently, so their callbacks may arrive in either order, and
        // each one rebuilds only its own section.
        EasyHttp.get(this)
            .api(IntegralIndexApi().apply { setParam("") })
            .request(object : HttpCallback<HttpData<IntegralIndexApi.Bean>>(this) {

                override fun onStart(call: Call) {}
                @SuppressLint("NotifyDataSetChanged")
                override fun onSucceed(data: HttpData<IntegralIndexApi.Bean>)  {
                    // Drop the previous banners so a refresh does not repeat them
                    imageUrls.clear()
                    // A null data or banner list throws here, before the banners or goods are
                    // touched.
                    data.data?.banner!!.forEach { banner ->
                        imageUrls.add(banner.pic)
                    }
                    initBanner()
                    if (null != data.data!!.goods){
                        mNewArrivalGoodsData = data.data!!.goods
                    }
                    initNewArrivalGoodsList()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {}
            })

        EasyHttp.get(this)
            .api(IntegralDatasApi().apply { setParam("1","1","") })
            .request(object : HttpCallback<HttpData<IntegralDatasApi.Bean>>(this) {

                override fun onStart(call: Call) {}
                @SuppressLint("NotifyDataSetChanged")
                override fun onSucceed(data: HttpData<IntegralDatasApi.Bean>)  {
                    if (null != data.data!!.goods){
                        mSalesRankingGoodsData = data.data!!.goods
                    }
                    initSalesRankingGoodsList()

                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {}
            })

    }

    /**
     * 初始化新上架商品列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun initNewArrivalGoodsList(){
        // setup installs an adapter on every call, so each successful refresh rebinds the list
        // from scratch. The vertical manager from linear() is replaced below.
        mRvNewArrivalGoods?.linear()?.setup {
            addType<IntegralIndexApi.Bean.GoodsBean> { R.layout.activity_integral_new_arrival_goods_item }
            onClick(R.id.view_item) {
                if (isLogin()){
                    // The id comes from the activity field at modelPosition, which lines up with
                    // the adapter only because models is assigned this same list below.
                    IntegralGoodsDetailActivity.start(context,mNewArrivalGoodsData[modelPosition].id.toString())
                }else{
                    toLogin()
                }
            }
            onBind {
                // The model is read as Any and type-checked, so an item of another type binds
                // nothing.
                val model = getModel<Any>()
                if (model is IntegralIndexApi.Bean.GoodsBean) {
                    findView<ImageView>(R.id.iv_img)?.let {
                        GlideApp.with(context).load(model.cover_img)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(R.dimen.dp_4).toInt())
                                )
                            )
                            .into(it)
                    }
                    findView<TextView>(R.id.tv_name).text = model.goods_name
                    findView<TextView>(R.id.tv_price).text = model.integral
                }
            }
        }!!.models = mNewArrivalGoodsData
        // Overrides the vertical manager set by linear() so new arrivals scroll sideways.
        mRvNewArrivalGoods!!.layoutManager = object : LinearLayoutManager(this@IntegralShopActivity, RecyclerView.HORIZONTAL, false) {
        }
    }

    /**
     * 初始化销售排行商品列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun initSalesRankingGoodsList(){
        mRvSalesRankingGoods?.linear()?.setup {
            addType<IntegralDatasApi.Bean.GoodsBean> { R.layout.activity_integral_sales_ranking_goods_item }
            onClick(R.id.view_item) {
                // Indexes mSalesRankingGoodsData the same way the new-arrival click does, relying
                // on it being the list passed to models.
                IntegralGoodsDetailActivity.start(context,mSalesRankingGoodsData[modelPosition].id.toString())
            }
            onBind {
                val model = getModel<Any>()
                if (model is IntegralDatasApi.Bean.GoodsBean) {
                    findView<ImageView>(R.id.iv_img)?.let {
                        GlideApp.with(context).load(model.cover_img)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(R.dimen.dp_4).toInt())
                                )
                            )
                            .into(it)
                    }
                    findView<TextView>(R.id.tv_name).text = model.goods_name
                    findView<TextView>(R.id.tv_price).text = model.integral.toString()
                }
            }
        }!!.models = mSalesRankingGoodsData

        // Vertical scrolling is turned off, so the two-column grid does not scroll by itself
        // inside the refresh layout.
        mRvSalesRankingGoods!!.layoutManager = object : GridLayoutManager(this@IntegralShopActivity,2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }


    /**
     * 初始化轮播
     */
    fun initBanner() {
        // Runs after every index success. The corner radius and indicator are set again each time,
        // and a new ImageAdapter wraps the shared imageUrls list.
        mBanner!!.let {
            // Observed once; a refresh only sets new images.
            if (it.adapter == null) it.addBannerLifecycleObserver(this)
            it.setBannerRound(20f)
            it.indicator = RectangleIndicator(this)
            it.setAdapter(ImageAdapter(imageUrls))
        }
    }

    /**
     * 页面事件监听
     */
    private fun click(){
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }
    }

    /**
     * initData only starts the requests, so the refresh animation ends here before any response
     * arrives. Load-more is then put back into its no-more-data state.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * Empty, because load-more is always marked as having no more data.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }
}
