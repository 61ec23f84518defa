/*
 * Shows the chat side of a live room: an optional welcome HTML block, the room's chat messages,
 * and counters that open bottom sheets listing the room's goods and forms. Setup comes from the
 * five arguments packed by newInstance. initData reads them, sets the layout for the room status
 * and fires three independent requests for chat, goods and forms; each answer fills a shared list
 * field and its view. Sending text or an image fills the shared sendMsg and sendPic fields and
 * then calls sendMsg, whose success runs initData again so every list reloads; a LIVE_SHARE event
 * does the same. Picking a form fetches its detail, stores its id and goes into subscribeLive,
 * which either submits at once or first collects four fields for submitForm.
 */
package com.solvovia.www.ui.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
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
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.solvovia.www.R
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.ImagePreviewActivity
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.common.UpdateImageApi
import com.solvovia.www.ui.home.activity.GoodsDetailActivity
import com.solvovia.www.ui.home.api.LiveChatListApi
import com.solvovia.www.ui.home.api.LiveFormDetailApi
import com.solvovia.www.ui.home.api.LiveFormsListsApi
import com.solvovia.www.ui.home.api.LiveGoodsListsApi
import com.solvovia.www.ui.home.api.LiveSendChatApi
import com.solvovia.www.ui.home.api.LiveSubmitFormApi
import com.solvovia.www.ui.mine.api.UserAuthListApi
import com.solvovia.www.utils.MMKVUtil
import com.solvovia.www.utils.glide.GlideApp
import com.solvovia.www.utils.glide.GlideEngine
import com.solvovia.www.widget.SwitchButton

import java.io.File

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 描述	      直播聊天列表页
 */
class LiveChatListFragment : TitleBarFragment<MainActivity>() {
    /**
     * Room id sent with every request in this class; initData sets it again from the "param1"
     * argument on each run.
     */
    private var mLiveId: String = ""
    /**
     * Welcome HTML from "param2"; when it is non-empty it is rendered in mWebView, otherwise the
     * web block is hidden.
     */
    private var mWelcome: String = ""
    private var mIsAppoint = "0"
    private var mAppointFormId = "0"  //直播预约需要调用的表单id  (0不是表单预约 )
    /**
     * Resolved on first use, so it must only be touched once the fragment view exists, as initData
     * and setChatRv do.
     */
    private val mWebView: WebView by lazy { findViewById(R.id.wv) }
    private val mRvList: RecyclerView by lazy { findViewById(R.id.rv_list) }
    /**
     * Replaced, not appended to, by each chat response; the chat item click handler indexes this
     * same list by adapter position, so it must stay the list last handed to the adapter.
     */
    var mChatList = mutableListOf<LiveChatListApi.Bean.ChatBean>()
    /**
     * Filled by getGoodsList and read by the goods sheet both as its models and, by position, when
     * an item is clicked.
     */
    var mGoodsList = mutableListOf<LiveGoodsListsApi.Bean.DataBean>()
    /**
     * Filled by getFormList and read by the form sheet both as its models and, by position, when
     * an item is clicked.
     */
    var mFormList = mutableListOf<LiveFormsListsApi.Bean>()

    /**
     * Fixed paging values: every list request asks for page "1" with up to "1000" rows, so one
     * call returns the whole list the server will give.
     */
    private var mPage = "1"
    private var mPageSize = "1000"
    /**
     * Label/value rows built by the reserve dialog in subscribeLive and serialized to JSON by
     * submitForm.
     */
    private var mAuthFormSaveData = mutableListOf<UserAuthListApi.Bean.FormSaveBean>()
    /**
     * Text and image URL of the next chat message; sendTxt and the image upload set both before
     * calling sendMsg, which reads them.
     */
    var sendMsg = ""
    var sendPic = ""


