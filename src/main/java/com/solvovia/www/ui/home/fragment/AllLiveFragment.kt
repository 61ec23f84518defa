/*
 * Shows a non-scrolling list of live streams inside a pull-to-refresh layout. initData requests
 * LiveListsApi with page "1", size "10000" and the value of getString(ARG_PARAM1). On success it
 * replaces mLiveData, rebuilds the adapter through initRv and toggles the empty-data view. A
 * refresh simply reruns initData, and load-more is marked as finished from the start.
 */
package com.solvovia.www.ui.home.fragment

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
import com.solvovia.www.ui.home.activity.LiveDetailActivity
import com.solvovia.www.ui.home.api.LiveListsApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

/**
 * Keys for the arguments bundle filled by newInstance; this class reads only the ARG_PARAM1 entry.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 全部直播列表
 */
class AllLiveFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener {
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvLivestreaming : RecyclerView? by lazy { findViewById(R.id.rv_livestreaming) }
    /**
     * Replaced wholesale on each successful response. The click handler and the last-row check
     * index into it, so it must stay the same list that initRv sets as models.
     */
    internal var mLiveData = mutableListOf<LiveListsApi.Bean.LiveBean>()
    /**
     * Page stays "1" and size "10000", so the whole list arrives in one request and load-more is
     * never needed.
     */
    private var mPage = "1"
    private var mPageSize = "10000"

    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Load-more is closed at once because the single request already returns every item.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }


    /**
     * Builds a fresh adapter on each call, after every successful response, so rows bind from the
     * newly assigned mLiveData.
     */
    internal fun initRv(){
        mRvLivestreaming?.linear()?.setup {
            addType<LiveListsApi.Bean.LiveBean>(R.layout.fragment_home_recommend_live_item)
            onBind {
                // Only LiveBean is registered as a type, so no other model reaches this binder.
                when(val model = getModel<Any?>()){
                    is LiveListsApi.Bean.LiveBean -> {
                        findView<ImageView>(R.id.iv_img)?.let {
                            GlideApp.with(context)
                                .load(model.cover_img)
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                    RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())
                                )
                            ).into(it)
                        }
                        // Default viewer text. Statuses 1 to 3 below overwrite it, and any other
                        // status keeps it.
                        findView<TextView>(R.id.tv_people_number).text =  "${model.watch_num!!}正在观看中"
                        findView<TextView>(R.id.tv_name).text =  model.title
                        findView<TextView>(R.id.tv_date).text =  model.trail_time
                        // Status picks the texts and button colour. With 1, the appointment count
                        // shows and is_appoint chooses "已预约" or "开播预约" on green. With 2, the
                        // viewer count shows with "观看直播" on blue. With 3, the button is gray and
                        // is_playback chooses the wording; for example, watch_num 20 with
                        // is_playback 1 gives "20人正在观看中" and "限时回放".
                        when(model.status){
                            1 ->{
                                findView<TextView>(R.id.tv_people_number).text = "${model.appointment_num!!}人已预约"
                                if(model.is_appoint == 1){
                                    findView<TextView>(R.id.stv_btn).text = "已预约"
                                }else{
                                    findView<TextView>(R.id.stv_btn).text = "开播预约"
                                }
                                findView<TextView>(R.id.stv_btn).background = resources.getDrawable(R.drawable.shape_home_live_green_8dp)
                            }
                            2 ->{
                                findView<TextView>(R.id.tv_people_number).text = "${model.watch_num!!}正在观看中"
                                findView<TextView>(R.id.stv_btn).text = "观看直播"
                                findView<TextView>(R.id.stv_btn).background = resources.getDrawable(R.drawable.shape_home_live_blue_8dp)
                            }
                            3 ->{
                                findView<TextView>(R.id.tv_people_number).text = "${model.watch_num!!}"+ if(model.is_playback == 1) "人正在观看中" else "人观看"
                                findView<TextView>(R.id.stv_btn).text = if(model.is_playback == 1) "限时回放" else "已结束"
                                findView<TextView>(R.id.stv_btn).background = resources.getDrawable(R.drawable.shape_home_live_gray_8dp)
                            }
                        }
                        // Hides the divider only under the final row; with 5 items that is
                        // position 4.
                        if((modelPosition) == mLiveData.size - 1){
                            findView<View>(R.id.view_line).visibility = View.GONE
                        }
                    }
                }
            }

            onClick(R.id.view_item){
                // Opens the detail screen with the clicked item's id converted to a string.
                LiveDetailActivity.start(context, mLiveData[modelPosition].id.toString())
            }
        }!!.models =  mLiveData
        // 列表不单独滚动
        mRvLivestreaming!!.layoutManager = object : LinearLayoutManager(context){
            // Returning false stops the RecyclerView scrolling vertically on its own. This manager
            // replaces the one linear() installed above.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    /**
     * The refresh indicator is finished right after the request starts, not when the response
     * arrives, and load-more is closed again.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * Nothing to load, since the single request returns the whole list.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun initData() {
        EasyHttp.get(this)
            .api(LiveListsApi().apply {
                setParam(mPage,mPageSize,getString(ARG_PARAM1))
            })
            .request(object : HttpCallback<HttpData<LiveListsApi.Bean>>(this){
            override fun onStart(call: Call) {
            }

            override fun onSucceed(data: HttpData<LiveListsApi.Bean>) {
                // Assigns a new list reference, which is why initRv runs again instead of only
                // notifying the old adapter.
                mLiveData = data.getData()?.live as MutableList<LiveListsApi.Bean.LiveBean>
                initRv()
                // The empty-data view is visible only when the response list has zero items.
                if(mLiveData.size == 0) {
                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                        View.VISIBLE
                }else{
                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                        View.GONE
                }
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                // Shows the failure message as a toast after the default handling in super.onFail.
                toast(e!!.message)
            }

            override fun onEnd(call: Call) {
            }
        })

    }

    override fun getLayoutId(): Int = R.layout.fragment_all_live



    companion object {
        /**
         * Creates the fragment with both values stored in its arguments bundle under the two keys
         * above.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AllLiveFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
