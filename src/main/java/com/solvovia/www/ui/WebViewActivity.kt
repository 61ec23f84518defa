/*
 * Opens a web page in a screen with a back button and a title bar. The companion start method puts
 * the URL and title into the launching intent as extras. initData reads them back, shows the
 * title, sets text zoom to 100 and loads the URL into the X5WebView, which is looked up lazily
 * from the layout. onDestroy destroys that view before the superclass cleanup runs.
 */
package com.solvovia.www.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity

class WebViewActivity  : AppActivity() {

    private var mUrl: String = ""
    private var mTitle: String = ""
    private val mX5WebView: X5WebView? by lazy { findViewById<X5WebView>(R.id.x5_webview) }

    companion object {
        private  const val URL = "url"
        private  const val TITLE = "title"

        /**
         * 启动浏览器
         */
        @CheckNet
        @Log
        fun start(context: Context, url: String, title: String) {
            // An empty URL or an empty title makes start return quietly, so no screen opens.
            if (TextUtils.isEmpty(url)) {
                return
            }
            if(TextUtils.isEmpty(title)){
                return
            }
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(TITLE,title)
            // A context that is not an Activity, such as the application context, has no task to
            // launch into, so FLAG_ACTIVITY_NEW_TASK is required in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    override fun initView() {

        initHardwareAccelerate()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

    }

    override fun initData() {
        mUrl = getString(URL)!!
        mTitle = getString(TITLE)!!
        findViewById<TextView>(R.id.tv_title).text = mTitle
        mX5WebView!!.settings.textZoom=100
        // 加载并显示网页
        mX5WebView!!.loadUrl(mUrl)
    }

    /**
     * Requests hardware acceleration for the window. Any exception is swallowed, so the screen
     * still opens without it.
     */
    private fun initHardwareAccelerate() {
        try {
            val sdk: String = Build.VERSION.SDK
            // Build.VERSION.SDK is the API level as a string, so it is parsed to an integer before
            // being compared.
            if (sdk.toInt() >= Build.VERSION_CODES.HONEYCOMB) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        } catch (e: Exception) {

        }
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR) // 显示导航栏和状态栏
    }

    override fun onBackPressed() {

        super.onBackPressed()
    }

    override fun onDestroy() {
        if (null != mX5WebView) {
            mX5WebView!!.destroy()
        }
        super.onDestroy()
    }
}
