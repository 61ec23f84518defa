/*
 * Shows the user's coupon list as one screen. The list is loaded once when the screen opens and
 * again on each pull-to-refresh. A successful response replaces the coupon list and builds a fresh
 * adapter. It then shows either the cards or the empty-state view. Load-more is turned off from
 * the start, and the back icon closes the screen.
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
import com.solvovia.www.ui.mine.api.UserMyCouponsApi
import com.solvovia.www.ui.mine.api.UserMyCouponsApi.Bean
import okhttp3.Call

class MyCouponActivity : AppActivity(), OnRefreshLoadMoreListener {

    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * Starts as an empty list and is replaced, never appended to, by the coupons of each
     * successful response.
     */
    var mCouponData: List<Bean.CouponsBean>? = ArrayList()

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyCouponActivity::class.java)
            // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
            // is not an Activity, such as the application context.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_my_coupon
    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Marks load-more as exhausted straight away, so the pull-up gesture never fetches;
        // onLoadMore is left empty.
        refreshLayout?.finishLoadMoreWithNoMoreData()
        click()
    }

    override fun initData() {
        getCoupon()
    }

    private fun getCoupon() {
        // Sends a GET for the coupons with the parameter "3". The callback is tied to this
        // activity and either binds the result or shows the error message as a toast.
        EasyHttp.get(this)
            .api(UserMyCouponsApi().apply { setParam("3") })
            .request(object : HttpCallback<HttpData<Bean>>(this) {
                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
                override fun onSucceed(data: HttpData<Bean>) {
                    // When the response has no data or no coupons field, nothing changes, so the
                    // list and the empty-state view keep their earlier state.
                    if (data.data != null && data.data?.coupons != null) {
                        mCouponData = data.data?.coupons!!
                        if (!mCouponData.isNullOrEmpty()) {
                            findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                            // Each successful load sets up a new linear adapter with one item
                            // type, the coupon card layout, and gives it the fetched list as its
                            // models.
                            mRvList?.linear()?.setup {
                                addType<Bean.CouponsBean>(R.layout.dialog_coupon_item)
                                onBind {
                                    val data = getModel<Any?>()
                                    if (data is Bean.CouponsBean) {
                                        findView<TextView>(R.id.tv_reduce).text = data.reduce.toString()
                                        // Builds the minimum-spend text around the coupon's full
                                        // amount, so a full of 100 shows the number 100 inside
                                        // that label.
                                        findView<TextView>(R.id.tv_full).text = "满${data.full}可用"
                                        findView<TextView>(R.id.tv_coupon_type).text = data.coupon_name
                                        findView<TextView>(R.id.tv_endTime).text = data.end_time
                                        // Statuses 0, 1 and 2 each hide the tv_get view, show
                                        // tv_already_received and set that status's own label
                                        // there. Any other status leaves both views as the layout
                                        // or an earlier recycled binding left them.
                                        when (data.status) {
                                            0 -> {
                                                findView<TextView>(R.id.tv_get).visibility = View.GONE
                                                findView<TextView>(R.id.tv_already_received).visibility = View.VISIBLE
                                                findView<TextView>(R.id.tv_already_received).text = "未使用"
                                            }
                                            1 -> {
                                                findView<TextView>(R.id.tv_get).visibility = View.GONE
                                                findView<TextView>(R.id.tv_already_received).visibility = View.VISIBLE
                                                findView<TextView>(R.id.tv_already_received).text = "已使用"
                                            }
                                            2 -> {
                                                findView<TextView>(R.id.tv_get).visibility = View.GONE
                                                findView<TextView>(R.id.tv_already_received).visibility = View.VISIBLE
                                                findView<TextView>(R.id.tv_already_received).text = "已过期"
                                            }
                                        }
                                    }
                                }
                            }!!.models = mCouponData
                            // Replaces the manager that linear() installed with one whose vertical
                            // scrolling is turned off, so the list does not scroll by itself.
                            mRvList!!.layoutManager = object : LinearLayoutManager(this@MyCouponActivity) {
                                override fun canScrollVertically(): Boolean {
                                    return false
                                }
                            }

                        } else {
                            findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })
    }

    private fun click() {
        // The back icon simply finishes the activity.
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // getCoupon only queues an asynchronous request, so the refresh indicator is closed at
        // once rather than when the response arrives.
        initData()
        this.refreshLayout?.finishRefresh()
        // Load-more is marked exhausted again after each refresh.
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }
}
