/*
 * Loads a list of records from UserEgretCoinListApi and shows them in a RecyclerView inside a
 * SmartRefreshLayout, or shows the view_null_data empty state when the response is null or empty.
 * initView wires the back button, registers the activity as the refresh listener and marks
 * load-more as finished. initData sends the request and rebuilds the list on success.
 * Pull-to-refresh runs the same request again.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.solvovia.www.ui.mine.api.UserEgretCoinListApi
import okhttp3.Call

class ConsumptionActivity :AppActivity(),OnRefreshLoadMoreListener{
    companion object {

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, such as an application
         * context, because Android requires a new task for such launches.
         */
        fun start(context: Context) {
            val intent = Intent(context, ConsumptionActivity::class.java);
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_consumption;
    }

    /**
     * The view is looked up on first access, so it is only read after the layout is in place;
     * calls go through ?. because the type is nullable.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy {  findViewById<SmartRefreshLayout>(R.id.rl_refresh) }
    internal  val mRvList:RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list) }

    /**
     * Holds the most recent non-empty response. It is replaced whole on each success, never
     * appended to.
     */
    internal var mData: MutableList<UserEgretCoinListApi.Bean> = ArrayList()
    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener { finish() }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Load-more is marked exhausted from the start, so only pull-to-refresh fetches data.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        EasyHttp.get(this).api(UserEgretCoinListApi()).request(object : HttpCallback<HttpData<List<UserEgretCoinListApi.Bean?>?>>(this) {

            override fun onSucceed(data: HttpData<List<UserEgretCoinListApi.Bean?>?>) {
                // A null list and an empty list both show the empty-state view; neither branch
                // touches mData or the adapter.
                if (data.data != null) {
                    if (data.data!!.isNotEmpty()) {
                        mData = data.data as MutableList<UserEgretCoinListApi.Bean>
                        findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                        // Installs a BRV adapter with a single item type and binds mData as its
                        // models.
                        mRvList!!.linear().setup {
                            addType<UserEgretCoinListApi.Bean>(R.layout.activity_consumption_item)
                            onBind {
                                if(model is UserEgretCoinListApi.Bean){
                                    findView<TextView>(R.id.tv_describe).text=(model as UserEgretCoinListApi.Bean).describe
                                    findView<TextView>(R.id.tv_createTime).text=(model as UserEgretCoinListApi.Bean).create_time
                                    // Type 1 fills tv_add with a "+" prefix; any other type fills
                                    // tv_reduce with "-" (for example, val 30 with type 2 shows
                                    // "-30"). Both visibilities are set each time because rows are
                                    // reused.
                                    if ((model as UserEgretCoinListApi.Bean).type != 1) {
                                        findView<TextView>(R.id.tv_reduce).text="-" + (model as UserEgretCoinListApi.Bean).`val`
                                        findView<TextView>(R.id.tv_add).visibility = View.GONE
                                        findView<TextView>(R.id.tv_reduce).visibility = View.VISIBLE
                                    } else {
                                        findView<TextView>(R.id.tv_add).text=("+" + (model as UserEgretCoinListApi.Bean).`val`)
                                        findView<TextView>(R.id.tv_add).visibility = View.VISIBLE
                                        findView<TextView>(R.id.tv_reduce).visibility = View.GONE
                                    }
                                }
                            }
                        }.models = mData

                        // Replaces the manager that linear() set with one whose vertical scrolling
                        // is disabled.
                        mRvList!!.layoutManager = object : androidx.recyclerview.widget.LinearLayoutManager(this@ConsumptionActivity) {
                            //重写LinearLayoutManager的canScrollVertically方法
                            override fun canScrollVertically(): Boolean {
                                //这里把canScrollVertically()方法的返回值设为false
                                return false
                            }
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                }
            }

            // These are empty and do not call super, so the base callback's start and end handling
            // is skipped.
            override fun onStart(call: Call) {}

            override fun onEnd(call: Call) {}
            override fun onFail(e: Exception) {
                super.onFail(e)
                toast(e.message)
            }
        })
    }

    override fun onRefresh(layout: RefreshLayout) {
        initData()
        // The refresh indicator is closed right after the request is sent, without waiting for the
        // response.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * Left empty; load-more is already marked as having no more data.
     */
    override fun onLoadMore(layout: RefreshLayout) {

    }

}
