/*
 * Shows the live sessions that the server returns under appoint_live, fetched in one request, with
 * a pull-to-refresh that repeats the fetch. initData requests the list and toggles the empty-state
 * view. It then calls initRv, which builds the adapter, binds each LiveBean row and assigns the
 * list as its models. Loading more is turned off in initView and again after each refresh, so a
 * single page of up to mPageSize items is the whole list.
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
import com.hjq.toast.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.home.api.LiveListsApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 预约直播
 * A simple [Fragment] subclass.
 * Use the [AppointmentLiveFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AppointmentLiveFragment : TitleBarFragment<MainActivity>(),
    OnRefreshLoadMoreListener {
    /**
     * Looked up lazily on first use, so it must not be read before the fragment's view exists;
     * both views are nullable and every use goes through ?. or !!.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy {
        findViewById(R.id.rl_refresh)
    }
    private val mRvLivestreaming: RecyclerView? by lazy {
        findViewById(R.id.rv_livestreaming)
    }
    /**
     * Replaced, not appended to, by each successful response; initRv then hands this same list
     * object to the adapter as its models.
     */
    var mLiveData: MutableList<LiveListsApi.Bean.LiveBean> = mutableListOf()
    /**
     * Passed to setParam as strings: page 1 with size 1000 means one request covers up to 1000
     * items, and no later page is ever requested because onLoadMore does nothing.
     */
    private var mPage = "1"
    private var mPageSize = "1000"

    override fun getLayoutId(): Int = R.layout.fragment_appointment_live

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AppointmentLiveFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }


    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Marks the footer as having no more data, so the load-more gesture never starts a
        // request; onRefresh sets this again after each reload.
        refreshLayout?.finishLoadMoreWithNoMoreData()

    }

    private fun initRv() {
        // Runs after every successful response, so each refresh builds a new adapter and layout
        // manager rather than updating the existing ones.
        mRvLivestreaming?.linear()?.setup {
            addType<LiveListsApi.Bean.LiveBean>(R.layout.fragment_home_recommend_live_item)
            onBind {
                // The model is fetched as Any and checked by type, so a row whose model is not a
                // LiveBean is left unbound.
                val model = getModel<Any>()
                if (model is LiveListsApi.Bean.LiveBean) {
                    findView<ImageView>(R.id.homeLiveImg)?.let {
                        // The cover is center-cropped before the corners are rounded, so the
                        // rounding cuts into the filled image; the radius is dp_6 converted to
                        // whole pixels.
                        GlideApp.with(context).load(model.cover_img)
                            .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())))
                            .into(it)
                    }
                    findView<TextView>(R.id.watchUpNum).text = model.watch_num.toInt().toString()+"正在观看中"
                    findView<TextView>(R.id.livTitleTv).text = model.title
                    findView<TextView>(R.id.timerTv).text = model.trail_time

                    model.apply {
                        // Statuses 1 and 2 set the button; any other is shown as ended, as on the
                        // other live lists, so a recycled row keeps nothing of its earlier item.
                        when (status) {
                            1 -> {
                                findView<TextView>(R.id.stv_btn).text = "观看直播"
                                findView<TextView>(R.id.stv_btn).background = resources.getDrawable(R.drawable.shape_home_live_blue_8dp)

                            }
                            2 -> {
                                findView<TextView>(R.id.stv_btn).text = "直播预约"
                                findView<TextView>(R.id.stv_btn).background = resources.getDrawable(R.drawable.shape_home_live_green_8dp)
                            }
                            else -> {
                                findView<TextView>(R.id.stv_btn).text = "已结束"
                                findView<TextView>(R.id.stv_btn).background = resources.getDrawable(R.drawable.shape_home_live_gray_8dp)
                            }
                        }
                    }
                }

            }

            // Every button tap only shows a toast, whatever the row's status.
            R.id.stv_btn.onClick {
                ToastUtils.show("观看直播")
            }
        }!!.models = mLiveData
        // Vertical scrolling is disabled; the list is laid out in full inside the refresh layout
        mRvLivestreaming!!.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    override fun initData() {
        // The fragment is the lifecycle owner of both the request and its callback.
        EasyHttp.get(this).api(LiveListsApi().apply { setParam(mPage, mPageSize, "2") }).request(object : HttpCallback<HttpData<LiveListsApi.Bean>>(this) {
            override fun onSucceed(data: HttpData<LiveListsApi.Bean>) {
                // The server's list is cast and assigned directly, so mLiveData becomes the
                // response's own list object.
                mLiveData  = data.getData()?.appoint_live as MutableList<LiveListsApi.Bean.LiveBean>
                // The empty-state view is toggled before initRv runs, so an empty response still
                // builds an adapter, just with no rows.
                if (mLiveData.size == 0){
                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                }else{
                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                }
                initRv()
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                toast(e!!.message)
            }

            override fun onStart(call: Call) {

            }

            override fun onEnd(call: Call) {

            }
        })
    }

    /**
     * Reloads by calling initData; the refresh header is closed as soon as the request is started,
     * not when its response arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * Left empty because loading more is disabled in initView and again in onRefresh.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }


}
