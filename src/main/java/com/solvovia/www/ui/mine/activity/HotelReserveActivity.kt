/*
 * Shows the signed-in user's hotel reservations as a vertical list, or an empty-state view when
 * there are none. initData requests page "1" with size "1000" through EasyHttp. On success it
 * replaces mHotelData, switches between the list and the empty view, then calls initHotelList to
 * bind that same list to the adapter. Pull-to-refresh re-runs initData. Load-more is marked as
 * having no more data, both in initView and after each refresh. Tapping a row opens the order
 * detail screen for that row's hotel_appoint_id.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.activity.order.HotelOrderDetailActivity
import com.solvovia.www.ui.mine.api.UserHotelListsApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

class HotelReserveActivity : AppActivity(), OnRefreshLoadMoreListener{
    private val TAG: String ="yixintag-HotelReserveActivity"

    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }

    val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * Paging values are sent as strings. One page of up to 1000 records is fetched, so onLoadMore
     * has nothing to add.
     */
    private var mPage: String = "1"
    private var mPageSize: String = "1000"

    /**
     * Replaced, not appended, on each successful load. The divider check and the click handler
     * index into this list, so it must be the same list that is given to the adapter as models.
     */
    var mHotelData: MutableList<UserHotelListsApi.Bean.HotelBean> = mutableListOf()

    companion object{
        fun start(context: Context){
            val intent = Intent(context, HotelReserveActivity::class.java)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hotel_reserve
    }

    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Set at once so the footer never tries to load more.
        refreshLayout?.finishLoadMoreWithNoMoreData()

    }

    override fun initData() {
        EasyHttp.get(this)
            .api(UserHotelListsApi().apply {
                setParam(
                    mPage,
                    mPageSize
                )
            })
            .request(object : HttpCallback<HttpData<UserHotelListsApi.Bean>>(this){
                override fun onStart(call: Call) {

                }

                override fun onSucceed(data: HttpData<UserHotelListsApi.Bean>) {
                    // If the response has no data, the list, the empty view and the old models
                    // stay as they were.
                    if (data.data!=null){
                        mHotelData = data.data!!.hotel
                        if (mHotelData.size>0){
                            mRvList!!.visibility= View.VISIBLE
                            findViewById<LinearLayout>(R.id.view_null_data).visibility= View.GONE
                        }else{
                            mRvList!!.visibility= View.GONE
                            findViewById<LinearLayout>(R.id.view_null_data).visibility= View.VISIBLE
                        }
                        // Runs after every successful load. It rebuilds the adapter setup and
                        // assigns the new list as models.
                        initHotelList()
                    }
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {

                }
            })
    }

    fun initHotelList() {
        mRvList?.linear()?.setup {
            addType<UserHotelListsApi.Bean.HotelBean>(R.layout.activity_hotel_resevre_item)
            onBind {
                // The safe cast means any model that is not a HotelBean is left unbound.
                val bean = getModel<Any>() as? UserHotelListsApi.Bean.HotelBean
                bean?.let {
                    // 1. 图片（绑定ImageView）
                    findView<ImageView>(R.id.iv_hotel_img)?.let { imageView ->
                        GlideApp.with(context)
                            .load(bean.pic) // 网络图片URL
                            .transform(
                                MultiTransformation(
                                    CenterCrop(), // 视图填充+居中裁剪，确保图片铺满ImageView，超出部分居中裁剪
                                    RoundedCorners(this@HotelReserveActivity.resources.getDimension(R.dimen.dp_4).toInt())
                                )
                            ) // 圆角处理
                            .into(imageView)
                    }

                    // 2. 酒店标题（绑定TextView）
                    findView<android.widget.TextView>(R.id.tv_hotel_title)?.text = it.hotel_name

                    //最后一项隐藏分隔线
                    if (modelPosition==mHotelData.size-1){
                        // Rows are recycled, so both branches set the visibility. For example,
                        // with 3 items, position 2 hides the divider and positions 0 and 1 show
                        // it.
                        findView<View>(R.id.view_line).visibility=View.GONE
                    }else{
                        findView<View>(R.id.view_line).visibility=View.VISIBLE
                    }
                    // 3. 预订日期（绑定TextView）
                    findView<android.widget.TextView>(R.id.tv_book_date)?.text = bean.appoint_time_begin+"到"+bean.appoint_time_end

                    // 4. 支付金额
                    findView<android.widget.TextView>(R.id.tv_pay_amount)?.text = bean.amount

                }
            }
            onClick(R.id.view_item){
                // modelPosition indexes mHotelData directly, which is correct only while
                // mHotelData is the adapter's model list.
                HotelOrderDetailActivity.start(context,mHotelData[modelPosition].hotel_appoint_id.toString())
            }
        }!!.models=mHotelData
        // Set after setup and replaces the manager created by linear(). It is vertical and not
        // reversed.
        mRvList!!.layoutManager = object : LinearLayoutManager(this, VERTICAL, false) {
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // initData is asynchronous, so the refresh spinner is stopped below before the response
        // arrives.
        initData()
        this@HotelReserveActivity.refreshLayout?.finishRefresh()
        this@HotelReserveActivity.refreshLayout?.finishLoadMoreWithNoMoreData()
    }
}
