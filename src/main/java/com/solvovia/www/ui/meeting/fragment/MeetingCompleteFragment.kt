package com.solvovia.www.ui.meeting.fragment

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
import com.solvovia.www.ui.meeting.activity.MeetingDetailActivity
import com.solvovia.www.ui.meeting.api.MeetingAppliedApi
import com.solvovia.www.ui.meeting.api.MeetingAppliedApi.Bean.MeetingBean
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 会议　已完成
 *
 */
class MeetingCompleteFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener {

    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvLivestreaming: RecyclerView? by lazy { findViewById(R.id.rv_livestreaming) }
    var mMeetingList: MutableList<MeetingBean> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.fragment_meet_complete
    }


    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Load-more is marked as having no more data, because the whole list comes from a single
        // request and onLoadMore does nothing.
        refreshLayout?.finishLoadMoreWithNoMoreData()

    }
    fun initMeetingList() {


        val adapter = mRvLivestreaming?.linear()?.setup {
            addType<MeetingBean>(R.layout.fragment_meet_all_item)
            onBind {
                val model = getModel<Any>()
                if (model is MeetingBean) {
                    findView<ImageView>(R.id.imgIMG)?.let {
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

                    findView<TextView>(R.id.fragment_all_item_title).text = model.meeting_name
                    findView<TextView>(R.id.fragment_all_item_time).text = model.start_time
                    findView<TextView>(R.id.fragment_all_item_address).text = model.place
                    // the last item hides its divider
                    findView<View>(R.id.view_line).visibility =
                        if (modelPosition == mMeetingList.size - 1) View.GONE else View.VISIBLE
                }
            }
            onClick(R.id.view_item) {
                MeetingDetailActivity.start(context, mMeetingList[modelPosition].id.toString(), "1")
            }
        }
        // This is the same list object the divider check and the click handler index into, so
        // positions line up with mMeetingList.
        adapter!!.models = mMeetingList
        // the list is laid out inside a scrolling parent, so it does not scroll by itself
        mRvLivestreaming!!.layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically() = false
            }
        setOnClickListener(R.id.view_all, R.id.view_online)

    }

    override fun initData() {
        EasyHttp.get(this).api(MeetingAppliedApi().apply { setParam("1", "1000") })
            .request(object : HttpCallback<HttpData<MeetingAppliedApi.Bean>>(this) {
                override fun onSucceed(result: HttpData<MeetingAppliedApi.Bean>) {
                    // Replaces the whole list rather than appending, so each successful load shows
                    // only the latest response. The divider check and the click handler read this
                    // same field. An answer without a list counts as an empty one.
                    mMeetingList = result.data?.meeting ?: mutableListOf()
                    // Runs in the response callback; once the fragment's view is gone it stops
                    // here, and a new view loads the list again.
                    (view ?: return).findViewById<LinearLayout>(R.id.view_null_data).visibility =
                        if (mMeetingList.size == 0) View.VISIBLE else View.GONE

                    // Runs after every successful load, so each load sets up a fresh adapter and
                    // layout manager for the new list.
                    initMeetingList()

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)

                }
                // Neither override calls super, so the base callback's start and end handling is
                // skipped; the end stops a pull-to-refresh once the answer is in.
                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {
                    refreshLayout?.finishRefresh()
                }
            })

    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh indicator closes when the request ends (onEnd in initData).
        initData()
        // Refreshing resets the footer, so the no-more-data state is set again here.
        this@MeetingCompleteFragment.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    companion object {
        /**
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MeetingCompleteFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MeetingCompleteFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
