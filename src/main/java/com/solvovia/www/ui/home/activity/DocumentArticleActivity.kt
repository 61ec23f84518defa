/*
 * Shows documents in two columns: catalogs on the left and the documents of the selected catalog
 * on the right, and a tap on a document opens its detail screen. initData sends one list request
 * with the current page, size and catalog id. Its success callback replaces both lists, picks the
 * selected catalog and rebuilds both RecyclerViews. A tap on a catalog sets mCateId and isClick
 * before calling initData, so the next response keeps that choice instead of falling back to the
 * first catalog. Pull-to-refresh runs the same request, and load-more is switched off.
 */
package com.solvovia.www.ui.home.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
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
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.document.DocumentListsApi

import okhttp3.Call

/**
 * 文档资料页面
 */
class DocumentArticleActivity : AppActivity(), OnRefreshLoadMoreListener {

    /**
     * Each view is looked up once, on first access, and lazy caches the result, so the layout must
     * already be in place at the first read.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvLeft: RecyclerView? by lazy { findViewById(R.id.rv_left) }
    private val mRvRight: RecyclerView? by lazy { findViewById(R.id.rv_right) }
    /**
     * The click handlers index these lists by modelPosition. Every successful response assigns new
     * list objects to them rather than changing the old ones.
     */
    internal var mCatalogList: MutableList<DocumentListsApi.Bean.CatalogBean> = mutableListOf()
    internal var mArticleList: MutableList<DocumentListsApi.Bean.DocumentBean> = mutableListOf()
    /**
     * An empty string means no catalog is selected; the value is passed to setParam unchanged.
     */
    internal var mCateId = ""
    private var mPage = "1"
    private var mPageSize = "1000"
    /**
     * Set by a tap on a catalog and cleared by the next successful response.
     */
    internal var isClick = false

    override fun getLayoutId(): Int {
        return R.layout.activity_document_article
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }// 返回
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // There is no paging, so load-more is marked finished from the start and onLoadMore does
        // nothing.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    //设置左边栏列表
    internal fun initLeftRv() {
        // setup runs again on every successful response, so the adapter is rebuilt and bound to
        // the current mCatalogList each time; the !! throws if the view is null.
        mRvLeft?.linear()?.setup {
            addType<DocumentListsApi.Bean.CatalogBean>(R.layout.fragment_course_studymap_item_left)
            onBind {
                val item = getModel<Any>()
                if (item is DocumentListsApi.Bean.CatalogBean) {
                    val tvName = findView<TextView>(R.id.tv_name)
                    tvName.text = item.name
                    // status 1 marks the selected catalog and is set in initData. Both branches
                    // set every styled property because rows are recycled.
                    if (item.status == 1) {//选中状态
                        findView<TextView>(R.id.stv_tag).visibility = View.VISIBLE
                        findView<TextView>(R.id.tv_name).setTextColor(ContextCompat.getColor(this@DocumentArticleActivity, R.color.common_theme_color))
                        findView<TextView>(R.id.tv_name).background = resources.getDrawable(R.color.white)
                    } else {//普通状态
                        findView<TextView>(R.id.stv_tag).visibility = View.GONE
                        findView<TextView>(R.id.tv_name).setTextColor(ContextCompat.getColor(this@DocumentArticleActivity, R.color.common_text_color_gray))
                        findView<TextView>(R.id.tv_name).background = resources.getDrawable(R.color.common_color_gray_bg2)
                    }
                }
            }
            onClick(R.id.tv_name) {
                isClick = true
                // The id comes from mCatalogList at the tapped position, which matches the row
                // because the same list is given to the adapter as models.
                mCateId = mCatalogList[modelPosition].id.toString()
                initData()
            }
        }!!.models = mCatalogList
    }

    //设置右边栏列表
    internal fun initRightRv() {
        mRvRight?.linear()?.setup {
            addType<DocumentListsApi.Bean.DocumentBean>(R.layout.home_article_tem_right)
            onBind {
                val item = getModel<Any>()
                if (item is DocumentListsApi.Bean.DocumentBean) {
                    findView<RelativeLayout>(R.id.rl_img).visibility = View.GONE
                    findView<TextView>(R.id.tv_title).text = item.title
                    findView<TextView>(R.id.tv_article_author).text = item.author// 作者
                    findView<TextView>(R.id.tv_read_count).text = item.getViews_sum() + "人看过"// 阅读量
                }
                // 最后一项不显示分割线
                findView<View>(R.id.view_line).visibility =
                        if (getModelPosition() == mArticleList.size - 1) View.GONE else View.VISIBLE
            }
            // Opens the detail screen with the tapped document's id converted to a string.
            onClick(R.id.view_item) {
                DocumentDetailActivity.start(this@DocumentArticleActivity, mArticleList[modelPosition].id.toString())
            }
        }!!.models = mArticleList
    }

    override fun initData() {
        // Page and page size stay fixed; only mCateId changes between requests. For example, after
        // a tap on the catalog with id 7, setParam receives "1", "1000", "7".
        EasyHttp.get(this).api(DocumentListsApi().apply { setParam(mPage, mPageSize, mCateId) }).request(object : HttpCallback<HttpData<DocumentListsApi.Bean?>>(this) {
            override fun onSucceed(data: HttpData<DocumentListsApi.Bean?>) {
                // The catalog list is replaced by the one in each response (an empty one when the
                // response has none), so the left column always reflects the latest server data
                // rather than an accumulated list.
                mCatalogList = (data.data?.document_catalog ?: mutableListOf()) as MutableList<DocumentListsApi.Bean.CatalogBean>

                // isClick marks a reload started by tapping a catalog. That reload keeps the
                // tapped mCateId. Any other load (first open or pull-to-refresh) selects the first
                // catalog instead, or none when there is no catalog.
                if (isClick) {
                    // One response uses up the flag, so a later refresh falls back to the first
                    // catalog.
                    isClick = false
                } else {
                    // 设置默认选择
                    mCateId = mCatalogList.firstOrNull()?.id?.toString() ?: ""
                }
                // Only the catalog whose id matches mCateId gets status 1; when mCateId is empty,
                // no item is marked.
                for (item in mCatalogList) {
                    // update status
                    if (mCateId.isNotEmpty() && item.id.toString() == mCateId) {
                        item.status = 1
                    }
                }

                mArticleList = (data.data?.document ?: mutableListOf()) as MutableList<DocumentListsApi.Bean.DocumentBean>
                // When the document list is empty or missing, the empty-data view is shown
                // instead.
                if (mArticleList.size == 0) {
                    findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                }
                // Both adapters are rebuilt after the lists are reassigned, because each setup
                // binds its models to the list object current at that moment.
                initLeftRv()
                initRightRv()
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                // Shows the exception's message as a toast.
                toast(e!!.message)
            }

            override fun onStart(call: Call) {
            }

            override fun onEnd(call: Call) {
            }
        })
    }

    override fun createStatusBarConfig(): ImmersionBar {
        // Keeps the status bar visible on this screen.
        return super.createStatusBarConfig()
                .hideBar(BarHide.FLAG_SHOW_BAR) // 显示状态栏
    }

    /**
     * [OnRefreshListener]
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        // The refresh indicator closes as soon as initData has issued the request, without waiting
        // for its callback.
        this.refreshLayout?.finishRefresh()
        // Applied again after each refresh so that the load-more footer stays in its no-more-data
        // state.
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * [OnLoadMoreListener]
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }
}
