/*
 * Shows an HTML snippet, passed as the first argument, inside a WebView. initData adds a
 * width-limiting style to every img tag, sets text zoom to 50 percent, and loads the markup with
 * no base URL. It then installs a client that measures the WebView again once a page has finished,
 * using unspecified size specs so the view takes its size from the loaded content. The second
 * argument is stored but never read.
 */
package com.solvovia.www.ui.home.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.solvovia.www.R
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.ui.MainActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 直播日程
 */
class LiveDetailScheduleFragment : TitleBarFragment<MainActivity>() {
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            LiveDetailScheduleFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    private val mWebView by lazy {
        findViewById<WebView>(R.id.webView_intro)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_detail_schedule
    }

    override fun initView() {
    }

    override fun initData() {
        // The argument is asserted non-null, so a fragment created without it throws here.
        var mWebViewSrc = getString(ARG_PARAM1)!!
        // Every occurrence is rewritten, e.g. "<img src=a>" becomes "<img
        // style=\"max-width:100%;height:auto\" src=a>", so images shrink to the view width and
        // keep their aspect ratio.
        mWebViewSrc = mWebViewSrc.replace(
            "<img",
            "<img style=\"max-width:100%;height:auto\""
        )
        //设置webview默认缩放50%
        mWebViewSrc.let {
            mWebView!!.getSettings().setTextZoom(50)
            // The null base URL means relative links and image paths in the markup have no base to
            // resolve against.
            mWebView!!.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }
        mWebView!!.webViewClient=object: WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Size 0 with UNSPECIFIED puts no limit on the view, so measure() yields the
                // content's natural size.
                val w: Int =  View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
                val h: Int =  View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
                //重新测量
                mWebView!!.measure(w, h)
                super.onPageFinished(view, url)
            }
        }
    }


}
