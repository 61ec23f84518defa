/*
 * Shows categories in a left column and the selected category's articles in a right column, both
 * filled from one ArticleListsCatalogApi request. initData sends mPage, mPageSize and mCateId. On
 * success it replaces mCatalogList and mArticleList, marks the selected category with status 1 and
 * rebuilds both RecyclerViews through initLeftRv and initRightRv. Tapping a category sets isClick
 * and mCateId before calling initData, so the answer keeps that id instead of choosing the first
 * category. Pull-to-refresh reruns the same request, and load-more is marked as having no more
 * data from the start.
 */
package com.solvovia.www.ui.home.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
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
import com.solvovia.www.ui.home.api.article.ArticleListsCatalogApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

class DifficultArticleActivity : AppActivity(), OnRefreshLoadMoreListener {
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvLeft: RecyclerView? by lazy { findViewById(R.id.rv_left) }
    private val mRvRight: RecyclerView? by lazy { findViewById(R.id.rv_right) }
    /**
     * Replaced by the response's own list on each successful answer that has categories, then
     * handed to the left adapter as its models.
     */
    var mCatalogList: MutableList<ArticleListsCatalogApi.Bean.CatalogBean> = ArrayList()
    var mArticleList: MutableList<ArticleListsCatalogApi.Bean.ArticleBean> = ArrayList()
    /**
     * Sent as the category filter on every request; until a tap sets it, each answer overwrites it
     * with the first category's id.
     */
    var mCateId: String = ""//默认文章分类id
    private var mPage: String = "1"
    private var mPageSize: String = "1000" //一次性加载所有
    /**
     * Set by a category tap and cleared by the next answer that carries categories; while it is
     * true, the answer keeps mCateId.
     */
    var isClick: Boolean = false
    override fun getLayoutId(): Int = R.layout.activity_difficult_article

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Load-more is closed at once, since mPageSize asks for up to 1000 items in a single
        // request and onLoadMore does nothing.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * A row with status 1 is drawn as selected (tag shown, theme-colored text, white background),
     * and any other status as unselected; both branches set every property because row views are
     * reused.
     */
    fun initLeftRv() {
        mRvLeft?.linear()?.setup {
            addType<ArticleListsCatalogApi.Bean.CatalogBean> { R.layout.fragment_course_studymap_item_left }
            onBind {
                val model = getModel<Any>()
                if (model is ArticleListsCatalogApi.Bean.CatalogBean) {
                    findView<TextView>(R.id.tv_left).text = model.name
                    if (model.status==1){
                        findView<TextView>(R.id.stv_tag).visibility = View.VISIBLE
                        findView<TextView>(R.id.tv_left).setTextColor(ContextCompat.getColor(this@DifficultArticleActivity,R.color.common_theme_color))
                        findView<TextView>(R.id.tv_left).background=resources.getDrawable(R.color.white)
                    }else{
                        findView<TextView>(R.id.stv_tag).visibility = View.GONE
                        findView<TextView>(R.id.tv_left).setTextColor(ContextCompat.getColor(this@DifficultArticleActivity,R.color.common_text_color_gray))
                        findView<TextView>(R.id.tv_left).background=resources.getDrawable(R.color.common_color_gray_bg2)
                    }
                }
            }

            // The row keeps its old look after a tap until the answer arrives and initData rebinds
            // the list with new status values.
            onClick(R.id.tv_left){
                isClick =true
                mCateId = "${mCatalogList[modelPosition].id}"
                initData()
            }
        }!!.models = mCatalogList
    }

    /**
     * Each picture is center-cropped and then given corners rounded by the dp_6 dimension,
     * converted to whole pixels.
     */
    fun initRightRv() {
        mRvRight?.linear()?.setup {
            addType<ArticleListsCatalogApi.Bean.ArticleBean> { R.layout.home_article_tem_right }
            onBind {
                val model = getModel<Any>()
                if (model is ArticleListsCatalogApi.Bean.ArticleBean) {
                    findView<ImageView>(R.id.iv_img)?.run {
                        GlideApp.with(this@onBind.context)
                            .load(model.pic)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(), RoundedCorners(this@DifficultArticleActivity.resources.getDimension(R.dimen.dp_6).toInt())
                                )
                            )
                            .into(this)
                    }
                    findView<TextView>(R.id.tv_title).text = model.title
                    findView<TextView>(R.id.tv_tag).text = model.tag
                    findView<TextView>(R.id.tv_view_num).text = "${model.views_sum}人观看"
                }
                // 最后一项不显示分割线
                if (modelPosition == mArticleList.size - 1) {
                    // With 3 articles only position 2 equals size - 1, so only that row loses its
                    // divider; the else branch restores the divider on reused views.
                    findView<View>(R.id.view_line).visibility = View.GONE
                } else {
                    findView<View>(R.id.view_line).visibility = View.VISIBLE
                }
            }
            onClick(R.id.view_item){
                // Opens the detail screen with the tapped article's id and a fixed title label.
                ArticleDetailActivity.start(this@DifficultArticleActivity,"${mArticleList[modelPosition].id}","病例分享")
            }
        }!!.models = mArticleList
    }

    override fun initData() {
        // A new list, so the one the left column is bound to stays whole until the answer rebinds it.
        mCatalogList = ArrayList()
        //获取疑难文章列表（包含目录与文章）
        EasyHttp.get(this)
            .api(ArticleListsCatalogApi().apply {
                setParam(mPage, mPageSize, mCateId)
            }).request(object : HttpCallback<HttpData<ArticleListsCatalogApi.Bean?>>(this) {
                override fun onSucceed(data: HttpData<ArticleListsCatalogApi.Bean?>) {
                    // When the answer has no data nothing is rebound, so the left column keeps
                    // showing its old list while mCatalogList is already the fresh empty one.
                    if (data.data != null) {
                        if (data.data?.article_catalog != null && data.data?.article_catalog!!.isNotEmpty()) {
                            mCatalogList=data.data?.article_catalog as MutableList<ArticleListsCatalogApi.Bean.CatalogBean>
                            // Example: the first open sends an empty mCateId, so the first
                            // category's id is taken and that row is marked; after a tap, the
                            // tapped id is kept and isClick returns to false.
                            if (!isClick){
                                mCateId  ="${mCatalogList[0].id}"
                            }else{
                                isClick =false
                            }
                            // Only the matching entry is set to status 1; other entries keep
                            // whatever status the response carried.
                            for (i in mCatalogList){
                                if (mCateId != ""){
                                    if ("${i.id}" == mCateId){
                                        i.status = 1
                                    }
                                }
                            }
                        }
                        // Empties the list the right column is still showing, before it is either
                        // replaced by the response's list or left empty behind the no-data view.
                        mArticleList.clear()
                        if (data.data?.article != null && data.data?.article!!.isNotEmpty()) {
                            findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                            mArticleList = data.data?.article as MutableList<ArticleListsCatalogApi.Bean.ArticleBean>
                        } else {
                            findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                        }
                        // Both columns are rebuilt only here, so a failed request leaves them as
                        // they were.
                        initLeftRv()
                        initRightRv()
                    }
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Shows the exception's message as a toast after the base failure handling.
                    toast(e!!.message)
                }

            })
    }

    override fun createStatusBarConfig(): ImmersionBar {
        // FLAG_SHOW_BAR keeps the system bars visible on top of the base configuration.
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 刷新时回调到这里
        initData()
        // This runs as soon as the request is sent, not when it answers, so the refresh indicator
        // stops before new data arrives; load-more is then marked exhausted again.
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // 加载更多时回调到这里
    }
}
