/*
 * Fetches a list of course series in one request and shows each series as a card, with a nested
 * list of that series' classes inside each card. initView wires the pull-to-refresh listener, and
 * initData calls getData. On success, getData replaces mVideoList and calls setRv to rebuild the
 * outer adapter. The outer rows' bind and click handlers read mVideoList by modelPosition, and the
 * ll_detail click flips each series' is_fold flag to swap the nested list between its first three
 * classes and all of them. Taps open a detail screen only when isLogin() holds; otherwise they
 * call toLogin().
 */
package com.solvovia.www.ui.course.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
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
import com.solvovia.www.ui.course.api.VideoSeriesVideoApi
import com.solvovia.www.ui.course.api.VideoSeriesVideoApi.Bean.SeriesBean
import okhttp3.Call

/**
 * Bundle keys under which newInstance stores its two strings.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class CourseSeriesCourseFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener {
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    /**
     * Sent as strings through setParam; the page stays "1" because the whole list is fetched at
     * once.
     */
    private var mPageSize: String = "1000"
    private var mPage: String = "1"

    /**
     * Both the bind and click handlers in setRv index this by modelPosition, so it must be the
     * same list that setRv assigns as the adapter's models.
     */
    private var mVideoList: List<SeriesBean> = ArrayList()

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) = CourseSeriesCourseFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
                putString(ARG_PARAM2, param2)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_course_seriescourse
    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Pull-up is put into its finished state from the start, matching the empty onLoadMore.
        refreshLayout?.finishLoadMoreWithNoMoreData()//这里设置为全部加载完

    }
    override fun initData() {
        getData()
    }

    /**
    * 展示数据
    **/
    @SuppressLint("NotifyDataSetChanged", "ResourceType")
    fun setRv() {
        // Rebuilds the outer adapter from scratch on each call, so a refresh replaces every row
        // and its nested adapter.
        mRvList?.linear()?.setup {
            addType<SeriesBean> { R.layout.fragment_course_series_item }
            onBind {
                when (val item = getModel<Any?>()) {
                    is SeriesBean -> {
                        findView<TextView>(R.id.tv_series_name).text = item.series_name
                        findView<TextView>(R.id.tv_author).text = item.author
                        // The author line is hidden when the author is null or an empty string.
                        if (item.author != null && item.author != "") {
                            findView<TextView>(R.id.tv_author).visibility = View.VISIBLE
                        } else {
                            findView<TextView>(R.id.tv_author).visibility = View.GONE
                        }

                        // The two checks overlap, and the later one wins. Position 0 matches both
                        // and gets the "three" drawable, 2 and 4 get "two", 3 gets "three", and 1
                        // and 5 keep the layout's own background.
                        if (modelPosition % 2 == 0 ){
                            findView<LinearLayout>(R.id.ll_bg_top).background = ContextCompat.getDrawable(requireActivity(), R.drawable.shape_gradual_change_two)
                        }
                        if (modelPosition % 3 == 0 ){
                            findView<LinearLayout>(R.id.ll_bg_top).background = ContextCompat.getDrawable(requireActivity(), R.drawable.shape_gradual_change_three)

                        }
                        //详情子列表
                        if ( item.classX != null ){
                            var nowList : MutableList<SeriesBean.ClassBean> = ArrayList()
                            var classX = item.classX!!
                            // Folds long class lists to the first three. With five classes, rows
                            // 1–3 go into nowList and the down arrow shows. With three or fewer,
                            // all of them show and the toggle and arrows are hidden.
                            if (classX.size > 3){
                                var index = 0
                                for (bean in classX) {
                                    index ++
                                    if (index <= 3 ){
                                        nowList.add(bean)
                                    }
                                }
                                findView<ImageView>(R.id.image_up).visibility = View.GONE
                                findView<ImageView>(R.id.image_down).visibility = View.VISIBLE

                            }else{
                                nowList = classX
                                findView<LinearLayout>(R.id.ll_detail).visibility = View.GONE
                                findView<ImageView>(R.id.image_up).visibility = View.GONE
                                findView<ImageView>(R.id.image_down).visibility = View.GONE
                            }

                            // The nested list is set up on each bind of its row. It reuses the
                            // rv_list id, but findView looks it up inside the row, so it is
                            // separate from the outer list.
                            findView<RecyclerView>(R.id.rv_list).linear().setup {
                                addType<SeriesBean.ClassBean> { R.layout.fragment_course_series_item_item }
                                onBind {
                                    when (val itemChild = getModel<Any?>()) {
                                        is SeriesBean.ClassBean -> {
                                            findView<TextView>(R.id.tv_class_name).text = itemChild.class_name
                                            findView<TextView>(R.id.tv_tag).text = itemChild.tag
                                            findView<TextView>(R.id.tv_video_num).text = "共"+itemChild.video_num+"堂课"
                                            // Compared against the rows shown, so when folded (3 of
                                            // 5 shown) position 2 hides its divider.
                                            if (modelPosition == models!!.size -1 ){
                                                findView<View>(R.id.view_line).visibility = View.GONE
                                            }else{
                                                findView<View>(R.id.view_line).visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                }
                                // classX[modelPosition] indexes the full class list. This works
                                // while folded because the first three shown rows match the list's
                                // first three entries.
                                onClick(R.id.view_item) {
                                    if(isLogin()){
                                        CourseDetailActivity.start(context, "2", classX[modelPosition].class_id.toString(),"")
                                    }else{
                                        toLogin()
                                    }
                                }

                            }.models = nowList
                            //是否可以滑动
                            val linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(context) {
                                override fun canScrollVertically(): Boolean {
                                    return false
                                }
                            }
                            findView<RecyclerView>(R.id.rv_list).layoutManager = linearLayoutManager
                        }

                    }
                }
            }
            // A tap on the whole card opens the series detail for that row's series_id.
            onClick(R.id.layout_item){
                if(isLogin()){
                    ClassCourseDetailActivity.start(requireActivity(), mVideoList[modelPosition].series_id.toString())
                }else{
                    toLogin()
                }
            }
            // The shown list is rebuilt on each tap. nowList takes the first three classes, and it
            // stays empty when the series has three or fewer.
            onClick(R.id.ll_detail){
                //展开与隐藏
                var classX = mVideoList[modelPosition].classX
                var nowList : MutableList<SeriesBean.ClassBean> = ArrayList()
                if (mVideoList[modelPosition].classX.size > 3){
                    var index = 0
                    for (bean in classX) {
                        index ++
                        if (index <= 3 ){
                            nowList.add(bean)
                        }
                    }
                }
                // Toggles on the stored flag. When true, the tap expands to all classes and shows
                // the up arrow. When false, it folds back to the first three and shows the down
                // arrow. The flag lives on the bean in mVideoList, so a later setRv rebind reads
                // the same object.
                if (mVideoList[modelPosition].is_fold){
                    mVideoList[modelPosition].is_fold = false
                    findView<RecyclerView>(R.id.rv_list).models = classX
                    findView<ImageView>(R.id.image_up).visibility = View.VISIBLE
                    findView<ImageView>(R.id.image_down).visibility = View.GONE
                }else{
                    mVideoList[modelPosition].is_fold = true
                    findView<RecyclerView>(R.id.rv_list).models = nowList
                    findView<ImageView>(R.id.image_up).visibility = View.GONE
                    findView<ImageView>(R.id.image_down).visibility = View.VISIBLE
                }

            }

        }.models = mVideoList

        //是否可以滑动
        val linearLayoutManager: LinearLayoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        // Replaces the manager that linear() set a few lines above.
        mRvList!!.layoutManager = linearLayoutManager
    }

    /**
     * 获取视频数据
     */
    private fun getData() {
        EasyHttp.get(this)
            .api(VideoSeriesVideoApi().apply {
                // Sends the fixed page "1" and size "1000", so this single request is the whole
                // list.
                setParam(mPage, mPageSize)
            })
            .request(object : HttpCallback<HttpData<VideoSeriesVideoApi.Bean?>>(this) {
                override fun onSucceed(data: HttpData<VideoSeriesVideoApi.Bean?>) {
                    // The new series list replaces the old one wholesale before setRv rebinds the
                    // adapter to it.
                    mVideoList = data.data!!.series
                    // An empty result rebinds the now empty list and shows the empty view.
                    if (mVideoList.size == 0) {
                        setRv()
                        requireView().findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                    } else {
                        setRv()
                        requireView().findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                    }

                }

                // Failures go only to the default handling, and the current list stays as it is.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * Re-runs the single request. The refresh header is closed right after the call is issued, and
     * load-more is marked finished again.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        this.refreshLayout?.finishRefresh()

        this.refreshLayout?.finishLoadMoreWithNoMoreData()//这里设置为全部加载完
    }

    /**
     * Left empty because the whole list arrives in one request.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

}
