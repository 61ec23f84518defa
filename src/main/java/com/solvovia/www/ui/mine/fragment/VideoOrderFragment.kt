/*
 * Shows the member's video orders, either single courses or series, chosen by the type passed as
 * the first argument. initData requests UserVideoOrderListsApi. On success the matching list is
 * stored, and getSingleVideoList or getSeriesVideoList binds it after toggling the empty-state
 * view. Series rows build an inner list of classes during their own bind, and taps open course or
 * series detail by indexing the stored lists with modelPosition. Pull-to-refresh runs initData
 * again.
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
import com.solvovia.www.ui.mine.api.UserVideoOrderListsApi
import com.solvovia.www.ui.mine.api.UserVideoOrderListsApi.Bean.SeriesVideoBean
import com.solvovia.www.ui.mine.api.UserVideoOrderListsApi.Bean.SingleVideoBean
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 视频订单列表
 */
class VideoOrderFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener {
    /**
     * "1" selects single courses and "2" series. It is set from the first argument in initData.
     */
    var type = "0"

    /**
     * No explicit type is given here, so the value is used through safe calls and !! below.
     */
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }
    private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    override fun getLayoutId(): Int {
        return R.layout.fragment_video_order
    }

    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Load-more is switched off from the start; page stays "1" in this class, so only the
        // first page is ever requested, large enough for all the member's courses.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        // The !! fails when the first argument is missing.
        type = getString(ARG_PARAM1)!!
        EasyHttp.get(this)
            .api(UserVideoOrderListsApi().apply {
                // page and pageSize are declared further down. They are set when the fragment is
                // constructed, so their place in the class does not affect this call.
                setParam(type, page, pageSize)
            })
            .request(object : HttpCallback<HttpData<UserVideoOrderListsApi.Bean?>>(this@VideoOrderFragment) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<UserVideoOrderListsApi.Bean?>) {
                    // run on the body makes single_video and series_video read from the body, and
                    // a null body skips the whole block.
                    data.data?.run {
                        when (type) {
                            "1" -> {
                                mSingleVideoData = single_video
                                getSingleVideoList()
                            }
                            "2" -> {
                                mSeriesVideoData = series_video
                                getSeriesVideoList()
                            }
                            else -> {

                            }
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Shows the exception's message as a toast. e is non-null in this override.
                    toast(e.message)
                }

                override fun onEnd(call: Call) {
                }

            })
    }

    //单课视频列表数据
    var mSingleVideoData: List<SingleVideoBean> = ArrayList()
    private fun getSingleVideoList() {
        // The empty-state view is toggled before binding. An empty list shows it and gives no
        // rows.
        if (mSingleVideoData.isNotEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
        }

        mRvList?.linear()?.setup {
            // The block form of addType returns the layout id for each SingleVideoBean.
            addType<SingleVideoBean> { R.layout.activity_home_vedio_item }
            // Inside the run block below, this is the bean. The bind scope is therefore reached as
            // this@onBind, and the fragment as this@VideoOrderFragment.
            onBind {
                (getModel<Any>() as? SingleVideoBean)?.run {
                    //设置圆角
                    itemView.findViewById<ImageView>(R.id.view_img)?.let { imageView ->
                        val dimension = this@VideoOrderFragment.resources.getDimension(R.dimen.dp_6).toInt()
                        // Crops to fill, then rounds the corners by dp_6 cut to whole pixels.
                        GlideApp
                            .with(this@onBind.context)
                            .load(pic)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(dimension)
                                )
                            )
                            .into(imageView)
                    }
                    itemView.findViewById<TextView>(R.id.tv_click).text = this.title
                    // views_sum is converted with toInt before the suffix is added.
                    itemView.findViewById<TextView>(R.id.view_click).text =
                        this.views_sum.toInt().toString() + "人观看"

                }
            }

            // 设置点击事件
            onClick(R.id.view_item) {
                // Opens the course detail in mode "1" with an empty class id and the video id.
                CourseDetailActivity.start(
                    context, "1", "", mSingleVideoData[modelPosition].video_id.toString()
                )
            }
        }!!.models = mSingleVideoData
        // Replaces the manager from linear(). This list does not scroll vertically.
        mRvList!!.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    //系列课程数据
    var mSeriesVideoData: List<SeriesVideoBean> = ArrayList()
    private fun getSeriesVideoList() {
        if (mSeriesVideoData.isNotEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
        }

        mRvList?.linear()?.setup {
            addType<SeriesVideoBean> { R.layout.fragment_course_series_item }
            onBind {
                (getModel<Any>() as? SeriesVideoBean)?.run {
                    itemView.findViewById<TextView>(R.id.tv_series_name).run {
                        text = series_name
                    }
                    itemView.findViewById<TextView>(R.id.tv_author).run {
                        text = author
                    }
                    // Both checks run and the %3 drawable is applied last. Position 0 gets
                    // shape_gradual_change_three, 2 gets two, 3 gets three, and 1 and 5 keep the
                    // layout's background.
                    if (modelPosition % 2 == 0) {
                        itemView.findViewById<LinearLayout>(R.id.ll_bg_top).run {
                            background =
                                ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.drawable.shape_gradual_change_two
                                )
                        }
                    }
                    if (modelPosition % 3 == 0) {
                        itemView.findViewById<LinearLayout>(R.id.ll_bg_top).run {
                            background =
                                ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.drawable.shape_gradual_change_three
                                )
                        }
                    }
                    // 加载课程数据
                    val classList = classX
                    // The inner list is set up again on every outer bind, so it shows the classes
                    // of the series being bound.
                    itemView.findViewById<RecyclerView>(R.id.rv_list)!!.run {
                        linear()?.setup {
                            addType<SeriesVideoBean.ClassBean> { R.layout.fragment_course_series_item_item }
                            onBind {
                                (getModel<Any>() as? SeriesVideoBean.ClassBean)?.run {
                                    itemView.findViewById<TextView>(R.id.tv_class_name).text =
                                        this.class_name
                                    itemView.findViewById<TextView>(R.id.tv_class_lable).text =
                                        this.tag
                                    itemView.findViewById<TextView>(R.id.tv_video_num).text =
                                        "共" + this.video_num + "堂课"
                                    // An empty tag hides tv_class_lable. Any other value shows it.
                                    if (this.tag == "") {
                                        itemView.findViewById<TextView>(R.id.tv_class_lable).visibility =
                                            View.GONE
                                    } else {
                                        itemView.findViewById<TextView>(R.id.tv_class_lable).visibility =
                                            View.VISIBLE
                                    }
                                    // Only the last class row hides its divider: with 2 classes,
                                    // that is position 1.
                                    if (modelPosition == classList.size - 1) {
                                        itemView.findViewById<View>(R.id.view_line).visibility =
                                            View.GONE
                                    }
                                }
                            }
                            onClick(R.id.view_item) {
                                // Opening a class needs login. Otherwise toLogin() runs.
                                if (isLogin()) {
                                    CourseDetailActivity.start(
                                        context,
                                        "2",
                                        classList[modelPosition].class_id.toString(),
                                        ""
                                    )
                                } else {
                                    toLogin()
                                }
                            }
                        }?.models = classList
                        // The inner manager takes the bind scope's context and stops the inner
                        // list from scrolling.
                        layoutManager = object : LinearLayoutManager(this@onBind.context) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                    }
                }
            }

            // 设置点击事件
            onClick(R.id.layout_item) {
                // Opens the series detail with the id of the tapped series.
                ClassCourseDetailActivity.start(
                    requireActivity(), mSeriesVideoData[modelPosition].series_id.toString()
                )
            }
        }!!.models = mSeriesVideoData
        // The outer series list keeps vertical scrolling on.
        mRvList!!.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
    }

    /**
     * Nothing in this class changes page or pageSize after construction.
     */
    private var page = "1"
    private var pageSize = "1000"

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Only starts the request, and finishRefresh runs without waiting for it.
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    companion object {
        /**
         * @return A new instance of fragment VideoOrderFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): VideoOrderFragment {
            // Both arguments are stored, but only ARG_PARAM1 is read back, in initData.
            val fragment = VideoOrderFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
