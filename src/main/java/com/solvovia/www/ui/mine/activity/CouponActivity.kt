/*
 * Shows the coupons that can be claimed and lets the user claim one. initView wires the refresh
 * layout and the click handlers, and initData runs getCoupon, which fetches UserCouponsApi. On
 * success, getCoupon stores the list in mCouponData and either binds it to mRvList or shows the
 * empty view. Tapping a row's claim button sends UserRecCouponApi with that coupon's id, then runs
 * initData again so the row shows its new state. Pull-to-refresh also runs initData, and load-more
 * stays off because the whole list comes back in one request.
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
import com.solvovia.www.ui.mine.api.UserCouponsApi
import com.solvovia.www.ui.mine.api.UserRecCouponApi
import okhttp3.Call

class CouponActivity : AppActivity(), OnRefreshLoadMoreListener {

    companion object {
        /**
         * A context that is not an Activity, such as the application context, has no task to start
         * into, so the intent gets FLAG_ACTIVITY_NEW_TASK in that case.
         */
        fun start(context: Context) {
            val intent = Intent(context, CouponActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Resolved on first use, after the layout from getLayoutId is set, and then reused by initView
     * and onRefresh.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy {
        findViewById(R.id.rl_refresh)
    }


    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // No paging exists for coupons, so load-more is marked finished before any request, and
        // onRefresh marks it again after each refresh.
        refreshLayout?.finishLoadMoreWithNoMoreData()
        click()
    }

    override fun initData() {
        getCoupon()
    }

    private fun getCoupon() {
        EasyHttp.get(this)
            .api(UserCouponsApi())
            .request(object : HttpCallback<HttpData<UserCouponsApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<UserCouponsApi.Bean>) {
                    // A null body or a null coupons field falls back to an empty list, which takes
                    // the empty-view branch below.
                    data.data.let {
                        (it?.coupons ?: mutableListOf()).let {
                            mCouponData = it as MutableList<UserCouponsApi.Bean.CouponsBean>
                            if (mCouponData.isNotEmpty()) {
                                findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                                // The adapter is set up again on every successful fetch, and its
                                // models are the same mCouponData list, so a row's modelPosition
                                // indexes straight into mCouponData.
                                mRvList?.linear()?.setup {
                                    addType<UserCouponsApi.Bean.CouponsBean>(R.layout.dialog_coupon_item)
                                    onBind {
                                        var model = getModel<Any>()
                                        if (model is UserCouponsApi.Bean.CouponsBean) {
                                            findView<TextView>(R.id.tv_reduce).text = (model.reduce).toString()
                                            findView<TextView>(R.id.tv_full).text = "满" + model.full + "可用"
                                            findView<TextView>(R.id.tv_coupon_name).text = model.coupon_name
                                            findView<TextView>(R.id.tv_end_time).text = model.end_time

                                            // An is_user_coupon of 1 hides the claim button and
                                            // shows the already-received label; any other value,
                                            // such as 0, does the reverse. Both branches set both
                                            // views because recycled rows keep the visibility from
                                            // their last bind.
                                            when (model.is_user_coupon) {
                                                1 -> {
                                                    findView<TextView>(R.id.tv_get).visibility =
                                                        View.GONE
                                                    findView<TextView>(R.id.tv_already_received).visibility =
                                                        View.VISIBLE
                                                }
                                                else -> {
                                                    findView<TextView>(R.id.tv_already_received).visibility =
                                                        View.GONE
                                                    findView<TextView>(R.id.tv_get).visibility =
                                                        View.VISIBLE
                                                }
                                            }
                                        }
                                    }
                                    onClick(R.id.tv_get) {
                                        EasyHttp.get(this@CouponActivity)
                                            .api(UserRecCouponApi().apply {
                                                // The claim request sends the tapped row's coupon id
                                                // as a string, looked up through modelPosition.
                                                setParam(mCouponData[modelPosition].id.toString())
                                            })
                                            .request(
                                                object : HttpCallback<HttpData<UserRecCouponApi.Bean>>(
                                                    this@CouponActivity
                                                ) {
                                                    override fun onSucceed(data: HttpData<UserRecCouponApi.Bean>) {
                                                        toast(data.info)
                                                        // The list is fetched again so the claimed coupon
                                                        // comes back with its new is_user_coupon value and
                                                        // its row swaps the button for the label.
                                                        initData()
                                                    }

                                                    // The empty onStart and onEnd overrides replace
                                                    // HttpCallback's own start and end handling with
                                                    // nothing; the same holds for the outer request.
                                                    override fun onStart(call: Call) {}

                                                    override fun onEnd(call: Call) {}

                                                    override fun onFail(e: java.lang.Exception?) {
                                                        super.onFail(e)
                                                        toast(e!!.message)
                                                    }
                                                })
                                    }
                                }!!.models = mCouponData
                                // This replaces the LinearLayoutManager that linear() installed
                                // with one that refuses vertical scrolling, so the list itself
                                // never scrolls.
                                mRvList!!.layoutManager =
                                    object : LinearLayoutManager(this@CouponActivity) {
                                        override fun canScrollVertically(): Boolean {
                                            return false
                                        }
                                    }
                            } else {
                                findViewById<LinearLayout>(R.id.view_null_data).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }

                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
            })
    }


    private fun click() {
        // The back icon finishes the screen, and the my-coupon text opens MyCouponActivity.
        findViewById<ImageView>(R.id.icon_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_my_coupon).setOnClickListener {
            startActivity(MyCouponActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon
    }

    /**
     * Holds the last fetched coupon list. The claim handler reads ids from it, and each successful
     * fetch replaces it.
     */
    var mCouponData: MutableList<UserCouponsApi.Bean.CouponsBean> = ArrayList()
    internal val mRvList: RecyclerView? by lazy {
        findViewById(R.id.rv_list)
    }

    /**
     * Left empty because load-more is always marked as having no more data.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    /**
     * Starts a new fetch through initData, then ends the refresh animation right away and marks
     * load-more finished again.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

}
