/*
 * Handles the auth-info response by copying the returned form content and auth id into the
 * activity's fields, then opens the auth dialog when there is form content.
 */
package com.solvovia.www.ui.mine.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.UserEditAuthInfoApi
import okhttp3.Call

class AuthInfoCallback(private val activity: UserinfoActivity) :
    HttpCallback<HttpData<UserEditAuthInfoApi.Bean>>(activity) {
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<UserEditAuthInfoApi.Bean>) {
        data.data!!.let {
            activity.mAuthFormData = it.form_content
            activity.mAuthId = it.auth_id.toString()
            // The dialog opens only when form content came back, but auth_id is stored as a string
            // either way.
            if (activity.mAuthFormData != null) activity.showAuthDialog()
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }

    override fun onEnd(call: Call) {

    }
}
