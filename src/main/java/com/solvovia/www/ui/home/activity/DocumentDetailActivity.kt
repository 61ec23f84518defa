/*
 * Shows one document's detail screen: the companion start launches it with an id, and initData
 * fetches that document and fills the title, author, time, avatar and an embedded WebView page.
 * The share button first requires login, then requests share settings for the same id and opens a
 * bottom dialog with two share entries. mDocumentId is the state tying these together, because
 * initData stores it and the share request reads it. Pull-to-refresh re-runs initData, and
 * load-more is turned off from the start.
 */
package com.solvovia.www.ui.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeImageView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.common.LoginShareConfigApi
import com.solvovia.www.ui.home.api.document.DocumentDetailApi
import com.solvovia.www.utils.RomUtil
import com.solvovia.www.utils.UrlToBitmap
import com.solvovia.www.utils.WxShareUtils
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

/**
 * Implements the refresh listener itself, so the refresh layout calls back into onRefresh and
 * onLoadMore.
 */
class DocumentDetailActivity : AppActivity(), OnRefreshLoadMoreListener {

    /**
     * Starts empty and is filled from the intent extra in initData, so a share request made before
     * that would send an empty id.
     */
    private var mDocumentId: String = ""
    /**
     * Lazily looked up and nullable, so every use goes through a safe call.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mWebView : WebView? by lazy { findViewById(R.id.wv_detail) }

    override fun getLayoutId(): Int {
        return R.layout.activity_document_detail
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.btn_share).setOnClickListener {
            if (isLogin()) {
                showShareDialog()
            } else {
                toLogin()
            }
        }
        // finishLoadMoreWithNoMoreData right after registering marks the list as exhausted, so
        // only pull-to-refresh has any effect.
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * Asks the server for share data for this document, then shows a bottom dialog whose two
     * entries pass that data to WxShareUtils.shareWeb.
     */
    private fun showShareDialog() {
        EasyHttp.get(this)
            .api(LoginShareConfigApi().apply { setParam("6",mDocumentId) })
            .request(object : HttpCallback<HttpData<LoginShareConfigApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<LoginShareConfigApi.Bean>) {
                    // With no data, nothing is shown and there is no message.
                    if (data.data != null) {
                        val shareData = data.data!!
                        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.layout_goods_share_dialog) {
                            override fun onBind(dialog: CustomDialog?, v: View?) {
                                // Shared by both click handlers below, and is filled either at
                                // once or later when Glide finishes.
                                var bitmap : Bitmap? = null
                                // A non-empty cover URL is loaded asynchronously with a centre
                                // crop and small rounded corners. An empty one falls back to the
                                // app logo drawable, converted at once.
                                if (shareData.cover_img != "") {
                                    GlideApp.with(this@DocumentDetailActivity).asBitmap()
                                        .load(shareData.cover_img)
                                        .transform(
                                            MultiTransformation(
                                                CenterCrop(),
                                                RoundedCorners(
                                                    resources.getDimension(R.dimen.dp_1)
                                                        .toInt()
                                                )
                                            )
                                        )
                                        .into(object : SimpleTarget<Bitmap>() {
                                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                                // Runs after onBind has returned, so the click
                                                // handlers may see null until this fires.
                                                bitmap = resource
                                            }
                                        })
                                } else {
                                    bitmap = UrlToBitmap().drawableToBitmap(
                                        ContextCompat.getDrawable(this@DocumentDetailActivity,
                                        R.drawable.icon_logo_new)
                                    )
                                }
                                val flWx: LinearLayout = v!!.findViewById(R.id.item_wx)
                                flWx.setOnClickListener {
                                    // A cover is expected but not yet loaded, so the user is told
                                    // to wait instead of sharing without an image. With an empty
                                    // cover, the logo bitmap is always set by this point.
                                    if(shareData.cover_img != "" && bitmap == null) {
                                        toast("图片资源加载中!")
                                    } else {
                                        // Both entries share the same url, title, desc and bitmap
                                        // and differ only in the last argument, 1 here and 2
                                        // below.
                                        WxShareUtils.shareWeb(
                                            this@DocumentDetailActivity, shareData.url,
                                            shareData.title, shareData.desc, bitmap, 1
                                        )
                                    }
                                }
                                val flPyq: LinearLayout = v!!.findViewById(R.id.item_pyq)
                                flPyq.setOnClickListener {
                                    if(shareData.cover_img != "" && bitmap == null) {
                                        toast("图片资源加载中!")
                                    } else {
                                        WxShareUtils.shareWeb(
                                            this@DocumentDetailActivity, shareData.url,
                                            shareData.title, shareData.desc, bitmap, 2
                                        )
                                    }
                                }
                            }
                        })
                            .setAlign(CustomDialog.ALIGN.BOTTOM)
                            .setMaskColor(resources.getColor(R.color.black30))
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })
    }

    override fun initData() {
        // The id read here becomes the key for both this request and the later share request.
        mDocumentId = getString(INTENT_ID).toString()
        EasyHttp.get(this)
            .api(DocumentDetailApi().apply { setDocumentId(mDocumentId) })
            .request(object : HttpCallback<HttpData<DocumentDetailApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<DocumentDetailApi.Bean>) {
                    if (data.data != null) {
                        val document = data.data!!.document
                        // A response whose document is null leaves the screen unchanged.
                        if (document != null) {
                            findViewById<TextView>(R.id.tv_title_two).text = document.title
                            findViewById<TextView>(R.id.tv_author_detail).text = document.author
                            findViewById<TextView>(R.id.tv_time).text = document.createTime
                            // The avatar view is made visible only once real author data has
                            // arrived.
                            findViewById<ShapeImageView>(R.id.iv_author_pic).visibility = View.VISIBLE
                            val ivAuthorPic = findViewById<ShapeImageView>(R.id.iv_author_pic)
                            GlideApp.with(this@DocumentDetailActivity)
                                .load(document.authorPic)
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(
                                            resources.getDimension(R.dimen.dp_30)
                                                .toInt()
                                        )
                                    )
                                )
                                .into(ivAuthorPic)

                            // The WebView is configured after the response arrives, so it stays
                            // blank until then.
                            val webSettings = mWebView!!.settings
                            // Text is scaled to 80 percent on EMUI devices and 90 percent on all
                            // others.
                            if (RomUtil.isEmui()) {
                                webSettings.textZoom = 80
                            } else {
                                webSettings.textZoom = 90
                            }
                            webSettings.userAgentString = "1"
                            // Lets page media start playing without a tap.
                            webSettings.setMediaPlaybackRequiresUserGesture(false)
                            // The check is strictly greater than LOLLIPOP, so mixed content is
                            // allowed only from API 22 upward.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
                            }
                            mWebView!!.loadUrl(document.link.toString())

                            // The client is attached after loadUrl, in the same synchronous block,
                            // before the page can report completion.
                            mWebView!!.webViewClient = object : WebViewClient() {
                                override fun onPageFinished(view: WebView?, url: String?) {
                                    // Both specs are UNSPECIFIED with size 0, so measure lets the
                                    // WebView report its full content size with no parent limit.
                                    val wm = android.view.View.MeasureSpec.makeMeasureSpec(
                                        0,
                                        android.view.View.MeasureSpec.UNSPECIFIED
                                    )
                                    val hm = android.view.View.MeasureSpec.makeMeasureSpec(
                                        0,
                                        android.view.View.MeasureSpec.UNSPECIFIED
                                    )
                                    mWebView!!.measure(wm, hm)
                                    super.onPageFinished(view, url)
                                }
                            }

                            // Consuming ACTION_MOVE stops the WebView from handling drags itself.
                            // Down, up and other events still reach it, so taps and links keep
                            // working.
                            mWebView!!.setOnTouchListener { v, event ->
                                if (event.action == MotionEvent.ACTION_MOVE) {
                                    true
                                } else {
                                    false
                                }
                            }

                            // Hardware layering is used on API 19 and above, for example on API 21
                            // through the first branch and on API 19 through the second. Below API
                            // 19, for example on API 18, it falls back to software.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mWebView!!.setLayerType(
                                    android.view.View.LAYER_TYPE_HARDWARE,
                                    null
                                )
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                mWebView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                mWebView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                            }
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })

    }

    /**
     * Calls reload on the WebView each time the screen pauses, before the base pause handling.
     */
    override fun onPause() {
        mWebView!!.reload()
        super.onPause()
    }

    //初始化顶部状态栏
    override fun createStatusBarConfig(): ImmersionBar {
        // 在状态栏的基础上进行扩展，我们需要额外设置哪些属性，就调用 ImmersionBar 对应的 api 方法就行了
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }

    /**
     * Re-runs the whole detail request and view setup. finishRefresh is called at once, without
     * waiting for the response, and load-more is marked exhausted again.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    companion object {

        /**
         * Extra key shared by start, which writes the id, and initData, which reads it back.
         */
        private const val INTENT_ID = "id"

        @CheckNet
        @Log
        fun start(context: Context?, id: String) {
            if (TextUtils.isEmpty(id)) {
                return
            }
            val intent = Intent(context, DocumentDetailActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so it
            // is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context!!.startActivity(intent)
        }
    }
}
