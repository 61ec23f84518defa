/*
 * Fetches a list of manual catalogs from the server and shows each catalog as a row containing its
 * own list of manuals; tapping a manual opens its link in a web view. initData calls getManual,
 * whose success callback stores the response in mManualData, rebuilds the outer list through
 * setManualList and shows or hides the empty-data view. Each outer row binds a nested RecyclerView
 * for that catalog's manuals, and both lists have vertical scrolling turned off. Pull-to-refresh
 * repeats the request, while load-more is marked as having no more data.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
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
import com.solvovia.www.ui.WebViewActivity
import com.solvovia.www.ui.mine.api.UserManualApi
import com.solvovia.www.ui.mine.api.UserManualApi.Bean
import android.widget.LinearLayout
import okhttp3.Call

class UserManualActivity : AppActivity(), OnRefreshLoadMoreListener {


    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    override fun getLayoutId(): Int {
        return R.layout.activity_user_manual

    }

    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener { finish() }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Load-more is marked exhausted from the start and again after every refresh, so only
        // pull-to-refresh triggers a new request.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        getManual()
    }

    private fun getManual() {
        EasyHttp.get(this)
            .api(UserManualApi())
            .request(object : HttpCallback<HttpData<List<Bean>>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<List<Bean>>) {
                    // When the response has no data, the previous list and the empty-data view are
                    // left unchanged.
                    if (data.data != null) {
                        // The old list is replaced rather than extended, so after a refresh only
                        // the latest response is shown.
                        mManualData = data.data as MutableList<Bean>
                        setManualList()
                        // An empty catalog list shows the empty-data view; any catalogs hide it.
                        if (this@UserManualActivity.mManualData.size > 0) {
                            findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                        }
                    }

                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    fun setManualList() {
        // Installs a new adapter on each call and then assigns mManualData as its models, so the
        // whole outer list is rebuilt after every successful fetch.
        mRvList!!.linear().setup {
            addType<Bean>(R.layout.activity_manual_item)
            onBind {
                if (this.model is Bean) {
                    val catalogBean = this.model as Bean
                    findView<TextView>(R.id.tv_header_title).text = catalogBean.catalog_name
                    val manuals: MutableList<Bean.ManualBean> = catalogBean.manual
                    // Each outer row gets its own inner adapter, rebuilt whenever the row is
                    // bound, holding only that catalog's manuals.
                    findView<RecyclerView>(R.id.rv_list).linear().setup {
                        addType<Bean.ManualBean>(R.layout.activity_manual_item_item)
                        onBind {
                            if (this.model is Bean.ManualBean) {
                                findView<TextView>(R.id.tv_item_name).text =
                                    (this.model as Bean.ManualBean).manual_name
                            }

                        }

                        // The click reads from this row's manuals list by the inner item's
                        // position. For example, tapping the second manual of a catalog opens
                        // manuals[1].link with manuals[1].manual_name as its title.
                        onClick(R.id.view_item) {
                            WebViewActivity.start(
                                this@UserManualActivity,
                                manuals[modelPosition].link,
                                manuals[modelPosition].manual_name
                            )
                        }
                    }.models = manuals
                    // Vertical scrolling is disabled so the nested list does not scroll on its own
                    // inside the outer row.
                    findView<RecyclerView>(R.id.rv_list).layoutManager = object : LinearLayoutManager(context) {
                        override fun canScrollVertically(): Boolean = false
                    }
                }

            }
        }.models = mManualData
        // The outer list also has vertical scrolling disabled.
        mRvList!!.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }
    }

    /**加载*/
    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    /**刷新*/
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // getManual only starts an asynchronous request, so the refresh indicator is closed before
        // the new data arrives.
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()

    }

    /**
     * Holds the catalogs from the last successful response and stays empty until then.
     */
    var mManualData: MutableList<Bean> = mutableListOf()

    companion object {

        fun start(context: Context) {

            val intent = Intent(context, UserManualActivity::class.java)
            // A context that is not an Activity has no task to start into, so the new activity is
            // given its own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


}
