/*
 * Shows one article: initData reads the id and title extras from the launching Intent, fetches the
 * article detail, fills the header, loads the article link into a WebView, and builds
 * non-scrolling lists for recommended articles and comments. Collect, comment and share requests
 * go through EasyHttp. Successful collect and comment calls rerun initData, so the page is rebuilt
 * from a fresh server response. Five or more comments start folded to the first five, and a toggle
 * switches between that prefix and the full list using a flag kept on the last response. Share and
 * collect need login; commenting also needs a stored auth flag.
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
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.hjq.shape.layout.ShapeLinearLayout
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
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.common.LoginShareConfigApi
import com.solvovia.www.ui.home.api.ArticleCollectApi
import com.solvovia.www.ui.home.api.ArticleCommentApi
import com.solvovia.www.ui.home.api.ArticleDetailApi
import com.solvovia.www.utils.MMKVUtil
import com.solvovia.www.utils.RomUtil
import com.solvovia.www.utils.UrlToBitmap
import com.solvovia.www.utils.WxShareUtils
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * Registers itself as the refresh listener in initView. Pull-to-refresh reruns initData, and
 * load-more does nothing.
 */
class ArticleDetailActivity : AppActivity(), OnRefreshLoadMoreListener {
    /**
     * Filled from the INTENT_ID extra in initData. Collect, comment and share requests all send
     * it, so they must run after initData has set it.
     */
    private var mArticleId = ""
    /**
     * Each lazy view runs findViewById once on first access and caches the result, null included.
     * The first access therefore has to come after the layout from getLayoutId is in place.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mWebView: WebView? by lazy { findViewById(R.id.wv_article_content) }
    private val mRvCommentList: RecyclerView? by lazy { findViewById(R.id.rv_list_comment) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    /**
     * The list the comment adapter is bound to. It holds either the first five entries of cData or
     * cData itself, as chosen in initData.
     */
    private var mCommentList: MutableList<ArticleDetailApi.Bean.CommentsBean> = mutableListOf()
    /**
     * Holds the text typed into a comment or reply dialog. The sendMsg method reads this field
     * instead of taking the text as a parameter, so the field must be set before the call.
     */
    private var sendMsg = ""
    /**
     * The click handler in initRv indexes this list by modelPosition. It stays in step with the
     * rows because initRv binds this same list as the adapter's models.
     */
    private var mArticleList: MutableList<ArticleDetailApi.Bean.RecommendBean> = mutableListOf()
    /**
     * initData sets it to 1 when article.is_collect is 0 and to 2 for any other value. setCollect
     * sends it to the server as a string.
     */
    private var isCollect = 1//是否收藏
    /**
     * The last detail response. The fold toggle reads and flips its isIs_fold flag, and each
     * successful initData replaces the whole object.
     */
    private var mData = ArticleDetailApi.Bean()
    /**
     * The full comment list from the last response. The folded views copy their first five entries
     * from it.
     */
    private var cData: MutableList<ArticleDetailApi.Bean.CommentsBean> = mutableListOf()

