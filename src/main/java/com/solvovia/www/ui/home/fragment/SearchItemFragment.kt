/*
 * Shows one category of a search result as a tappable list. newInstance stores a category label
 * and the search result's JSON as arguments. initData parses that JSON into IndexSearchApi.Bean,
 * picks the list for the label, and hands it to initRv, which binds titles and opens a detail
 * screen by the same label. Pull-to-refresh re-runs initData, while load-more is kept switched
 * off. Both dispatches use the same six label strings, so any other label leaves the list
 * unchanged and makes taps do nothing.
 */
package com.solvovia.www.ui.home.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.course.activity.CourseDetailActivity
import com.solvovia.www.ui.home.activity.ArticleDetailActivity
import com.solvovia.www.ui.home.activity.GoodsDetailActivity
import com.solvovia.www.ui.home.activity.LiveDetailActivity
import com.solvovia.www.ui.home.api.IndexSearchApi
import com.solvovia.www.ui.meeting.activity.MeetingDetailActivity

/**
 * Argument keys: ARG_PARAM1 carries the category label and ARG_PARAM2 the JSON of the whole search
 * result.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Use the [SearchItemFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SearchItemFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener {
    /**
     * Set from arguments in initData; decides both which sub-list is shown and which detail screen
     * a tap opens.
     */
    private var titleString: String = ""
    private var dataString: String = ""
    private var mSearchData: IndexSearchApi.Bean? = null

    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    /**
     * Must stay the same list given to the adapter as models, because the click handler indexes it
     * with modelPosition.
     */
    private var mSearchDataList: List<IndexSearchApi.Bean.ItemBean> = mutableListOf()
    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // onLoadMore does nothing, so the footer is marked as having no more data from the start.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    private fun initRv() {
        mRvList?.linear()?.setup {
            addType<IndexSearchApi.Bean.ItemBean>(R.layout.search_content_item)
            onBind {
                // Only ItemBean rows get a title; other model types would bind nothing.
                val cellModel = getModel<Any>()
                if (cellModel is IndexSearchApi.Bean.ItemBean) {
                    findView<TextView>(R.id.tv_search_content).text = cellModel.title
                }
            }
            // modelPosition picks the tapped row, so tapping the third row opens the screen for
            // mSearchDataList[2].id.
            R.id.view_item.onClick {
                when(titleString){
                    "文章"->{
                        ArticleDetailActivity.start(
                            requireActivity(),
                            mSearchDataList[modelPosition].id.toString(),
                            "精选文章"
                        )
                    }
                    "系列"->{
                        // Series and single lessons both open CourseDetailActivity, but with a
                        // different first argument and the id in a different slot.
                        CourseDetailActivity.start(requireActivity(),"2",mSearchDataList[modelPosition].id.toString(),"")
                    }
                    "单课"->{
                        CourseDetailActivity.start(requireActivity(),"1","",mSearchDataList[modelPosition].id.toString())
                    }
                    "直播"->{
                        LiveDetailActivity.start(context, mSearchDataList[modelPosition].id.toString())
                    }
                    "会议"->{
                        MeetingDetailActivity.start(requireActivity(), mSearchDataList[modelPosition].id.toString(), "1")
                    }
                    "商品"->{
                        GoodsDetailActivity.start(requireActivity(), mSearchDataList[modelPosition].id.toString())
                    }
                }
            }
        }!!.models = mSearchDataList
        // Non-scrolling manager: the list is laid out inside the refresh layout
        object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }.apply { mRvList!!.layoutManager = this }
    }

    override fun initData() {
        // Non-null asserted, so a missing label or JSON argument throws here.
        titleString = getString(ARG_PARAM1)!!
        dataString = getString(ARG_PARAM2)!!
        // With an empty JSON string, nothing is parsed and the RecyclerView is never set up.
        if (dataString!="") {
            mSearchData = Gson().fromJson(dataString, IndexSearchApi.Bean::class.java)
            when(titleString){
                "文章"->{
                    mSearchDataList = mSearchData!!.article
                }
                "系列"->{
                    mSearchDataList = mSearchData!!.video_class
                }
                "单课"->{
                    mSearchDataList = mSearchData!!.video_single
                }
                "直播"->{
                    mSearchDataList = mSearchData!!.live
                }
                "会议"->{
                    mSearchDataList = mSearchData!!.meeting
                }
                "商品"->{
                    mSearchDataList = mSearchData!!.goods
                }
            }
            // Runs on every initData call, so each refresh sets up the adapter again with the
            // newly chosen list.
            initRv()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_search

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            SearchItemFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * Left empty because load-more is always reported as having no more data.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    /**
     * initData runs synchronously, so the refresh can be finished right after it. Load-more is
     * marked as finished again to keep it off.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }
}
