/*
 * Shows a web page whose title and url arrive as the intent extras "title" and "url"; the back
 * icon finishes the activity. The WebView loads the url, and its WebViewClient re-measures the
 * WebView each time a page finishes loading.
 */
package com.solvovia.www.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.solvovia.www.R

class WebActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_two)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{ finish() }
        findViewById<TextView>(R.id.tv_title).text=intent.getStringExtra("title")
        val webView = findViewById<WebView>(R.id.webview)
        val webSettings: WebSettings = webView.settings
        // Pins text zoom at 100 percent so the page text size stays fixed.
        webSettings.textZoom = 100;

        webView.loadUrl(intent.getStringExtra("url").toString())
        webView.webViewClient = (object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Both specs are UNSPECIFIED with size 0, so the WebView measures to its content
                // with no limit from a parent.
                val w = View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
                val h = View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
                findViewById<WebView>(R.id.webview).measure(w, h)
                super.onPageFinished(view, url)
            }
        })
    }
}
