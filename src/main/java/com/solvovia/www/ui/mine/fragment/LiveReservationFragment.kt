/*
 * Shows the member's live sessions from UserUserLiveListsApi as one list that does not scroll,
 * with an empty-state view when none come back. initData starts the request. On success it
 * replaces mLiveData and calls initRv, which binds that same list as the adapter models, so row
 * positions in the click and divider logic index mLiveData directly. Pull-to-refresh runs initData
 * again, and load-more is switched off because one large page is requested.
 */
package com.solvovia.www.ui.mine.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.solvovia.www.ui.home.activity.LiveDetailActivity
import com.solvovia.www.ui.mine.api.UserUserLiveListsApi
import com.solvovia.www.utils.glide.GlideApp
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import okhttp3.Call

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [LiveReservationFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class LiveReservationFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener {
    /**
     * Resolved once on first access by lazy and then kept, so the first access has to come after
     * the fragment's view exists.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * Backing list for the adapter. initRv passes this same reference as models, and the click
     * handler indexes it by modelPosition, so it should only be reassigned right before initRv
     * runs.
     */
    var mLiveData: MutableList<UserUserLiveListsApi.Bean.LiveBean> = mutableListOf()
    /**
     * Always page "1": nothing in this class changes it, and onLoadMore is empty.
     */
    private var mPage = "1"
    /**
     * Asks for up to 10000 rows in that single page, so one request is meant to return the whole
     * list.
     */
    private var mPageSize = "10000"

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment LiveReservationFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            LiveReservationFragment().apply {
                // Both arguments are stored under this file's private keys. Only ARG_PARAM1 is
                // read back, in initData, as the first request parameter.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Puts the footer in its no-more-data state from the start, so pulling up never starts
        // paging.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_reservation
    }

    override fun initData() {
        // EasyHttp.get(this) ties the request to this fragment. setParam takes the first argument,
        // the page and the page size, in that order.
        EasyHttp.get(this).api(UserUserLiveListsApi().apply {
            setParam(getString(ARG_PARAM1), mPage, mPageSize)
        })
            .request(object : HttpCallback<HttpData<UserUserLiveListsApi.Bean?>>(this) {
                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<UserUserLiveListsApi.Bean?>) {
                    // A missing body or a null live field becomes an empty list, which then shows
                    // the empty-state view below.
                    mLiveData = data.getData()?.live ?: mutableListOf()
                    // Runs before the empty-state toggle so the adapter already reflects the new
                    // list, including the empty case.
                    initRv()
                    if (mLiveData.size == 0) {
                        view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                            View.VISIBLE
                    } else {
                        view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                            View.GONE

                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {}
            })
    }

    /**
     * Sets up a new adapter on each call rather than updating the old one, so every successful
     * response gets a fresh binding over the current mLiveData.
     */
    fun initRv() {
        mRvList?.linear()?.setup {
            addType<UserUserLiveListsApi.Bean.LiveBean>(R.layout.fragment_home_recommend_live_item)
            onBind {
                val item = getModel<Any>()
                if (item is UserUserLiveListsApi.Bean.LiveBean) {
                    findView<ImageView>(R.id.iv_cover)?.let {
                        GlideApp.with(context)
                            .load(item.cover_img)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())
                                )
                            )
                            .into(it)
                    }
                    // Default text for every row. The status branch below replaces it for status 1
                    // and writes the same watch-count text again for status 3.
                    findView<TextView>(R.id.tv_people_count).text = "${item.watch_num.toInt()}正在观看中"
                    findView<TextView>(R.id.tv_title).text = item.title
                    findView<TextView>(R.id.tv_time).text = item.trail_time
                    // Any status other than 1 or 3 leaves the people-count text from above and the
                    // button unchanged.
                    when (item.status) {
                        1 -> {
                            findView<TextView>(R.id.tv_people_count).text =
                                "${item.appointment_num.toInt()}人已预约"
                            findView<TextView>(R.id.stv_btn).text = "已预约"
                            findView<TextView>(R.id.stv_btn).background =
                                resources.getDrawable(R.drawable.shape_home_live_green_8dp)
                        }

                        3 -> {
                            findView<TextView>(R.id.tv_people_count).text =
                                "${item.watch_num.toInt()}正在观看中"
                            findView<TextView>(R.id.stv_btn).text = "已结束"
                            findView<TextView>(R.id.stv_btn).background =
                                resources.getDrawable(R.drawable.shape_home_live_gray_8dp)

                        }

                        else -> {}
                    }
                    // Hides the divider under the last row only: with 3 rows, positions 0 and 1
                    // keep it and position 2 hides it.
                    if (modelPosition == mLiveData.size - 1) {
                        findView<View>(R.id.view_line).visibility = View.GONE
                    } else {
                        findView<View>(R.id.view_line).visibility = View.VISIBLE
                    }
                }

            }
            onClick(R.id.view_item) {
                // Passes the session id as a string. The index is valid because the adapter models
                // are this same list.
                LiveDetailActivity.start(context, mLiveData[modelPosition].id.toString())
            }
        }!!.models = mLiveData
        // Replaces the manager that linear() installed. Returning false stops the list from
        // scrolling vertically on its own.
        mRvList!!.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                // 直接禁止垂直滑动
                return false
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Only starts the request, so finishRefresh below runs at once rather than when the
        // response arrives.
        initData()
        this.refreshLayout?.finishRefresh()
        // Applies the no-more-data footer state again after the refresh ends.
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }
}
