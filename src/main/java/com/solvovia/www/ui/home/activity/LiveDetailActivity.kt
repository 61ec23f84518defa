/*
 * Shows one live session, identified by the id passed to start(). initData loads the session
 * detail, then switches the header between a booking view, a live stream and a recorded replay
 * according to the status value. It also builds the tab pager from two fixed titles plus the
 * session's own menu items. A second request fills a horizontal list of other sessions, whose
 * titles reopen this screen for another id. Sharing and booking both require login: sharing
 * fetches a share config and passes it to WxShareUtils, and booking either submits at once or
 * first collects a four-field form, depending on the form id from the detail. The fields written
 * from the detail response are read later by the pager adapter and the booking flow, so they hold
 * their defaults until that response has arrived.
 */
package com.solvovia.www.ui.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePlayer
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.common.LoginShareConfigApi
import com.solvovia.www.ui.home.api.LiveDetailApi
import com.solvovia.www.ui.home.api.LiveMoreListsApi
import com.solvovia.www.ui.home.api.LiveShareLiveApi
import com.solvovia.www.ui.home.api.LiveSubmitFormApi
import com.solvovia.www.ui.home.fragment.LiveChatListFragment
import com.solvovia.www.ui.home.fragment.LiveDetailScheduleFragment
import com.solvovia.www.ui.home.fragment.LiveDetailTempFragment
import com.solvovia.www.ui.mine.api.UserAuthListApi
import com.solvovia.www.utils.RomUtil
import com.solvovia.www.utils.ScreenUtils
import com.solvovia.www.utils.UrlToBitmap
import com.solvovia.www.utils.WxShareUtils
import com.solvovia.www.utils.glide.GlideApp
import com.solvovia.www.utils.macgicindicator.ScaleBoldTransitionPagerTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.song.videoplayer.DemoQSVideoView
import org.song.videoplayer.QSVideo
import org.song.videoplayer.media.IjkMedia

class LiveDetailActivity : AppActivity() {

    /**
     * Created only in the status 2 branch of initData, so it stays null for the other statuses and
     * onDestroy checks it before stopping.
     */
    var mLivePlayer: V2TXLivePlayer? = null

