/*
 * Receives the message-count reply for HomeFragment. Success does nothing with the data, and
 * failure goes to the base class handling.
 */
package com.solvovia.www.ui

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.IndexGetNewsCountApi
import okhttp3.Call

class IndexMsgCountCallback(private val fragment: HomeFragment) :
    HttpCallback<HttpData<IndexGetNewsCountApi.Bean>>(fragment) {
    override fun onSucceed(data: HttpData<IndexGetNewsCountApi.Bean>) {
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {

    }

    override fun onStart(call: Call) {

    }


}
