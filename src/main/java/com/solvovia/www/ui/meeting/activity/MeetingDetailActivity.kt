/*
 * Shows one meeting's detail screen. The screen is opened through start with an id and a type.
 * initData requests the meeting detail, fills in the title and the rounded cover image, and copies
 * the navigation URLs into the link fields. The section tap handlers later pass those fields to
 * WebViewActivity. A type of "2" marks the meeting as ended, which blocks hotel booking and
 * applying. The share icon first fetches share settings, then opens a bottom dialog whose two
 * buttons pass a cover bitmap, or the bundled logo, to WxShareUtils.shareWeb.
 */
package com.solvovia.www.ui.meeting.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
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
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.WebViewActivity
import com.solvovia.www.ui.common.LoginShareConfigApi
import com.solvovia.www.ui.meeting.api.MeetingDetailApi
import com.solvovia.www.utils.UrlToBitmap
import com.solvovia.www.utils.WxShareUtils
import com.solvovia.www.utils.glide.GlideApp

import okhttp3.Call

/**
 * desc   : 会议详情
 */
class MeetingDetailActivity : AppActivity() {

    companion object {
        private const val INTENT_ID = "id"
        private const val INTENT_TYPE = "type"

        /**
         * Entry point for this screen. It passes the id and type as extras, which initData reads
         * back under the same keys.
         */
        @Log
        @CheckNet
        fun start(context: Context, id: String, type: String) {
            // A blank id returns silently and no screen opens, so initData never sees an empty id
            // from this path.
            if (TextUtils.isEmpty(id)) {
                return
            }
            val intent = Intent(context, MeetingDetailActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            intent.putExtra(INTENT_TYPE, type)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an application or service context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set once in initData from the type extra. It is read only by the hotel and apply handlers.
     */
    private var mIsEnd = false
    private var mMeetingDetailId = ""
    /**
     * Each link stays an empty string until a detail response carrying navigation arrives. A tap
     * before that, or after a response without navigation, opens WebViewActivity with "".
     */
    var mWelcomeLink = ""
    var mInformationLink = ""
    var mScheduleLink = ""
    var mOrganizeLink = ""
    var mPictureLink = ""
    var mNoticeLink = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_meeting_detail
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Sharing needs a logged-in user. Otherwise the tap goes to login, and no share request is
        // made.
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            if (isLogin()) {
                showShareDialog()
            } else {
                toLogin()
            }

        }

        // These handlers read the link fields at tap time rather than at setup, so they pick up
        // the values stored by the later detail response.
        findViewById<ShapeLinearLayout>(R.id.ll_welcome).setOnClickListener {
            WebViewActivity.start(this, mWelcomeLink, "欢迎致辞")
        }
        findViewById<ShapeLinearLayout>(R.id.ll_meet_message).setOnClickListener {
            WebViewActivity.start(this, mInformationLink, "会议信息")
        }
        findViewById<ShapeLinearLayout>(R.id.ll_organisation).setOnClickListener {
            WebViewActivity.start(this, mOrganizeLink, "组织机构")
        }
        findViewById<ShapeLinearLayout>(R.id.ll_live_conference).setOnClickListener {
            WebViewActivity.start(this, mScheduleLink, "会议日程")
        }
        findViewById<ShapeLinearLayout>(R.id.ll_photo_live).setOnClickListener {
            WebViewActivity.start(this, mPictureLink, "照片直播")
        }
        // Hotel booking checks login first, then the ended flag. After starting the hotel screen
        // this activity finishes itself, so going back from the hotel screen does not return here.
        findViewById<ShapeLinearLayout>(R.id.ll_hotel).setOnClickListener {
            if (isLogin()) {
                if (mIsEnd) {
                    toast("会议已结束!")
                } else {
                    MeetingHotelActivity.start(this, mMeetingDetailId)
                    finish()
                }
            }else{
                toLogin()
            }

        }

        // Unlike hotel and apply, the file list opens without a login check or an ended check.
        findViewById<ShapeLinearLayout>(R.id.ll_download).setOnClickListener {
            MeetingFilesActivity.start(this, mMeetingDetailId)
        }

        findViewById<ShapeLinearLayout>(R.id.ll_notice).setOnClickListener {
            WebViewActivity.start(this, mNoticeLink, "防疫须知")
        }

        // Same gating as the hotel entry, but this screen stays open underneath the apply screen.
        findViewById<ShapeTextView>(R.id.tv_apply).setOnClickListener {
            if (isLogin()) {
                if (mIsEnd) {
                    toast("会议已结束!")
                } else {
                    MeetingApplyActivity.start(this, mMeetingDetailId)
                }
            }else{
                toLogin()
            }

        }
    }

    override fun initData() {
        // Both extras are unwrapped with !!, so the activity assumes it was opened with both set,
        // as start does.
        mMeetingDetailId = getString(INTENT_ID)!!
        // Only the exact string "2" counts as ended. For example, "1" or "" leaves mIsEnd false,
        // and hotel and apply stay available.
        mIsEnd = getString(INTENT_TYPE)!! == "2"
        EasyHttp.get(this)
            .api(MeetingDetailApi().apply {
                setParam(mMeetingDetailId)
            })
            .request(object :
                HttpCallback<HttpData<MeetingDetailApi.Bean>>(this) {
                // A response without data changes nothing. Meeting and navigation are checked
                // separately, so a null meeting still lets the links be stored, and the reverse.
                override fun onSucceed(data: HttpData<MeetingDetailApi.Bean>?) {
                    if (data?.data != null) {
                        if (data.data!!.meeting != null) {
                            findViewById<TextView>(R.id.tv_title).text =
                                data.data!!.meeting!!.meeting_name
                            // The cover is center-cropped first and then rounded. getDimension
                            // returns dp_6 in pixels as a float, and toInt truncates it.
                            GlideApp.with(this@MeetingDetailActivity).load(data.data!!.meeting!!.cover_pic)
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(
                                            this@MeetingDetailActivity.resources.getDimension(R.dimen.dp_6).toInt()
                                        )
                                    )
                                ).into(
                                findViewById<ImageView>(R.id.iv_top_pic)
                            )
                        }
                        if (data.data!!.navigation != null) {
                            val navigation = data.data!!.navigation
                            // navigation was checked for null just above, so this !! cannot fail.
                            // The remaining fields are read through the smart-cast value.
                            mWelcomeLink = navigation!!.welcome_link
                            mInformationLink = navigation.information_link
                            mScheduleLink = navigation.schedule_link
                            mOrganizeLink = navigation.organize_link
                            mPictureLink = navigation.picture_link
                            mNoticeLink = navigation.notice_link
                        }

                    }

                }

                // Left empty, so nothing runs when the call starts or ends in place of the base
                // callback's handling.
                override fun onStart(call: Call?) {

                }

                override fun onEnd(call: Call?) {

                }

                // After the base handling, the exception message is shown as a toast. e is assumed
                // non-null.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

            })
    }

    /**
     * Each tap on the share icon makes a new request, passing "7" together with the meeting id.
     * The dialog opens only after that request succeeds.
     */
    private fun showShareDialog() {
        EasyHttp.get(this)
            .api(
                LoginShareConfigApi().apply {
                    setParam("7", mMeetingDetailId)
                }
            )
            .request(object :
                HttpCallback<HttpData<LoginShareConfigApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<LoginShareConfigApi.Bean>?) {
                    // A response with no data shows no dialog and gives no message.
                    if (data?.data != null) {
                        val shareData = data.data!!
                        // Captured by the dialog's click handlers. When there is a cover, it is
                        // filled asynchronously by Glide. Until then it stays null; a failed load
                        // falls back to the bundled logo.
                        var bitmap: Bitmap? = null
                        CustomDialog.show(object :
                            OnBindView<CustomDialog>(R.layout.layout_goods_share_dialog) {
                            // The cover load starts when the dialog view is bound. The share
                            // buttons are wired in the same call, so they exist before the bitmap
                            // does.
                            override fun onBind(dialog: CustomDialog?, v: View?) {
                                // With an empty cover_img the logo bitmap is set right away. The
                                // loading check in both handlers then never blocks.
                                if (shareData.cover_img != "") {
                                    // dp_1 gives a much smaller corner radius than the dp_6 used
                                    // on the page cover.
                                    GlideApp.with(this@MeetingDetailActivity).asBitmap()
                                        .load(shareData.cover_img)
                                        .transform(
                                            MultiTransformation(
                                                CenterCrop(),
                                                RoundedCorners(
                                                    this@MeetingDetailActivity.resources.getDimension(
                                                        R.dimen.dp_1
                                                    ).toInt()
                                                )
                                            )
                                        ).into(object : SimpleTarget<Bitmap>() {
                                            override fun onResourceReady(
                                                resource: Bitmap,
                                                transition: Transition<in Bitmap>?,
                                            ) {
                                                // This is the assignment that releases the wait in
                                                // both share handlers.
                                                bitmap = resource
                                            }

                                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                                bitmap = UrlToBitmap().drawableToBitmap(
                                                    ContextCompat.getDrawable(this@MeetingDetailActivity, R.drawable.icon_logo_new)
                                                )
                                            }
                                        })
                                } else {
                                    // This is the same fallback used on a failed load, built from
                                    // the drawable straight away.
                                    bitmap = UrlToBitmap().drawableToBitmap(
                                        ContextCompat.getDrawable(
                                            this@MeetingDetailActivity,
                                            R.drawable.icon_logo_new
                                        )
                                    )
                                }
                                v!!.findViewById<LinearLayout>(R.id.item_wx).setOnClickListener {
                                    // Sharing waits for the cover bitmap (or the logo, if its
                                    // load fails); until then a tap only shows the loading toast.
                                    if (shareData.cover_img != "" && bitmap == null) {
                                        toast("图片资源加载中!")
                                    } else {
                                        WxShareUtils.shareWeb(
                                            this@MeetingDetailActivity,
                                            shareData.url,
                                            shareData.title,
                                            shareData.desc,
                                            bitmap,
                                            1
                                        )
                                    }
                                }
                                // Identical to the handler above except for the last shareWeb
                                // argument, 2 here instead of 1. Both read the same captured
                                // bitmap variable.
                                v.findViewById<LinearLayout>(R.id.item_pyq).setOnClickListener {
                                    if (shareData.cover_img != "" && bitmap == null) {
                                        toast("图片资源加载中!")
                                    } else {
                                        WxShareUtils.shareWeb(
                                            this@MeetingDetailActivity,
                                            shareData.url,
                                            shareData.title,
                                            shareData.desc,
                                            bitmap,
                                            2
                                        )
                                    }
                                }
                            }
                        }).apply {
                            // The dialog sits at the bottom of the screen over a translucent mask
                            // taken from the black30 color resource.
                            setAlign(CustomDialog.ALIGN.BOTTOM)
                            setMaskColor(this@MeetingDetailActivity.resources.getColor(R.color.black30))
                        }
                    }

                }

                override fun onStart(call: Call?) {

                }

                override fun onEnd(call: Call?) {

                }

                // This matches the detail request's failure handling: base behavior first, then
                // the message as a toast.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

            })
    }

    /**
     * Starts from the base status bar config and only adds hideBar with FLAG_SHOW_BAR, which keeps
     * the system bars visible on this screen.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_SHOW_BAR)
    }
}
