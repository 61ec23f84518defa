/*
 * Loads articles for an association id taken from the fragment arguments and shows them in a
 * vertical list that does not scroll on its own. initView attaches the refresh listener and closes
 * load-more from the start. initData sends one GET request for page "1" with up to 1000 items. On
 * success, onSucceed replaces mArticleList, shows or hides the empty-data view, and then calls
 * initRv, which binds that same list to the RecyclerView. Pull-to-refresh runs initData again.
 * Tapping a row opens ArticleDetailActivity with that article's id.
 */
package com.solvovia.www.ui.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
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
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.home.activity.ArticleDetailActivity
import com.solvovia.www.ui.home.api.article.ArticleListApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

/**
 * Bundle keys for the arguments set in newInstance. ARG_PARAM1 carries the association id that is
 * sent with the article request.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 文章列表
 */
class ArticleListFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener {
    /**
     * Looked up on first access and cached after that; the safe calls below allow the lookup to
     * return null.
     */
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }//刷新布局
    private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }//文章列表
    /**
     * Replaced as a whole in onSucceed, not changed in place. initRv hands this same reference to
     * the adapter as its models, so the click handler's index into it matches the row that was
     * tapped.
     */
    internal var mArticleList: MutableList<ArticleListApi.Bean.ArticleBean> = ArrayList()

    /**
     * Both are sent as strings. With page 1 and size 1000, a single request returns every article
     * up to 1000, so no further page is ever requested.
     */
    private var mPage = "1"
    private var mPageSize = "1000"

    override fun getLayoutId(): Int {
        return R.layout.fragment_article_list
    }

    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Everything comes back in one page, so the footer is put into its no-more-data state
        // before any load-more can start.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    //初始化文章列表
    fun initRv() {
        // Runs on every successful response and builds a fresh adapter each time; its models are
        // set to the current mArticleList.
        mRvList?.linear()?.setup {
            addType<ArticleListApi.Bean.ArticleBean>(R.layout.fragment_home_recommend_article_item)
            onBind {
                // The model is fetched as Any and checked by type, so rows of any other model type
                // bind nothing.
                val aBean = getModel<Any>()
                if (aBean is ArticleListApi.Bean.ArticleBean) {
                    // The cover is center-cropped to the view's bounds first and then rounded by
                    // the dp_6 dimension, so the corners are applied to the cropped image.
                    findView<ImageView>(R.id.img_cover)?.let { img ->
                        GlideApp.with(context)
                            .load(aBean.pic)
                            .transform(
                                MultiTransformation(CenterCrop(),
                                    RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())
                                )
                            ).into(img)
                    }

                    // The view count is followed by the suffix, e.g. views_sum 12 shows "12观看".
                    findView<TextView>(R.id.tv_watch_count).text = aBean.views_sum.toString()+"观看"

                    findView<TextView>(R.id.tv_title).text = aBean.title
                    findView<TextView>(R.id.tv_tag).text = aBean.tag
                    // Only an empty-string tag hides the label; any other value leaves it visible.
                    findView<TextView>(R.id.tv_tag).isGone = aBean.tag==""
                }
            }
            // modelPosition indexes mArticleList, which is the adapter's own models list, and the
            // detail screen receives the id as a string.
            onClick(R.id.ll_item) {
                ArticleDetailActivity.start(requireActivity(),
                    mArticleList.get(modelPosition).id.toString(),
                    "精选文章")
            }
        }!!.models = mArticleList
        // Installed after setup and replaces the manager set by linear(); with vertical scrolling
        // off, the list never scrolls by itself.
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false //禁用垂直滚动
            }
        }
        mRvList!!.layoutManager = layoutManager
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        EasyHttp.get(this)
            .api(ArticleListApi().apply {
                // If the argument is absent, toString() turns the null into the text "null", and
                // that text is sent as the association id.
                var associationId = getString(ARG_PARAM1).toString()
                // The arguments are, in order, the page, the page size, an empty third value and
                // the association id.
                setParam(
                    mPage,
                    mPageSize,
                    "", associationId
                )
            })
            .request(object : HttpCallback<HttpData<ArticleListApi.Bean>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }


                override fun onSucceed(data: HttpData<ArticleListApi.Bean>) {
                    mArticleList = data.getData()?.article as MutableList<ArticleListApi.Bean.ArticleBean>

                    // An empty result shows view_null_data, and initRv still runs so the list is
                    // rebound to zero rows.
                    if(mArticleList.size==0){
                        requireView().findViewById<LinearLayout>(R.id.view_null_data).visibility=View.VISIBLE
                    }else{
                        requireView().findViewById<LinearLayout>(R.id.view_null_data).visibility=View.GONE
                    }
                    initRv()
                }

                override fun onFail(e: Exception?) {
                    // The base handling runs first, then the exception message is shown as a
                    // toast.
                    super.onFail(e)
                    toast(e!!.message)
                }
            })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The request is sent again, and the footer is put back into its no-more-data state so
        // load-more stays closed after a refresh.
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ArticleListFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ArticleListFragment().apply {
                // Only ARG_PARAM1 is read back in this class; ARG_PARAM2 is stored but never used
                // here.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
