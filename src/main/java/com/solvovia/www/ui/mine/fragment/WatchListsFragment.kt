/*
 * Shows one of three lists from UserWatchListsApi (single videos, series or articles), chosen by
 * the type passed as the first argument. initData requests the list for that type. On success the
 * matching list is stored, and one of three internal builders binds it after toggling the
 * empty-state view. Series rows build an inner list of classes in their own bind, and each tap
 * opens course, series or article detail by indexing the stored list with modelPosition. Refresh
 * runs initData again, and load-more stays off because one large page is requested.
 */
package com.solvovia.www.ui.mine.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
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
import com.solvovia.www.ui.course.activity.ClassCourseDetailActivity
import com.solvovia.www.ui.course.activity.CourseDetailActivity
import com.solvovia.www.ui.home.activity.ArticleDetailActivity
import com.solvovia.www.ui.mine.api.UserWatchListsApi
import com.solvovia.www.ui.mine.api.UserWatchListsApi.Bean
import com.solvovia.www.ui.mine.api.UserWatchListsApi.Bean.ArticleBean
import com.solvovia.www.ui.mine.api.UserWatchListsApi.Bean.SeriesVideoBean
import com.solvovia.www.ui.mine.api.UserWatchListsApi.Bean.SingleVideoBean
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class WatchListsFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener {
    /**
     * Resolved once on first access by lazy and then kept.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * Set from the first argument and read in the response callback to pick a branch.
     */
    private var type: String = "0"
    /**
     * Each list is replaced only by its own initData branch. It then serves both as the adapter
     * models and as the click lookup.
     */
    var mSingleVideoData: List<SingleVideoBean> = ArrayList<SingleVideoBean>()
    var mSeriesVideoData: List<SeriesVideoBean> = ArrayList<SeriesVideoBean>()
    var mArticleData: List<ArticleBean> = ArrayList<ArticleBean>()
    private var page: String = "1"
    /**
     * Page stays at "1", so this single page of up to 1000 rows is all that is requested.
     */
    private var pageSize: String = "1000"

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_watch
    }

    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // The footer is set to no-more-data from the start, and onLoadMore is empty.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        // The !! fails if no first argument was given.
        this.type = getString(ARG_PARAM1)!!
        EasyHttp.get(this)
            .api(
                UserWatchListsApi().apply { setParam(type, page, pageSize) }
            )
            .request(object : HttpCallback<HttpData<Bean>>(this) {

                override fun onSucceed(data: HttpData<Bean>) {
                    // A null body leaves the screen unchanged.
                    if (data.getData() != null) {
                        // "1" gives single videos, "2" series and "3" articles. Any other value
                        // does nothing.
                        when (type) {
                            "1" -> {
                                // For type "1" the background turns white before the list is
                                // bound, and type "3" does it after. Type "2" keeps the layout's
                                // background.
                                view!!.findViewById<LinearLayout>(R.id.ll_background)
                                    .setBackgroundColor(
                                        ContextCompat.getColor(requireActivity(), R.color.white)
                                    )
                                mSingleVideoData = data.getData()!!.single_video
                                getSingleVideoList()
                            }

                            "2" -> {
                                mSeriesVideoData = data.getData()!!.series_video
                                getSeriesVideoList()
                            }

                            "3" -> {
                                mArticleData = data.getData()!!.article
                                getArticleList()
                                view!!.findViewById<LinearLayout>(R.id.ll_background)
                                    .setBackgroundColor(
                                        ContextCompat.getColor(requireActivity(), R.color.white)
                                    )
                            }

                            else -> {}
                        }
                    }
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

    internal fun getSingleVideoList() {
        // Toggled before binding, so an empty list shows the empty-state view and gives no rows.
        if (mSingleVideoData != null && mSingleVideoData.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.view_null_data).setVisibility(View.GONE)
        } else {
            view!!.findViewById<LinearLayout>(R.id.view_null_data).setVisibility(View.VISIBLE)
        }

        mRvList?.linear()?.setup {
            // The block form of addType gives the layout for each SingleVideoBean.
            addType<SingleVideoBean> { R.layout.activity_home_vedio_item }
            onBind {
                val model = getModel<Any?>()
                if (model is SingleVideoBean) {
                    // Skipped if the layout has no item_picture view.
                    findView<ImageView>(R.id.item_picture)?.let {
                        GlideApp.with(context).load(model.pic)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(), RoundedCorners(
                                        resources.getDimension(R.dimen.dp_6).toInt()
                                    )
                                )
                            )
                            .into(it)
                    }
                    findView<TextView>(R.id.tv_name).text = model.title
                    // A null views_sum leaves tv_count unchanged. Otherwise the value is converted
                    // with toInt.
                    if (model.views_sum != null) {
                        //观看人数
                        findView<TextView>(R.id.tv_count).text =
                            model.views_sum!!.toInt().toString() + "人观看"
                    }
                }
            }
            // Opens the detail in mode "1" with an empty class id and the video id.
            onClick(R.id.view_item) {
                //课程详情
                CourseDetailActivity.start(
                    context,
                    "1",
                    "",
                    mSingleVideoData[modelPosition].video_id.toString()
                )
            }
        }!!.models = mSingleVideoData
        // Replaces the manager from linear(). The list does not scroll vertically.
        mRvList!!.setLayoutManager(object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
    }

    internal fun getSeriesVideoList() {
        if (mSeriesVideoData != null && mSeriesVideoData.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.view_null_data).setVisibility(View.GONE)
        } else {
            view!!.findViewById<LinearLayout>(R.id.view_null_data).setVisibility(View.VISIBLE)
        }

        mRvList?.linear()?.setup {
            addType<SeriesVideoBean> { R.layout.fragment_course_series_item }
            onBind {
                val model = getModel<Any?>()
                if (model is SeriesVideoBean) {
                    //系列课程
                    findView<TextView>(R.id.tv_series_name).text = model.series_name
                    findView<TextView>(R.id.tv_author).text = model.author

                    // Both checks run and the %3 drawable wins. Position 0 gets
                    // shape_gradual_change_three, 2 gets two, 3 gets three, and 1 keeps the
                    // layout's background.
                    if (this.modelPosition % 2 == 0) {
                        findView<LinearLayout>(R.id.ll_bg_top).background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.shape_gradual_change_two
                            )
                    }
                    if (this.modelPosition % 3 == 0) {
                        findView<LinearLayout>(R.id.ll_bg_top).background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.shape_gradual_change_three
                            )
                    }
                    // Captured so the inner bind and click handlers index the classes of this
                    // series.
                    val classX: List<Bean.SeriesVideoBean.ClassBean> = model.classX
                    // A fresh inner adapter is set up on each outer bind.
                    findView<RecyclerView>(R.id.rv_list)?.linear()?.setup {
                        addType<SeriesVideoBean.ClassBean> { R.layout.fragment_course_series_item_item }
                        onBind {
                            // This model shadows the outer one, so inside this block it is the
                            // class row.
                            val model = getModel<Any?>()
                            if (model is SeriesVideoBean.ClassBean) {
                                //系列课程列表
                                findView<TextView>(R.id.tv_class_name).text =
                                    model.class_name
                                // In this binding the tag goes in tv_learn.
                                findView<TextView>(R.id.tv_learn).text = model.tag
                                findView<TextView>(R.id.tv_video_num).text =
                                    "共" + model.video_num + "堂课"
                                // An empty tag hides tv_learn. Any other value shows it.
                                if (model.tag == "") {
                                    findView<TextView>(R.id.tv_learn).visibility =
                                        View.GONE
                                } else {
                                    findView<TextView>(R.id.tv_learn).visibility =
                                        View.VISIBLE
                                }
                                //最后一个item
                                if (this.modelPosition == classX.size - 1) {
                                    findView<View>(R.id.view_line).visibility = View.GONE
                                }
                            }
                        }
                        onClick(R.id.view_item) {
                            // Opening a class needs login. Otherwise toLogin() runs.
                            if (isLogin()) {
                                //课程详情
                                CourseDetailActivity.start(
                                    context,
                                    "2",
                                    classX[this.modelPosition].class_id.toString(),
                                    ""
                                )
                            } else {
                                toLogin()
                            }
                        }
                    }!!.models = classX
                    // The inner class lists do not scroll vertically.
                    findView<RecyclerView>(R.id.rv_list)!!
                        .setLayoutManager(object : LinearLayoutManager(context) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        })
                }
            }
            onClick(R.id.layout_item) {
                //系列课程详情
                ClassCourseDetailActivity.start(
                    requireActivity(),
                    mSeriesVideoData[modelPosition].series_id.toString()
                )
            }
        }!!.models = mSeriesVideoData
        // Unlike the series lists in the other fragments, this outer list also has vertical
        // scrolling off.
        mRvList!!.setLayoutManager(object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
    }

    internal fun getArticleList() {
        // Toggled before binding, as in the other builders.
        if (mArticleData != null && mArticleData.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.view_null_data).setVisibility(View.GONE)
        } else {
            view!!.findViewById<LinearLayout>(R.id.view_null_data).setVisibility(View.VISIBLE)
        }

        mRvList?.linear()?.setup {
            addType<ArticleBean> { R.layout.fragment_home_recommend_article_item }
            onBind {
                val model = getModel<Any?>()
                if (model is ArticleBean) {
                    findView<ImageView>(R.id.item_picture)?.let {
                        GlideApp.with(context).load(model.pic)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(), RoundedCorners(
                                        resources.getDimension(R.dimen.dp_6).toInt()
                                    )
                                )
                            )
                            .into(it)
                    }
                    // A null views_sum leaves tv_watch_count unchanged. Otherwise the value is
                    // converted with toInt.
                    if (model.views_sum != null) {
                        findView<TextView>(R.id.tv_watch_count).text =
                            model.views_sum!!.toInt().toString() + "观看"
                    }

                    findView<TextView>(R.id.tv_name).text = model.title
                    findView<TextView>(R.id.tv_learn).text = model.tag
                    // An empty tag hides the label. Any other value shows it.
                    findView<TextView>(R.id.tv_learn)
                        .setVisibility(if (model.tag == "") View.GONE else View.VISIBLE)
                }
            }
            // Opens the article detail with the article id and a fixed type label.
            onClick(R.id.ll_item) {
                //文章详情
                ArticleDetailActivity.start(
                    requireActivity(),
                    mArticleData[this.modelPosition].article_id.toString(),
                    "文章"
                )
            }
        }!!.models = mArticleData
        // Vertical scrolling is off for the article list too.
        mRvList!!.setLayoutManager(object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Only starts the request, and finishRefresh below does not wait for it.
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    companion object {
        /**
         * 新实例
         * @param param1 参数1
         * @param param2 参数2
         * @return 一个新的片段实例
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): WatchListsFragment {
            // Only ARG_PARAM1 is read back, in initData.
            val fragment = WatchListsFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.setArguments(args)
            return fragment
        }
    }
}
