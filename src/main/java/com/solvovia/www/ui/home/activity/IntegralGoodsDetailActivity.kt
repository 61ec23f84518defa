/*
 * Shows one points-priced goods item, loaded through IntegralDetailApi with the id passed in by
 * start(), and lets the user pick a spec and quantity before going to SubmitIntegralOrderActivity.
 * initData reads the id and requests the detail; the success callback fills the banner, a
 * non-scrolling list of detail images and the title, price, sales and shipping texts, and opens
 * the spec dialog at once when goods_size is present. The spec dialog and the purchase button both
 * read the shared fields mSizeId, mSizeName and mSizeNumber, which only the dialog writes. The
 * share icon first fetches share settings from LoginShareConfigApi, then shows a bottom dialog
 * whose two items call WxShareUtils.shareWeb.
 */
package com.solvovia.www.ui.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.adapter.ImageAdapter
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.common.LoginShareConfigApi
import com.solvovia.www.ui.home.api.IntegralDetailApi
import com.solvovia.www.ui.mine.api.UserCouponsApi
import com.solvovia.www.utils.UrlToBitmap
import com.solvovia.www.utils.WxShareUtils
import com.solvovia.www.utils.glide.GlideApp
import com.solvovia.www.widget.SearchFlowLayoutManager
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import okhttp3.Call

class IntegralGoodsDetailActivity : AppActivity() {


    //商品ID
    private var mGoodsId: String = ""

    //轮播
    private val mBanner: Banner<String, ImageAdapter> by lazy {
        // Looked up lazily on first use, which in this class is setBanner.
        findViewById(R.id.banner)
    }
    //详情图片列表
    private val mRvImgList: RecyclerView by lazy {
        // Looked up lazily; first used when a detail response with a non-empty detail list
        // arrives.
        findViewById(R.id.rv_img_list)
    }

    //优惠券ID
    private var mCouponId: String = ""

    /** 积分可抵扣金额 */
    private var mCouponNum: String = ""

    /** 优惠券名称 */
    private var mCouponTxt: String = ""

    //商品规格ID
    var mSizeId = ""

    //商品规格名称
    var mSizeName = ""

    /** 商品规格数量 */
    var mSizeNumber = 1

    //轮播图集合
    var mBannerImageUrl: MutableList<String> = mutableListOf()

    //优惠券集合
    private var mCouponData: MutableList<UserCouponsApi.Bean.CouponsBean> = mutableListOf()

    //商品规格列表
    var mGoodsSizeData: MutableList<IntegralDetailApi.Bean.GoodsSizeBean> = mutableListOf()

    companion object {
        // Extra key that start() writes and initData reads back as the goods id.
        private const val INTENT_ID = "id"

        // An empty id returns before any Intent is built, so nothing opens. A non-Activity
        // context, such as the application context, gets FLAG_ACTIVITY_NEW_TASK, which Android
        // requires when starting an activity from outside an activity task.
        @CheckNet
        @Log
        fun start(context: Context, id: String) {
            if (TextUtils.isEmpty(id)) {
                return
            }

            val intent = Intent(context, IntegralGoodsDetailActivity::class.java)
            intent.putExtra(INTENT_ID, id)

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_integral_detail
    }

    override fun createStatusBarConfig(): ImmersionBar {
        // Takes the base status bar setup and asks ImmersionBar to keep the bars shown.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_SHOW_BAR)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            showShareDialog()
        }
        findViewById<RelativeLayout>(R.id.rl_discounts).setOnClickListener {
        }
        findViewById<RelativeLayout>(R.id.rl_goods_size).setOnClickListener {
            selectGoodsSize()
        }
        findViewById<ShapeTextView>(R.id.tv_purchase).setOnClickListener {
            // mSizeId is filled as soon as the spec dialog binds a non-empty spec list, so this
            // toast appears only when there are no specs or the dialog has not been shown.
            if (mSizeId == ""){
                toast("请选择商品规格")
                return@setOnClickListener
            }
            // The quantity is sent as a string, the third argument is always empty here, and the
            // coupon fields go through as they are currently held; finish() then removes this
            // screen from the back stack.
            SubmitIntegralOrderActivity.start(this,mSizeId,mSizeNumber.toString(),"",mCouponId,mCouponNum)
            finish()
        }
    }

    override fun initData() {
        // The id comes from the intent extra written by start(); !! throws if getString gives
        // null.
        mGoodsId = getString(INTENT_ID)!!
        getGoodsDetail()
    }