    /**
     * Any LIVE_SHARE event on the default bus reloads everything through initData; other actions
     * are ignored.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        if (BaseEvent.LIVE_SHARE == event.action) {
            initData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_list
    }

    override fun initView() {
        // Paired with the unregister in onDestroy, so receiveEvent only fires while the fragment
        // is registered.
        EventBus.getDefault().register(this)
        // When the switch is checked the chat list is hidden; when unchecked it is shown again.
        requireView().findViewById<SwitchButton>(R.id.sb_is_default).setOnClickListener {
            mRvList.visibility =
                if (requireView().findViewById<SwitchButton>(R.id.sb_is_default).isChecked) View.GONE else View.VISIBLE
        }

        //发送文字
        requireView().findViewById<TextView>(R.id.tv_send_txt).setOnClickListener {
            // Text and image sending needs two checks, in this order: the stored "IS_AUTH" flag
            // (false when absent) and then login. A user who is logged in but has no flag sees the
            // auth notice and never reaches the login check.
            if (MMKVUtil.getBoolean("IS_AUTH", false)) {
                if (isLogin()) {
                    sendTxt();
                } else {
                    toLogin()
                }
            } else {
                showAuthDialog()
            }

        }

        //发送图片
        requireView().findViewById<ImageView>(R.id.iv_send_pic).setOnClickListener {
            if (MMKVUtil.getBoolean("IS_AUTH", false)) {
                if (isLogin()) {
                    sendPic()
                } else {
                    toLogin()
                }
            } else {
                showAuthDialog()
            }
        }




        // The goods and form sheets only need login, not the auth flag.
        requireView().findViewById<RelativeLayout>(R.id.rl_goods).setOnClickListener {
            if (isLogin()) {
                showLookGoodsDialog()
            } else {
                toLogin()
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_form).setOnClickListener {
            if (isLogin()) {
                showLookFormDialog()
            } else {
                toLogin()
            }
        }
    }

    /**
     * Shows a notice that commenting needs verification. The dialog can't be cancelled by back or
     * by tapping outside, so only the confirm button closes it.
     */
    private fun showAuthDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_two_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val tv_content = v.findViewById<TextView>(R.id.tv_content)
                tv_content.text = "您当前未认证，认证后才可发表评论!"

                val btn_affirm = v.findViewById<TextView>(R.id.btn_affirm)

