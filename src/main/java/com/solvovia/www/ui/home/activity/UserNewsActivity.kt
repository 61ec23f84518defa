/*
 * Shows a user's news items in a list, fetched with one GET request through UserNewsApi when the
 * screen opens and again on each pull-to-refresh. initView wires the back icon and the refresh
 * listener, then initData calls getNews. On success, getNews either shows the empty view or
 * rebuilds the list adapter with the returned items. Paging is never used, because load-more is
 * marked as having no more data after setup and after every refresh.
 */
package com.solvovia.www.ui.home.activity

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
import com.solvovia.www.ui.home.api.UserNewsApi
import okhttp3.Call

class UserNewsActivity :AppActivity(),OnRefreshLoadMoreListener {

    /**
     * Both views are looked up lazily on first use, which must come after the AppActivity base has
     * set the content view from getLayoutId.
     */
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }
    val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, UserNewsActivity::class.java)
            // 如果 Context 不是 Activity 的实例，必须要给 Intent 设置 FLAG_ACTIVITY_NEW_TASK 标记，否则会报错
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    /**
     * Holds the items of the last non-empty response; an empty response leaves it unchanged.
     */
    var mNewsData : List<UserNewsApi.Bean> = ArrayList()
    override fun getLayoutId(): Int  = R.layout.activity_user_news

    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Marks load-more as finished with no more data, so the footer never asks for a further
        // page.
        refreshLayout?.finishLoadMoreWithNoMoreData();
    }

    override fun initData() {
        getNews()
    }

    private fun getNews() {
        EasyHttp.get(this)
            .api(UserNewsApi())
            .request(object : HttpCallback<HttpData<List<UserNewsApi.Bean>?>>(this) {
                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {

                }
                override fun onSucceed(data: HttpData<List<UserNewsApi.Bean>?>) {
                    // A null or empty list shows the empty view and drops the rows of an earlier
                    // load.
                    if (data.data.isNullOrEmpty()){
                        findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                        mRvList?.adapter = null
                    }else{
                        findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                        // Each non-empty response replaces the whole list rather than appending to
                        // it.
                        mNewsData = data.data as MutableList<UserNewsApi.Bean>
                        if (mNewsData != null) {
                            findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                            // setup runs again on every successful load, so each refresh builds a
                            // new adapter with a single row type before the models are assigned.
                            mRvList?.linear()?.setup {
                                addType<UserNewsApi.Bean> {  R.layout.activity_news_item }
                                onBind {
                                    // The model is read as Any and type-checked, so a model of
                                    // another type leaves its row's text unset.
                                    val item = getModel<Any>()
                                    if (item is UserNewsApi.Bean){
                                        findView<TextView>(R.id.tv_title).text = item.title
                                        findView<TextView>(R.id.tv_coupon_desc).text = item.content
                                        findView<TextView>(R.id.tv_coupon_time).text = item.create_time
                                    }
                                }
                                // Tapping tv_get in any row only shows a toast and sends no
                                // request.
                                onClick(R.id.tv_get) {
                                    toast("领券")
                                }
                            }!!.models =mNewsData

                            // The manager replaces the one set by linear() above and turns off
                            // vertical scrolling, so the list itself never scrolls.
                            mRvList!!.layoutManager =object : LinearLayoutManager(this@UserNewsActivity) {
                                override fun canScrollVertically(): Boolean {
                                    return false
                                }
                            }
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        // finishRefresh runs right after the request is sent, so the refresh indicator stops
        // before the response arrives.
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData();
    }

    /**
     * Left empty, since load-more is always marked as having no more data.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }
}
