/*
 * Shows the detail screen for one course or video: it loads the detail through VideoDetailApi,
 * fills the header texts, price tags and the collect and cache icons, and builds a horizontal
 * episode list and a recommendation list. It also prepares the video player with the first
 * episode. initView wires the click handlers and registers for EventBus. initData then calls
 * getData, whose success callback fills both lists and starts the player, and a COURSE_UPDATE
 * event runs getData again. The fields mType, mVideoId, mClassId and mPayType are shared state:
 * they are read by the cache, collect, share and pay actions, and getData and the episode list
 * rewrite them. A player listener checks the current episode's play_status whenever the player
 * reports status 2, and if the episode is not paid for it pauses playback and shows the pay layer.
 */
package com.solvovia.www.ui.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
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
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.common.LoginShareConfigApi
import com.solvovia.www.ui.course.api.VideoCacheStatusApi
import com.solvovia.www.ui.course.api.VideoCachesApi
import com.solvovia.www.ui.course.api.VideoDetailApi
import com.solvovia.www.ui.home.api.VideoCollectApi
import com.solvovia.www.ui.mine.activity.YixinAuthenticationActivity
import com.solvovia.www.utils.DateUtils
import com.solvovia.www.utils.UrlToBitmap
import com.solvovia.www.utils.WxShareUtils
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.song.videoplayer.DemoQSVideoView
import org.song.videoplayer.PlayListener
import org.song.videoplayer.QSVideo
import org.song.videoplayer.media.IjkMedia

class CourseDetailActivity : AppActivity() {
    /**
     * Daily free-video quota, taken from introduce.free_num. The remaining count is mFreeNum minus
     * mVideoFreeNum; for example 5 and 2 give the "3/5" shown in the prompt.
     */
    var mFreeNum: Int = 0
    /**
     * Free viewing time from free_time in the detail response. It is copied into mTimeCount
     * whenever a video is set up.
     */
    var mFreeTime: Int = 0
    /**
     * Counter that the mFreeTimeCountDown runnable decrements once per tick.
     */
    var mTimeCount: Int = 0
    var mVideoFreeNum: Int = 0
    var mClassId: String = ""
    /**
     * Selects the pay action. "1" is set for play_type 2 and "2" for play_type 3, and both go to
     * VideoOrderSubmitActivity with this value. "3" is set only when an unauthenticated user has
     * used up the free quota, and it sends btn_pay to the authentication screen instead.
     */
    var mPayType: String = "1"
    var mVideoId: String = ""
    /**
     * Taken from the intent extra in getData and sent unchanged with the detail, cache and collect
     * requests. Within this file, start is only called with "1" or "2".
     */
    var mType: String = "1"
    val mPlayer by lazy { findViewById<DemoQSVideoView>(R.id.player) }

    private val mRvVideoTopList by lazy { findViewById<RecyclerView>(R.id.rv_video_list) }
    private val mRvVideoList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    /**
     * 1 while the server reports is_collect other than 1, 2 when it reports 1. The current value
     * is sent as the collect parameter, and a successful request flips it.
     */
    var isCollect: Int = 1

    /**
     * The episodes of the current detail. getData replaces this reference, so initTopList has to
     * hand the new list to the adapter again. The listener set in getData always reads index 0 of
     * this list.
     */
    var mVideoTopData: MutableList<VideoDetailApi.Bean.VideoBean> = arrayListOf<VideoDetailApi.Bean.VideoBean>()
    /**
     * Recommended items from the same detail response, bound by initVideoList.
     */
    var mVideoData: MutableList<VideoDetailApi.Bean.RecommendBean> = arrayListOf<VideoDetailApi.Bean.RecommendBean>()