    companion object {
        // Keys written by start and read back through getString in initData.
        private const val INTENT_ID = "id"
        private const val INTENT_TITLE = "title"

        // Returns without launching when id is empty. A context that is not an Activity gets
        // FLAG_ACTIVITY_NEW_TASK so it can start an activity. The context must be non-null because
        // of the !! on the start call. Tapping a recommended article calls this from the current
        // page, which opens a new detail page on top of it.
        @CheckNet
        @Log
        fun start(context: Context?, id: String, title: String) {
            if (TextUtils.isEmpty(id)) return
            val intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            intent.putExtra(INTENT_TITLE, title)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context!!.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_article_detail
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Share and collect follow the same gate: a logged-in user gets the action, and anyone
        // else is sent to toLogin.
        findViewById<ImageView>(R.id.btn_share).setOnClickListener {
            if (isLogin()) {
                showShareDialog()
            } else {
                toLogin()
            }
        }
        findViewById<ImageView>(R.id.btn_collect).setOnClickListener {//收藏文章
            if (isLogin()) {
                setCollect()
            } else {
                toLogin()
            }
        }
        // The stored "IS_AUTH" flag is checked before login, with false as the default when it is
        // absent. A user without it sees the auth notice whether or not they are logged in.
        findViewById<ShapeLinearLayout>(R.id.ll_comment).setOnClickListener {
            if (MMKVUtil.getBoolean("IS_AUTH", false)) {
                if (isLogin()) {
                    showCommentDialog()
                } else {
                    toLogin()
                }
            } else {
                showAuthDialog()
            }
        }
        findViewById<LinearLayout>(R.id.ll_pack_up).setOnClickListener {//展开收起
            var foldedList: MutableList<ArticleDetailApi.Bean.CommentsBean> = mutableListOf()

            if (cData.size >= 5) {
                // i is a 1-based position. forEach visits every comment but copies only positions
                // 1 to 5, so the copy keeps the server's order.
                var i = 0
                cData.forEach {
                    i++
                    if (i <= 5) {
                        foldedList.add(it)
                    }
                }
            }

            // This toggle is only reachable with five or more comments, because initData hides
            // ll_pack_up otherwise. With fewer, foldedList would stay empty. For example, with 8
            // comments a collapsed state shows items 1 to 5 and an expanded state shows all 8. The
            // flag lives on mData, which initData replaces on every reload.
            if (mData.isIs_fold) {//展开,所有数据
                mData.isIs_fold = false
                mRvCommentList!!.models = cData
                // iv_pack_up marks the expanded state and iv_unfold marks the collapsed one.
                // Exactly one of the two is visible after each tap.
                findViewById<ImageView>(R.id.iv_pack_up).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_unfold).visibility = View.GONE
            } else {//收起，最多显示五条
                mData.isIs_fold = true
                mRvCommentList!!.models = foldedList
                findViewById<ImageView>(R.id.iv_pack_up).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_unfold).visibility = View.VISIBLE
            }
        }