                btn_affirm.setOnClickListener {
                    dialog!!.dismiss()
                }

            }
        }).setCancelable(false).setMaskColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.black30
            )
        )
    }

    /**
     * An appointment form id of "0" sends the booking straight away with an empty form payload.
     * Any other id first opens a dialog for four answers that go to submitForm. For example,
     * getFormDetail with id "12" sets mAppointFormId to "12" and lands in the dialog branch.
     */
    private fun subscribeLive() {
        //走预约逻辑
        if (mAppointFormId == "0") {
            EasyHttp.get(this)
                .api(
                    LiveSubmitFormApi().apply {
                        setParam("1", mLiveId, mAppointFormId, "")
                    })
                .request(object : HttpCallback<HttpData<LiveSubmitFormApi.Bean>>(this) {
                    override fun onSucceed(data: HttpData<LiveSubmitFormApi.Bean>) {
                        toast("预约成功")
                        // A confirmed booking reveals the live layout block.
                        requireView().findViewById<LinearLayout>(R.id.ll_live_layout).visibility =
                            View.VISIBLE
                    }

                    override fun onFail(e: Exception) {
                        super.onFail(e)
                        toast(e.message)
                    }

                    override fun onEnd(call: Call?) {

                    }

                    override fun onStart(call: Call?) {

                    }
                })
        } else {//走表单逻辑
            CustomDialog.show(object :
                OnBindView<CustomDialog>(R.layout.layout_live_detail_reserve_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    val et_name = v.findViewById<EditText>(R.id.et_name)
                    val et_sex = v.findViewById<EditText>(R.id.et_sex)
                    val et_post_rank = v.findViewById<EditText>(R.id.tv_rank)
                    val et_post_unit = v.findViewById<EditText>(R.id.tv_post_unit)
                    val iv_close = v.findViewById<ImageView>(R.id.iv_close)
                    val tv_affirm = v.findViewById<TextView>(R.id.tv_affirm)

                    iv_close.setOnClickListener { dialog!!.dismiss() }

                    // Fields are checked in the order name, sex, rank, unit. The first empty one
                    // shows its own toast and returns, leaving the dialog open so the user can
                    // correct it.
                    tv_affirm.setOnClickListener {
                        if (et_name.text.toString().isEmpty()) {
                            toast("请填写您的姓名!")
                            return@setOnClickListener
                        }

                        if (et_sex.text.toString().isEmpty()) {
                            toast("请填写您的性别!")
                            return@setOnClickListener
                        }

                        if (et_post_rank.text.toString().isEmpty()) {
                            toast("请填写岗位职称!")
                            return@setOnClickListener
                        }

                        if (et_post_unit.text.toString().isEmpty()) {
                            toast("请填写岗位单位!")
                            return@setOnClickListener
                        }
                        // Only reached when all four fields are filled; the dialog closes before
                        // the four rows are appended in a fixed order and sent.
                        dialog!!.dismiss()
                        mAuthFormSaveData.add(
                            UserAuthListApi.Bean.FormSaveBean(
                                "姓名",
                                et_name.text.toString()
                            )
                        )
                        mAuthFormSaveData.add(
                            UserAuthListApi.Bean.FormSaveBean(
                                "性别",
                                et_sex.text.toString()
                            )
                        )
                        mAuthFormSaveData.add(
                            UserAuthListApi.Bean.FormSaveBean(
                                "岗位",
                                et_post_rank.text.toString()
                            )
                        )
                        mAuthFormSaveData.add(
                            UserAuthListApi.Bean.FormSaveBean(
                                "单位",
                                et_post_unit.text.toString()
                            )
                        )
                        submitForm()
                    }


                }
            }).setMaskColor(
                resources.getColor(
                    com.solvovia.www.R.color.black30
                )
            )
        }
    }


    /**
     * Each run reads all five arguments again, resets the layout for the status and starts all
     * three list requests. It runs on first load, after every sent message and on each LIVE_SHARE
     * event. The "!!" reads rely on newInstance having stored every key.
     */
    override fun initData() {
        mLiveId = getString("param1")!!
        mWelcome = getString("param2")!!
        mIsAppoint = getString("param4")!!
        mAppointFormId = getString("param5")!!

        // Status "1" (not started) and "3" (ended) show the live block, and "2" (playing) also
        // shows the goods strip. "3" hides that strip again. Any other value leaves visibility as
        // it was.
        when (getString("param3")) {
            "1" -> {//未开始
                requireView().findViewById<LinearLayout>(R.id.ll_live_layout).visibility =
                    View.VISIBLE

            }
            "2" -> {//正常播放
                requireView().findViewById<LinearLayout>(R.id.ll_live_layout).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_goods).visibility = View.VISIBLE
            }
            "3" -> { //直播结束
                requireView().findViewById<LinearLayout>(R.id.ll_live_layout).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_goods).visibility = View.GONE

            }
        }

        if (mWelcome.isNotEmpty() && mWelcome.isNotEmpty()) {
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_webview).visibility = View.VISIBLE
            val settings = mWebView.settings
            // Text is drawn at 70 percent of the default size.
            settings.textZoom = 70 //字号
            // The HTML is loaded with no base URL, so it is rendered from the string alone.
            mWebView.loadDataWithBaseURL(
                null, mWelcome, "text/html", "UTF-8", null
            )
            // 重写onPageFinished方法，在页面加载完成后计算内容高度
            mWebView.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    // 调用measure方法测量WebView的内容高度
                    val widthSpec =
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    val heightSpec =
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    // Both specs are UNSPECIFIED with size 0, so the WebView is measured to its
                    // full content size rather than to any parent limit.
                    mWebView.measure(widthSpec, heightSpec)


                    super.onPageFinished(view, url)

                }
            }
        } else {
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_webview).visibility = View.GONE
        }

        // The chat request passes mPage, mPageSize, the room id and a fixed "0".
        EasyHttp.get(this)
            .api(
                LiveChatListApi().apply {
                    setParam(mPage, mPageSize, mLiveId, "0")
                })
            .request(object : HttpCallback<HttpData<LiveChatListApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<LiveChatListApi.Bean>) {
                    // The whole chat list is swapped for the response, and the empty-state view
                    // shows only when it has zero rows. setChatRv then binds the new list.
                    mChatList = data.data?.chat as MutableList<LiveChatListApi.Bean.ChatBean>
                    requireView().findViewById<LinearLayout>(R.id.view_null_data)
                        .setVisibility(if (mChatList.size == 0) View.VISIBLE else View.GONE)
                    setChatRv()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call?) {
                }

                override fun onStart(call: Call?) {
                }
            })
        // The goods and form requests start right after the chat request without waiting for it,
        // so the three answers can arrive in any order.
        getGoodsList()
        getFormList()
    }


    private fun getGoodsList() {
        EasyHttp.get(this)
            .api(
                LiveGoodsListsApi().apply {
                    setParam(mPage, mPageSize, mLiveId)
                })
            .request(object : HttpCallback<HttpData<LiveGoodsListsApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<LiveGoodsListsApi.Bean>) {
                    // When the response has no data object nothing changes. An empty or missing
                    // list hides the goods entry, and a non-empty one stores the list, shows its
                    // size as the badge count and shows the entry.
                    if (data.data != null) {
                        if (data.data?.data != null && data.data?.data!!.isNotEmpty()) {
                            mGoodsList = data.data?.data!!
                            requireView().findViewById<ShapeTextView>(R.id.tv_live_shop).text =
                                mGoodsList.size.toString()
                            requireView().findViewById<RelativeLayout>(R.id.rl_goods).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.rl_goods).visibility =
                                View.GONE
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call?) {
                }

                override fun onStart(call: Call?) {
                }
            })
    }

    private fun getFormList() {
        EasyHttp.get(this)
            .api(
                LiveFormsListsApi().apply {
                    setParam(mPage, mPageSize, mLiveId)
                })
            .request(object : HttpCallback<HttpData<List<LiveFormsListsApi.Bean>>>(this) {
                override fun onSucceed(data: HttpData<List<LiveFormsListsApi.Bean>>) {
                    // Same rule as goods: no data leaves the views untouched, an empty list hides
                    // the form entry, and otherwise the list is stored and its size shown on the
                    // badge.
                    if (data.data != null) {
                        if (data.data != null && data.data!!.isNotEmpty()) {
                            mFormList = data.data as MutableList<LiveFormsListsApi.Bean>
                            requireView().findViewById<ShapeTextView>(R.id.tv_live_from).text =
                                mFormList.size.toString()
                            requireView().findViewById<RelativeLayout>(R.id.rl_form).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.rl_form).visibility =
                                View.GONE
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call?) {
                }

                override fun onStart(call: Call?) {
                }
            })
    }

     /**
      * Rebinds the chat RecyclerView to mChatList on every call. Each row shows avatar and
      * "name:"; a non-empty pic makes it an image row, otherwise the row shows either the share
      * label or the text content.
      */
     fun setChatRv() {
        mRvList.linear().setup {
            addType<LiveChatListApi.Bean.ChatBean>(R.layout.fragment_chat_list_item)

            onBind {
                when (val model = _data) {
                    is LiveChatListApi.Bean.ChatBean -> {
                        val iv_nav =
                            findView<ImageView>(R.id.iv_nav)
                        // Avatars are center-cropped and rounded with the dp_30 dimension, and
                        // message images with dp_6.
                        GlideApp.with(this@LiveChatListFragment)
                            .load(model.avatar)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(R.dimen.dp_30).toInt())
                                )
                            )
                            .into(iv_nav)

                        findView<TextView>(R.id.tv_user_name).text = "${model.user_name}:"

                        if (model.pic != "") {//图片类型
                            findView<TextView>(R.id.tv_content).visibility = View.GONE
                            findView<TextView>(R.id.tv_share_txt).visibility = View.GONE
                            findView<ImageView>(R.id.iv_msg_pic).visibility = View.VISIBLE
                            GlideApp.with(this@LiveChatListFragment)
                                .load(model.pic)
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(
                                            resources.getDimension(com.solvovia.www.R.dimen.dp_6)
                                                .toInt()
                                        )
                                    )
                                )
                                .into(findView<ImageView>(R.id.iv_msg_pic))
                        } else {
                            findView<ImageView>(R.id.iv_msg_pic).visibility = View.GONE
                            // A message whose content is exactly the share text shows the separate
                            // share label instead of its content.
                            if (model.content == "分享了直播间") {
                                findView<TextView>(R.id.tv_share_txt).visibility =
                                    View.VISIBLE
                                findView<TextView>(R.id.tv_content).visibility = View.GONE
                            } else {
                                findView<TextView>(R.id.tv_content).visibility = View.VISIBLE
                                findView<TextView>(R.id.tv_share_txt).visibility = View.GONE
                                findView<TextView>(R.id.tv_content).text = model.content
                            }
                        }

                    }
                }
            }

            // Tapping an image opens the preview with a one-item list at index 0, taken from
            // mChatList at the tapped position.
            onClick(R.id.iv_msg_pic) {
                val mImagePathList = ArrayList<String>()
                mImagePathList.add(mChatList[modelPosition].pic.toString())
                ImagePreviewActivity.start(requireActivity(), mImagePathList.toMutableList(), 0)
            }
        }.models = mChatList

        //列表自身不滚动
        mRvList.layoutManager = object : LinearLayoutManager(requireActivity()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

    }

    /**
     * Opens a bottom input sheet. An empty entry shows a toast and keeps the sheet open. Otherwise
     * the text goes into sendMsg and sendPic is cleared, so no image left from an earlier send
     * goes out with it.
     */
    private fun sendTxt() {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.layout_live_send_msg_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val et_content = v.findViewById<EditText>(R.id.et_content)
                val tv_affirm = v.findViewById<TextView>(R.id.tv_affirm)
                tv_affirm.setOnClickListener {
                    if (et_content.text.toString().isEmpty()) {
                        toast("请输入要发送的内容~")
                        return@setOnClickListener
                    }
                    sendMsg = et_content.text.toString()
                    sendPic = ""
                    dialog!!.dismiss()
                    sendMsg()
                }
            }
        })
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black30
                )
            )
    }

    private fun sendPic() {
        // Opens the gallery for images only, with free-style cropping turned on.
        PictureSelector.create(this@LiveChatListFragment)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(true)
            .freeStyleCropEnabled(true)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    // 结果回调
                    var path: String? = result[0]!!.cutPath
                    if (path == null || TextUtils.isEmpty(path)) {
                        path = result[0]!!.realPath
                    }
                    if (path == null || TextUtils.isEmpty(path)) {
                        toast("选择错误")
                        return
                    }
                    if (TextUtils.isEmpty(path)) return

                    val imgFile = File(path)

                    // The file is uploaded first. Only a response with a path sends a chat
                    // message, with the fixed image label as text and the returned path as the
                    // picture. A response without a path sends nothing.
                    EasyHttp.post(requireActivity())
                        .api(
                            UpdateImageApi().apply
                            { setImage(imgFile) })
                        .request(object :
                            HttpCallback<HttpData<UpdateImageApi.Bean>>(this@LiveChatListFragment) {
                            override fun onSucceed(data: HttpData<UpdateImageApi.Bean>) {
                                if (data.path != null) {
                                    sendMsg = "图片"
                                    sendPic = data.path!!
                                    sendMsg()
                                }
                            }

                            override fun onFail(e: Exception) {
                                super.onFail(e)
                                toast(e.message)
                            }

                            override fun onEnd(call: Call?) {

                            }

                            override fun onStart(call: Call?) {

                            }
                        })

                }

                override fun onCancel() {
                    // 取消

                }
            })
    }

    /**
     * Bottom sheet listing mGoodsList as it stands when opened, with the list's own scrolling
     * turned off.
     */
    private fun showLookGoodsDialog() {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.layout_live_detail_goods_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val tv_close = v.findViewById<TextView>(R.id.tv_close)
                val rv_list = v.findViewById<RecyclerView>(R.id.rv_list)

                tv_close.setOnClickListener {
                    dialog!!.dismiss()
                }
                rv_list.linear().setup {
                    addType<LiveGoodsListsApi.Bean.DataBean>(R.layout.fragment_live_goods_dialog_item)

                    onBind {
                        when (val model = _data) {
                            is LiveGoodsListsApi.Bean.DataBean -> {
                                GlideApp.with(this@LiveChatListFragment)
                                    .load(model.cover_img)
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            RoundedCorners(
                                                resources.getDimension(com.solvovia.www.R.dimen.dp_6)
                                                    .toInt()
                                            )
                                        )
                                    )
                                    .into(findView<ImageView>(R.id.iv_goods_pic))
                                // Rows are numbered from one; position 0 shows "1".
                                findView<TextView>(R.id.tv_index).text = (modelPosition + 1).toString()
                                findView<TextView>(R.id.tv_goods_name).text = model.goods_name
                                findView<TextView>(R.id.tv_goods_money).text = model.lowest_price
                            }
                        }
                    }

                    // Opens the goods detail for the id at the tapped position, then closes the
                    // sheet.
                    onClick(R.id.view_item) {
                        GoodsDetailActivity.start(context, mGoodsList[modelPosition].id.toString())
                        dialog!!.dismiss()
                    }
                }.models = mGoodsList

                rv_list.layoutManager = object : LinearLayoutManager(requireActivity()) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }

            }
        })
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(
                resources.getColor(
                    com.solvovia.www.R.color.black30
                )
            )
    }



    /**
     * Bottom sheet listing mFormList as it stands when opened; each row shows a cover image and a
     * name.
     */
    private fun showLookFormDialog() {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.layout_live_detail_form_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val tv_close = v.findViewById<TextView>(R.id.tv_close)
                val rv_list = v.findViewById<RecyclerView>(R.id.rv_list)

                tv_close.setOnClickListener {
                    dialog!!.dismiss()
                }

                rv_list.linear().setup {
                    addType<LiveFormsListsApi.Bean>(R.layout.fragment_live_form_dialog_item)

                    onBind {
                        when (val model = _data) {
                            is LiveFormsListsApi.Bean -> {
                                GlideApp.with(this@LiveChatListFragment)
                                    .load(model.cover_img)
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            RoundedCorners(
                                                resources.getDimension(com.solvovia.www.R.dimen.dp_6)
                                                    .toInt()
                                            )
                                        )
                                    )
                                    .into(findView<ImageView>(R.id.iv_goods_pic))
                                findView<TextView>(R.id.tv_goods_name).text = model.name
                            }
                        }
                    }

                    // Tapping a row closes the sheet and loads that form's detail, which leads
                    // into subscribeLive.
                    onClick(R.id.view_item) {
                        getFormDetail(mFormList[modelPosition].id.toString())
                        dialog!!.dismiss()
                    }
                }.models = mFormList
                rv_list.layoutManager = object : LinearLayoutManager(requireActivity()) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }


            }
        })
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(
                resources.getColor(
                    com.solvovia.www.R.color.black30
                )
            )
    }


    private fun submitForm() {
        // The list of label/value rows is sent as one JSON string with the picked form's id. The
        // JSON is also written to the log under the tag "http".
        val json = Gson().toJson(mAuthFormSaveData)
        Log.i("http", json)
        EasyHttp.get(this)
            .api(
                LiveSubmitFormApi().apply
                { setParam("1", mLiveId, mAppointFormId, json) })
            .request(object :
                HttpCallback<HttpData<LiveSubmitFormApi.Bean>>(this@LiveChatListFragment) {
                // The server's info text is shown and the live block is revealed.
                override fun onSucceed(data: HttpData<LiveSubmitFormApi.Bean>) {
                    toast(data.info)
                    requireView().findViewById<LinearLayout>(R.id.ll_live_layout).visibility =
                        View.VISIBLE

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call?) {

                }

                override fun onStart(call: Call?) {

                }
            })
    }


    /**
     * Unregistering here stops bus events from reaching a fragment that is being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {

        /**
         * Packs the five values under the keys initData reads: "param1" room id, "param2" welcome
         * HTML, "param3" status, "param4" appoint flag, "param5" appointment form id.
         */
        @JvmStatic
        fun newInstance(
            liveId: String,
            welcome: String,
            status: String,
            isAppoint: String,
            appointFormId: String
        ): LiveChatListFragment {
            val fragment = LiveChatListFragment()
            val args = Bundle()
            args.putString("param1", liveId)
            args.putString("param2", welcome)
            args.putString("param3", status)
            args.putString("param4", isAppoint)
            args.putString("param5", appointFormId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The detail response body itself is not used. Success only signals that the form can be used.
     */
    fun getFormDetail(formId: String) {
        EasyHttp.get(this)
            .api(
                LiveFormDetailApi().apply {
                    // The form id comes from a row picked in the form dialog.
                    setParam(formId)
                })
            .request(object : HttpCallback<HttpData<LiveFormDetailApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<LiveFormDetailApi.Bean>) {
                    // The picked form opens for filling and is submitted under its id.
                    mAppointFormId = formId
                    subscribeLive()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call?) {
                }

                override fun onStart(call: Call?) {
                }
            })
    }

    /**
     * Sends sendMsg and sendPic for the current room; on success it shows the server info and
     * calls initData so the new message appears in the reloaded chat list.
     */
    fun sendMsg() {
        EasyHttp.get(this)
            .api(
                LiveSendChatApi().apply { setParam(mLiveId, sendMsg, sendPic) })
            .request(object : HttpCallback<HttpData<LiveSendChatApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<LiveSendChatApi.Bean>) {
                    toast(data.info)
                    initData()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    toast(e.message)
                }

                override fun onEnd(call: Call?) {
                }

                override fun onStart(call: Call?) {
                }
            })
    }
}
