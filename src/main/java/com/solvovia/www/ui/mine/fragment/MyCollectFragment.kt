/*
 * Shows one of the member's collection lists, picked by the type passed as the first argument, and
 * opens the matching detail screen on tap. initData reads the type, requests UserCollectListsApi,
 * stores only the matching part of the response and calls one of four builder methods. Each
 * builder toggles the empty-state view, sets up a fresh adapter whose models are the stored list
 * and replaces the layout manager. The click handlers index that same list by modelPosition.
 * Refresh runs initData again, and load-more stays off because one large page is requested.
 */
package com.solvovia.www.ui.mine.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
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
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.course.activity.ClassCourseDetailActivity
import com.solvovia.www.ui.course.activity.CourseDetailActivity
import com.solvovia.www.ui.home.activity.ArticleDetailActivity
import com.solvovia.www.ui.home.activity.AssociationDetailActivity
import com.solvovia.www.ui.mine.api.UserCollectListsApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MyCollectFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener {
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): MyCollectFragment {
            val fragment = MyCollectFragment()
            val args = Bundle()
            // The literal keys equal the values of ARG_PARAM1 and ARG_PARAM2, so initData's lookup
            // of "param1" finds the first argument.
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }

    // 收藏类型  1=视频，2=系列课，3=文章,4=协会
    var type: String = "0"
    /**
     * Resolved once on first access by lazy and then kept.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    /**
     * Each of these four lists is replaced only by its own branch in initData. It then serves both
     * as the adapter models and as the list the click handlers index.
     */
    var mSingleVideoData: List<UserCollectListsApi.Bean.SingleVideoBean> = mutableListOf()
    var mSeriesVideoData: List<UserCollectListsApi.Bean.SeriesVideoBean> = mutableListOf()
    var mArticleData: List<UserCollectListsApi.Bean.ArticleBean> = mutableListOf()
    var mAssociationData: List<UserCollectListsApi.Bean.AssociationBean> = mutableListOf()
    private var page: String = "1"
    /**
     * Up to 1000 rows in page "1", the only page ever requested here.
     */
    private var pageSize: String = "1000"

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_collect
    }

    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Load-more is turned off from the start, matching the empty onLoadMore.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        // The !! fails if the fragment was created without a first argument. The value chooses
        // both the request and the branch below.
        type = getString("param1")!!
        EasyHttp.get(this)
            .api(UserCollectListsApi().apply {
                // The same type string is sent to the server, so the response is expected to fill
                // the field that matches it.
                setParam(type, page, pageSize)
            })
            .request(object : HttpCallback<HttpData<UserCollectListsApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<UserCollectListsApi.Bean>) {
                    if (data.data == null) {
                        return
                    }
                    if(data.data == null){
                        return
                    }
                    // A type outside "1" to "4" matches no branch, so the list and the empty-state
                    // view stay as they were.
                    when(type){
                        "1" -> {
                            mSingleVideoData = data.data!!.single_video
                            getSingleVideoList()
                            // Types 1, 3 and 4 switch the background to white. The series branch
                            // keeps the layout's background.
                            view!!.findViewById<LinearLayout>(R.id.ll_background).setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
                        }
                        "2" -> {
                            mSeriesVideoData = data.data!!.series_video
                            getSeriesVideoList()
                        }
                        "3" -> {
                            mArticleData = data.data!!.article
                            getArticleList()
                            view!!.findViewById<LinearLayout>(R.id.ll_background).setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
                        }
                        "4" -> {
                            mAssociationData = data.data!!.association
                            getAssociationList()
                            view!!.findViewById<LinearLayout>(R.id.ll_background).setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Shows the exception's message as a toast after the base class has handled
                    // the failure.
                    toast(e!!.message)
                }
                override fun onEnd(call: Call) { }

                override fun onStart(call: Call) {

                }
            })

    }

    /**
     * Toggles the empty-state view first, then binds. An empty list shows that view and gives an
     * adapter with no rows.
     */
    fun getSingleVideoList() {
        if(mSingleVideoData.size>0){
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility=View.GONE
        }else{
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility=View.VISIBLE
        }
        mRvList?.linear()?.setup {
            addType<UserCollectListsApi.Bean.SingleVideoBean>(R.layout.activity_home_vedio_item)
            onBind {
                when(val model = getModel<Any>()) {
                    is UserCollectListsApi.Bean.SingleVideoBean->{
                        findView<ImageView>(R.id.view_imageview)?.let {Iv ->
                            Iv.let {
                                // Crops to fill, then rounds the corners by the dp_6 dimension,
                                // cut to whole pixels by toInt.
                                GlideApp.with(context).load(model.pic).transform(MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())
                                )).into(it)
                            }
                        }
                        findView<TextView>(R.id.tv_vedio_title).text = model.title
                        // The count is concatenated as it is, so whatever string form views_sum
                        // has appears before the suffix.
                        findView<TextView>(R.id.tv_watch_count).text = "" + model.views_sum + "人观看"
                    }
                    else ->
                        ""
                }
            }
            onClick(R.id.view_item) {
                // Opens the course detail in mode "1" with an empty class id and the video id.
                CourseDetailActivity.start(context, "1","",mSingleVideoData[modelPosition].video_id.toString())
            }
        }!!.models = mSingleVideoData
        // Returning false stops the list from scrolling by itself. This manager replaces the one
        // linear() set.
        object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }.let {
            mRvList!!.layoutManager = it
        }
    }

    fun getSeriesVideoList() {
        if(mSeriesVideoData.size>0){
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility=View.GONE
        }else{
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility=View.VISIBLE
        }
        // Each series row holds its own inner RecyclerView of classes, which is built during that
        // row's bind.
        mRvList?.linear()?.setup {
            addType<UserCollectListsApi.Bean.SeriesVideoBean>(R.layout.fragment_course_series_item)
            onBind {
                when (val model = getModel<Any>()) {
                    is UserCollectListsApi.Bean.SeriesVideoBean -> {
                        findView<TextView>(R.id.tv_series_name).text = model.series_name
                        findView<TextView>(R.id.tv_author).text = model.author
                        // Both position checks run, and the %3 check wins when both hold.
                        // Positions 0 and 6 get shape_gradual_change_three, 2 and 4 get
                        // shape_gradual_change_two, 3 gets three, and 1 and 5 keep the layout's
                        // background.
                        if(modelPosition%2==0){
                            findView<LinearLayout>(R.id.ll_bg_top).background= ContextCompat.getDrawable(requireActivity(),R.drawable.shape_gradual_change_two)
                        }
                        if(modelPosition%3==0){
                            findView<LinearLayout>(R.id.ll_bg_top).background= ContextCompat.getDrawable(requireActivity(),R.drawable.shape_gradual_change_three)
                        }
                        // Captured for the inner bind and click handlers, which index it by the
                        // inner modelPosition.
                        val classList=model.classX
                        // 所属专业列表
                        findView<RecyclerView>(R.id.rv_list).linear().setup {
                            // A new inner adapter is set up on every bind of the outer row, so the
                            // inner list shows the classes of the series being bound.
                            addType<UserCollectListsApi.Bean.SeriesVideoBean.ClassBean>(R.layout.fragment_course_series_item_item)
                            onBind {
                                when (val model = getModel<Any>()) {
                                    is UserCollectListsApi.Bean.SeriesVideoBean.ClassBean -> {
                                        findView<TextView>(R.id.tv_class_name).text = model.class_name
                                        findView<TextView>(R.id.tv_tag).text = model.tag
                                        findView<TextView>(R.id.tv_video_num).text = "共"+model.video_num+"堂课"
                                        // An empty tag hides the label. Any other value shows it.
                                        if(model.tag==""){
                                            findView<TextView>(R.id.tv_tag).visibility=View.GONE
                                        }else{
                                            findView<TextView>(R.id.tv_tag).visibility=View.VISIBLE
                                        }
                                        // Only the last class row hides its divider: with 4
                                        // classes, position 3 hides it.
                                        if(modelPosition == classList.size-1){
                                            findView<View>(R.id.view_line).visibility =
                                                View.GONE
                                        }
                                    }
                                    else ->
                                        ""
                                }
                            }
                            onClick(R.id.view_item) {
                                // Opening a class needs login. Otherwise toLogin() is called and
                                // no detail screen opens.
                                if(isLogin()){
                                    // Opens the course detail in mode "2" with the class id and an
                                    // empty video id.
                                    CourseDetailActivity.start(context, "2",classList[modelPosition].class_id.toString(),"")
                                }else{
                                    toLogin()
                                }
                            }
                        }.models = classList
                        // The inner class lists never scroll vertically by themselves.
                        object : LinearLayoutManager(context) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }.let {
                            findView<RecyclerView>(R.id.rv_list).layoutManager = it
                        }
                    }
                    else ->
                        ""
                }
            }
            onClick(R.id.layout_item) {
                // Tapping layout_item opens the series detail with that series' id.
                ClassCourseDetailActivity.start(requireActivity(),mSeriesVideoData[modelPosition].series_id.toString())
            }
        }!!.models = mSeriesVideoData
        // Unlike the other three builders, this outer series list keeps vertical scrolling on.
        object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }.let {
            mRvList!!.layoutManager = it
        }
    }

    fun getArticleList() {
        if(mArticleData.size>0){
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility=View.GONE
        }else{
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility=View.VISIBLE
        }
        // Same steps as the single-video builder, but bound to article rows.
        mRvList?.linear()?.setup {
            addType<UserCollectListsApi.Bean.ArticleBean>(R.layout.fragment_home_recommend_article_item)
            onBind {
                when (val model = getModel<Any>()) {
                    is UserCollectListsApi.Bean.ArticleBean -> {
                        findView<ImageView>(R.id.view_imageview)?.let {Iv ->
                            Iv.let {
                                GlideApp.with(context).load(model.pic).transform(MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())
                                )).into(it)
                            }
                        }
                        // views_sum is concatenated without conversion.
                        findView<TextView>(R.id.tv_watch_count).text = "" + model.views_sum + "观看"
                        findView<TextView>(R.id.tv_vedio_title).text = model.title
                        findView<TextView>(R.id.tv_tag).text = model.tag
                        if(model.tag==""){
                            findView<TextView>(R.id.tv_tag).visibility=View.GONE
                        }else{
                            findView<TextView>(R.id.tv_tag).visibility=View.VISIBLE
                        }
                    }
                    else ->
                        ""
                }
            }
            onClick(R.id.ll_item){
                // Opens the article detail with the article id and a fixed type label.
                ArticleDetailActivity.start(requireActivity(),mArticleData[modelPosition].article_id.toString(),"文章")
            }
        }!!.models = mArticleData
        object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }.let {
            mRvList!!.layoutManager = it
        }
    }

    fun getAssociationList() {
        if(mAssociationData.size>0){
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility=View.GONE
        }else{
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility=View.VISIBLE
        }
        // Associations are laid out in a grid instead of a single column.
        mRvList?.linear()?.setup {
            addType<UserCollectListsApi.Bean.AssociationBean>(R.layout.home_association_item)
            onBind {
                when (val model = getModel<Any>()) {
                    is UserCollectListsApi.Bean.AssociationBean -> {
                        findView<ImageView>(R.id.view_imageview)?.let {Iv ->
                            Iv.let {
                                // The corners are rounded by the larger dp_30 dimension instead of
                                // dp_6.
                                GlideApp.with(context).load(model.pic).transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_30).toInt()))).into(it)

                            }
                        }
                        findView<TextView>(R.id.tv_vedio_title).text = model.name
                    }
                    else ->
                        ""
                }
            }
            onClick(R.id.view_item) {
                AssociationDetailActivity.start(context,mAssociationData[modelPosition].association_id.toString())
            }
        }!!.models = mAssociationData
        // Three items per row, so 7 associations fill rows of 3, 3 and 1. Vertical scrolling is
        // off.
        object : GridLayoutManager(context,3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }.let {
            mRvList!!.layoutManager = it
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Starts a new request. finishRefresh right after it does not wait for the response.
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) { }
}
