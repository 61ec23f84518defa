/*
 * Stores the user's egret_coin value under BAILUBI_AMOUNT in MMKV. A reply without data leaves the
 * stored value unchanged.
 */
package com.solvovia.www.ui

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.UserIndexApi
import com.solvovia.www.utils.MMKVUtil
import okhttp3.Call

class UserInfoCallback(private val fragment: HomeFragment) :
    HttpCallback<HttpData<UserIndexApi.Bean>>(fragment) {
    override fun onSucceed(data: HttpData<UserIndexApi.Bean>) {
        if (data.data != null) {
            data.data?.let {
                // The value passes through a string template, so a number is kept as its text
                // form.
                MMKVUtil.putString("BAILUBI_AMOUNT", "${it.egret_coin}")
            }
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {

    }

    override fun onStart(call: Call) {

    }

}