    /**
     * 分享
     */
    private fun showShareDialog(){
        // Request settings hold the literal "2" and the goods id; the share dialog opens only from
        // the success callback, so nothing shows until the request returns.
        EasyHttp.get(this)
            .api(LoginShareConfigApi().apply {
                setParam("2",mGoodsId)
            })
            .request(object : HttpCallback<HttpData<LoginShareConfigApi.Bean>>(this) {

                override fun onSucceed(data: HttpData<LoginShareConfigApi.Bean>) {
                    // A success with no data body ends quietly, with no dialog and no toast.
                    if (data.getData() == null){
                        return
                    }

                    val shareData = data.getData()

                    // A new bottom-aligned dialog with a 30% black mask is built on each
                    // successful fetch; onBind wires its views.
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_goods_share_dialog){
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            // bitmap starts null and is captured by both share click listeners. With a
                            // non-empty cover_img it is filled only when Glide delivers the
                            // bitmap (or the logo when it fails), so a tap before that sees null;
                            // with an empty cover_img it is set at once from the logo drawable.
                            var bitmap: Bitmap? = null
                            if (shareData!!.cover_img != "") {
                                // SimpleTarget takes the decoded bitmap without a view; it is
                                // center-cropped, then its corners are rounded by dp_1.
                                GlideApp.with(this@IntegralGoodsDetailActivity)
                                    .asBitmap()
                                    .load(shareData!!.cover_img)
                                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_1).toInt())))
                                    .into(object : SimpleTarget<Bitmap>() {
                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?
                                        ) {
                                            bitmap = resource
                                        }

                                        // A cover that fails to load is replaced by the app logo.
                                        override fun onLoadFailed(errorDrawable: Drawable?) {
                                            bitmap = UrlToBitmap().drawableToBitmap(ContextCompat.getDrawable(this@IntegralGoodsDetailActivity, R.drawable.icon_logo_new))
                                        }
                                    })
                            } else {
                                //加载默认的
                                bitmap = UrlToBitmap().drawableToBitmap(
                                    ContextCompat.getDrawable(
                                        this@IntegralGoodsDetailActivity,
                                        R.drawable.icon_logo_new
                                    )
                                )
                            }

                            v!!.findViewById<LinearLayout>(R.id.item_wx).setOnClickListener {
                                // A null bitmap is blocked only while a cover image is still
                                // expected; an empty cover_img never leaves bitmap null here, so
                                // sharing proceeds.
                                if (shareData!!.cover_img != "" && bitmap == null){
                                    toast("图片资源加载中!")
                                }else{
                                    // The two share items differ only in the last shareWeb
                                    // argument: 1 here for item_wx, 2 below for item_pyq.
                                    WxShareUtils.shareWeb(this@IntegralGoodsDetailActivity,
                                        shareData!!.url,shareData!!.title,shareData!!.desc,bitmap,1)
                                }

                            }

                            v!!.findViewById<LinearLayout>(R.id.item_pyq).setOnClickListener {
                                if (shareData!!.cover_img != "" && bitmap == null){
                                   toast("图片资源加载中!")
                                }else{
                                    WxShareUtils.shareWeb(this@IntegralGoodsDetailActivity,
                                        shareData!!.url,shareData!!.title,shareData!!.desc,bitmap,2)
                                }

                            }
                        }

                    }).setAlign(CustomDialog.ALIGN.BOTTOM)
                        .setMaskColor(resources.getColor(R.color.black30))
                }

                // Calls the base handler first, then toasts the exception message.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                // onStart and onEnd are overridden with empty bodies and do not call super, so the
                // base callback's start and end handling is not run for this request.
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * 获取商品详情
     */
    private fun getGoodsDetail(){
        // Loads the goods detail by mGoodsId; every screen update happens in onSucceed.
        EasyHttp.get(this)
            .api(IntegralDetailApi().apply {
                setParam(mGoodsId)
            })
            .request(object : HttpCallback<HttpData<IntegralDetailApi.Bean>>(this){

                override fun onSucceed(data: HttpData<IntegralDetailApi.Bean>) {
                    // Nothing on screen changes unless both the data body and its goods object are
                    // present.
                    if (data.getData() != null && data.getData()?.goods != null){
                        if (data.getData()?.goods?.banner_img != null) {
                            // Each banner entry is turned into a string and appended to
                            // mBannerImageUrl, which is never cleared, and setBanner then builds
                            // its adapter from that list.
                            data.getData()?.goods?.banner_img!!.forEach {
                                mBannerImageUrl.add(it.toString())
                            }
                            setBanner()
                        }

                        if (data.getData()?.goods_size != null){
                            // The spec list is replaced whole, and the dialog opens right away,
                            // even when the list is empty.
                            mGoodsSizeData = data.getData()?.goods_size!!
                            selectGoodsSize()
                        }

                        if (data.getData()?.goods?.detail != null && data.getData()?.goods?.detail!!.size > 0){
                            // Registers String rows only; models is set to the detail list, and
                            // onBind checks the type again before loading each URL into iv_detail
                            // with a center crop and dp_6 corners.
                            mRvImgList.linear().setup {
                                addType<String>(R.layout.goods_detail_item)
                                onBind {
                                    val imgUrl = getModel<Any>()
                                    if (imgUrl is String) {
                                        val detailIv = findView<ImageView>(R.id.iv_detail)
                                        if (detailIv != null){
                                            GlideApp.with(this.context)
                                                .load(imgUrl)
                                                .transform(
                                                    MultiTransformation(
                                                        CenterCrop(),
                                                        RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())
                                                    )
                                                )
                                                .into(detailIv)
                                        }
                                    }
                                }
                            }.models = data.getData()?.goods?.detail

                            // Replaces the manager set by linear() with one whose vertical
                            // scrolling is off, so the list does not scroll on its own.
                            mRvImgList.layoutManager = object : LinearLayoutManager(this@IntegralGoodsDetailActivity) {
                                override fun canScrollVertically(): Boolean {
                                    return false
                                }
                            }
                        }

                        findViewById<TextView>(R.id.tv_goods_title).text =
                            data.getData()?.goods?.goods_name
                        findViewById<TextView>(R.id.tv_price).text =
                            data.getData()?.goods!!.integral.toString()
                        // sale_num goes through toInt() before the text is built; for a value of
                        // 12 the text is 已销量12件.
                        findViewById<TextView>(R.id.tv_sale_num).text =
                            "已销量" + data.getData()?.goods!!.sale_num.toInt() + "件"
                        // Joins origin, the express label and express_amount, followed by 积分.
                        findViewById<TextView>(R.id.tv_express_amount).text =
                            data.getData()?.goods?.origin +
                                " 快递 " + data.getData()?.goods?.express_amount + "积分"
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

    /**
     * 顶部轮播滚动图
     */
    fun setBanner(){
        // Ties the banner to this activity's lifecycle. The adapter gets mBannerImageUrl as it
        // stands at this call.
        mBanner.addBannerLifecycleObserver(this) //添加生命周期观察者

        mBanner.setBannerRound(20f) //设置轮播图的圆角

        mBanner.setIndicator(RectangleIndicator(this)) //设置指示器

        mBanner.setAdapter(ImageAdapter(mBannerImageUrl))
    }

    /**
     * 选择规格
     */
    fun selectGoodsSize(){
        // Each call shows a new bottom dialog and rebinds it from mGoodsSizeData, so an earlier
        // selection is not kept.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_goods_detail_goodssize_dialog){
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val tvSubmit = v!!.findViewById<TextView>(R.id.tv_submit)
                tvSubmit.setOnClickListener {
                    when {
                        // The spec check comes before the quantity check. The dialog's buttons
                        // never take mSizeNumber below 1, so the quantity toast shows only if the
                        // field was set to 0 elsewhere.
                        mSizeId == "" -> {
                            toast("请选择规格")
                        }
                        mSizeNumber == 0 -> {
                            toast("请选择数量")
                        }
                        else -> {
                            // Writes the chosen spec and count into tv_size on the activity
                            // layout, not the dialog, then closes the dialog, opens the order
                            // screen and finishes this one.
                            findViewById<ShapeTextView>(R.id.tv_size).text = "商品规格: $mSizeName  数量: $mSizeNumber"
                            dialog!!.dismiss()
                            SubmitIntegralOrderActivity.start(this@IntegralGoodsDetailActivity,mSizeId,mSizeNumber.toString(),"",mCouponId,mCouponNum)
                            finish()
                        }
                    }
                }

                val tvType = v!!.findViewById<TextView>(R.id.tv_type)
                tvType.text = "积分"

                // 当前选中规格的下标
                var position = 0

                val tvPrice = v!!.findViewById<TextView>(R.id.tv_price)
                val tvSubtract = v!!.findViewById<TextView>(R.id.tv_subtract)
                val tvCount = v!!.findViewById<TextView>(R.id.tv_count)
                val tvPlus = v!!.findViewById<TextView>(R.id.tv_plus)

                // Quantity stops at 1. With integral "50", going from 3 to 2 shows 100.0, because
                // the product is a Double.
                tvSubtract.setOnClickListener {
                    if (mSizeNumber > 1){
                        mSizeNumber -= 1
                        tvCount.text = mSizeNumber.toString()
                        tvPrice.text = (mGoodsSizeData[position].integral.toDouble() * mSizeNumber).toString()
                    }
                }
                tvPlus.setOnClickListener {
                    // With no specs there is no price to count up.
                    if (mGoodsSizeData.isEmpty()) return@setOnClickListener
                    mSizeNumber += 1
                    // With integral "50", going from 1 to 2 shows 100.0, while the first bind
                    // shows the raw "50".
                    tvPrice.text = (mGoodsSizeData[position].integral.toDouble() * mSizeNumber).toString()
                    tvCount.text = mSizeNumber.toString()

                }

                // Each bind marks only the first spec as selected, with a count of 1, and stores its
                // id and name, so submitting without tapping a spec still sends a valid mSizeId.
                // The price shows that spec's integral string as is.
                if (mGoodsSizeData != null && mGoodsSizeData.size > 0){
                    mGoodsSizeData.forEach { it.status = 0 }
                    mSizeNumber = 1
                    mGoodsSizeData[0].status = 1
                    mSizeId = mGoodsSizeData[0].id.toString()
                    mSizeName = mGoodsSizeData[0].size_name
                    tvPrice.text = mGoodsSizeData[position].integral
                }

                // Spec rows use status 1 for the selected look (blue outline and text) and any
                // other value for the gray look.
                val rvSize = v!!.findViewById<RecyclerView>(R.id.rv_size)
                rvSize.linear().setup {
                    addType<IntegralDetailApi.Bean.GoodsSizeBean>(R.layout.home_goods_size_item)
                    onBind {
                        val model = getModel<Any>()
                        if (model is IntegralDetailApi.Bean.GoodsSizeBean) {
                            findView<TextView>(R.id.tv_size).text = model.size_name
                            if (model.status != 1) {
                                findView<TextView>(R.id.tv_size)
                                    .background =
                                    resources.getDrawable(R.drawable.shape_gray_30dp)
                                findView<TextView>(R.id.tv_size)
                                    .setTextColor(resources.getColor(R.color.common_text_color_black))
                            } else {
                                findView<TextView>(R.id.tv_size)
                                    .background =
                                    resources.getDrawable(R.drawable.shape_line_blue_write_30dp)
                                findView<TextView>(R.id.tv_size)
                                    .setTextColor(resources.getColor(R.color.tab_indicator_start_color))
                            }
                        }
                    }

                    // A tap stores the tapped spec's id, name and index and reprices with the
                    // current count, which is not reset: integral "20" with count 3 shows 60.0.
                    // Every bean whose id matches gets status 1, so two beans sharing an id would
                    // both look selected.
                    R.id.tv_size.onClick {
                        val sizeList = mutableListOf<IntegralDetailApi.Bean.GoodsSizeBean>()
                        mSizeId = mGoodsSizeData[modelPosition].id.toString()
                        mSizeName = mGoodsSizeData[modelPosition].size_name
                        position = modelPosition
                        tvPrice.text = (mGoodsSizeData[modelPosition].integral.toDouble() * mSizeNumber).toString()
                        for (bean in mGoodsSizeData){
                            if (bean.id == mGoodsSizeData[modelPosition].id){
                                bean.status = 1
                            }else{
                                bean.status = 0
                            }
                            sizeList.add(bean)
                        }

                        // Hands the adapter a newly built list holding the same beans, which makes
                        // it rebind the rows with their new status styling.
                        rvSize.models = sizeList

                    }
                }.models = mGoodsSizeData

                val layoutManager = SearchFlowLayoutManager(10, 15, 20)

                val linearLayoutManager = object : LinearLayoutManager(this@IntegralGoodsDetailActivity) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }

                // A single spec gets a non-scrolling linear list; any other count, zero included,
                // gets the flow layout manager.
                if (mGoodsSizeData.size == 1) {
                    rvSize.layoutManager = linearLayoutManager
                } else {
                    rvSize.layoutManager = layoutManager
                }
            }

        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(resources.getColor(R.color.black30))
    }

}
