/*
 * Shows a two-column grid of goods loaded from GoodsDatasApi, with pull-to-refresh and load-more
 * driven by a SmartRefreshLayout. initData fetches the first page and builds the adapter.
 * onLoadMore raises mPage, and getMoreData appends each returned page to the shared
 * mSalesRankingGoodsData list before rebinding it. mIsMore gates further paging: a missing or
 * empty page turns it off, and a refresh resets it with mPage set to 1. Tapping an item opens
 * GoodsDetailActivity with that good's id.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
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
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.activity.GoodsDetailActivity
import com.solvovia.www.ui.home.api.GoodsDatasApi
import com.solvovia.www.ui.home.api.GoodsDatasApi.Bean.GoodsBean
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

/**
 * 描述 : 热销榜更多界面
 */
class MoreNewShopActivity :AppActivity(),OnRefreshLoadMoreListener {

    /**
     * Resolved on first access, so it must not be read before the layout from getLayoutId has been
     * set.
     */
    private val refreshLayout : SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvSalesRankingGoods: RecyclerView? by lazy { findViewById(R.id.rv_sales_ranking_goods) }
    /**
     * One list is shared three ways: initData replaces it, getMoreData appends to it, and the item
     * click handler indexes it by adapter position.
     */
    private var mSalesRankingGoodsData: MutableList<GoodsBean> = mutableListOf()
    /**
     * Holds the page last requested; onLoadMore increments it before a request, and a failed
     * request decrements it again.
     */
    private var mPage = 1
    /**
     * Becomes false once a page comes back empty, so later load-more gestures send no request.
     */
    private var mIsMore = true
    override fun getLayoutId(): Int {
        return R.layout.activity_yixin_more_new_shop
    }
    override fun initView() {
        click()
        // This activity handles both gestures, refresh and load-more.
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        EasyHttp.get(this)
            .api(GoodsDatasApi().apply {
                // The second argument carries the page number, fixed at "1" here; the other two
                // arguments match the load-more request.
                setParam("2", "1", "")
            })
            .request(object : HttpCallback<HttpData<GoodsDatasApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<GoodsDatasApi.Bean>) {
                    // If goods is null, the previous list is kept, but the adapter is still
                    // rebuilt below.
                    if (data.data!!.goods != null){
                        mSalesRankingGoodsData = data.data!!.goods

                    }
                    initSalesRankingGoodsList()
                }

                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

            })
    }
    /**
     * 加载更多
     */
    private fun getMoreData() {
        EasyHttp.get(this)
            .api(GoodsDatasApi().apply {
                // For example, after the first load-more mPage is 2, so "2" is sent.
                setParam("2", "$mPage", "")
            })
            .request(object : HttpCallback<HttpData<GoodsDatasApi.Bean>>(this) {
                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // The failed page is asked for again on the next load-more.
                    mPage--
                    toast(e!!.message)
                }

                override fun onSucceed(data: HttpData<GoodsDatasApi.Bean>) {
                    // A non-empty page is appended and the models are reassigned so the adapter
                    // shows the grown list; a null or empty page ends paging.
                    if (data.data!!.goods != null && data.data!!.goods.size > 0) {
                        for (bean in data.data!!.goods) {
                            mSalesRankingGoodsData.add(bean)
                        }
                        mRvSalesRankingGoods!!.models = mSalesRankingGoodsData
                        mIsMore = true
                    } else {
                        mIsMore = false
                    }
                }
            })
    }
    /**
     * 销量排行榜
     */
    fun initSalesRankingGoodsList() {
        // linear() installs a layout manager, and the two-column grid set below replaces it.
        val adapter = mRvSalesRankingGoods?.linear()?.setup {
            addType<GoodsBean> { R.layout.activity_yixin_shop_sales_ranking_goods_item }
            onBind {
                // The model is read as Any and type-checked, so an item that is not a GoodsBean is
                // left unbound.
                val shopsBean = getModel<Any>() // 当前数据实体类
                if (shopsBean is GoodsBean) {
                    val ivComLogo: ImageView? = findView(R.id.iv_com_logo)
                    if (ivComLogo != null) {
                        // The cover is center-cropped first and then rounded with the dp_4
                        // dimension converted to whole pixels.
                        GlideApp.with(context)
                            .load(shopsBean.cover_img)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(
                                        resources.getDimension(R.dimen.dp_4).toInt()
                                    )
                                )
                            )
                            .into(ivComLogo)
                    }
                    val tvComName: TextView = findView(R.id.tv_com_name)
                    tvComName.text = shopsBean.goods_name
                    val tvComPrice: TextView = findView(R.id.tv_com_price)
                    tvComPrice.text = shopsBean.lowest_price.toString()
                }
            }
            onClick(R.id.view_item) {
                // modelPosition can index mSalesRankingGoodsData directly because that same list
                // is what the adapter's models were set from.
                GoodsDetailActivity.start(context, mSalesRankingGoodsData[modelPosition].id.toString())
            }
        }
        adapter!!.models = mSalesRankingGoodsData
        // The grid itself reports that it cannot scroll vertically.
        mRvSalesRankingGoods!!.layoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    private fun click(){
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // After a 500 ms delay, paging is reset and the first page is requested again.
        postDelayed({
            // 刷新后从第一页重新分页
            mPage = 1
            mIsMore = true
            initData()
            // The refresh indicator is closed right after the request is issued, not when its
            // response arrives.
            this.refreshLayout?.finishRefresh()
        }, 500)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        postDelayed({
            // The load-more indicator is closed first, and when mIsMore is false no further
            // request is made.
            this.refreshLayout?.finishLoadMore()
            if (mIsMore) {
                mPage++
                getMoreData()
            }
        }, 500)
    }
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MoreNewShopActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }
}
