/*
 * Shows one product's detail screen, opened through start with a product id. initData reads the id
 * and requests the product detail. The reply fills a rounded image banner, loads the detail images
 * into a WebView as generated HTML, and opens a bottom dialog for choosing size and quantity. That
 * dialog writes mSizeId, mSizeName and mSizeNumber, which the purchase button and the dialog's
 * submit button pass with mCouponId and mCouponNum to SubmitGoodsOrderActivity before finishing
 * this screen. A share icon separately requests share settings for the same id and offers two
 * targets through WxShareUtils.shareWeb.
 */
package com.solvovia.www.ui.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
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
import com.drake.brv.utils.setModels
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
import com.solvovia.www.ui.home.api.GoodsDetailApi
import com.solvovia.www.ui.mine.api.UserCouponsApi
import com.solvovia.www.utils.UrlToBitmap
import com.solvovia.www.utils.WxShareUtils
import com.solvovia.www.utils.glide.GlideApp
import com.solvovia.www.widget.SearchFlowLayoutManager
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import okhttp3.Call

/**
 * Selection state lives in fields rather than views, so the size dialog can be rebound and the
 * purchase button can read the last choice.
 */
class GoodsDetailActivity:AppActivity() {
    /**
     * Stays empty until initData, so both requests must start after it.
     */
    private var mGoodsId :String = ""
    private var mSizeName :String = ""
    /**
     * An empty string means no size is chosen; the purchase button and the dialog's submit button
     * both refuse to continue while it is empty.
     */
    private var mSizeId :String = ""
    /**
     * Starts at 1, is set back to 1 whenever the dialog binds with sizes, and the minus button
     * never takes it below 1.
     */
    private var mSizeNumber :Int = 1
    private val mBanner: Banner<String, ImageAdapter> by lazy { findViewById(R.id.banner) }
    private val mWebView: WebView by lazy { findViewById(R.id.wv)}
    /**
     * Passed unchanged to the order screen together with mCouponNum.
     */
    private var mCouponId :String = ""
    private var mCouponNum :String = ""
    private var mCouponTxt :String = ""
    /**
     * Filled by appending in getGoodsDetail and never cleared, so every successful detail reply
     * adds its URLs to those already here.
     */
    var mBannerImageUrl :MutableList<String> = mutableListOf()
    private var mCouponData: MutableList<UserCouponsApi.Bean.CouponsBean> = mutableListOf()
    /**
     * Replaced by the reply's size list; each bean's status marks the selection, 1 for the chosen
     * size and 0 for the rest.
     */
    var mGoodsSizeData :List<GoodsDetailApi.Bean.GoodsSizeBean> = mutableListOf()