    override fun initView() {
        // Registered on every creation and unregistered in onDestroy. A COURSE_UPDATE event
        // reloads the whole detail through getData.
        EventBus.getDefault().register(this)

        findViewById<ImageView?>(R.id.iv_back).setOnClickListener(View.OnClickListener {
            finish()
        })
        // Asks the server to queue the current video for caching, using the current mType,
        // mVideoId and mClassId. On success the icon changes to the cached image; the response
        // body is not read.
        findViewById<LinearLayout?>(R.id.ll_cache).setOnClickListener(View.OnClickListener {
            EasyHttp.get(this)
                .api(VideoCachesApi().apply { setParam(mType, mVideoId, mClassId) })
                .request(object : HttpCallback<HttpData<VideoCachesApi.Bean>>(this) {
                    override fun onSucceed(data: HttpData<VideoCachesApi.Bean>) {
                        toast("已加入缓存队列")
                        findViewById<ImageView?>(R.id.iv_cache).setImageResource(R.mipmap.btn_cache_per)
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                        toast(e!!.message)
                    }

                    override fun onStart(call: Call) {}
                    override fun onEnd(call: Call) {}
                })
        })
        // Toggles the collect state on the server, sending the current isCollect as the action
        // parameter.
        findViewById<ImageView?>(R.id.btn_collect).setOnClickListener(View.OnClickListener {
            EasyHttp.get(this)
                .api(VideoCollectApi().apply { setParam(mType, isCollect.toString(), mVideoId, mClassId) })
                .request(object : HttpCallback<HttpData<VideoCollectApi.Bean>>(this) {
                    // On success it posts USERINFO_UPDATE so other subscribers can refresh, then
                    // flips the state locally instead of reloading. For example, isCollect 1 sends
                    // "1", and after success it becomes 2 and the filled icon is shown.
                    override fun onSucceed(data: HttpData<VideoCollectApi.Bean>) {
                        toast(data.info)
                        EventBus.getDefault().post(BaseEvent("USERINFO_UPDATE", null))
                        if (isCollect == 1) {
                            isCollect = 2
                            findViewById<ImageView?>(R.id.btn_collect).setImageResource(R.mipmap.btn_collect_per)
                        } else {
                            isCollect = 1
                            findViewById<ImageView?>(R.id.btn_collect).setImageResource(R.mipmap.btn_collect_def)
                        }
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                        toast(e!!.message)
                    }

                    override fun onStart(call: Call) {}
                    override fun onEnd(call: Call) {}
                })
        })
        findViewById<LinearLayout?>(R.id.ll_share).setOnClickListener(View.OnClickListener {
            //分享
            showShareDialog()
        })
        findViewById<LinearLayout?>(R.id.layout_pay).setOnClickListener(View.OnClickListener {
            //仅拦截点击
        })
        // finish() removes this screen, so leaving the order screen does not return here. With
        // mPayType "3" this screen stays open under the authentication screen.
        findViewById<ShapeTextView?>(R.id.btn_pay).setOnClickListener(View.OnClickListener {
            if (mPayType != "3") {
                VideoOrderSubmitActivity.start(this@CourseDetailActivity, mType, mVideoId, mClassId, mPayType, "", "")
                finish()
            } else {
                startActivity(YixinAuthenticationActivity::class.java)
            }
        })
    }

