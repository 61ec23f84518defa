/*
 * Fetches a user's meetings from UserMeetingListsApi in one request and shows them in a
 * RecyclerView inside a pull-to-refresh layout. initData starts the request. On success it
 * replaces mMeetingList, toggles the empty-state view and calls initMeetingList, which builds the
 * adapter over that same list. Pull-to-refresh reruns initData, while load-more is marked as
 * having no more data from the start. Tapping a row opens MeetingOrderDetailActivity with that
 * row's meeting_apply_id.
 */
package com.solvovia.www.ui.mine.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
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
import com.solvovia.www.ui.mine.activity.order.MeetingOrderDetailActivity
import com.solvovia.www.ui.mine.api.UserMeetingListsApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

/**
 *  已申请
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ApplyFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener {

    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    /**
     * Each successful response replaces this list rather than appending to it. The adapter's
     * models and the click handler both read it by position.
     */
    private var mMeetingList: MutableList<UserMeetingListsApi.Bean.MeetingBean> = ArrayList()

    private var mPage: String = "1" //页码
    /**
     * The page stays fixed at "1" with a size of 1000, so one request is meant to return the whole
     * list. Nothing ever changes mPage.
     */
    private var pageSize: String = "1000" //页码的size

    /**
     * Stores param1 and param2 in the arguments bundle. Only the ARG_PARAM1 key is used again, in
     * initData.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ApplyFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun getLayoutId() = R.layout.fragment_apply

    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Load-more is switched off at the start, since all results come in the single large page.
        refreshLayout?.finishLoadMoreWithNoMoreData();
    }

    override fun initData() {
        // The value looked up with the ARG_PARAM1 key is passed to setParam along with the page
        // and size strings.
        EasyHttp.get(this)
            .api(UserMeetingListsApi().apply { setParam(getString(ARG_PARAM1), mPage, pageSize) })
            .request(object : HttpCallback<HttpData<UserMeetingListsApi.Bean?>>(this) {

                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<UserMeetingListsApi.Bean?>) {
                    // A null body or a null meeting list becomes an empty list, which makes
                    // view_null_data visible.
                    mMeetingList = data.getData()?.meeting ?: mutableListOf()
                    if (mMeetingList.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.view_null_data).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.view_null_data).visibility =
                            View.VISIBLE
                    }

                    // The adapter is rebuilt on every success, so each refresh binds the newly
                    // fetched list.
                    initMeetingList()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {}
            })
    }

    private fun initMeetingList() {
        mRvList?.linear()?.setup {
            addType<UserMeetingListsApi.Bean.MeetingBean> { R.layout.fragment_meet_all_item }
            onBind {
                // Models that are not MeetingBean are skipped instead of bound.
                val model = getModel<Any?>() as? UserMeetingListsApi.Bean.MeetingBean ?: return@onBind

                findView<ImageView>(R.id.item_iv)?.let {
                    GlideApp.with(context)
                        .load(model.cover_pic)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())
                            )
                        )
                        .into(it)
                }
                findView<TextView>(R.id.item_tv).text = model.meeting_name
                findView<TextView>(R.id.time_tv).text = model.start_time
                findView<TextView>(R.id.address).text = model.place
                // Hides the divider under the last row only. With 3 meetings, positions 0 and 1
                // keep view_line and position 2 hides it.
                if (modelPosition == mMeetingList.size - 1) {
                    findView<View>(R.id.view_line).visibility = View.GONE
                } else {
                    findView<View>(R.id.view_line).visibility = View.VISIBLE
                }
            }
            onClick(R.id.view_item) {
                MeetingOrderDetailActivity.start(
                    context,
                    mMeetingList[modelPosition].meeting_apply_id.toString()
                )
            }
        }!!.models = mMeetingList
        // Replaces the manager that linear() set with one that never scrolls vertically, so the
        // RecyclerView does not scroll on its own.
        mRvList!!.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }
    }

    /**
     * initData is asynchronous, so the refresh indicator is finished right after the request
     * starts, not when the data arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()

    }

    /**
     * Left empty because load-more is always marked as having no more data.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }
}
