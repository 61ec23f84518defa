/*
 * Loads the list of authentication items into the activity and then asks it to build the list.
 */
package com.solvovia.www.ui.mine.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.UserAuthListApi

import okhttp3.Call

internal class AuthListCallback(private val activity: YixinAuthenticationActivity) :
    HttpCallback<HttpData<List<UserAuthListApi.Bean>>>(activity) {
    /**
     * These empty overrides replace the base callback's start and end handling with nothing.
     */
    override fun onStart(call: Call) {}
    override fun onEnd(call: Call) {}
    override fun onSucceed(result: HttpData<List<UserAuthListApi.Bean>>) {
        // A null data field throws here, and initAuthList is then not reached.
        result.data!!.let {
            activity.mAuthData = it as MutableList<UserAuthListApi.Bean>
        }
        activity.initAuthList()
    }

    /**
     * The base failure handling runs first. The exception must be non-null for the toast.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
