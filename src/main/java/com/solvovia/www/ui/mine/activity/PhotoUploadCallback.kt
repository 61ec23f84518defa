/*
 * Receives the image-upload response. When it has a path, the path is stored in mPic and user info
 * is saved; otherwise nothing changes. On failure the exception message is shown as a toast.
 */
package com.solvovia.www.ui.mine.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.common.UpdateImageApi
import okhttp3.Call

class PhotoUploadCallback(private val activity: UserinfoActivity) :
    HttpCallback<HttpData<UpdateImageApi.Bean>>(activity) {
    override fun onStart(call: Call) {}
    override fun onSucceed(data: HttpData<UpdateImageApi.Bean>) {
        if (data.path != null) {
            activity.mPic = data.path
            activity.saveUserInfo()
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }

    override fun onEnd(call: Call) {}
}
