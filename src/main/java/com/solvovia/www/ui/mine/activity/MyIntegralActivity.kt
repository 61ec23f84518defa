/*
 * Shows a list of point records loaded by one asynchronous GET request, with each row giving a
 * description, a time and a signed amount, or an empty-data view when the list is empty. The
 * request callback replaces mTaskData, rebinds the RecyclerView adapter and then swaps in a
 * non-scrolling layout manager. Pull-to-refresh re-runs the same request, and load-more is marked
 * as finished both at start and after each refresh, so no paging happens. The companion start
 * method opens the screen from any Context.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.IntegralTaskIntegralRecordApi
import okhttp3.Call

class MyIntegralActivity : AppActivity(), OnRefreshLoadMoreListener {
    private val smartRefreshLayout by lazy { findViewById<SmartRefreshLayout?>(R.id.rl_refresh) }
    internal val mRvList by lazy { findViewById<RecyclerView?>(R.id.rv_list) }
    /**
     * Starts as an empty list and is replaced by the response list only when the response carries
     * a non-null user_integral.
     */
    internal var mTaskData: List<IntegralTaskIntegralRecordApi.Bean.UserIntegralBean>? = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_integral
    }

    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener { finish() }
        smartRefreshLayout?.setOnRefreshLoadMoreListener(this)
        // Marking load-more as finished from the start stops the footer from ever calling
        // onLoadMore.
        smartRefreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * Each call sends a fresh request, and on success it rebuilds the adapter setup and layout
     * manager rather than updating them.
     */
    override fun initData() {
        EasyHttp.get(this)
            .api(IntegralTaskIntegralRecordApi())
            .request(object : HttpCallback<HttpData<IntegralTaskIntegralRecordApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<IntegralTaskIntegralRecordApi.Bean>) {
                    // When data or user_integral is null, neither the list nor the empty view is
                    // touched, so both keep their previous state.
                    if (data.data != null && data.data?.user_integral != null) {
                        mTaskData = data.data?.user_integral!!
                        if (!mTaskData.isNullOrEmpty()) {
                            findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                            mRvList?.linear()?.setup{
                                addType<IntegralTaskIntegralRecordApi.Bean.UserIntegralBean>(R.layout.activity_task_recoed_item)
                               onBind{
                                   // The model is fetched as Any and type-checked, so rows of any
                                   // other model type are left unbound.
                                   val model = getModel<Any>()
                                   if (model is IntegralTaskIntegralRecordApi.Bean.UserIntegralBean) {
                                       findView<TextView>(R.id.tv_task_name).text =
                                           model.describe
                                       findView<TextView>(R.id.tv_task_time).text =
                                           model.create_time
                                       // Type 1 shows the value in tv_add with a plus sign, and
                                       // any other type shows it in tv_reduce with a minus sign.
                                       // For example, val 10 gives "+10" for type 1 and "-10" for
                                       // type 2. Both views are set on every bind because recycled
                                       // rows may still carry the other state.
                                       if (model.type != 1) {
                                           findView<TextView>(R.id.tv_reduce).text =
                                               "-" + model.`val`
                                           findView<TextView>(R.id.tv_add).visibility = View.GONE
                                           findView<TextView>(R.id.tv_reduce).visibility =
                                               View.VISIBLE
                                       } else {
                                           findView<TextView>(R.id.tv_add).text =
                                               "+" + model.`val`
                                           findView<TextView>(R.id.tv_add).visibility = View.VISIBLE
                                           findView<TextView>(R.id.tv_reduce).visibility =
                                               View.GONE
                                       }
                                   }
                                }
                            }!!.models = mTaskData
                            // The list sits inside a scrolling parent, so it must not scroll by itself
                            val linearLayoutManager: LinearLayoutManager =
                                object : LinearLayoutManager(this@MyIntegralActivity) {
                                    override fun canScrollVertically(): Boolean {
                                        return false
                                    }
                                }
                            // This replaces the manager that linear() set on the same
                            // RecyclerView.
                            mRvList!!.layoutManager = linearLayoutManager
                        }else {
                            findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                        }
                    }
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

    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        // The request is asynchronous, so the refresh indicator closes before the new data
        // arrives.
        smartRefreshLayout?.finishRefresh()
        smartRefreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyIntegralActivity::class.java)

            // Starting an Activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK,
            // because there is no existing task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
