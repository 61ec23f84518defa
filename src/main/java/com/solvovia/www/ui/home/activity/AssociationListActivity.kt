/*
 * Shows associations in a three-column grid and opens a detail screen when one is tapped. initData
 * requests page "1" with a page size of "1000". On success it replaces mAssociationList, shows or
 * hides the empty-data view, and calls initRv, which sets up the adapter and layout manager again
 * around the new list. Pull-to-refresh runs initData again, and load-more stays in the
 * no-more-data state throughout. The refresh indicator is closed from the request callbacks.
 */
package com.solvovia.www.ui.home.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.association.AssociationListsApi
import com.solvovia.www.ui.home.api.association.AssociationListsApi.Bean
import com.solvovia.www.ui.home.api.association.AssociationListsApi.Bean.AssociationBean
import com.solvovia.www.utils.glide.GlideApp

import okhttp3.Call

class AssociationListActivity : AppActivity(), OnRefreshLoadMoreListener {
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }
    private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    /**
     * Holds the last list received. The click handler indexes into it by modelPosition, which
     * works because initRv assigns this same list as the adapter's models.
     */
    private var mAssociationList: MutableList<AssociationBean> = ArrayList()
    /**
     * Page and size are sent as strings. One page of up to 1000 items is requested, so no further
     * pages are ever asked for.
     */
    private var mPage = "1"
    private var mPageSize = "1000"
    override fun getLayoutId(): Int {
        return R.layout.activity_association
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Load-more is marked finished from the start, so only pull-to-refresh starts new
        // requests.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * Runs after each successful response, setting up the adapter with the current
     * mAssociationList and installing a fresh three-column layout manager.
     */
    fun initRv() {
        mRvList?.linear()?.setup {
            addType<AssociationBean>(R.layout.home_association_item)
            R.id.view_item.onClick {
                // The tapped item's id is read from mAssociationList by modelPosition and passed
                // on as a string.
                AssociationDetailActivity.start(this@AssociationListActivity,mAssociationList[modelPosition].id.toString())
            }
            onBind {
                // The model is read as Any and type-checked, so a model of any other type is bound
                // with no changes.
                val itemData = getModel<Any>()
                if (itemData is AssociationBean) {
                    findView<ImageView>(R.id.iv_pic)?.let {
                        // Center-cropping comes before rounding, so the corners are cut from the
                        // filled frame. The radius is the dp_30 dimension truncated to whole
                        // pixels.
                        GlideApp.with(context)
                            .load(itemData.pic)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(R.dimen.dp_30).toInt())
                                )
                            )
                            .into(it)
                    }
                    findView<TextView>(R.id.tv_title).text = itemData.name
                }
            }
        }!!.models = mAssociationList
        // The grid is laid out in full; vertical scrolling is left to the parent
        val manager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvList!!.layoutManager = manager
    }

    override fun initData() {
        EasyHttp.get(this)
            .api(
                AssociationListsApi().apply { setParam(mPage, mPageSize) }
            )
            .request(object : HttpCallback<HttpData<Bean>>(this@AssociationListActivity) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<Bean>) {
                    refreshLayout?.finishRefresh()
                    // Replaces the list object rather than filling it (an empty one when the answer
                    // has no list). The adapter's models are re-pointed to this new list in initRv.
                    mAssociationList = (data.getData()?.association ?: mutableListOf()) as MutableList<AssociationBean>
                    // With an empty list the empty-data view is shown, otherwise it is hidden. The
                    // grid is rebuilt in both cases.
                    if (mAssociationList.size == 0)
                        findViewById<LinearLayout>(R.id.view_null_data).setVisibility(
                            View.VISIBLE
                        )
                    else
                        findViewById<LinearLayout>(R.id.view_null_data).setVisibility(
                            View.GONE
                        )
                    initRv()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Ends the refresh as failed. mAssociationList and the adapter are left
                    // untouched, so the items shown before stay on screen.
                    refreshLayout?.finishRefresh(false)
                    toast(e!!.message)
                }
            })
    }

    override fun createStatusBarConfig(): ImmersionBar {
        // Keeps the base status bar setup and adds the show-bar flag.
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }

    /**
     * No body is needed here, since load-more is kept in the no-more-data state.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh indicator stops when the request in initData succeeds or fails.
        initData()
        // Marks load-more as finished again after each refresh request starts, keeping it switched
        // off.
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }
}