    /**
     * Filled from the launch intent in initData and sent with every request this screen makes,
     * including the share and booking calls.
     */
    private var mLiveId: String = ""
    val mPlayer by lazy { findViewById<DemoQSVideoView>(R.id.player) }
    val mVideoView by lazy { findViewById<TXCloudVideoView>(R.id.video_view) }
    val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_other_live) }
    val mViewPager by lazy { findViewById<ViewPager>(R.id.vp_viewpage) }
    private val mMagicIndicator by lazy { findViewById<MagicIndicator>(R.id.mi_tab) }
    /**
     * Default text for the booking success dialog, replaced by share_info once the detail loads.
     */
    var mShareInfo = "您已预约成功"
    /**
     * Default label for the dialog's share button, replaced by share_btn from the detail.
     */
    var mShareBtn = "分享给好友"
    /**
     * Rebuilt from the booking form each time it is confirmed, then serialized to JSON by
     * submitForm.
     */
    private var mAuthFormSaveData: MutableList<UserAuthListApi.Bean.FormSaveBean> = ArrayList()
    /**
     * Kept so the pager adapter can look up the content of each extra tab by its position.
     */
    var mLiveMenus: MutableList<LiveDetailApi.Bean.LiveMenuBean> = ArrayList()
    /**
     * Tab titles in pager order: the two fixed titles first, then every menu name that differs
     * from the first fixed title.
     */
    val mTitles: MutableList<String> = ArrayList()
    /**
     * These three strings copy status, is_appoint and appointFormId from the detail, and
     * LiveChatListFragment receives all three. A form id of "0" makes subscribeLive submit without
     * showing the form.
     */
    var mIsAppoint = "0"
    var mAppointFormId = "0"
    var mStatus = "1"
    /**
     * Welcome text for the chat tab; it stays empty when the detail has none.
     */
    var mWelcome = ""
    /**
     * Content for the schedule tab, taken from the menu item whose name equals the first fixed
     * title.
     */
    var mContent = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_live_detail
    }

    /**
     * Wires the header buttons. Share and subscribe check isLogin() first and send a logged-out
     * user to toLogin() instead.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            if (isLogin()) {
                showShareDialog()
            } else {
                toLogin()
            }
        }
        findViewById<ShapeTextView>(R.id.tv_subscribe).setOnClickListener {
            if (isLogin()) {
                subscribeLive()
            } else {
                toLogin()
            }
        }
    }

    /**
     * Requests the share config for this session and, on success, shows a bottom-aligned dialog
     * with two share targets. A null payload shows nothing.
     */
    fun showShareDialog() {
        EasyHttp.get(this).api(LoginShareConfigApi().apply { setParam("1", mLiveId) }).request(object : HttpCallback<HttpData<LoginShareConfigApi.Bean>>(this) {
            override fun onSucceed(data: HttpData<LoginShareConfigApi.Bean>) {
                if (data.data != null) {
                    val shareData = data.data!!
                    CustomDialog.show(object :
                        OnBindView<CustomDialog?>(R.layout.layout_goods_share_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View) {
                            // Captured by both click handlers below. With a cover URL, Glide fills
                            // it later from its callback; with an empty URL, the default logo is
                            // converted at once.
                            var bitmap: Bitmap? = null
                            if (shareData.cover_img != "") {
                                GlideApp.with(this@LiveDetailActivity)
                                    .asBitmap()
                                    .load(shareData.cover_img)
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            RoundedCorners(resources.getDimension(R.dimen.dp_1).toInt())
                                        )
                                    )
                                    .into(object : SimpleTarget<Bitmap>() {
                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?
                                        ) {
                                            bitmap = resource
                                        }
                                    })
                            } else {
                                //无图片时使用默认的图片
                                bitmap = UrlToBitmap().drawableToBitmap(
                                    ContextCompat.getDrawable(
                                        this@LiveDetailActivity,
                                        R.drawable.icon_logo_new
                                    )
                                )
                            }
                            //分享给好友
                            val itemWx: LinearLayout = v.findViewById(R.id.item_wx)
                            itemWx.setOnClickListener {
                                // A non-empty cover with no bitmap yet means Glide has not
                                // finished, so the share is refused with a toast and the user can
                                // tap again.
                                if (shareData.cover_img != "" && bitmap == null) {
                                    toast("图片资源加载中!")
                                } else {
                                    // The friend and moments buttons make the same call and differ
                                    // only in the final argument passed to WxShareUtils.shareWeb.
                                    WxShareUtils.shareWeb(
                                        this@LiveDetailActivity,
                                        shareData.url,
                                        shareData.title,
                                        shareData.desc,
                                        bitmap,
                                        1
                                    )
                                    // Reports the share to the server right after handing it to
                                    // WxShareUtils.
                                    shareLive()
                                }
                            }
                            //分享给朋友圈
                            val itemPyq = v.findViewById<LinearLayout>(R.id.item_pyq)
                            // Same guard and flow as the friend button above.
                            itemPyq.setOnClickListener {
                                if (shareData.cover_img != "" && bitmap == null) {
                                    toast("图片资源加载中!")
                                } else {
                                    WxShareUtils.shareWeb(
                                        this@LiveDetailActivity,
                                        shareData.url,
                                        shareData.title,
                                        shareData.desc,
                                        bitmap,
                                        2
                                    )
                                    shareLive()
                                }
                            }
                        }
                    }).setAlign(CustomDialog.ALIGN.BOTTOM)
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

    /**
     * Reports a share of this session. On success it posts a LIVE_SHARE BaseEvent with no payload
     * on the default EventBus, so any subscriber can react.
     */
    fun shareLive() {
        EasyHttp.get(this).api(LiveShareLiveApi().apply { setParam(mLiveId) })
            .request(object : HttpCallback<HttpData<LiveShareLiveApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<LiveShareLiveApi.Bean>) {
                    EventBus.getDefault().post(BaseEvent(BaseEvent.LIVE_SHARE, null))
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
        // This reads the extra that start() puts under INTENT_ID. A missing extra throws here.
        mLiveId = getString(INTENT_ID)!!
        // Loads the session detail. The success handler does nothing unless both the bean and its
        // live object are present.
        EasyHttp.get(this).api(LiveDetailApi().apply { setParam(mLiveId) })
            .request(object : HttpCallback<HttpData<LiveDetailApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<LiveDetailApi.Bean>) {

                    val bean: LiveDetailApi.Bean? = data.data
                    val live = bean?.live

                    if (bean != null && live != null) {
                        findViewById<TextView>(R.id.tv_title).text = live.title

                        // This label is set for every status, but only the status 1 branch makes
                        // it visible.
                        findViewById<ShapeTextView>(R.id.tv_appointment_num).text = "直播未开始"

                        // Uses a safe call, so a layout without iv_pic skips the cover image.
                        findViewById<ImageView>(R.id.iv_pic)?.let {
                            GlideApp.with(this@LiveDetailActivity)
                                .load(live.cover_img)
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(resources.getDimension(R.dimen.dp_1).toInt())
                                    )
                                )
                                .into(
                                    it
                                )
                        }

                        if (live.welcome != null) {
                            mWelcome = live.welcome
                        }

                        // Keeps the server's texts for the booking success dialog shown by
                        // subscribeLive.
                        mShareInfo = live.share_info
                        mShareBtn = live.share_btn
                        // Only statuses 1, 2 and 3 change visibility; any other value leaves the
                        // views as the layout defines them.
                        when (live.status) {
                            // Booking view: both players hidden, the booking count and booking bar
                            // shown.
                            1 -> {
                                findViewById<ImageView>(R.id.icon_live).visibility = View.GONE
                                findViewById<ImageView>(R.id.iv_yuyue).visibility = View.VISIBLE
                                findViewById<ShapeTextView>(R.id.tv_appointment_num).visibility =
                                    View.VISIBLE
                                mPlayer.visibility = View.GONE
                                mVideoView.visibility = View.GONE
                                findViewById<TextView>(R.id.tv_count).text =
                                    "${live.appointment_num}人已预约"
                                findViewById<LinearLayout>(R.id.layout_subscribe).visibility =
                                    View.VISIBLE
                                // Any non-zero is_appoint counts as already booked, so the
                                // subscribe button is swapped for the booked label.
                                if (live.is_appoint != 0) {
                                    findViewById<ShapeTextView>(R.id.tv_subscribe).visibility =
                                        View.GONE
                                    findViewById<ShapeTextView>(R.id.tv_already_subscribe).visibility =
                                        View.VISIBLE
                                } else {
                                    findViewById<ShapeTextView>(R.id.tv_subscribe).visibility =
                                        View.VISIBLE
                                    findViewById<ShapeTextView>(R.id.tv_already_subscribe).visibility =
                                        View.GONE
                                }
                            }
                            // Live view: shows the watch count, falling back to "0" when watch_num
                            // is null, and plays live_play_url in mVideoView.
                            2 -> {
                                findViewById<ImageView>(R.id.icon_live).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.iv_yuyue).visibility = View.GONE
                                findViewById<ShapeTextView>(R.id.tv_appointment_num).visibility =
                                    View.GONE
                                mPlayer.visibility = View.GONE
                                if (live.watch_num != null) {
                                    findViewById<TextView>(R.id.tv_count).text =
                                        "${live.watch_num}人观看"
                                } else {
                                    findViewById<TextView>(R.id.tv_count).text = "0人观看"
                                }
                                findViewById<LinearLayout>(R.id.layout_subscribe).visibility =
                                    View.GONE
                                mVideoView.visibility = View.VISIBLE
                                // The player is created here and released in onDestroy. Render
                                // view, fill mode and rotation are set before startLivePlay so the
                                // first frames use them.
                                mLivePlayer = V2TXLivePlayerImpl(this@LiveDetailActivity)
                                mLivePlayer?.setRenderView(mVideoView)
                                //设置视频画面等比缩放填充模式。
                                mLivePlayer?.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit)
                                //设置视频画面顺时针旋转角度
                                mLivePlayer?.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0)
                                mLivePlayer?.startLivePlay(live.live_play_url)
                            }
                            // Replay view: hides the live view and booking controls and plays
                            // live_record in mPlayer when it is not empty.
                            3 -> {
                                findViewById<ImageView>(R.id.icon_live).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.iv_yuyue).visibility = View.GONE
                                if (live.watch_num != null) {
                                    findViewById<TextView>(R.id.tv_count).text =
                                        "${live.watch_num}人观看"
                                } else {
                                    findViewById<TextView>(R.id.tv_count).text = "0人观看"
                                }
                                mVideoView.visibility = View.GONE
                                findViewById<LinearLayout>(R.id.layout_subscribe).visibility =
                                    View.GONE
                                findViewById<ShapeTextView>(R.id.tv_appointment_num).visibility =
                                    View.GONE

                                if (live.live_record != "") {
                                    mPlayer.visibility = View.VISIBLE
                                    // The first setUp takes the URL and title alone. The later
                                    // setUp replaces it with two definitions of the same URL,
                                    // labelled standard and high.
                                    mPlayer.setUp(live.live_record, live.title)
                                    mPlayer.play() //播放前先setData
                                    //IjkMedia.Option配置ijk参数
                                    val option = ArrayList<IjkMedia.Option>()
                                    // This option list is attached only to the second definition,
                                    // as the comment in the builder chain notes.
                                    option.add(IjkMedia.Option(4, "soundtouch", 1L))
                                    mPlayer.setUp(QSVideo.Build(live.live_record)
                                        .title(live.title)
                                        .definition("标清")
                                        .resolution("标清 720P")
                                        .build(), QSVideo.Build(live.live_record)
                                        .title(live.title)
                                        .definition("高清")
                                        .resolution("高清 1080P")
                                        .option(option)//高清链接的配置，起独立的option作用
                                        .build())

                                    // Shows the session cover on the player's own cover view.
                                    GlideApp.with(this@LiveDetailActivity).load(live.cover_img)
                                        .transform(
                                            MultiTransformation(
                                                CenterCrop(),
                                                RoundedCorners(resources.getDimension(R.dimen.dp_1).toInt())
                                            )
                                        )
                                        .into(mPlayer.coverImageView)

                                } else {
                                    // With no recording URL, the replay view shows no player.
                                    mPlayer.visibility = View.GONE
                                }

                            }
                        }

                        // These are stored as strings because LiveChatListFragment.newInstance
                        // receives them as strings. They must be set before the adapter is created
                        // below, because the adapter reads them when it builds each page.
                        mStatus = "${live.status}"
                        mIsAppoint = "${live.is_appoint}"
                        mAppointFormId = "${live.appointFormId}"

                        // Clearing first keeps a repeated success from doubling the titles.
                        mTitles.clear()
                        mTitles.add("会议日程")
                        mTitles.add("互动讨论")
                        // Starts at 2 for the fixed tabs and grows by one for each extra tab.
                        // Example: three menu items, one named like the first fixed title, give
                        // four titles and a limit of 4. Because the limit is at least the page
                        // count, every page stays alive once created.
                        var pageLimit = 2
                        if (bean.live_menu != null) {
                            // A menu item named like the first fixed title gets no tab of its own;
                            // its content fills the schedule tab instead.
                            for (item in bean.live_menu) {
                                if (item.menu_name != "会议日程") {
                                    pageLimit += 1
                                    mTitles.add(item.menu_name)
                                } else {
                                    mContent = item.content
                                }
                            }
                        }
                        mLiveMenus = bean.live_menu
                        mViewPager.offscreenPageLimit = pageLimit
                        // The adapter is built only after mTitles, mContent and mLiveMenus are
                        // filled, because its getCount and getItem read them.
                        mViewPager.adapter = MyViewPagerAdapter(supportFragmentManager)
                        // Called after the adapter exists, because the indicator is bound to the
                        // pager and counts tabs from mTitles.
                        initMagicIndicator5()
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
        // Runs right after the detail request is sent, without waiting for it, so the two
        // responses can arrive in either order.
        getMoreLive()
    }

    /**
     * Loads other sessions related to mLiveId, with the fixed extra arguments "1" and "100", into
     * the horizontal list.
     */
    private fun getMoreLive() {
        EasyHttp.get(this).api(LiveMoreListsApi().apply { setParam(mLiveId, "1", "100") })
            .request(object : HttpCallback<HttpData<LiveMoreListsApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<LiveMoreListsApi.Bean>) {
                    if (data.data != null) {
                        val otherLive = data.data?.data
                        // A null list or one with fewer than two entries hides the list. Example:
                        // a single related session is not shown.
                        if (otherLive == null || otherLive.size < 2) {
                            mRvList.visibility = View.GONE
                            return
                        }
                        mRvList.visibility = View.VISIBLE
                        mRvList.linear().setup {
                            addType<LiveMoreListsApi.Bean.DataBean> { R.layout.other_live_item }
                            onBind {
                                // Only DataBean models get their title bound; the list registers
                                // no other type.
                                when (val model = getModel<Any>()) {
                                    is LiveMoreListsApi.Bean.DataBean -> {
                                        findView<TextView>(R.id.tv_title).text = model.title
                                    }
                                }
                            }
                            // Opens the tapped session in a new instance of this screen and
                            // finishes this one, so going back does not return here. modelPosition
                            // indexes the same otherLive list given to models.
                            onClick(R.id.tv_title) {
                                start(
                                    this@LiveDetailActivity,
                                    "${otherLive[modelPosition].id}"
                                )
                                finish()
                            }
                        }.models = otherLive
                        // Set after setup, so the list scrolls horizontally.
                        mRvList.layoutManager =
                            object : LinearLayoutManager(this@LiveDetailActivity, LinearLayoutManager.HORIZONTAL, false) {}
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
     * Books the session. A form id of "0" submits straight away with empty content; any other form
     * id first collects four fields in a dialog and sends them through submitForm.
     */
    private fun subscribeLive() {
        if (mAppointFormId == "0") {
            EasyHttp.get(this).api(LiveSubmitFormApi().apply { setParam("1", mLiveId, mAppointFormId, "") })
                .request(object : HttpCallback<HttpData<LiveSubmitFormApi.Bean>>(this) {
                    override fun onSucceed(data: HttpData<LiveSubmitFormApi.Bean>) {
                        // On success the subscribe button gives way to the booked label, and a
                        // dialog shows the share texts taken from the detail.
                        findViewById<ShapeTextView>(R.id.tv_subscribe).visibility = View.GONE
                        findViewById<ShapeTextView>(R.id.tv_already_subscribe).visibility =
                            View.VISIBLE
                        CustomDialog.show(object :
                            OnBindView<CustomDialog?>(R.layout.layout_live_sign_dialog) {
                            override fun onBind(dialog: CustomDialog?, v: View) {
                                val tvShareMsg: TextView = v.findViewById(R.id.tv_share_info)
                                tvShareMsg.text = mShareInfo
                                val ivClose: ImageView = v.findViewById(R.id.iv_close)
                                ivClose.setOnClickListener {
                                    dialog?.dismiss()
                                }
                                val tvShareBtn: TextView = v.findViewById(R.id.btn_share)
                                tvShareBtn.text = mShareBtn
                                // Closes the success dialog before opening the share dialog, so
                                // the two do not stack.
                                tvShareBtn.setOnClickListener {
                                    dialog?.dismiss()
                                    showShareDialog()
                                }
                            }
                        }).setMaskColor(resources.getColor(R.color.black30))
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
        } else {
            CustomDialog.show(object :
                OnBindView<CustomDialog?>(R.layout.layout_live_detail_reserve_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    val etName: EditText = v.findViewById(R.id.et_name)
                    val etSex: EditText = v.findViewById(R.id.et_sex)
                    val tvRank: EditText = v.findViewById(R.id.tv_rank)
                    val tvPostUnit: EditText = v.findViewById(R.id.tv_post_unit)
                    val ivClose: ImageView = v.findViewById(R.id.iv_close)
                    ivClose.setOnClickListener {
                        dialog?.dismiss()
                    }
                    val tvAffirm: TextView = v.findViewById(R.id.tv_affirm)
                    // Checks the fields in a fixed order: name, sex, title, unit. The first empty
                    // one shows its toast and nothing is sent. Text is not trimmed, so spaces
                    // alone count as filled.
                    tvAffirm.setOnClickListener {
                        if (etName.text.toString().isEmpty()) {
                            toast("请填写您的姓名!")
                        } else if (etSex.text.toString().isEmpty()) {
                            toast("请填写您的性别!")
                        } else if (tvRank.text.toString().isEmpty()) {
                            toast("请填写岗位职称!")
                        } else if (tvPostUnit.text.toString().isEmpty()) {
                            toast("请填写岗位单位!")
                        } else {
                            dialog?.dismiss()
                            // Cleared so that a second confirmation does not append a second set
                            // of four entries.
                            mAuthFormSaveData.clear()
                            mAuthFormSaveData.add(UserAuthListApi.Bean.FormSaveBean("姓名",etName.text.toString()))
                            mAuthFormSaveData.add(UserAuthListApi.Bean.FormSaveBean("性别",etSex.text.toString()))
                            mAuthFormSaveData.add(UserAuthListApi.Bean.FormSaveBean("岗位",tvRank.text.toString()))
                            mAuthFormSaveData.add(UserAuthListApi.Bean.FormSaveBean("单位",tvPostUnit.text.toString()))

                            // The form dialog is already dismissed, so submitForm's result is
                            // reported only by a toast and the view changes.
                            submitForm()
                        }
                    }
                }
            }).setMaskColor(resources.getColor(R.color.black30))
        }
    }

    /**
     * Sends the collected form as a JSON array of label and value pairs, under the same form id as
     * the booking.
     */
    private fun submitForm() {
        val gson = Gson()
        val content = gson.toJson(mAuthFormSaveData)
        // Logs the JSON under the tag "http" before sending it.
        Log.i("http",content)
        EasyHttp.get(this).api(LiveSubmitFormApi().apply { setParam("1", mLiveId, mAppointFormId, content) })
            .request(object : HttpCallback<HttpData<LiveSubmitFormApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<LiveSubmitFormApi.Bean>) {
                    // Shows the server's info text from the response.
                    toast(data.info)
                    // Booked: the buttons swap as after a plain booking.
                    findViewById<ShapeTextView>(R.id.tv_subscribe).visibility = View.GONE
                    findViewById<ShapeTextView>(R.id.tv_already_subscribe).visibility = View.VISIBLE
                    // Also reveals ll_live_layout, which the direct booking path in subscribeLive
                    // leaves as it was.
                    findViewById<LinearLayout>(R.id.ll_live_layout).visibility = View.VISIBLE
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
     * Builds the tab strip over mViewPager from mTitles. It must run after the adapter is set,
     * because ViewPagerHelper.bind links the strip to the pager's page changes.
     */
    fun initMagicIndicator5() {
        val commonNavigator =
            CommonNavigator(this)
        mMagicIndicator.setBackgroundColor(Color.WHITE)
        // scrollPivotX sets the point of the strip, as a fraction of its width, that the navigator
        // scrolls the selected tab toward.
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView =
                    ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                // EMUI devices get the smaller dp_5 text size; all other ROMs get dp_6.
                if (RomUtil.isEmui()) {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_5)
                } else {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_6)
                }
                val padding = resources.getDimension(R.dimen.dp_10).toInt()
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                simplePagerTitleView.normalColor =
                    ContextCompat.getColor(context, R.color.tab_text_normal)
                simplePagerTitleView.selectedColor =
                    ContextCompat.getColor(context, R.color.tab_text_selected)
                // Tapping a title moves the pager; the binding below moves the indicator back in
                // step with the pager.
                simplePagerTitleView.setOnClickListener {
                    mViewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = HXLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_4)
                indicator.lineWidth = resources.getDimension(R.dimen.dp_12)
                // MODE_EXACTLY draws the line at the fixed lineWidth set above, not at the width
                // of the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // These padding values are raw pixels, unlike the dimension resources used above.
                indicator.setPadding(5, 0, 5, 0)
                indicator.roundRadius = ScreenUtils.dip2px(context, 1.5f).toFloat()
                indicator.setGradientColor(
                    ContextCompat.getColor(context, R.color.tab_indicator_start_color),
                    ContextCompat.getColor(context, R.color.tab_indicator_end_color))
                return indicator
            }
        }
        mMagicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    /**
     * Releases the replay player for every status, while the live player is stopped only when the
     * status 2 branch created it.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPlayer.release()
        if (mLivePlayer != null) {
            mLivePlayer?.stopPlay()
        }
    }

    /**
     * Keeps the base status bar config and shows the system bars through FLAG_SHOW_BAR.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }

    companion object {

        private const val INTENT_ID = "id"

        /**
         * An empty id returns without starting anything. A non-Activity context needs
         * FLAG_ACTIVITY_NEW_TASK to start an activity, and the context must not be null.
         */
        fun start(context: Context?, id: String) {
            if (TextUtils.isEmpty(id)) return
            val intent = Intent(context, LiveDetailActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context!!.startActivity(intent)
        }
    }

    /**
     * FragmentPagerAdapter keeps each fragment once it is created, so a page built before the
     * detail arrives would keep the default field values; the adapter is created only inside the
     * detail success handler.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {

        /**
         * Positions 0 and 1 are always the schedule and chat pages. Every later tab shows the
         * content of its own menu item, in the order of mTitles.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> LiveDetailScheduleFragment.newInstance(mContent, "")
                1 -> LiveChatListFragment.newInstance(
                    mLiveId,
                    mWelcome,
                    mStatus,
                    mIsAppoint,
                    mAppointFormId
                )
                else -> LiveDetailTempFragment.newInstance(mLiveMenus.filter { it.menu_name != "会议日程" }[position - 2].content, "")
            }
        }

        /**
         * Uses the same list as the tab strip, so tabs and pages stay equal in number.
         */
        override fun getCount(): Int {
            return mTitles.size
        }
    }

}
