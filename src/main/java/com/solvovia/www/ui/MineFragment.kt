/*
 * Builds the account tab of the main screen: a profile header with avatar, name, coin, points and
 * favourites counts, a verification status, a daily sign-in button, and a grid of entries that
 * open other screens. Each resume and each pull-to-refresh fetches the user index through
 * UserIndexApi. The success callback caches the profile values in fields, writes two amounts to
 * MMKV and switches the verification views by auth_status. Click handlers read those cached
 * fields, so they pass empty or default values until the first fetch succeeds. Signing in calls
 * IntegralTaskSignInApi and then fetches the user index again, and the contact dialog reads its
 * details from MMKV.
 */
package com.solvovia.www.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.layout.ShapeRelativeLayout
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.activity.ApplyActivity
import com.solvovia.www.ui.mine.activity.CouponActivity
import com.solvovia.www.ui.mine.activity.CourseActivity
import com.solvovia.www.ui.mine.activity.FeedbackActivity
import com.solvovia.www.ui.mine.activity.HistroyActivity
import com.solvovia.www.ui.mine.activity.HotelReserveActivity
import com.solvovia.www.ui.mine.activity.MyCollectActivity
import com.solvovia.www.ui.mine.activity.MyOrderActivity
import com.solvovia.www.ui.mine.activity.RechargeActivity
import com.solvovia.www.ui.mine.activity.ReservationActivity
import com.solvovia.www.ui.mine.activity.SettingActivity
import com.solvovia.www.ui.mine.activity.UserManualActivity
import com.solvovia.www.ui.mine.activity.UserinfoActivity
import com.solvovia.www.ui.mine.activity.YixinAuthenticationActivity
import com.solvovia.www.ui.mine.activity.YixinShopActivity
import com.solvovia.www.ui.mine.api.IntegralTaskSignInApi
import com.solvovia.www.ui.mine.api.UserIndexApi
import com.solvovia.www.utils.MMKVUtil
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Lint's SetTextI18n check is switched off for the whole class because several views get
 * hard-coded or concatenated text, such as the job line built from job and company.
 */
@SuppressLint("SetTextI18n")
class MineFragment : TitleBarFragment<MainActivity>(), OnRefreshLoadMoreListener {

