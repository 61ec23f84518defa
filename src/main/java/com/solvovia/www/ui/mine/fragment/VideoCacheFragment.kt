/*
 * Shows the member's cached videos, either single videos or series, chosen by the type passed as
 * the first argument. initData requests UserVideoCacheListsApi with that type. On success the
 * matching list is stored, and getSingleVideoList or getSeriesVideoList binds it after toggling
 * the empty-state view. Series rows hold an inner list of classes built in each row's bind, and
 * taps open course or series detail by indexing the stored lists. Refresh runs initData again, and
 * load-more is off.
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
import com.solvovia.www.ui.mine.api.UserVideoCacheListsApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Suppresses the nullability-mismatch warning and the named warning group for the whole class.
 */
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "WARNINGS")
class VideoCacheFragment : TitleBarFragment<MainActivity?>() ,OnRefreshLoadMoreListener{
    /**
     * Holds "1" for single videos or "2" for series once initData has run, and "0" before that.
     */
    var type:String = "0"
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list)}
    /**
     * Replaced only by initData's matching branch. The same list serves both as the adapter models
     * and as the click lookup.
     */
    var mSingleVideoData : MutableList<UserVideoCacheListsApi.Bean.SingleVideoBean> = mutableListOf()
    var mSeriesVideoData : MutableList<UserVideoCacheListsApi.Bean.SeriesVideoBean> = mutableListOf()
    private var page: String = "1"
    /**
     * Page stays at "1" and load-more is off, so one request of up to ten rows is all this
     * fragment asks for.
     */
    private var pageSize: String = "10"

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            VideoCacheFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun getLayoutId(): Int = R.layout.fragment_video_cache

    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this);
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        // The !! fails if the fragment has no first argument.
        type = getString(ARG_PARAM1)!!
        EasyHttp.get(this)
            .api(UserVideoCacheListsApi().apply { setParam(type,page,pageSize) })
            .request(object : HttpCallback<HttpData<UserVideoCacheListsApi.Bean>>(this) {

                override fun onSucceed(data: HttpData<UserVideoCacheListsApi.Bean>) {
                    // A null body, or a type other than "1" or "2", changes nothing on screen.
                    if (data.data != null){
                        if (type == "1"){
                            mSingleVideoData = data.data!!.single_video
                            getSingleVideoList()
                        }else if (type == "2"){
                            mSeriesVideoData = data.data!!.series_video
                            getSeriesVideoList()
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

    fun getSingleVideoList(){
        // The empty-state view is toggled before binding, and an empty list shows it.
        if (mSingleVideoData != null && mSingleVideoData.size > 0){
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
        }else{
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
        }
        mRvList?.linear()?.setup {
            addType<UserVideoCacheListsApi.Bean.SingleVideoBean>(R.layout.activity_home_vedio_item)
            onBind {
                val model = getModel<Any?>()
                // model.run lets the bean's fields, such as pic and title, be read without a
                // prefix inside the block.
                if (model is UserVideoCacheListsApi.Bean.SingleVideoBean) model.run {
                    val imageView = findView<ImageView>(R.id.item_course_image)
                    // If the layout has no view with this id, the image step is skipped and the
                    // texts are still set.
                    if (imageView != null) {
                        GlideApp.with(context).load(pic).
                        transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())
                            )
                        )
                            .into(imageView)
                    }

                    findView<TextView>(R.id.item_course_name).text = title
                    // views_sum is converted with toInt before the suffix is added.
                    findView<TextView>(R.id.item_course_watch).text = "${views_sum.toInt()}人观看"

                }
            }
            // R.id.view_item.onClick is BRV's receiver form of onClick(R.id.view_item).
            R.id.view_item.onClick {
                // Opens the course detail in mode "1" with an empty class id and the video id.
                CourseDetailActivity.start(context,"1","",mSingleVideoData.get(modelPosition).video_id.toString())

            }
        }!!.models = mSingleVideoData
        // Replaces the manager from linear(). Vertical scrolling is off for single videos.
        mRvList!!.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    fun getSeriesVideoList(){
        if (mSeriesVideoData != null && mSeriesVideoData.size > 0){
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
        }else{
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
        }
        mRvList?.linear()?.setup {
            addType<UserVideoCacheListsApi.Bean.SeriesVideoBean>(R.layout.fragment_course_series_item)
            onBind {
                val model = getModel<Any?>()
                if (model is UserVideoCacheListsApi.Bean.SeriesVideoBean) model.run {
                    findView<TextView>(R.id.tv_series_name).text = series_name
                    findView<TextView>(R.id.tv_author).text = author

                    //适配RV背景渐变色
                    if ((modelPosition%2) == 0 ){
                        // Both position checks run, so the %3 drawable wins wherever both hold.
                        // Position 2 ends with shape_gradual_change_two, positions 0 and 3 with
                        // three, and position 1 keeps the layout's background.
                        findView<LinearLayout>(R.id.ll_bg_top).background = ContextCompat.getDrawable(requireActivity(),R.drawable.shape_gradual_change_two)
                    }
                    if ((modelPosition%3) == 0 ){
                        findView<LinearLayout>(R.id.ll_bg_top).background = ContextCompat.getDrawable(requireActivity(),R.drawable.shape_gradual_change_three)
                    }

                    // Captured so the inner bind and click handlers index the classes of this
                    // series.
                    val data = classX
                    // A new inner adapter is set up on every outer bind.
                    findView<RecyclerView>(R.id.rv_list)?.linear()?.setup {
                        addType<UserVideoCacheListsApi.Bean.SeriesVideoBean.ClassBean>(R.layout.fragment_course_series_item_item)
                        onBind {
                            val model = getModel<Any?>()
                            if (model is UserVideoCacheListsApi.Bean.SeriesVideoBean.ClassBean) model.run {
                                findView<TextView>(R.id.tv_class_name).text = class_name
                                findView<TextView>(R.id.tv_tag).text = tag
                                findView<TextView>(R.id.tv_video_num).text = "共"+video_num+"堂课"
                                if (tag == ""){
                                    findView<TextView>(R.id.tv_tag).visibility = View.GONE
                                }else{
                                    findView<TextView>(R.id.tv_tag).visibility = View.VISIBLE
                                }
                                // Hides the divider of the last class row only.
                                if (modelPosition == data.size-1){
                                    findView<View>(R.id.view_line).visibility = View.GONE
                                }
                            }
                        }
                        R.id.view_item.onClick {

                            // Opening a class requires login. Otherwise toLogin() is called.
                            if (isLogin()){
                                CourseDetailActivity.start(context,"2",data.get(modelPosition).class_id.toString(),"")
                            }else{
                                toLogin()
                            }

                        }
                    }!!.models = data
                    // The inner class lists do not scroll vertically.
                    findView<RecyclerView>(R.id.rv_list)!!.layoutManager = object : LinearLayoutManager(context) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }

                }
            }
            // Opens the series detail with the id of the tapped series.
            R.id.layout_item.onClick {

                //视频专题Activity
                ClassCourseDetailActivity.start(requireActivity(),mSeriesVideoData.get(modelPosition).series_id.toString())
            }
        }!!.models = mSeriesVideoData
        // The outer series list keeps vertical scrolling, unlike the single-video list.
        mRvList!!.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Only starts the request, and finishRefresh below does not wait for it.
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

}