    companion object {
        // Extra key written here and read back by getString in initData.
        private const val INTENT_ID = "id"
        @CheckNet
        @Log
        fun start(context: Context,id:String){
            // An empty or null id returns without starting anything.
            if (TextUtils.isEmpty(id)){
                return
            }
            val intent = Intent(context, GoodsDetailActivity::class.java)
            intent.putExtra(INTENT_ID,id)
            // A non-Activity context has no task to launch into, so Android needs
            // FLAG_ACTIVITY_NEW_TASK there.
            if (context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_goods_detail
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
            // mSizeId is set only by the size dialog, so buying is blocked until the dialog has
            // shown at least one size.
            if (mSizeId == ""){
                toast("请选择商品规格")
                return@setOnClickListener
            }
            SubmitGoodsOrderActivity.start(this, mSizeId, mSizeNumber.toString(),"", mCouponId,mCouponNum)
            // Finishing removes this screen, so Back on the order screen does not return here.
            finish()
        }
    }

    override fun initData() {
        // The !! throws if the extra is absent, so this screen expects to be opened through start.
        mGoodsId = getString(INTENT_ID)!!
        getGoodsDetail()
    }

    private fun showShareDialog(){
        EasyHttp.get(this)
            .api(LoginShareConfigApi().apply {
                // Sends "2" and the product id to the share settings request.
                setParam("2",mGoodsId)
            })
            .request(object : HttpCallback<HttpData<LoginShareConfigApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<LoginShareConfigApi.Bean>) {
                    // A reply without data opens no dialog.
                    if (data.data == null){
                        return
                    }
                    val shareData = data.data
                    CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.layout_goods_share_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            // Both click listeners capture this variable, so they see the cover
                            // bitmap once Glide delivers it, which can be after the dialog is
                            // already showing.
                            var bitmap : Bitmap? = null
                            //有封面图时加载封面图
                            if (shareData!!.cover_img != ""){
                                // The transforms run in order: CenterCrop fills the target first,
                                // then RoundedCorners rounds it with a radius taken from the dp_1
                                // dimension.
                                val options = MultiTransformation(
                                    //填充
                                    CenterCrop(),
                                    //圆角
                                    RoundedCorners(resources!!.getDimension(R.dimen.dp_1).toInt())
                                )
                                GlideApp.with(this@GoodsDetailActivity).asBitmap().load(shareData.cover_img)
                                    .transform(options)
                                    .into(object : SimpleTarget<Bitmap>() {
                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?
                                        ) {
                                            bitmap = resource
                                        }
                                    })
                            }else{
                                // With no cover URL, the app logo drawable is turned into a bitmap
                                // right away, so sharing never has to wait in this branch.
                                val drawable = ContextCompat.getDrawable(
                                    this@GoodsDetailActivity,
                                    R.drawable.icon_logo_new)
                                val urlToBitmap = UrlToBitmap()
                                bitmap = urlToBitmap.drawableToBitmap(drawable)
                            }
                            v!!.findViewById<LinearLayout>(R.id.item_wx).setOnClickListener {
                                // Sharing is held back only when a cover is expected and has not
                                // loaded yet; with no cover, the logo bitmap is already set.
                                if (shareData!!.cover_img != "" && bitmap == null){
                                    toast("图片资源加载中!")
                                }else{
                                    // Scene value 1 here and 2 for the second item are the only
                                    // difference between the two share buttons.
                                    WxShareUtils.shareWeb(
                                        this@GoodsDetailActivity,
                                        shareData!!.url,
                                        shareData!!.title,
                                        shareData!!.desc,
                                        bitmap,
                                        1
                                    )
                                }

                            }
                            v.findViewById<LinearLayout>(R.id.item_pyq).setOnClickListener {
                                if (shareData!!.cover_img != "" && bitmap == null){
                                    toast("图片资源加载中!")
                                }else{
                                    WxShareUtils.shareWeb(this@GoodsDetailActivity,
                                        shareData!!.url,
                                        shareData!!.title,
                                        shareData!!.desc,
                                        bitmap,
                                        2)
                                }
                            }
                        }
                    }).setAlign(CustomDialog.ALIGN.BOTTOM)
                        .setMaskColor(resources!!.getColor(R.color.black30))
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // The !! throws if the failure arrives without an exception.
                    toast(e!!.message)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

            })
    }
    //获取商品详情
    private fun getGoodsDetail() {
        EasyHttp.get(this)
            .api(GoodsDetailApi().apply {
                setParam(mGoodsId)
            })
            .request(object : HttpCallback<HttpData<GoodsDetailApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<GoodsDetailApi.Bean>) {
                    // A reply without data or without goods changes nothing on screen.
                    if (data.data == null || data.data!!.goods == null){
                        return
                    }
                    if (data.data!!.goods.banner_img != null){
                        for (i in data.data!!.goods.banner_img){
                            // Each banner element is turned into its string form before being used
                            // as an image URL.
                            mBannerImageUrl.add(i.toString())
                        }
                        setBanner()
                    }
                    if (data.data!!.goods_size != null){
                        mGoodsSizeData = data.data!!.goods_size
                        // Once sizes arrive, the size dialog opens by itself without a tap.
                        selectGoodsSize()
                    }
                    // Only a non-empty detail list builds HTML; otherwise the WebView keeps
                    // whatever it had before.
                    if (data.data!!.goods.detail != null && data.data!!.goods.detail.size > 0){
                        var datas = ""
                        for (i in data.data!!.goods.detail){
                            // Two URLs a and b give <p><img style="max-width:100%;height:auto"
                            // src="a"/></p><br> followed by the same block for b, so every image
                            // shrinks to the view width and keeps its aspect ratio.
                            datas +="<p><img style=\"max-width:100%;height:auto\" src=" + '"'+ i +'"' + "/></p>" + "<br>"
                        }
                        val settings = mWebView.settings
                        //文字缩放到50%
                        settings.setTextZoom(50)
                        // A null base URL loads the string as inline UTF-8 HTML, so the images
                        // load from their absolute URLs.
                        mWebView.loadDataWithBaseURL(null, datas, "text/html", "UTF-8", null)
                        mWebView.webViewClient = object : WebViewClient(){
                            override fun onPageFinished(view: WebView?, url: String?) {
                                // Measuring with UNSPECIFIED on both axes lets the WebView size
                                // itself to its full content once the page has finished loading.
                                val w = View.MeasureSpec.makeMeasureSpec(
                                    0,
                                    View.MeasureSpec.UNSPECIFIED
                                )
                                val h = View.MeasureSpec.makeMeasureSpec(
                                    0,
                                    View.MeasureSpec.UNSPECIFIED
                                )
                                mWebView.measure(w, h)
                                super.onPageFinished(view, url)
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

    //设置banner数据
    fun setBanner(){
        //设置圆角
        mBanner.addBannerLifecycleObserver(this).setBannerRound(20f)
            .indicator = RectangleIndicator(this)
        // The adapter wraps the accumulated URL list, so the banner shows all URLs appended so
        // far.
        mBanner.setAdapter(ImageAdapter(mBannerImageUrl))
    }

    //选择商品规格
    fun selectGoodsSize(){
        // Each time the dialog binds, the selection resets to the first size and the quantity to 1.
        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.layout_goods_detail_goodssize_dialog){
            override fun onBind(dialog: CustomDialog?, v: View?) {
                // Submit checks the size and then the quantity, writes a summary into the screen's
                // tv_size, dismisses the dialog, opens the order screen and finishes this one.
                v!!.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
                    if (mSizeId == ""){
                        toast("请选择规格")
                        return@setOnClickListener
                    }
                    if (mSizeNumber == 0){
                        toast("请选择数量")
                        return@setOnClickListener
                    }
                    var tv_size = findViewById<ShapeTextView>(R.id.tv_size)
                    // For example, size name L with quantity 2 gives 商品规格: L  数量: 2.
                    tv_size.text = "商品规格: $mSizeName  数量: ${mSizeNumber}"
                    dialog!!.dismiss()
                    SubmitGoodsOrderActivity.start(this@GoodsDetailActivity, mSizeId, mSizeNumber.toString(),"", mCouponId,mCouponNum)
                    finish()
                }
                v.findViewById<TextView>(R.id.tv_type).text = "白鹭币"
                var tv_price = v.findViewById<TextView>(R.id.tv_price)
                var tv_subtract = v.findViewById<TextView>(R.id.tv_subtract)
                var tv_goods_size_number = v.findViewById<TextView>(R.id.tv_count)
                var tv_plus = v.findViewById<TextView>(R.id.tv_plus)
                // This index is local to one bind, so it restarts at 0 each time the dialog opens;
                // item clicks update it and the plus and minus buttons read it to find the price.
                var mSelectGoodsSizePosition = 0
                tv_subtract.setOnClickListener {
                    // Example: with a price of "12.5" and quantity 3, minus makes the quantity 2
                    // and shows 25.0.
                    if (mSizeNumber > 1){
                        mSizeNumber = mSizeNumber - 1
                        tv_goods_size_number.text = mSizeNumber.toString()
                        val price = mGoodsSizeData[mSelectGoodsSizePosition].price
                        tv_price.text = (mSizeNumber *price.toDouble()).toString()
                    }
                }
                tv_plus.setOnClickListener {
                    // With no sizes there is no price to count up.
                    if (mGoodsSizeData.isEmpty()) return@setOnClickListener
                    mSizeNumber = mSizeNumber + 1
                    tv_goods_size_number.text = mSizeNumber.toString()
                    val price = mGoodsSizeData[mSelectGoodsSizePosition].price
                    tv_price.text = (mSizeNumber *price.toDouble()).toString()
                }
                if (mGoodsSizeData.isNotEmpty()){
                    mGoodsSizeData.forEach { it.status = 0 }
                    mSizeNumber = 1
                    mGoodsSizeData[0].status = 1
                    mSizeId = mGoodsSizeData[0].id.toString()
                    mSizeName = mGoodsSizeData[0].size_name
                    // With quantity 1 and position 0, the first size's price string is shown as
                    // is, without multiplying.
                    tv_price.text = mGoodsSizeData[mSelectGoodsSizePosition].price
                }
                var rv_size = v.findViewById<RecyclerView>(R.id.rv_size)
                // The list has one item type; onBind styles each size by its status, and a click
                // changes the selection and redraws the list.
                rv_size.linear().setup {
                    addType<GoodsDetailApi.Bean.GoodsSizeBean>(){
                        R.layout.home_goods_size_item
                    }
                    onBind {
                        val model = getModel<Any>()
                        when (model) {
                            is GoodsDetailApi.Bean.GoodsSizeBean -> {
                                findView<TextView>(R.id.tv_item_goods_size_name).text =  model.size_name
                                // Status 1 gets the blue outline and accent text; any other value
                                // gets the gray background and black text.
                                if (model.status != 1){
                                    findView<TextView>(R.id.tv_item_goods_size_name).background = resources.getDrawable(R.drawable.shape_gray_30dp)
                                    findView<TextView>(R.id.tv_item_goods_size_name).setTextColor(resources.getColor(R.color.common_text_color_black))
                                }else{
                                    findView<TextView>(R.id.tv_item_goods_size_name).background = resources.getDrawable(R.drawable.shape_line_blue_write_30dp)
                                    findView<TextView>(R.id.tv_item_goods_size_name).setTextColor(resources.getColor(R.color.tab_indicator_start_color))
                                }
                            }
                        }
                    }
                    onClick(R.id.tv_item_goods_size_name) {
                        var mSelectGoodsSizeData : MutableList<GoodsDetailApi.Bean.GoodsSizeBean> = mutableListOf()
                        // The quantity is kept when the size changes, so the shown total becomes
                        // the new price times the current count.
                        mSizeId = mGoodsSizeData[modelPosition].id.toString()
                        mSizeName = mGoodsSizeData[modelPosition].size_name
                        mSelectGoodsSizePosition = modelPosition
                        val price = mGoodsSizeData[modelPosition].price
                        tv_price.text = (mSizeNumber *price.toDouble()).toString()
                        for (i in mGoodsSizeData){
                            // Matching by id marks every bean sharing the clicked id as selected
                            // and all others as unselected.
                            if (i.id == mGoodsSizeData[modelPosition].id){
                                i.status =  1
                            }else{
                                i.status = 0
                            }
                            mSelectGoodsSizeData.add(i)
                        }
                        // A new list holding the same beans is set as the models, so the adapter
                        // redraws with the updated statuses.
                        rv_size.setModels(mSelectGoodsSizeData)
                    }
                }.models = mGoodsSizeData

                val layoutManager = SearchFlowLayoutManager(10, 15, 20)
                val linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(this@GoodsDetailActivity) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                // A single size uses a plain vertical list with scrolling turned off; two or more,
                // or none, use SearchFlowLayoutManager.
                if (mGoodsSizeData.size == 1){
                    rv_size.layoutManager = linearLayoutManager
                }else{
                    rv_size.layoutManager = layoutManager
                }
            }

        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(resources!!.getColor(R.color.black30))
    }

    /**
     * BarHide.FLAG_SHOW_BAR keeps the system bars visible on top of the base status bar setup.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }
}
