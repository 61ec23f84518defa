/*
 * Handles an image upload for one form row: success toasts the server info and stores the returned
 * path as that row's value, and failure toasts the error message.
 */
package com.solvovia.www.ui.mine.activity

import com.drake.brv.BindingAdapter
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.common.UpdateImageApi
import okhttp3.Call

class UploadImageHttpCallback(
    private val activity: YixinAuthenticationActivity,
    private val holder: BindingAdapter.BindingViewHolder,
) : HttpCallback<HttpData<UpdateImageApi.Bean>>(activity) {

    override fun onSucceed(result: HttpData<UpdateImageApi.Bean>) {
        activity.toast(result.info)
        // A null path leaves the row's old value in place.
        result.path?.let {
            activity.mAuthFormData[holder.modelPosition].v =
                it
        }
    }
    override fun onStart(call: Call) {

    }

    override fun onEnd(call: Call) {

    }


    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)//toast错误信息
    }
}
