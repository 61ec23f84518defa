/*
 * Shows a list of articles of one type, opened through start with a type and an id in the intent
 * extras. initData picks the screen title from the type and requests the article list. On success
 * it replaces the stored list, toggles the empty-data view and calls initRv to bind the rows, so
 * initRv always runs after a response. Pull-to-refresh re-runs initData, and loading more is
 * switched off.
 */
package com.solvovia.www.ui.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.article.ArticleListApi
import com.solvovia.www.ui.home.api.article.ArticleListApi.Bean.ArticleBean
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

class ArticleListActivity : AppActivity(), OnRefreshLoadMoreListener {

    private var mType = ""
    private var mAssociationId = ""
    /**
     * Views are looked up lazily, so they are only found once the layout from getLayoutId has been
     * set.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    var mArticleList = mutableListOf<ArticleBean>()
    /**
     * Every request sends page "1" with size "1000" and no later page is ever asked for, so the
     * screen holds a single page.
     */
    private var mPage = "1"
    private var mPageSize = "1000"
    var mTitle = "精选文章"

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Marks the list as having no more data, so the load-more footer does not fire and the
        // empty onLoadMore is never relied on.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    fun initRv() {
        // Binds each ArticleBean to the article item layout and hands the adapter the current
        // mArticleList. The click handler indexes that same list by modelPosition.
        mRvList?.linear()?.setup {
            addType<ArticleBean>(R.layout.fragment_home_recommend_article_item)
            onBind {
                val model = getModel<Any>()
                if (model is ArticleBean) {
                    findView<ImageView>(R.id.iv_cover)?.let{
                        GlideApp.with(this.context)
                                .load(model.pic)
                                .transform(
                                        MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt()))
                                )
                                .into(it)
                    }
                    // The view count is followed by a suffix, so a views_sum of 12 shows as
                    // "12观看".
                    findView<TextView>(R.id.tv_watch_count).text = model.views_sum.toString() +"观看"
                    findView<TextView>(R.id.tv_title).text = model.title
                    findView<TextView>(R.id.tv_number).text = model.tag

                    // An empty tag hides the tag view, and any other value shows it.
                    findView<TextView>(R.id.tv_number).visibility = if (model.tag == "")View.GONE else View.VISIBLE
                }

            }
            onClick(R.id.ll_item) {
                ArticleDetailActivity.start(this@ArticleListActivity,mArticleList[modelPosition].id.toString(),mTitle)
            }
        }!!.models = mArticleList
        // Replaces the manager set by linear() with one that refuses vertical scrolling, so the
        // list does not scroll itself.
        mRvList!!.layoutManager =  object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false //禁止滑动
            }
        }

    }

    override fun initData() {
        mType = getString(INTENT_TYPE).toString()
        // Types "1", "2" and "4" each choose a title. Any other value, such as "3", keeps the
        // current title, which starts as "精选文章".
        if (mType.isNotEmpty()){
            if (mType == "1")mTitle="精选文章"
            if (mType == "2")mTitle="睛彩访谈"
            if (mType == "4")mTitle="慧眼识图"
        }
        findViewById<TextView>(R.id.tv_title).text = mTitle
        mAssociationId = getString(INTENT_ID).toString()
        EasyHttp.get(this)
            .api(ArticleListApi().apply { setParam(
                mPage, mPageSize, mType,"") })
            .request(object : HttpCallback<HttpData<ArticleListApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<ArticleListApi.Bean>) {
                    // The new list is assigned before initRv runs, so the adapter models and the
                    // click lookup use the same response list.
                    mArticleList = data.data?.article as MutableList<ArticleBean>
                    // A response with no articles shows the empty-data view and hides it
                    // otherwise. The list is still set up, with zero rows.
                    if (mArticleList.size == 0){
                        findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                    }else{
                        findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                    }
                    initRv()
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

    override fun createStatusBarConfig(): ImmersionBar {
        // FLAG_SHOW_BAR keeps the system bars visible on top of the base configuration.
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_article_list
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // initData only starts the request, so the refresh header is closed right away, before the
        // response comes back.
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }


    companion object {

        private const val INTENT_TYPE = "type"
        private const val INTENT_ID = "id"

        /**
         * 跳转到文章列表界面
         */
        @CheckNet
        @Log
        fun start(context: Context?, type: String,id: String) {
            // An empty type launches nothing.
            if (TextUtils.isEmpty(type)) {
                return
            }
            val intent = Intent(context, ArticleListActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)
            intent.putExtra(INTENT_ID, id)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, as there is no task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context!!.startActivity(intent)
        }

    }
}