    /**
     * 显示分享对话框
     */
    private fun showShareDialog() {
        // Fetches the share title, description, link and cover for the current video. If the
        // response has no data, no dialog is shown.
        EasyHttp.get(this)
            .api(LoginShareConfigApi().apply { setParam("4", mVideoId) })
            .request(object : HttpCallback<HttpData<LoginShareConfigApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<LoginShareConfigApi.Bean>) {
                    if (data.data != null) {
                        val share = data.data
                        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_goods_share_dialog) {
                            override fun onBind(dialog: CustomDialog?, v: View?) {
                                // Local state captured by the click handlers below. Its value is
                                // read at click time, not when the dialog is bound.
                                var bitmap: Bitmap? = null
                                // The cover loads asynchronously, so bitmap stays null until Glide
                                // delivers it, or the logo when it fails to load. The logo fallback
                                // is converted at once.
                                if (share!!.cover_img != "") {
                                    // The cover is center-cropped and rounded with the dp_1
                                    // dimension before it is stored.
                                    GlideApp.with(this@CourseDetailActivity).asBitmap().load(share.cover_img).transform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            RoundedCorners(resources.getDimension(R.dimen.dp_1).toInt())
                                        )
                                    ).into(object : SimpleTarget<Bitmap>() {
                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?
                                        ) {
                                            bitmap = resource
                                        }

                                        override fun onLoadFailed(errorDrawable: Drawable?) {
                                            bitmap = UrlToBitmap().drawableToBitmap(ContextCompat.getDrawable(this@CourseDetailActivity, R.drawable.icon_logo_new))
                                        }
                                    })
                                } else {
                                    bitmap = UrlToBitmap().drawableToBitmap(
                                        ContextCompat.getDrawable(
                                            this@CourseDetailActivity,
                                            R.drawable.icon_logo_new
                                        )
                                    )
                                }
                                // The guard blocks sharing only while a non-empty cover has
                                // neither loaded nor failed. A failed load stores the logo, so
                                // sharing can still go ahead.
                                v!!.findViewById<LinearLayout>(R.id.item_wx).setOnClickListener(View.OnClickListener {
                                    if (share.cover_img != "" && bitmap == null) {
                                        toast("图片资源加载中!")
                                    } else {
                                        WxShareUtils.shareWeb(
                                            this@CourseDetailActivity,
                                            share.url,
                                            share.title,
                                            share.desc,
                                            bitmap,
                                            1
                                        )
                                    }
                                })
                                // Same as the other share item, except that 2 is passed to
                                // shareWeb instead of 1.
                                v.findViewById<LinearLayout>(R.id.item_pyq).setOnClickListener(View.OnClickListener {
                                    if (share.cover_img != "" && bitmap == null) {
                                        toast("图片资源加载中!")
                                    } else {
                                        WxShareUtils.shareWeb(
                                            this@CourseDetailActivity,
                                            share.url,
                                            share.title,
                                            share.desc,
                                            bitmap,
                                            2
                                        )
                                    }
                                })
                            }
                        }).setAlign(CustomDialog.ALIGN.BOTTOM)
                            .setMaskColor(this@CourseDetailActivity.resources.getColor(R.color.black30))
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}

            })
    }


    /**
     * Builds the horizontal episode adapter with the binding and click rules, then gives it the
     * current mVideoTopData. getData calls it after each successful load.
     */
    fun initTopList() {
        mRvVideoTopList?.linear()?.setup {

            addType<VideoDetailApi.Bean.VideoBean>(R.layout.course_detail_video_item)

            onBind {
                // Models that are not VideoBean are skipped without binding.
                val model = getModel<Any>() as? VideoDetailApi.Bean.VideoBean ?: return@onBind
                findView<TextView>(R.id.tv_title).text = model.title
                // The duration is set only when seconds is present.
                if (model.seconds != null) {
                    findView<TextView>(R.id.tv_duration).text = timeConversion(model.seconds!!.toInt())
                }
                // Binding a paid item (play_type 2 or 3) also rewrites the screen-level pay
                // prompt, the button text and mPayType, so the last such item bound decides them.
                // Any other play_type leaves them unchanged.
                when (model.play_type) {
                    2 -> {
                        findViewById<TextView>(R.id.tv_pay_title).text = "当前您已试看结束，付费后可看全部"
                        findViewById<ShapeTextView>(R.id.btn_pay).setText("立即付费")
                        mPayType = "1"
                        findView<TextView>(R.id.tv_charges).visibility = View.VISIBLE
                        findView<TextView>(R.id.tv_charges).text =
                            if (model.play_status == 1) "已付费" else "去付费"
                    }
                    3 -> {
                        findViewById<TextView>(R.id.tv_pay_title).text = "当前视频需要进行积分兑换观看"
                        findViewById<ShapeTextView>(R.id.btn_pay).setText("立即兑换")
                        mPayType = "2"
                        findView<TextView>(R.id.tv_charges).visibility = View.VISIBLE
                        findView<TextView>(R.id.tv_charges).text =
                            if (model.play_status == 1) "已兑换" else "去兑换"
                    }
                }

                // Only the checked item gets the play icon, the blue outline and theme-colored
                // text; all others get the gray outline and black text.
                if (model.is_checked) {
                    findView<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                    findView<RelativeLayout>(R.id.rl_item).background =
                        ContextCompat.getDrawable(this@CourseDetailActivity, R.drawable.shape_line_blue_12dp)
                    findView<TextView>(R.id.tv_title).setTextColor(
                        ContextCompat.getColor(
                            this@CourseDetailActivity,
                            R.color.common_theme_color
                        )
                    )
                    findView<TextView>(R.id.tv_duration).setTextColor(
                        ContextCompat.getColor(
                            this@CourseDetailActivity,
                            R.color.common_theme_color
                        )
                    )
                } else {
                    findView<ImageView>(R.id.iv_play).visibility = View.GONE
                    findView<RelativeLayout>(R.id.rl_item).background =
                        ContextCompat.getDrawable(this@CourseDetailActivity, R.drawable.shape_line_gray_12dp)
                    findView<TextView>(R.id.tv_title).setTextColor(
                        ContextCompat.getColor(
                            this@CourseDetailActivity,
                            R.color.common_text_color_black
                        )
                    )
                    findView<TextView>(R.id.tv_duration).setTextColor(
                        ContextCompat.getColor(
                            this@CourseDetailActivity,
                            R.color.common_text_color_black
                        )
                    )
                }
            }

            // Pays for the tapped episode. mPayType follows the item's play_type and mVideoId
            // becomes its id. Nothing opens when play_status is 1, although mVideoId has already
            // been changed.
            R.id.tv_charges.onClick {
                val data = mVideoTopData.get(modelPosition)
                if (data.play_type == 2) {
                    mPayType = "1"
                }
                if (data.play_type == 3) {
                    mPayType = "2"
                }
                mVideoId = data.id.toString()
                if (data.play_status != 1) {
                    // The "3" branch is reached only when the item's play_type is neither 2 nor 3
                    // and mPayType was already "3".
                    if (mPayType != "3") {
                        VideoOrderSubmitActivity.start(
                            this@CourseDetailActivity,
                            mType,
                            mVideoId,
                            mClassId,
                            mPayType,
                            "",
                            ""
                        )
                        finish()
                    } else {
                        //去认证
                        startActivity(YixinAuthenticationActivity::class.java)
                    }
                }

            }

            // Switches playback to the tapped episode. It updates the header texts, restarts the
            // free-time counter from mFreeTime, hides the pay layer and releases the old player
            // before setting up the new source.
            R.id.rl_item.onClick {
                val data = mVideoTopData.get(modelPosition)
                findViewById<TextView>(R.id.tv_title).text = data.title
                findViewById<TextView>(R.id.tv_top_title).text = data.title
                findViewById<TextView>(R.id.tv_tag).text = data.tag
                findViewById<TextView>(R.id.tv_views_sum).text = data.views_sum.toString() + "次播放"
                findViewById<TextView>(R.id.tv_date).text = DateUtils().DateRemoveSecond(data.create_time) + "上线"
                findViewById<TextView>(R.id.tv_desc).text = data.desc
                mTimeCount = mFreeTime
                findViewById<LinearLayout>(R.id.layout_pay).visibility = View.GONE
                mPlayer?.release()
                mVideoId = data.id.toString()
                mPlayer?.isShowWifiDialog = false
                mPlayer?.setUp(data.file, data.title)
                mPlayer?.prePlay()

                // Only the high-definition entry gets this option list. The standard-definition
                // entry is built without options.
                val options: MutableList<IjkMedia.Option> = arrayListOf<IjkMedia.Option>()
                options.add(IjkMedia.Option(4, "soundtouch", 1))

                mPlayer?.setUp(
                    QSVideo.Build(data.file).title(data.title).definition("标清").resolution("标清 720P").build()
                    , QSVideo.Build(data.file).title(data.title).definition("高清").resolution("高清 1080P")
                        .option(options).build()
                )

                GlideApp.with(this@CourseDetailActivity).load(data.pic).transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(resources.getDimension(R.dimen.dp_1).toInt())
                    )
                ).into(mPlayer?.coverImageView!!)
                // The position is captured here so the listener keeps checking this episode,
                // whatever is tapped later.
                var index: Int = modelPosition
                mPlayer?.enterWindowFullscreen()
                mPlayer?.setPlayListener(object : PlayListener {
                    override fun onStatus(status: Int) {
                        // On status 2 it reads play_status for the captured episode. A value of 0
                        // pauses playback and shows the pay layer; any other value hides the
                        // layer.
                        if (status == 2) {
                            val data = mVideoTopData.get(index)
                            if (data.play_status != 0) {
                                findViewById<LinearLayout>(R.id.layout_pay).visibility = View.GONE
                            } else {
                                mPlayer?.pause()
                                findViewById<LinearLayout>(R.id.layout_pay).visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onMode(mode: Int) {

                    }

                    override fun onEvent(what: Int, vararg extra: Int?) {

                    }
                })
                // Runs after the player setup so the list highlight follows the newly selected
                // episode.
                videoSelect(modelPosition)
            }
        }!!.models = mVideoTopData
        mRvVideoTopList!!.layoutManager = object : LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
        }
    }

    /**
     * 时间转换
     */
    fun timeConversion(time: Int): String {
        // The seconds are turned into whole minutes and the hour stays 0, so the leading "00小时" is
        // always removed. For example, 125 s gives "2分钟" and 3720 s gives "62分钟"; minutes are not
        // split into hours.
        var time = time
        var hour = 0
        time /= 60
        var minute = 0
        minute = time
        return ("0" + hour + "小时" + minute + "分钟")
            .replace("00小时", "")
    }

    /**
     * 切换选中项
     */
    fun videoSelect(index: Int) {
        // Marks every item whose id equals the selected item's id and clears all others. Setting
        // the models again then rebinds the rows.
        for (data in mVideoTopData) {
            data.is_checked = mVideoTopData[index].id == data.id
        }
        mRvVideoTopList?.models = mVideoTopData
    }

    /**
     * Builds the vertical recommendation list. Its layout manager cannot scroll vertically, so the
     * list never scrolls by itself.
     */
    fun initVideoList() {
        mRvVideoList?.linear()?.setup {
            addType<VideoDetailApi.Bean.RecommendBean>(R.layout.activity_home_vedio_item)
            onBind {
                val model = getModel<Any>() as? VideoDetailApi.Bean.RecommendBean ?: return@onBind
                findView<ImageView>(R.id.iv_cover)?.let {
                    GlideApp.with(context).load(model.pic)
                        .transform(
                            MultiTransformation(
                                CenterCrop(), RoundedCorners(
                                    resources.getDimension(R.dimen.dp_6).toInt()
                                )
                            )
                        )
                        .into(it)
                }
                findView<TextView>(R.id.tv_title).text = model.title
                findView<TextView>(R.id.tv_views_sum).text = model.views_sum.toInt().toString() + "人观看"
            }
            R.id.view_item.onClick {
                // This opens another instance of this screen for the recommended class or video,
                // and the current one stays in the back stack.
                val id = mVideoData.get(modelPosition).id.toString()
                // For type "2" the recommended id is passed as the class id with an empty video
                // id; otherwise the type is "1" and the id is passed as the video id.
                if (mType == "2") CourseDetailActivity.start(context, "2", id, "") else CourseDetailActivity.start(context, "1", "", id)
            }
        }!!.models = mVideoData
        mRvVideoList!!.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    override fun initData() {
        getData()
    }

    /**
     * 显示认证弹框
     */
    fun showFreeDialog() {
        // The dialog cannot be cancelled, so only its two buttons close it. The affirm button also
        // opens the authentication screen.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v!!.findViewById<TextView>(R.id.tv_title).setText("温馨提醒")
                v.findViewById<TextView>(R.id.tv_content).setText(
                    "您当前未认证,今日还剩" + (mFreeNum - mVideoFreeNum).toString() + "/" +
                            mFreeNum.toString() + "次免费视频可看,认证后不限制观看."
                )
                v.findViewById<TextView>(R.id.btn_cancel).let {
                    it.setText("再看看")
                    it.setOnClickListener(View.OnClickListener {
                        dialog!!.dismiss()
                    })
                }
                v.findViewById<TextView>(R.id.btn_affirm).let {
                    it.setText("去认证")
                    it.setOnClickListener(View.OnClickListener {
                        dialog!!.dismiss()
                        startActivity(YixinAuthenticationActivity::class.java)
                    })
                }
            }
        }).setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**
     * 获取视频详情信息
     */
    private fun getData() {
        // All three extras are required, and `!!` throws if one is missing. start always puts all
        // three, though some may be empty strings.
        mVideoId = getString(INTENT_VID)!!
        mType = getString(INTENT_TYPE)!!
        mClassId = getString(INTENT_CID)!!
        EasyHttp.get(this)
            .api(
                VideoDetailApi().apply {
                    setParam(
                        mType,
                        mVideoId,
                        mClassId
                    )
                }
            )
            .request(object : HttpCallback<HttpData<VideoDetailApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<VideoDetailApi.Bean>) {
                    var playURL: String = ""
                    var playTitle: String = ""
                    var playCover: String = ""
                    if (data.data != null) {
                        // The header, price tags, quota and cache status are filled only when the
                        // response has at least one episode.
                        if (data.data!!.video != null && data.data!!.video.size > 0) {
                            val model: VideoDetailApi.Bean = data.data!!
                            findViewById<TextView>(R.id.tv_title).text = model.introduce.title
                            playTitle = model.introduce.title
                            findViewById<TextView>(R.id.tv_top_title).text = model.introduce.title
                            findViewById<TextView>(R.id.tv_tag).text = model.introduce.tag
                            findViewById<TextView>(R.id.tv_views_sum).text =
                                model.introduce.views_sum.toString() + "次播放"
                            findViewById<TextView>(R.id.tv_date).text =
                                DateUtils().DateRemoveSecond(model.introduce.create_time) + "上线"
                            findViewById<TextView>(R.id.tv_desc).text = model.introduce.desc
                            playCover = model.introduce.pic
                            // The server's video_id replaces the intent value, so the cache,
                            // collect and share requests use the resolved id even when the screen
                            // was opened with an empty video id.
                            mVideoId = model.introduce.video_id.toString()
                            mFreeNum = model.introduce.free_num!!.toInt()
                            mVideoFreeNum = model.introduce.free_video_num!!.toInt()
                            // An unauthenticated user whose first episode has play_type 1 always
                            // sees the quota dialog. When the quota is used up, for example
                            // free_num 3 and free_video_num 3, the pay layer also shows "0/3" and
                            // mPayType becomes "3".
                            if (model.introduce.is_auth == 0) {
                                if (model.video.get(0).play_type == 1) {
                                    showFreeDialog()
                                    if (mFreeNum == mVideoFreeNum) {
                                        findViewById<TextView>(R.id.tv_pay_title).text =
                                            "您当前未认证,今日还剩" + (mFreeNum - mVideoFreeNum).toString() + "/" +
                                                    mFreeNum.toString() + "次免费视频可看,认证后不限制观看."
                                        findViewById<ShapeTextView>(R.id.btn_pay).setText("去认证")
                                        findViewById<LinearLayout>(R.id.layout_pay).visibility = View.VISIBLE
                                        mPayType = "3"
                                    }
                                }

                            }
                            // Picks the price tag from introduce.play_type. Type 2 shows price
                            // with the "白鹭币" unit, type 3 shows integral with the "积分" unit, and
                            // type 1 hides both tags and the unit.
                            when (model.introduce.play_type) {
                                1 -> {
                                    findViewById<TextView>(R.id.tv_tag_pay).visibility = View.GONE
                                    findViewById<TextView>(R.id.tv_tag_integral).visibility = View.GONE
                                    findViewById<TextView>(R.id.tv_unit).visibility = View.GONE
                                }
                                2 -> {
                                    findViewById<TextView>(R.id.tv_tag_pay).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.tv_price).text = model.introduce.price
                                    findViewById<TextView>(R.id.tv_unit).text = "白鹭币"
                                    findViewById<TextView>(R.id.tv_tag_integral).visibility = View.GONE
                                }
                                3 -> {
                                    findViewById<TextView>(R.id.tv_tag_integral).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.tv_price).text = model.introduce.integral.toString()
                                    findViewById<TextView>(R.id.tv_unit).text = "积分"
                                    findViewById<TextView>(R.id.tv_tag_pay).visibility = View.GONE
                                }
                            }
                            getCacheStatus(mVideoId)
                        }
                        // The collect state is set even when the episode list is empty.
                        if (data.data!!.introduce.is_collect != 1) {
                            isCollect = 1
                            findViewById<ImageView?>(R.id.btn_collect).setImageResource(R.mipmap.btn_collect_def)
                        } else {
                            isCollect = 2
                            findViewById<ImageView?>(R.id.btn_collect).setImageResource(R.mipmap.btn_collect_per)
                        }

                        // The old list is cleared and then replaced by the response's list.
                        // Adapters built on earlier loads are given the new list in initTopList.
                        mVideoTopData.clear()
                        mVideoTopData = data.data!!.video
                        if (mVideoTopData.size > 0) {
                            // The first episode starts out checked, which matches the source the
                            // player is given below.
                            mVideoTopData.get(0).is_checked = true
                        }
                        initTopList()
                        mVideoData = data.data!!.recommend
                        // A null free_time makes `!!` throw here, after the lists have been
                        // rebuilt.
                        mFreeTime = data.data!!.free_time!!.toInt()
                        initVideoList()
                        findViewById<TextView>(R.id.tv_count).setText("共" + mVideoTopData.size + "节")
                    }
                    // Without episodes the player is set up with an empty URL and title.
                    if (mVideoTopData.size > 0) {
                        mTimeCount = mFreeTime
                        playURL = mVideoTopData.get(0).file
                    }

                    // The player is set up with a single source and started, then set up again
                    // with the two-definition list.
                    mPlayer?.isShowWifiDialog = false //关闭wifi提示
                    mPlayer?.setUp(playURL, playTitle)
                    mPlayer?.play()

                    val options: MutableList<IjkMedia.Option> = arrayListOf<IjkMedia.Option>()
                    options.add(IjkMedia.Option(4, "soundtouch", 1))

                    mPlayer?.setUp(
                        QSVideo.Build(playURL).title(playTitle).definition("标清").resolution("标清 720P").build()
                        , QSVideo.Build(playURL).title(playTitle).definition("高清").resolution("高清 1080P")
                            .option(options).build()
                    )

                    GlideApp.with(this@CourseDetailActivity).load(playCover).transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(resources.getDimension(R.dimen.dp_1).toInt())
                        )
                    ).into(mPlayer?.coverImageView!!)
                    // This listener always checks episode 0. Tapping an episode replaces it with
                    // one bound to that position.
                    mPlayer?.setPlayListener(object : PlayListener {
                        override fun onStatus(status: Int) {
                            if (status == 2) {
                                val data = mVideoTopData.get(0)
                                if (data.play_status != 0) {
                                    findViewById<LinearLayout>(R.id.layout_pay).visibility = View.GONE
                                } else {
                                    mPlayer?.pause()
                                    findViewById<LinearLayout>(R.id.layout_pay).visibility = View.VISIBLE
                                }
                            }
                        }

                        override fun onMode(mode: Int) {

                        }

                        override fun onEvent(what: Int, vararg extra: Int?) {

                        }
                    })
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
            })
    }

    /**
     * Reads the cache state of one video. This callback takes the bean directly, not wrapped in
     * HttpData. Only is_cache 0 shows the not-cached icon; any other value, or null data, shows
     * the cached icon.
     */
    fun getCacheStatus(id: String) {
        EasyHttp.get(this).api(VideoCacheStatusApi().apply { setParam(id) }).request(object : HttpCallback<VideoCacheStatusApi.Bean>(this) {
            override fun onSucceed(data: VideoCacheStatusApi.Bean?) {
                if (data?.is_cache == 0) {
                    findViewById<ImageView?>(R.id.iv_cache).setImageResource(R.mipmap.btn_cache_def)
                } else {
                    findViewById<ImageView?>(R.id.iv_cache).setImageResource(R.mipmap.btn_cache_per)
                }
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                toast(e!!.message)
            }

            override fun onStart(call: Call) {}
            override fun onEnd(call: Call) {}
        })
    }

    /**
     * 免费时长计时
     */
    private var mFreeState = true
    /**
     * Uses a post-decrement, so a count of 3 reschedules itself at 3, 2 and 1 and stops at 0,
     * leaving mTimeCount at -1. On stopping it pauses playback, clears mFreeState and shows the
     * pay layer.
     */
    private val mFreeTimeCountDown: Runnable = object : Runnable {
        override fun run() {
            if (mTimeCount-- > 0) {
                postDelayed(this, 1000)
            } else {
                mPlayer?.pause()
                mFreeState = false
                findViewById<LinearLayout>(R.id.layout_pay).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Playback pauses whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        mPlayer?.pause()
    }

    /**
     * Only COURSE_UPDATE is handled, by reloading the detail; other actions are ignored.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        when (event.action) {
            "COURSE_UPDATE" -> getData()
        }
    }

    /**
     * The subscription is dropped first so no event reloads the screen while it is being
     * destroyed, and the player is released last.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        mPlayer?.release()
    }

    /**
     * 状态栏配置
     */
    override fun createStatusBarConfig(): ImmersionBar {
        // Adds system-window fitting to the base status bar setup.
        return super.createStatusBarConfig()
            .applySystemFits(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_detail
    }

    companion object {
        private const val INTENT_VID = "videoId"
        private const val INTENT_TYPE = "type"
        private const val INTENT_CID = "classId"

        /**
         * Every caller must pass all three values, because getData dereferences each extra with
         * `!!`.
         */
        @CheckNet
        @Log
        fun start(context: Context, type: String, classId: String, videoId: String) {
            val intent = Intent(context, CourseDetailActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)
            intent.putExtra(INTENT_CID, classId)
            intent.putExtra(INTENT_VID, videoId)
            // A context that is not an Activity has no task to start into, so
            // FLAG_ACTIVITY_NEW_TASK is added; Android requires it in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