        // The same calls are repeated in onRefresh after every refresh.
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Puts the footer into its no-more-data state from the start. Load-more then has nothing
        // to fetch, which matches the empty onLoadMore.
        refreshLayout?.finishLoadMoreWithNoMoreData()//如果只要加载完成，而不需要没有更多数据的逻辑时,设置不启用了这边
    }

    /**
     * A notice only. It cannot be cancelled by tapping outside, its single button just dismisses
     * it, and it starts no request.
     */
    private fun showAuthDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_two_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val tvContent = v!!.findViewById<TextView>(R.id.tv_content)
                tvContent.text = "您当前未认证，认证后才可发表评论!"
                val tvAffirm = v!!.findViewById<TextView>(R.id.btn_affirm)
                tvAffirm.setOnClickListener(View.OnClickListener {
                    dialog!!.dismiss()
                })
            }
        }).setCancelable(false)
            .setMaskColor(
                ContextCompat.getColor(
                    this,
                    R.color.black30
                )
            )
    }

    /**
     * Sends mArticleId with isCollect. On success it posts USERINFO_UPDATE on the default EventBus
     * for any subscribers, then reruns initData. That reload reads is_collect again, which resets
     * isCollect and the collect icon.
     */
    private fun setCollect() {
        EasyHttp.get(this)
            .api(ArticleCollectApi().apply {
                setParam(mArticleId, "$isCollect")
            })
            .request(object : HttpCallback<HttpData<ArticleCollectApi.Bean>>(this) {
                override fun onSucceed(result: HttpData<ArticleCollectApi.Bean>) {
                    toast("操作成功")
                    //通知用户信息更新
                    EventBus.getDefault().post(BaseEvent(BaseEvent.USERINFO_UPDATE, null))
                    initData()
                }

                // Calls the base handler first, then toasts the exception message.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                // onEnd and onStart are overridden with empty bodies, so the HttpCallback base
                // versions of these hooks are not run for this request.
                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })
    }

    /**
     * Posts a top-level comment. Empty input keeps the dialog open with a toast. Otherwise the
     * dialog closes, the text is stored in the sendMsg field, and sendMsg("") is called. The field
     * and the method share a name, and Kotlin tells them apart by the call syntax.
     */
    private fun showCommentDialog() {//发表评论
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_live_send_msg_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val etContent = v!!.findViewById<EditText>(R.id.et_content)
                val tvSubmit = v!!.findViewById<TextView>(R.id.tv_affirm)
                tvSubmit.setOnClickListener {
                    when {
                        etContent.text.toString().isEmpty() -> {
                            toast("请输入要发送的内容~")
                            return@setOnClickListener
                        }
                        else -> {
                            dialog!!.dismiss()
                            sendMsg = etContent.text.toString()
                            sendMsg("")
                        }
                    }
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**
     * Runs after every successful initData and builds a new BRV adapter each time, bound to
     * mCommentList. Each comment row sets up its own nested list of replies from model.comment.
     */
    private fun initCommentRv() {//评论区数据
        mRvCommentList?.linear()!!.setup {
            addType<ArticleDetailApi.Bean.CommentsBean> { R.layout.activity_article_comment_item }
            onBind {
                when (val model = model) {
                    is ArticleDetailApi.Bean.CommentsBean -> {
                        // Avatars are center-cropped and rounded with the dp_30 dimension as the
                        // corner radius. Replies and the author picture in initData use the same
                        // transform.
                        findView<ImageView>(R.id.iv_pic)?.let {
                            GlideApp.with(context)
                                .load(model.user_avatar)
                                .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_30).toInt())))
                                .into(it)
                        }
                        findView<TextView>(R.id.tv_name).text = model.user_name
                        findView<TextView>(R.id.tv_content).text = model.content
                        findView<TextView>(R.id.tv_time).text = model.create_time
                        // Runs on every bind of a comment row, so each bind gives the row's nested
                        // RecyclerView a new adapter holding that comment's replies.
                        findView<RecyclerView>(R.id.rv_list)?.linear()!!.setup {
                            addType<ArticleDetailApi.Bean.CommentsBean.CommentBean> { R.layout.activity_article_comment_item_item }
                            onBind {
                                when (val reply = this.model) {
                                    is ArticleDetailApi.Bean.CommentsBean.CommentBean -> {
                                        findView<ImageView>(R.id.iv_pic)?.let {
                                            GlideApp.with(context)
                                                .load(reply.user_avatar)
                                                .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_30).toInt())))
                                                .into(it)
                                        }
                                        findView<TextView>(R.id.tv_name).text = reply.user_name
                                        findView<TextView>(R.id.tv_content).text = reply.content
                                        findView<TextView>(R.id.tv_time).text = reply.create_time
                                    }
                                }
                            }
                        }.models = model.comment
                        val manager = object : LinearLayoutManager(this@ArticleDetailActivity) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                        // Replaces the manager that linear() installed with one that refuses
                        // vertical scrolling, so the reply list does not scroll on its own.
                        findView<RecyclerView>(R.id.rv_list)!!.layoutManager = manager
                    }
                }
            }
            // Reply button on each comment row. Its dialog checks for empty input the same way as
            // showCommentDialog.
            onClick(R.id.btn_comment) {
                CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_live_send_msg_dialog) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        val etContent = v!!.findViewById<EditText>(R.id.et_content)
                        val tvSubmit = v!!.findViewById<TextView>(R.id.tv_affirm)
                        tvSubmit.setOnClickListener {
                            when {
                                etContent.text.toString().isEmpty() -> {
                                    toast("请输入要发送的内容~")
                                    return@setOnClickListener
                                }
                                else -> {
                                    dialog!!.dismiss()
                                    sendMsg = etContent.text.toString()
                                    // Replies pass the tapped comment's id as parentId, taken from
                                    // the row's own model, folded or not. Top-level comments pass ""
                                    // instead.
                                    sendMsg("${getModel<ArticleDetailApi.Bean.CommentsBean>().id}")
                                }
                            }
                        }
                    }
                }).setAlign(CustomDialog.ALIGN.BOTTOM)
                    .setMaskColor(ContextCompat.getColor(this@ArticleDetailActivity, R.color.black30))
            }
        }.models = mCommentList
        // Like the nested list, the comment list gets a manager that does not scroll vertically,
        // replacing the one from linear().
        val manager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvCommentList!!.layoutManager = manager
    }

    /**
     * Sends the article id, the parent id ("" for a top-level comment, a comment id for a reply)
     * and the stored text. On success it toasts the server's info message and reruns initData,
     * which rebuilds the comment list.
     */
    private fun sendMsg(parentId: String) {//评论文章
        EasyHttp.get(this)
            .api(ArticleCommentApi().apply {
                setParam(mArticleId, parentId, sendMsg)
            })
            .request(object : HttpCallback<HttpData<ArticleCommentApi.Bean>>(this) {
                override fun onSucceed(result: HttpData<ArticleCommentApi.Bean>) {
                    toast(result.info)
                    initData()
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
     * Rebuilt by initData after each successful load and bound to mArticleList. It uses the same
     * non-scrolling layout manager as the comment list.
     */
    private fun initRv() {//相关文章列表
        mRvList?.linear()!!.setup {
            addType<ArticleDetailApi.Bean.RecommendBean> { R.layout.fragment_home_recommend_article_item }
            onBind {
                when (val model = model) {
                    is ArticleDetailApi.Bean.RecommendBean -> {
                        //图片
                        findView<ImageView>(R.id.iv_pic)?.let {
                            GlideApp.with(context)
                                .load(model.pic)
                                .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())))
                                .into(it)
                        }
                        // When views_sum is null the watch-count text is not set during this bind.
                        if (model.views_sum != null) {
                            findView<TextView>(R.id.tv_watch_count).text = "${model.views_sum}观看"
                        }
                        findView<TextView>(R.id.tv_title).text = model.title
                        findView<TextView>(R.id.tv_tag).text = model.tag
                        // Only a tag equal to the empty string hides the label. Any other value,
                        // null included, leaves it visible.
                        findView<TextView>(R.id.tv_tag).visibility = if (model.tag == "") View.GONE else View.VISIBLE//是否显示
                    }
                }
            }
            // Opens the tapped recommendation as a new detail page. Its id and title come from
            // mArticleList at the row's modelPosition.
            onClick(R.id.ll_item) {
                start(this@ArticleDetailActivity, "${mArticleList[modelPosition].id}", "${mArticleList[modelPosition].title}")
            }
        }.models = mArticleList
        val manager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvList!!.layoutManager = manager
    }

    /**
     * Reads the id and title extras first, because the request and the title view depend on them.
     * Then it requests the detail. On success it fills the header, WebView, recommendations and
     * comments in that order, and it rebinds both list adapters each time.
     */
    override fun initData() {
        mArticleId = "${getString(INTENT_ID)}"
        //标题
        findViewById<TextView>(R.id.tv_title).text = "${getString(INTENT_TITLE)}"

        //http请求
        EasyHttp.get(this)
            .api(ArticleDetailApi().apply {
                setParam(mArticleId)
            })
            .request(object : HttpCallback<HttpData<ArticleDetailApi.Bean>>(this) {
                override fun onSucceed(result: HttpData<ArticleDetailApi.Bean>) {
                    // With null data nothing is updated, so the page keeps what it last showed.
                    if (result.getData() != null) {
                        // The field mData, set on the next line, holds the whole response, and
                        // the fold toggle reads from it.
                        val article = result.getData()?.article
                        this@ArticleDetailActivity.mData = result.getData()!!
                        if (article != null) {
                            findViewById<TextView>(R.id.tv_title_two).text = article.title//标题
                            findViewById<TextView>(R.id.tv_author_detail).text = article.author//作者
                            findViewById<TextView>(R.id.tv_time).text = article.create_time//时间
                            findViewById<ShapeImageView>(R.id.iv_author_pic).visibility = View.VISIBLE//头像
                            GlideApp.with(this@ArticleDetailActivity)
                                .load(article.author_pic)
                                .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_30).toInt())))
                                .into(findViewById<ShapeImageView>(R.id.iv_author_pic))

                            // The icon and the next value sent by setCollect are set together
                            // here, so they always match the last response.
                            when {
                                article.is_collect == 0 -> {//未收藏，操作:收藏
                                    isCollect = 1
                                    findViewById<ImageView>(R.id.btn_collect).setImageResource(R.mipmap.icon_collect_article)
                                }
                                else -> {//已收藏，操作:取消收藏
                                    isCollect = 2
                                    findViewById<ImageView>(R.id.btn_collect).setImageResource(R.mipmap.icon_collect_article_check)
                                }
                            }

                            //mWebView设置
                            mWebView!!.settings.apply {
                                javaScriptEnabled = true
                                if (RomUtil.isEmui()) {//EMUI系统文字大小在80%
                                    textZoom = 80
                                } else {
                                    textZoom = 100
                                }
                                mediaPlaybackRequiresUserGesture = false
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                                    setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
                                }
                                this.userAgentString = "1"
                                mediaPlaybackRequiresUserGesture = false
                            }
                            //加载Url链接
                            mWebView!!.loadUrl(article.link.toString())
                            mWebView!!.webViewClient = object : WebViewClient() {
                                // When a page finishes loading, the WebView is measured again with
                                // UNSPECIFIED width and height specs, leaving its size
                                // unconstrained by the parent.
                                override fun onPageFinished(webView: WebView?, s: String?) {
                                    //页面加载完成后重新测量WebView
                                    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                    mWebView!!.measure(widthMeasureSpec, heightMeasureSpec)
                                    super.onPageFinished(webView, s)
                                }
                            }
                            mWebView!!.webChromeClient = object : WebChromeClient() {
                            }
                            //拦截WebView的滑动事件
                            mWebView!!.setOnTouchListener { v, event -> event.action == MotionEvent.ACTION_MOVE }
                        }
                        //相关推荐文章
                        mArticleList = result.getData()!!.recommend
                        // The recommendation heading is shown only when the list has at least one
                        // item. initRv is called in both cases, so an empty list still replaces
                        // the old rows.
                        if (mArticleList.size > 0) {
                            findViewById<TextView>(R.id.tv_recommend_title).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tv_recommend_title).visibility = View.GONE
                        }
                        initRv()

                        //评论列表
                        if (!result.getData()!!.comments.isNullOrEmpty()) {
                            // The comment heading is hidden when the list is null or empty.
                            findViewById<TextView>(R.id.tv_comment_title).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tv_comment_title).visibility = View.GONE
                        }
                        // Replaces the full list that the fold toggle reads. The toggle's folded
                        // copy is rebuilt from it on each tap.
                        cData = result.getData()!!.comments
                        var mList: MutableList<ArticleDetailApi.Bean.CommentsBean> = mutableListOf()
                        if (cData != null) {
                            // Exactly five or more comments start collapsed to the first five,
                            // with the fold bar and its unfold icon shown. For example, 7 comments
                            // give 5 visible.
                            // With fewer than five, the full list is shown and the fold controls
                            // are hidden.
                            if (cData.size >= 5) {
                                // The collapsed starting state shows the fold bar with the unfold
                                // icon, matching the collapsed branch of the toggle in initView.
                                findViewById<LinearLayout>(R.id.ll_pack_up).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.iv_pack_up).visibility = View.GONE
                                findViewById<ImageView>(R.id.iv_unfold).visibility = View.VISIBLE
                                var i = 0
                                cData.forEach {
                                    i++
                                    if (i <= 5) {
                                        mList.add(it)
                                    }
                                }
                            } else {
                                // Below five, mList is the same list object as cData, not a copy.
                                mList = cData
                                findViewById<LinearLayout>(R.id.ll_pack_up).visibility = View.GONE
                                findViewById<ImageView>(R.id.iv_pack_up).visibility = View.GONE
                                findViewById<ImageView>(R.id.iv_unfold).visibility = View.GONE
                            }
                        }
                        // mCommentList must be set before initCommentRv, which binds whatever this
                        // field holds at that moment.
                        mCommentList = mList
                        initCommentRv()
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
     * Fetches the share settings for this article and, when data comes back, shows a bottom dialog
     * with two share items. The cover image loads asynchronously as a bitmap. With no cover, the
     * app logo drawable is converted to a bitmap at once. item_wx passes 1 and item_pyq passes 2
     * to WxShareUtils.shareWeb with the same url, title, description and bitmap.
     */
    private fun showShareDialog() {//弹窗，分享
        EasyHttp.get(this)
            .api(LoginShareConfigApi().apply {
                setParam("5", mArticleId)
            })
            .request(object : HttpCallback<HttpData<LoginShareConfigApi.Bean>>(this) {
                override fun onSucceed(result: HttpData<LoginShareConfigApi.Bean>) {
                    if (result.getData() != null) {
                        val mShareData = result.getData()
                        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_goods_share_dialog) {
                            override fun onBind(dialog: CustomDialog?, v: View?) {

                                // Local to this dialog and captured by the Glide target and both
                                // click listeners. With a cover image it stays null until
                                // onResourceReady runs.
                                var mBitmap: Bitmap? = null
                                if (mShareData!!.cover_img != "") {
                                    GlideApp.with(this@ArticleDetailActivity)
                                        .asBitmap()
                                        .load(mShareData!!.cover_img)
                                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_1).toInt())))
                                        .into(object : SimpleTarget<Bitmap>() {
                                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                                mBitmap = resource
                                            }
                                        })
                                } else {
                                    mBitmap = UrlToBitmap().drawableToBitmap(ContextCompat.getDrawable(this@ArticleDetailActivity, R.drawable.icon_logo_new))
                                }

                                val mShareWx = v!!.findViewById<LinearLayout>(R.id.item_wx)
                                mShareWx.setOnClickListener {
                                    // While a cover image is still loading, a tap only toasts.
                                    // Sharing goes ahead once the bitmap is set or when there is
                                    // no cover.
                                    if (mShareData!!.cover_img != "" && mBitmap == null) {
                                        toast("图片资源加载中!")
                                    } else {
                                        WxShareUtils.shareWeb(
                                            this@ArticleDetailActivity, mShareData!!.url, mShareData.title,
                                            mShareData.desc, mBitmap, 1
                                        )
                                    }
                                }
                                val mSharePyq = v!!.findViewById<LinearLayout>(R.id.item_pyq)
                                mSharePyq.setOnClickListener {
                                    if (mShareData!!.cover_img != "" && mBitmap == null) {
                                        toast("图片资源加载中!")
                                    } else {
                                        WxShareUtils.shareWeb(
                                            this@ArticleDetailActivity, mShareData!!.url, mShareData.title,
                                            mShareData.desc, mBitmap, 2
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

    override fun onPause() {
        mWebView!!.reload()
        super.onPause()
    }

    /**
     * Builds on the base status bar config and keeps the bars shown through FLAG_SHOW_BAR.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }

    /**
     * Empty because the footer is put into its no-more-data state in initView and after each
     * refresh.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    /**
     * initData only starts an asynchronous request, so finishRefresh runs right away rather than
     * when the response arrives. The footer is then put back into its no-more-data state.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()//如果只要加载完成，而不需要没有更多数据的逻辑时,设置不启用了这边
    }
}
