/*
 * Shows a banner of startup images passed in as a JSON list, counts down a skip label, and then
 * routes the user, either after 4000 ms or at once on skip. If the stored login flag is set, it
 * restores the "ustoken" and "did" request headers from stored values and opens MainActivity.
 * Otherwise it stores the device's Android ID and starts one-key login through UMVerifyHelper. The
 * token listener then either posts the token to the login API through LoginHttpCallback or falls
 * back to LoginActivity. umVerifyHelper and mUIConfig are assigned only in initUm, so the listener
 * and the callback depend on initUm having run first.
 */
package com.solvovia.www.ui.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.shape.view.ShapeTextView
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMPreLoginResultListener
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet
import com.solvovia.www.R
import com.solvovia.www.adapter.ImageAdapter
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.login.api.LoginOneKeyApi
import com.solvovia.www.ui.login.api.LoginStartUpApi
import com.solvovia.www.ui.login.auth.AuthPageConfig
import com.solvovia.www.ui.login.auth.BaseUIConfig
import com.solvovia.www.utils.MMKVUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

/**
 * 欢迎页
 */
class AdvertisingActivity : AppActivity() {
    /**
     * Lazy, so findViewById runs only after the layout has been set.
     */
    private val mBanner: Banner<String, ImageAdapter> by lazy { findViewById(R.id.banner) }

    override fun getLayoutId(): Int {
        return R.layout.activity_advertising
    }

    override fun initView() {
        findViewById<ShapeTextView>(R.id.tv_skip).setOnClickListener {
            // Cancelling the pending mRoute stops the delayed routing from running a second time
            // after a skip.
            removeCallbacks(mRoute)
            toLoginOrMain()
        }
    }

    private fun initUm() {
        // The same mTokenListener is passed here and again to setAuthListener below.
        umVerifyHelper = UMVerifyHelper.getInstance(this, mTokenListener)
        umVerifyHelper!!.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO")
        mUIConfig = BaseUIConfig.init(this, umVerifyHelper)
        mUIConfig!!.configAuthPage()
        umVerifyHelper!!.setLoggerEnable(true)
        umVerifyHelper!!.closeAuthPageReturnBack(true)
        umVerifyHelper!!.keepAuthPageLandscapeFullScreen(true)
        // Requests the login token with a 5000 ms timeout; the result arrives in mTokenListener.
        umVerifyHelper!!.getLoginToken(this, 5000)
        // 3 * 1000 * 1000 is 3,000,000, passed as the timeout for preloading the login page.
        umVerifyHelper!!.accelerateLoginPage(3 * 1000 * 1000, object : UMPreLoginResultListener {
            override fun onTokenSuccess(ret: String?) {
                getStatusBarConfig().statusBarDarkFont(false).init()
            }

            override fun onTokenFailed(vendor: String?, ret: String?) {

            }
        })
        umVerifyHelper!!.setAuthListener(mTokenListener)
    }

    private val mTokenListener = object : UMTokenResultListener {
        override fun onTokenSuccess(ret: String?) {
            getStatusBarConfig().statusBarDarkFont(false).init()
            try {
                val data = UMTokenRet.fromJson(ret)
                // A parsed result whose code is not "600001" releases the page config and sends
                // its token to getLogin; a result with that code does nothing here.
                if (data != null && data.code != "600001") {
                    mUIConfig!!.release()
                    val token: String = data.token
                    getLogin(token)// 取号
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // On failure the auth page is torn down and the user is sent to LoginActivity, and this
        // screen finishes.
        override fun onTokenFailed(ret: String?) {
            mUIConfig!!.release()
            umVerifyHelper!!.hideLoginLoading()
            umVerifyHelper!!.quitLoginPage()
            startActivity(LoginActivity::class.java)
            finish()
        }
    }

    private fun toLoginOrMain() {
        // IS_LOGIN and TOKEN are written by LoginHttpCallback after a successful one-key login.
        if (MMKVUtil.getBoolean("IS_LOGIN", false)) {
            EasyConfig.getInstance().addHeader("ustoken", MMKVUtil.getString("TOKEN", ""))
            EasyConfig.getInstance().addHeader("did", MMKVUtil.getString("DID", ""))
            MainActivity.start(this)
            finish()
        } else {
            // The Android ID is stored as DID, which getLogin later sends as the "did" header.
            val did = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            MMKVUtil.putString("DID", did)
            initUm()
        }
    }

    private var mList: MutableList<LoginStartUpApi.Bean> = arrayListOf()
    internal var umVerifyHelper: UMVerifyHelper? = null
    private var mUIConfig: AuthPageConfig? = null
    private var imageUrls: MutableList<String> = arrayListOf()
    override fun initData() {
        // Parses the string stored under INTENT_IMG_LIST into beans, and the pic of each bean
        // becomes one banner image URL.
        val typeToken = object : TypeToken<MutableList<LoginStartUpApi.Bean>>() {}.type
        mList = Gson().fromJson(getString(INTENT_IMG_LIST), typeToken)
        if (mList != null) {
            for (bean in mList) {
                imageUrls.add(bean.pic)
            }
            mBanner.addBannerLifecycleObserver(this) //添加生命周期观察者
                .setBannerRound(20f)
                .setIndicator(RectangleIndicator(this))
                .setAdapter(ImageAdapter(imageUrls))
                .setOnBannerListener { data, position -> }
            // The first run shows the label at once; later runs are re-posted every second.
            mSkipCountDown.run()
            postDelayed(mRoute, 4000)
        }
    }

    /** The routing that initData delays by 4000 ms and skip runs at once instead. */
    private val mRoute = Runnable { toLoginOrMain() }

    private var timeCount: Int = 4
    private val mSkipCountDown = object : Runnable {
        override fun run() {
            val text = "跳过 $timeCount"
            findViewById<ShapeTextView>(R.id.tv_skip).text = text
            // Trace: with a start of 4, the label shows 4, 3, 2, 1, 0 one second apart, and at 0
            // the post-decrement test fails so posting stops, which roughly lines up with the 4000
            // ms route delay.
            if (timeCount-- > 0) {
                postDelayed(this, 1000)
            }
        }
    }

    /**
     * Sets the "did" header before posting the token; the response goes to LoginHttpCallback,
     * which needs umVerifyHelper to be set.
     */
    private fun getLogin(token: String) {
        EasyConfig.getInstance().addHeader("did", MMKVUtil.getString("DID", ""))
        EasyHttp.post(this)
            .api(LoginOneKeyApi().apply { setParam(token) })
            .request(LoginHttpCallback(this))
    }

    override fun onBackPressed() {
        // 禁用返回键
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_HIDE_BAR)
    }

    companion object {
        private const val INTENT_IMG_LIST = "imgList"

        fun start(context: Context, imgList: String) {
            // An empty list string returns without opening the screen; a non-Activity context
            // needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (imgList.isEmpty()) return
            val intent = Intent(context, AdvertisingActivity::class.java)
            intent.putExtra(INTENT_IMG_LIST, imgList)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
