/*
 * Shows a refreshable screen that requests a goods list when it opens and again on every
 * pull-to-refresh. initView hooks up the back button and registers the activity as the refresh and
 * load-more listener. Load-more is marked as having no more data from the start, so only a refresh
 * triggers a new request. initData sends the request with an empty parameter and shows any failure
 * message as a toast.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.GoodsListsApi

import okhttp3.Call

class EgretCoinListActivity : AppActivity(), OnRefreshLoadMoreListener {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, EgretCoinListActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Both views are looked up lazily on first access, so they must not be read before the layout
     * from getLayoutId is set. They are nullable, so every call uses safe access.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy {
        findViewById(R.id.rl_refresh)
    }
    private val mRvList: RecyclerView? by lazy {
        findViewById(R.id.rv_list)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_yixin_shop
    }

    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        EasyHttp.get(this)
            .api(GoodsListsApi().also { it.setParam("") })
            .request(object : HttpCallback<HttpData<GoodsListsApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<GoodsListsApi.Bean>) {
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
     * Sends the request again, then closes the refresh indicator and disables load-more again. The
     * indicator closes right after the request is sent, without waiting for its callbacks.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }
}
