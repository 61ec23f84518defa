/*
 * Shows the lessons of one course series in a list. getData reads the series id from the arguments
 * and requests page 1 with a page size of 1000. On success it replaces mVideoList, shows or hides
 * the empty-data view, and calls setRv, which binds that list to the RecyclerView. Pull-to-refresh
 * reruns the same request. Load-more is switched off in initView, and tapping a row opens
 * CourseDetailActivity for that row's item.
 */
package com.solvovia.www.ui.course.fragment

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
import com.solvovia.www.ui.course.activity.CourseDetailActivity
import com.solvovia.www.ui.course.api.VideoSeriesDetailVideoApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

/**
 * Bundle keys written by newInstance; getData reads the series id under ARG_PARAM1.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 *
 * 课程详情介绍、其他相关课堂
 *
 */
class ClassCourseDetailRightFragment : TitleBarFragment<MainActivity>(),
    OnRefreshLoadMoreListener {

    private var mSeriesId: String = ""
    private val refreshLayout by lazy {findViewById<SmartRefreshLayout>(R.id.rl_refresh)}
    private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }//课堂列表
    /**
     * Both values are sent as strings, and the page never changes from "1". A page size of "1000"
     * is meant to return every lesson in one response, so nothing is appended later.
     */
    private var mPage = "1"
    private var mPageSize = "1000"
    /**
     * Replaced, not appended to, on each successful response. setRv makes this same list the
     * adapter's models, so the bind and click handlers index rows that match what is shown.
     */
    internal var mVideoList: MutableList<VideoSeriesDetailVideoApi.Bean.ClassBean> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_detail_right
    }

    /**
     * 初始化控件
     */
    override fun initView() {
        // Marking the layout as having no more data right away keeps the empty onLoadMore from
        // being triggered.
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        getData()
    }

    /**
     * Called after every successful response; it sets up the adapter again and gives it the
     * current mVideoList.
     */
    internal fun setRv() {
        mRvList?.linear()
            ?.setup {
                addType<VideoSeriesDetailVideoApi.Bean.ClassBean>(R.layout.fragment_class_course_item)
                onBind {
                    val model = getModel<Any?>()
                    if (model is VideoSeriesDetailVideoApi.Bean.ClassBean) {

                        // An empty pic falls back to the bundled logo. Both branches center-crop
                        // and then round the corners by the dp_6 dimension, converted to whole
                        // pixels.
                        if (model.pic == "") {
                            findView<ImageView>(R.id.iv_img)?.let { view ->
                                GlideApp.with(context)
                                    .load(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_logo_new))
                                    .transform(MultiTransformation(CenterCrop(),
                                        RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())))
                                    .into(view)
                            }
                        } else {
                            findView<ImageView>(R.id.iv_img)?.let { view ->
                                GlideApp.with(context)
                                    .load(model.pic)
                                    .transform(MultiTransformation(CenterCrop(),
                                        RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())))
                                    .into(view)
                            }
                        }
                        findView<TextView>(R.id.tv_class).text = model.class_name
                        // For example, a views_num of 120 is shown as "120人次".
                        findView<TextView>(R.id.tv_watch_number).text = "${model.views_num}人次"
                        // Only play types 2 and 3 show a tag; other values show neither.
                        findView<TextView>(R.id.tv_tag_one).visibility = View.GONE
                        findView<TextView>(R.id.tv_tag_two).visibility = View.GONE
                        when(model.play_type){
                            2 ->{
                                findView<TextView>(R.id.tv_tag_one).visibility = View.VISIBLE
                            }
                            3 ->{
                                findView<TextView>(R.id.tv_tag_two).visibility = View.VISIBLE
                            }
                        }
                        // The divider is hidden only on the last row. With 3 items, position 2
                        // hides it and positions 0 and 1 show it.
                        if (modelPosition == mVideoList.size - 1){
                            findView<View>(R.id.view_line).visibility = View.GONE
                        } else {
                            findView<View>(R.id.view_line).visibility = View.VISIBLE
                        }

                    }
                }
                onClick(R.id.view_item) {
                    // Opens CourseDetailActivity with "2" as its second argument and the tapped
                    // item's id as a string, looked up by its position in mVideoList.
                    CourseDetailActivity.start(context, "2", mVideoList[modelPosition].id.toString(),"")
                }
            }!!.models = mVideoList
        // Returning false stops the RecyclerView from scrolling its own content.
        mRvList!!.layoutManager = object : LinearLayoutManager(requireActivity()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh indicator is closed right after the request is sent, not when the response
        // arrives. Load-more is then marked as having no more data again.
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * 获取数据
     */
    private fun getData() {
        // The !! throws if no value is stored under ARG_PARAM1.
        mSeriesId = getString(ARG_PARAM1)!!
        EasyHttp.get(this)
            .api(VideoSeriesDetailVideoApi().apply { setParam(mSeriesId, mPage, mPageSize) })
            .request(object : HttpCallback<HttpData<VideoSeriesDetailVideoApi.Bean>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<VideoSeriesDetailVideoApi.Bean>) {
                    // The !! throws if the response has no data.
                    mVideoList = data.data!!.classX

                    // An empty list shows the view_null_data placeholder; any other size hides it.
                    if (mVideoList.size == 0) {
                        view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                    }

                    setRv()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Shows the exception's message as a toast; the !! throws if the exception is
                    // null.
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ClassCourseDetailRightFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