    companion object {

        /**
         * Creates a fragment with no arguments; all of its state is loaded later from the server.
         */
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    /**
     * Resolved lazily on first use, which happens in initView after the layout exists; it is
     * nullable, so a missing view only skips the refresh calls.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }

    /**
     * Set to true by receiveEvent when a user-info update event arrives.
     */
    private var mIsUpdate: Boolean = false

    /**
     * The avatar URL, nickname and mobile come from the last successful fetch. All three are empty
     * until then and are handed unchanged to UserinfoActivity.
     */
    private var mAvatar = ""

    private var mNickName = ""

    private var mMobile = ""

    /**
     * Coin balance as text, copied from egret_coin on each successful fetch and passed to
     * RechargeActivity; it is empty before the first fetch.
     */
    private var mAmount = ""

    /**
     * True when the last fetch reported is_sign equal to 1; a sign-in tap then only shows a toast
     * instead of calling the server.
     */
    private var mIsSign = false

    /**
     * True when auth_status is 0 or 1; while it is set, taps on both verification entries do
     * nothing. It starts false, so before the first fetch those taps still open
     * YixinAuthenticationActivity.
     */
    var mIsAuthCheck = false

    /**
     * Verification state code passed to UserinfoActivity: "0" to "2" mirror auth_status 0 to 2,
     * and "3" covers every other value. The initial "1" is what is sent if the header is tapped
     * before any fetch succeeds.
     */
    var signType = "1"

    /**
     * check_auth_id from the last fetch as text, passed to UserinfoActivity; it stays "0" until
     * then.
     */
    private var mCheckAuthId = "0"

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Wires every click handler. Most entries check isLogin at tap time and send a guest to the
     * login flow instead; the shop, settings and contact entries open without that check.
     */
    override fun initView() {
        // This registration pairs with the unregister in onDestroy; while registered, receiveEvent
        // runs for each BaseEvent posted.
        EventBus.getDefault().register(this)

        // The name text and the avatar frame both open the profile screen with the cached values,
        // so that screen starts from the last fetched data.
        findViewById<TextView>(R.id.tv_username).setOnClickListener {
            if (isLogin()) {
                UserinfoActivity.start(
                    context,
                    mAvatar,
                    mNickName,
                    mMobile,
                    signType,
                    mCheckAuthId
                )
            } else {
                toLogin()
            }
        }

        findViewById<ShapeLinearLayout>(R.id.sll_photo).setOnClickListener {
            if (isLogin()) {
                UserinfoActivity.start(
                    context,
                    mAvatar,
                    mNickName,
                    mMobile,
                    signType,
                    mCheckAuthId
                )
            } else {
                toLogin()
            }
        }

        // The verification banner and its button act the same way; both are blocked while a
        // request is under review or already approved.
        findViewById<ShapeLinearLayout>(R.id.sll_to_authentication).setOnClickListener {
            if (!mIsAuthCheck) {
                if (isLogin()) {
                    startActivity(YixinAuthenticationActivity::class.java)
                } else {
                    toLogin()
                }
            }
        }

        findViewById<ShapeTextView>(R.id.tv_is_auth_check).setOnClickListener {
            if (!mIsAuthCheck) {
                if (isLogin()) {
                    startActivity(YixinAuthenticationActivity::class.java)
                } else {
                    toLogin()
                }
            }
        }

        // Sign-in goes to the server only when the user is logged in and not yet signed today. The
        // refetch in integralSign updates mIsSign, so a second tap is blocked.
        findViewById<ShapeLinearLayout>(R.id.sll_sign_in).setOnClickListener {
            if (isLogin()) {
                if (!mIsSign) {
                    integralSign()
                } else {
                    toast("今日已签到过了!")
                }
            } else {
                toLogin()
            }
        }

        // The coin counter in the header and the coin entry below both open recharge with the
        // cached balance.
        findViewById<LinearLayout>(R.id.ll_top_coin).setOnClickListener {
            if (isLogin()) {
                RechargeActivity.start(context,mAmount)
            } else {
                toLogin()
            }
        }

        findViewById<LinearLayout>(R.id.ll_top_integral).setOnClickListener {
        }

        findViewById<LinearLayout>(R.id.ll_top_collect).setOnClickListener {
            if (isLogin()) {
                startActivity(MyCollectActivity::class.java)
            } else {
                toLogin()
            }
        }

        // The load-more footer is marked as having no more data right away, so only
        // pull-to-refresh is usable.
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        refreshLayout?.finishLoadMoreWithNoMoreData()

        findViewById<LinearLayout>(R.id.ll_reservation).setOnClickListener {
            if (isLogin()) {
                startActivity(ReservationActivity::class.java)
            } else {
                toLogin()
            }
        }

        findViewById<LinearLayout>(R.id.ll_course).setOnClickListener {
            if (isLogin()) {
                startActivity(CourseActivity::class.java)
            } else {
                toLogin()
            }
        }

        findViewById<LinearLayout>(R.id.ll_video).setOnClickListener {
            toast("此功能暂未开通")
        }

        findViewById<LinearLayout>(R.id.ll_apply).setOnClickListener {
            if (isLogin()) {
                startActivity(ApplyActivity::class.java)
            } else {
                toLogin()
            }
        }

        findViewById<LinearLayout>(R.id.ll_coupon).setOnClickListener {
            if (isLogin()) {
                startActivity(CouponActivity::class.java)
            } else {
                toLogin()
            }
        }

        findViewById<LinearLayout>(R.id.ll_histroy).setOnClickListener {
            if (isLogin()) {
                startActivity(HistroyActivity::class.java)
            } else {
                toLogin()
            }
        }

        findViewById<LinearLayout>(R.id.ll_task).setOnClickListener {
            toast("此功能暂未开通")
        }

        findViewById<LinearLayout>(R.id.ll_hotel).setOnClickListener {
            if (isLogin()) {
                startActivity(HotelReserveActivity::class.java)
            } else {
                toLogin()
            }
        }

        findViewById<LinearLayout>(R.id.ll_order).setOnClickListener {
            if (isLogin()) {
                startActivity(MyOrderActivity::class.java)
            } else {
                toLogin()
            }
        }

        findViewById<LinearLayout>(R.id.ll_coin).setOnClickListener {
            if (isLogin()) {
                RechargeActivity.start(context,mAmount)
            } else {
                toLogin()
            }
        }

        // The shop, settings and contact entries skip the login check.
        findViewById<LinearLayout>(R.id.ll_shop).setOnClickListener {
            startActivity(YixinShopActivity::class.java)
        }

        findViewById<LinearLayout>(R.id.ll_integral_shop).setOnClickListener {
            toast("此功能暂未开通")
        }

        findViewById<LinearLayout>(R.id.ll_setting).setOnClickListener {
            startActivity(SettingActivity::class.java)
        }

        findViewById<LinearLayout>(R.id.ll_consultative).setOnClickListener {
            callService()
        }

        findViewById<LinearLayout>(R.id.ll_question).setOnClickListener {
            if (isLogin()) {
                // Feedback and the manual take the host activity from requireActivity, which
                // throws if the fragment is not attached.
                FeedbackActivity.start(requireActivity())
            } else {
                toLogin()
            }
        }

        findViewById<LinearLayout>(R.id.ll_help).setOnClickListener {
            if (isLogin()) {
                UserManualActivity.start(requireActivity())
            } else {
                toLogin()
            }
        }
    }

    override fun initData() {

    }

    /**
     * Only the "USERINFO_UPDATE" action is handled; any other action falls through the when and is
     * ignored. With no thread mode given, EventBus calls this on the posting thread.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        when (event.action) {
            "USERINFO_UPDATE" -> {
                mIsUpdate = true
            }
        }
    }

    /**
     * Unregistering balances the register in initView; without it EventBus would keep a reference
     * to the destroyed fragment and keep delivering events to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fetches the user index and, on success, refreshes all header views in one pass. The start
     * and end callbacks are empty and the failure callback adds nothing beyond the base handling,
     * so a failed request leaves the previous values and views in place.
     */
    private fun getUserInfo() {
        EasyHttp.get(this)
            .api(UserIndexApi())
            .request(object : HttpCallback<HttpData<UserIndexApi.Bean>>(this) {
                override fun onSucceed(result: HttpData<UserIndexApi.Bean>) {
                    // A response with null data changes nothing, not even mIsSign.
                    if (result.data != null) {
                        val data = result.data
                        mAvatar = data!!.avatar
                        mNickName = data.username
                        mMobile = data.mobile
                        mAmount = data.egret_coin.toString()
                        // The coin balance and points are also stored in MMKV under these keys, so
                        // any code reading them sees the values from the last successful fetch.
                        MMKVUtil.putString("BAILUBI_AMOUNT", mAmount)
                        MMKVUtil.putString("INTEGRAL_AMOUNT",data.integral.toString())

                        // An empty avatar URL loads the bundled default picture instead. Both
                        // branches crop to fill the view and then round the corners by the dp_30
                        // dimension; cropping first means the corners are cut from the final
                        // shape.
                        if (data.avatar != "") {
                            view!!.findViewById<ImageView>(R.id.iv_avatar)?.let {
                                GlideApp.with(this@MineFragment).load(data.avatar)
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(), RoundedCorners(
                                                resources.getDimension(R.dimen.dp_30).toInt()
                                            )
                                        )
                                    )
                                    .into(it)
                            }
                        } else {
                            view!!.findViewById<ImageView>(R.id.iv_avatar)?.let {
                                GlideApp.with(this@MineFragment).load(
                                    ContextCompat.getDrawable(
                                        requireActivity(),
                                        R.mipmap.icon_def_photo
                                    )
                                )
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(), RoundedCorners(
                                                resources.getDimension(R.dimen.dp_30).toInt()
                                            )
                                        )
                                    )
                                    .into(it)
                            }
                        }

                        // Only an is_sign value of 1 counts as signed; any other value shows the
                        // plain sign-in label again.
                        mIsSign = data.is_sign == 1
                        view!!.findViewById<TextView>(R.id.tv_is_sign).text = if (mIsSign) {
                            "已签到"
                        } else {
                            "签到"
                        }

                        view!!.findViewById<TextView>(R.id.tv_username).text = data.username
                        view!!.findViewById<TextView>(R.id.tv_coin).text = data.egret_coin.toString()
                        view!!.findViewById<TextView>(R.id.tv_integral).text = data.integral.toString()
                        view!!.findViewById<TextView>(R.id.tv_collect).text =
                            data.collect_count.toString()

                        // check_auth_id is stored as text for the profile screen.
                        mCheckAuthId = data.check_auth_id.toString()

                        // Each branch sets signType, the click gate and which verification views
                        // are visible. For example, status 2 shows the rejection line with
                        // fail_remark, relabels the button and leaves taps enabled so the user can
                        // resubmit.
                        when (data.auth_status) {
                            // Under review: the status text shows pending, and the banner stays
                            // visible, but mIsAuthCheck blocks taps on it.
                            0 -> {
                                signType = "0"
                                mIsAuthCheck = true
                                findViewById<TextView>(R.id.tv_auth).text = "认证中"
                                findViewById<ShapeLinearLayout>(R.id.sll_auth_view).visibility =
                                    View.GONE

                                findViewById<ShapeLinearLayout>(R.id.sll_to_authentication).visibility =
                                    View.VISIBLE

                                findViewById<ShapeRelativeLayout>(R.id.srl_identity_authentication).visibility =
                                    View.GONE

                                findViewById<TextView>(R.id.tv_job).visibility =
                                    View.GONE
                            }
                            // Approved: shows the verified badge with auth_name and a "job |
                            // company" line, and hides the banner and the identity block.
                            1 -> {
                                signType = "1"
                                mIsAuthCheck = true
                                findViewById<TextView>(R.id.tv_auth).text = "已认证"
                                findViewById<TextView>(R.id.tv_auth_name).text = data.auth_name
                                findViewById<ShapeLinearLayout>(R.id.sll_auth_view).visibility =
                                    View.VISIBLE

                                findViewById<ShapeRelativeLayout>(R.id.srl_identity_authentication).visibility =
                                    View.GONE

                                findViewById<ShapeLinearLayout>(R.id.sll_to_authentication).visibility =
                                    View.GONE

                                findViewById<TextView>(R.id.tv_job).text =
                                    "${data.job} | ${data.auth_company}"

                                findViewById<TextView>(R.id.tv_job).visibility =
                                    View.VISIBLE
                            }
                            // Rejected: shows the banner and the identity block, with the reason
                            // and a resubmit label; taps open verification again.
                            2 -> {
                                signType = "2"
                                mIsAuthCheck = false
                                findViewById<TextView>(R.id.tv_auth).text = "已驳回"
                                findViewById<ShapeLinearLayout>(R.id.sll_auth_view).visibility =
                                    View.GONE

                                findViewById<ShapeLinearLayout>(R.id.sll_to_authentication).visibility =
                                    View.VISIBLE

                                findViewById<ShapeRelativeLayout>(R.id.srl_identity_authentication).visibility =
                                    View.VISIBLE

                                findViewById<TextView>(R.id.tv_tuth_txt).text =
                                    "认证已驳回,驳回理由: ${data.fail_remark}"
                                findViewById<ShapeTextView>(R.id.tv_is_auth_check).text = "重新认证"

                                findViewById<TextView>(R.id.tv_job).visibility =
                                    View.GONE
                            }
                            else -> {
                                // Any other status, including negative values or values above 2,
                                // is treated as never verified, with signType "3" and a prompt to
                                // start verification.
                                signType = "3"
                                mIsAuthCheck = false
                                findViewById<TextView>(R.id.tv_auth).text = "前往认证"
                                findViewById<ShapeLinearLayout>(R.id.sll_auth_view).visibility =
                                    View.GONE

                                findViewById<ShapeLinearLayout>(R.id.sll_to_authentication).visibility =
                                    View.VISIBLE

                                findViewById<ShapeTextView>(R.id.tv_is_auth_check).text = "前往认证"
                                findViewById<ShapeRelativeLayout>(R.id.srl_identity_authentication).visibility =
                                    View.VISIBLE

                                findViewById<TextView>(R.id.tv_job).visibility =
                                    View.GONE
                            }
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)

                }

                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {

                }
            })
    }

    /**
     * Calls the sign-in endpoint; on success it shows the server's message and fetches the user
     * index again, so the sign label, the points and mIsSign show the new state.
     */
    private fun integralSign() {
        EasyHttp.get(this)
            .api(IntegralTaskSignInApi())
            .request(object : HttpCallback<HttpData<IntegralTaskSignInApi.Bean>>(this) {
                override fun onSucceed(result: HttpData<IntegralTaskSignInApi.Bean>) {
                    toast(result.info)
                    // Without this refetch mIsSign would stay false, and a second tap would call
                    // the endpoint again.
                    getUserInfo()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Shows a fixed failure toast after the base failure handling.
                    toast("签到失败!")
                }

                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {

                }
            })
    }

    /**
     * Fetches user info before calling super on every resume, so returning from the profile,
     * recharge or verification screens shows fresh data.
     */
    override fun onResume() {
        getUserInfo()
        super.onResume()
    }

    override fun onLoadMore(layout: RefreshLayout) {

    }

    /**
     * Reloads the user info, ends the pull animation at once and re-applies the no-more-data
     * footer, so a pull never starts a load-more.
     */
    override fun onRefresh(layout: RefreshLayout) {
        getUserInfo()
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * Shows the contact dialog filled from the MMKV keys WORK_TIME, MOBILE, WX_CODE and EMAIL;
     * each read falls back to an empty string when the key is absent.
     */
    private fun callService() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_relation_service_dialog) {
            @SuppressLint("SetTextI18n")
            override fun onBind(dialog: CustomDialog, v: View) {

                v.findViewById<TextView>(R.id.tv_work_time).text =
                    MMKVUtil.getString("WORK_TIME", "")
                v.findViewById<TextView>(R.id.tv_mobile).text = MMKVUtil.getString("MOBILE", "")
                v.findViewById<TextView>(R.id.tv_wx).text = MMKVUtil.getString("WX_CODE", "")
                v.findViewById<TextView>(R.id.tv_email).text =
                    "邮箱 ${MMKVUtil.getString("EMAIL", "")}"

                // The call button opens a second confirmation dialog on top of the first one.
                v.findViewById<TextView>(R.id.tv_call).setOnClickListener {
                    CustomDialog.show(object :
                        OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                        @SuppressLint("SetTextI18n")
                        override fun onBind(dialog: CustomDialog?, v: View) {
                            v.findViewById<TextView>(R.id.tv_title).text = "拨打电话"
                            v.findViewById<TextView>(R.id.tv_content).text =
                                "当前号码:${MMKVUtil.getString("MOBILE", "")}"
                            v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                                dialog!!.dismiss()
                            }
                            v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                                dialog!!.dismiss()
                                // ACTION_DIAL only opens the dialer with the stored number filled
                                // in. The user still places the call, so no call permission is
                                // needed.
                                startActivity(
                                    Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + MMKVUtil.getString("MOBILE", ""))
                                    )
                                )
                            }
                        }
                    }).apply {
                        // The back key and taps on the mask do not close it, so only the cancel or
                        // confirm button dismisses it.
                        setCancelable(false)
                        setMaskColor(ContextCompat.getColor(context!!, R.color.black30))
                    }
                }

                // Closes only the outer contact dialog.
                v.findViewById<TextView>(R.id.tv_close).setOnClickListener {
                    dialog.dismiss()
                }
            }
        })
            .setMaskColor(ContextCompat.getColor(requireContext(), R.color.black30))
    }
}
