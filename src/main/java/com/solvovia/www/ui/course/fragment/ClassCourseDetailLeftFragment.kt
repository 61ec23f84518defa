/*
 * Shows the cover image of a video series in a WebView. initData calls getData, which reads the
 * series id that newInstance put in the arguments, requests the series detail through EasyHttp,
 * and on success builds a small HTML page around the cover image URL. The WebView is remeasured
 * once that page finishes loading. Failures are shown as a toast.
 */
package com.solvovia.www.ui.course.fragment

import android.os.Bundle
import android.view.View.MeasureSpec
import android.webkit.WebView
import android.webkit.WebViewClient
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.R
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.course.api.VideoSeriesDetailVideoApi
import okhttp3.Call

/**
 * Bundle keys shared by newInstance, which writes them, and getData, which reads ARG_PARAM1.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ClassCourseDetailLeftFragment : TitleBarFragment<MainActivity>() {

    /**
     * Stays empty until getData copies it from the arguments.
     */
    private var mSeriesId = ""
    private val mWebView by lazy { findViewById<WebView>(R.id.mWebView) }
    /**
     * Passed as strings to setParam along with the series id: page "1" with page size "1000".
     */
    private var mPage = "1"
    private var mPageSize = "1000"

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_detail_left
    }

    override fun initView() {
    }

    override fun initData() {
        getData()
    }

    private fun getData() {
        // The !! throws NullPointerException if no value was stored under ARG_PARAM1, for example
        // when the fragment was not created through newInstance.
        mSeriesId = getString(ARG_PARAM1)!!
        val videoSeriesDetailVideoApi = VideoSeriesDetailVideoApi()
        videoSeriesDetailVideoApi.setParam(mSeriesId, mPage, mPageSize)
        EasyHttp.get(this)
            .api(videoSeriesDetailVideoApi)
            .request(object : HttpCallback<HttpData<VideoSeriesDetailVideoApi.Bean>>(this) {

                override fun onSucceed(data: HttpData<VideoSeriesDetailVideoApi.Bean>) {
                    // Nothing is shown unless both the response data and its series are non-null;
                    // an empty cover_img is also skipped.
                    if (data.data != null && data.data!!.series != null) {
                        if (data.data!!.series.cover_img != "") {
                            // max-width:100% with height:auto fits the image to the view width and
                            // keeps its aspect ratio, so a 1200x600 image in a 400px-wide view
                            // shows as 400x200.
                            val html: String = "<p><img style=\"max-width:100%;height:auto\" " + "src=\"${data.data!!.series.cover_img}\"" + "/></p>"
                            // 50 halves text size, since 100 is the default.
                            mWebView!!.settings.textZoom = 50
                            mWebView!!.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                            mWebView!!.webViewClient = object : WebViewClient(){
                                override fun onPageFinished(
                                    view: WebView?,
                                    url: String?
                                ) {
                                    // A zero size with UNSPECIFIED lets the WebView measure to its
                                    // loaded content, so its height follows the image.
                                    val width = MeasureSpec.makeMeasureSpec(
                                        0,
                                        MeasureSpec.UNSPECIFIED
                                    )
                                    val height = MeasureSpec.makeMeasureSpec(
                                        0,
                                        MeasureSpec.UNSPECIFIED
                                    )
                                    //将以上属性传递给WebView，回调会调用onMeasure方法
                                    mWebView!!.measure(width, height)
                                    super.onPageFinished(view, url)
                                }
                            }
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // The !! throws if onFail is given a null exception.
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ClassCourseDetailLeftFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ClassCourseDetailLeftFragment().apply {
                // Arguments are kept when the fragment is recreated, so getData can still read the
                // series id later.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
