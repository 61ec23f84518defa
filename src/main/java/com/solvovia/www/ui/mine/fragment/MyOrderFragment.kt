/*
 * Shows one kind of the member's orders (video, goods, integral, meeting or hotel), chosen by the
 * type passed as the first argument. initData reads the type, and getOrderList requests
 * UserOrderListsApi. On success the matching list is stored, the empty-state view is toggled, and
 * one of five set...OrderList methods binds that list into the same item layout. Every builder
 * sets up a fresh adapter whose models are the stored list and installs a manager that does not
 * scroll. Each click handler indexes that list to open the matching detail screen. Pull-to-refresh
 * runs initData again.
 */
package com.solvovia.www.ui.mine.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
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
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.mine.activity.order.GoodsOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.HotelOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.IntegralGoodsOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.MeetingOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.VideoOrderDetailActivity
import com.solvovia.www.ui.mine.api.UserOrderListsApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Use the [MyOrderFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MyOrderFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener {

    /**
     * Typed through findViewById's type argument here. Like the list below, it is resolved once on
     * first access by lazy.
     */
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    /**
     * Five lists, one per order kind. Each response replaces only the list for the current type,
     * which then serves both as the adapter models and as the click lookup.
     */
    var mVideoData = mutableListOf<UserOrderListsApi.Bean.VideoBean>()
    var mGoodsData = mutableListOf<UserOrderListsApi.Bean.GoodsBean>()
    var mIntegralData = mutableListOf<UserOrderListsApi.Bean.IntegralBean>()
    var mMeetingData = mutableListOf<UserOrderListsApi.Bean.MeetingBean>()
    var mHotelData = mutableListOf<UserOrderListsApi.Bean.HotelBean>()

    /**
     * Only page "1" is ever requested, large enough for all the member's orders as the other
     * lists do. Load-more is switched off in initView and onRefresh, and onLoadMore does nothing.
     */
    private var page = "1"
    private var pageSize = "1000"
    /**
     * Set from the first argument in initData and read again inside the response callback to pick
     * the branch.
     */
    var type = "0"

    override fun initView() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        // The !! requires the first argument to be present. The value is stored before
        // getOrderList so that the callback sees it.
        type = getString(ARG_PARAM1)!!

        getOrderList()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_order
    }

    private fun getOrderList() {
        // Type, page and page size go to setParam in that order.
        EasyHttp.get(this)
            .api(UserOrderListsApi().apply { setParam(type, page, pageSize) })
            .request(object :
                HttpCallback<HttpData<UserOrderListsApi.Bean>>(this@MyOrderFragment) {
                override fun onSucceed(data: HttpData<UserOrderListsApi.Bean>) {
                    // A null body leaves the screen as it was, including the empty-state view.
                    if (data.data != null) {
                        // Values "1" to "5" map to the video, goods, integral, meeting and hotel
                        // lists. Any other value does nothing.
                        when (type) {
                            "1" -> {
                                mVideoData = data.data!!.video
                                // The empty-state view is toggled before the list is bound. Zero
                                // orders show it and give an adapter with no rows.
                                if (mVideoData != null && mVideoData.size > 0) {
                                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                                        View.GONE
                                } else {
                                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                                        View.VISIBLE
                                }
                                setVideoOrderList()
                            }
                            "2" -> {
                                mGoodsData = data.data!!.goods

                                if (mGoodsData != null && mGoodsData.size > 0) {
                                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                                        View.GONE
                                } else {
                                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                                        View.VISIBLE
                                }

                                setGoodsOrderList()
                            }
                            "3" -> {
                                mIntegralData = data.data!!.integral

                                if (mIntegralData != null && mIntegralData.size > 0) {
                                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                                        View.GONE
                                } else {
                                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                                        View.VISIBLE
                                }

                                setIntegralOrderList()
                            }
                            "4" -> {
                                mMeetingData = data.data!!.meeting

                                if (mMeetingData != null && mMeetingData.size > 0) {
                                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                                        View.GONE
                                } else {
                                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                                        View.VISIBLE
                                }

                                setMeetingOrderList()
                            }
                            "5" -> {
                                mHotelData = data.data!!.hotel

                                if (mHotelData != null && mHotelData.size > 0) {
                                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                                        View.GONE
                                } else {
                                    view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility =
                                        View.VISIBLE
                                }

                                setHotelOrderList()
                            }
                            else -> {

                            }
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Shows a fixed message instead of the exception text, after the base class
                    // has handled the failure.
                    toast("服务器异常!")
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    //视频课订单
    fun setVideoOrderList() {
        // Built before setup and assigned after it, so it replaces the manager that linear()
        // installs. It stops the list from scrolling vertically.
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvList?.linear()?.setup {
            // All five order kinds share fragment_myorder_item and fill different views within it.
            addType<UserOrderListsApi.Bean.VideoBean>(R.layout.fragment_myorder_item)

            onBind {
                val model = getModel<Any>()
                if (model is UserOrderListsApi.Bean.VideoBean) {
                    val rvItem = model
                    // Video, meeting and hotel rows use iv_image. Goods and integral rows use
                    // iv_goods_img.
                    findView<ImageView>(R.id.iv_image).visibility = View.VISIBLE

                    // Only an empty pic string falls back to the app logo. The logo is loaded
                    // through Glide too, so it gets the same crop and rounding.
                    if (rvItem.pic == "") {
                        findView<ImageView>(R.id.iv_image)?.let { it1 ->
                            GlideApp.with(context)
                                .load(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_logo_new))
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(), RoundedCorners(
                                            resources.getDimension(R.dimen.dp_6).toInt()
                                        )
                                    )
                                )
                                .into(it1)
                        }
                    } else {
                        findView<ImageView>(R.id.iv_image)?.let { it1 ->
                            GlideApp.with(context)
                                .load(rvItem.pic)
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(), RoundedCorners(
                                            resources.getDimension(R.dimen.dp_6).toInt()
                                        )
                                    )
                                )
                                .into(it1)
                        }
                    }

                    // The order number is shown after a fixed label.
                    findView<TextView>(R.id.tv_order_id).text = "订单编号:" + rvItem.order_sn

                    // Statuses 0 to 3 each set a label. Any other value leaves tv_status
                    // unchanged.
                    when (rvItem.status) {
                        0 -> {
                            findView<TextView>(R.id.tv_status).text = "未付款"
                        }
                        1 -> {
                            findView<TextView>(R.id.tv_status).text = "待发货"
                        }
                        2 -> {
                            findView<TextView>(R.id.tv_status).text = "待收货"
                        }
                        3 -> {
                            findView<TextView>(R.id.tv_status).text = "已完成"
                        }
                    }

                    // order_type 1 and 2 each get a label. Other values leave tv_order_type
                    // unchanged.
                    if (rvItem.order_type == 1) {
                        findView<TextView>(R.id.tv_order_type).text = "单课"
                    }
                    if (rvItem.order_type == 2) {
                        findView<TextView>(R.id.tv_order_type).text = "系列课"
                    }
                    // pay_type picks the currency word and writes it to both tv_amount and
                    // tv_amount_type. Values other than 1 and 2 leave both unchanged.
                    if (rvItem.pay_type == 1) {
                        findView<TextView>(R.id.tv_amount).text = "白鹭币"
                        findView<TextView>(R.id.tv_amount_type).text = "白鹭币"
                    }
                    if (rvItem.pay_type == 2) {
                        findView<TextView>(R.id.tv_amount).text = "积分"
                        findView<TextView>(R.id.tv_amount_type).text = "积分"
                    }
                    findView<TextView>(R.id.tv_name).text = rvItem.name
                    findView<TextView>(R.id.tv_pay_time).text = rvItem.pay_time
                    // Shows the amount string as the server sent it.
                    findView<TextView>(R.id.tv_number).text = rvItem.actual_amount
                    // Formats the same amount through Double, so "30" shows as "30.0". A value
                    // that does not parse as a number throws NumberFormatException during binding.
                    findView<TextView>(R.id.tv_all_amount).text =
                        rvItem.actual_amount.toDouble().toString()
                }
            }

            onClick(R.id.view_item) {
                // Opens the detail screen with video_order_id as a string.
                VideoOrderDetailActivity.start(
                    context,
                    mVideoData[modelPosition].video_order_id.toString()
                )
            }
        }!!.models = mVideoData

        // Assigned after models, so the manager in use is always this one, which does not scroll.
        mRvList!!.layoutManager = layoutManager
    }

    //商品订单
    fun setGoodsOrderList() {
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvList?.linear()?.setup {
            // Same item layout as the video orders. This builder hides the order type and shows a
            // quantity.
            addType<UserOrderListsApi.Bean.GoodsBean>(R.layout.fragment_myorder_item)

            onBind {
                val model = getModel<Any>()
                if (model is UserOrderListsApi.Bean.GoodsBean) {
                    val rvItem = model
                    findView<ImageView>(R.id.iv_goods_img).visibility = View.VISIBLE

                    // cover_img is loaded with no fallback for an empty string, unlike the video
                    // branch.
                    findView<ImageView>(R.id.iv_goods_img)?.let { it1 ->

                        GlideApp.with(context)
                            .load(rvItem.cover_img)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(), RoundedCorners(
                                        resources.getDimension(R.dimen.dp_6).toInt()
                                    )
                                )
                            )
                            .into(it1)
                    }

                    findView<TextView>(R.id.tv_order_id).text = "订单编号:" + rvItem.order_sn

                    when (rvItem.status) {
                        0 -> {
                            findView<TextView>(R.id.tv_status).text = "未付款"
                        }
                        1 -> {
                            findView<TextView>(R.id.tv_status).text = "待发货"
                        }
                        2 -> {
                            findView<TextView>(R.id.tv_status).text = "待收货"
                        }
                        3 -> {
                            findView<TextView>(R.id.tv_status).text = "已完成"
                        }
                    }

                    findView<TextView>(R.id.tv_name).text = rvItem.goods_name
                    // INVISIBLE hides the label but keeps its space in the row.
                    findView<TextView>(R.id.tv_order_type).visibility = View.INVISIBLE
                    // Goods rows show the creation time in the pay-time slot.
                    findView<TextView>(R.id.tv_pay_time).text = rvItem.create_time
                    findView<TextView>(R.id.tv_number).text = rvItem.price

                    // Shows the quantity as "x" plus the number, e.g. "x3".
                    findView<TextView>(R.id.tv_count).text = "x" + rvItem.number

                    // The line total is computed on the device: price "12.5" with number 3 gives
                    // "37.5". The price must parse as a number.
                    findView<TextView>(R.id.tv_all_amount).text =
                        (rvItem.price.toDouble() * rvItem.number).toString()
                }
            }

            onClick(R.id.view_item) {
                // The goods detail opens with the order's id field.
                GoodsOrderDetailActivity.start(
                    context,
                    mGoodsData[modelPosition].id.toString()
                )
            }
        }!!.models = mGoodsData
        mRvList!!.layoutManager = layoutManager
    }

    //积分订单
    fun setIntegralOrderList() {
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvList?.linear()?.setup {
            // Integral orders follow the goods steps but show every amount in integral.
            addType<UserOrderListsApi.Bean.IntegralBean>(R.layout.fragment_myorder_item)

            onBind {
                val model = getModel<Any>()
                if (model is UserOrderListsApi.Bean.IntegralBean) {
                    val rvItem = model
                    findView<ImageView>(R.id.iv_goods_img).visibility = View.VISIBLE

                    findView<ImageView>(R.id.iv_goods_img)?.let { it1 ->

                        GlideApp.with(context)
                            .load(rvItem.cover_img)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(), RoundedCorners(
                                        resources.getDimension(R.dimen.dp_6).toInt()
                                    )
                                )
                            )
                            .into(it1)
                    }

                    findView<TextView>(R.id.tv_order_id).text = "订单编号:" + rvItem.order_sn

                    when (rvItem.status) {
                        0 -> {
                            findView<TextView>(R.id.tv_status).text = "未付款"
                        }
                        1 -> {
                            findView<TextView>(R.id.tv_status).text = "待发货"
                        }
                        2 -> {
                            findView<TextView>(R.id.tv_status).text = "待收货"
                        }
                        3 -> {
                            findView<TextView>(R.id.tv_status).text = "已完成"
                        }
                    }

                    // Both amount labels are fixed to the integral word, whatever the order's pay
                    // type.
                    findView<TextView>(R.id.tv_amount).text = "积分"
                    findView<TextView>(R.id.tv_amount_type).text = "积分"

                    findView<TextView>(R.id.tv_name).text = rvItem.goods_name
                    findView<TextView>(R.id.tv_order_type).visibility = View.INVISIBLE
                    findView<TextView>(R.id.tv_pay_time).text = rvItem.create_time
                    // The integral cost per unit, shown as the server sent it.
                    findView<TextView>(R.id.tv_number).text = rvItem.integral

                    findView<TextView>(R.id.tv_count).text = "x" + rvItem.number

                    // The total is integral times number: "200" with number 2 gives "400.0".
                    findView<TextView>(R.id.tv_all_amount).text =
                        (rvItem.integral.toDouble() * rvItem.number).toString()
                }
            }

            onClick(R.id.view_item) {
                IntegralGoodsOrderDetailActivity.start(
                    context,
                    mIntegralData[modelPosition].id.toString()
                )
            }
        }!!.models = mIntegralData
        mRvList!!.layoutManager = layoutManager
    }

    //会议订单
    fun setMeetingOrderList() {
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvList?.linear()?.setup {
            // Meeting rows show the meeting name, with the activity name in the order-type slot.
            addType<UserOrderListsApi.Bean.MeetingBean>(R.layout.fragment_myorder_item)

            onBind {
                val model = getModel<Any>()
                if (model is UserOrderListsApi.Bean.MeetingBean) {
                    val rvItem = model
                    findView<ImageView>(R.id.iv_image).visibility = View.VISIBLE

                    findView<ImageView>(R.id.iv_image)?.let { it1 ->
                        GlideApp.with(context)
                            .load(rvItem.cover_pic)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(), RoundedCorners(
                                        resources.getDimension(R.dimen.dp_6).toInt()
                                    )
                                )
                            )
                            .into(it1)
                    }

                    findView<TextView>(R.id.tv_order_id).text = "订单编号:" + rvItem.order_sn

                    when (rvItem.status) {
                        0 -> {
                            findView<TextView>(R.id.tv_status).text = "未付款"
                        }
                        1 -> {
                            findView<TextView>(R.id.tv_status).text = "待发货"
                        }
                        2 -> {
                            findView<TextView>(R.id.tv_status).text = "待收货"
                        }
                        3 -> {
                            findView<TextView>(R.id.tv_status).text = "已完成"
                        }
                    }

                    findView<TextView>(R.id.tv_name).text = rvItem.meeting_name
                    // tv_order_type holds the activity name here instead of a type label.
                    findView<TextView>(R.id.tv_order_type).text = rvItem.activity_name
                    findView<TextView>(R.id.tv_pay_time).text = rvItem.create_time
                    findView<TextView>(R.id.tv_number).text = rvItem.amount

                    // The total is amount times number, though this branch sets no quantity text:
                    // "150" with number 2 gives "300.0".
                    findView<TextView>(R.id.tv_all_amount).text =
                        (rvItem.amount.toDouble() * rvItem.number).toString()

                }
            }

            onClick(R.id.view_item) {
                // The meeting detail opens with meeting_apply_id.
                MeetingOrderDetailActivity.start(
                    context,
                    mMeetingData[modelPosition].meeting_apply_id.toString()
                )
            }
        }!!.models = mMeetingData
        mRvList!!.layoutManager = layoutManager
    }

    //酒店订单
    fun setHotelOrderList() {
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvList?.linear()?.setup {
            // Hotel rows show the hotel and room, a quantity, one_amount and the total.
            addType<UserOrderListsApi.Bean.HotelBean>(R.layout.fragment_myorder_item)

            onBind {
                val model = getModel<Any>()
                if (model is UserOrderListsApi.Bean.HotelBean) {
                    val rvItem = model
                    findView<ImageView>(R.id.iv_image).visibility = View.VISIBLE

                    findView<ImageView>(R.id.iv_image)?.let { it1 ->
                        GlideApp.with(context)
                            .load(rvItem.pic)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(), RoundedCorners(
                                        resources.getDimension(R.dimen.dp_6).toInt()
                                    )
                                )
                            )
                            .into(it1)
                    }

                    findView<TextView>(R.id.tv_order_id).text = "订单编号:" + rvItem.order_sn

                    when (rvItem.status) {
                        0 -> {
                            findView<TextView>(R.id.tv_status).text = "未付款"
                        }
                        1 -> {
                            findView<TextView>(R.id.tv_status).text = "待发货"
                        }
                        2 -> {
                            findView<TextView>(R.id.tv_status).text = "待收货"
                        }
                        3 -> {
                            findView<TextView>(R.id.tv_status).text = "已完成"
                        }
                    }

                    findView<TextView>(R.id.tv_name).text = rvItem.hotel_name
                    // The room name goes in the order-type slot.
                    findView<TextView>(R.id.tv_order_type).text = rvItem.room_name
                    findView<TextView>(R.id.tv_count).text = "x" + rvItem.number

                    findView<TextView>(R.id.tv_pay_time).text = rvItem.create_time
                    // one_amount goes in tv_number, the slot the other branches use for their
                    // single amount.
                    findView<TextView>(R.id.tv_number).text = rvItem.one_amount
                    // Unlike the other branches, the total is the server's amount string and is
                    // not computed here, so it is not formatted through Double.
                    findView<TextView>(R.id.tv_all_amount).text = rvItem.amount
                }
            }

            onClick(R.id.view_item) {
                // The hotel detail opens with hotel_appoint_id.
                HotelOrderDetailActivity.start(
                    context,
                    mHotelData[modelPosition].hotel_appoint_id.toString()
                )
            }
        }!!.models = mHotelData
        mRvList!!.layoutManager = layoutManager
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Only starts the request. finishRefresh below runs at once, not when the response
        // arrives.
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MyOrderFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MyOrderFragment().apply {
                // Only ARG_PARAM1 is read back, in initData. ARG_PARAM2 is stored but never read
                // in this class.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
