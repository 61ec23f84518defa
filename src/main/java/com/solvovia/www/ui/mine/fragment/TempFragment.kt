package com.solvovia.www.ui.mine.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.ui.MainActivity

/**
 * File-private, so sibling fragment files can reuse these names without a clash.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [TempFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TempFragment : TitleBarFragment<MainActivity>() , OnRefreshLoadMoreListener {
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
   private val mRvLive: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TempFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            TempFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Load-more starts exhausted because onLoadMore does nothing.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // initData is empty, so a pull-to-refresh only finishes immediately without loading
        // anything.
        initData()
        this.refreshLayout?.finishRefresh()
        // Keeps the footer in the no-more-data state after the refresh ends.
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_temp
    }

    override fun initData() {

    }
}
