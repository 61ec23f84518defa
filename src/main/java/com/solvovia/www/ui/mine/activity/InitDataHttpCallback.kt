/*
 * Stores the selectCity list from the city-selection request on the activity, or toasts the error
 * message on failure.
 */
package com.solvovia.www.ui.mine.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.UserSelectCityApi
import okhttp3.Call

class InitDataHttpCallback(private val activity: YixinAuthenticationActivity) :
    HttpCallback<HttpData<UserSelectCityApi.Bean>>(activity) {

    override fun onSucceed(data: HttpData<UserSelectCityApi.Bean>) {
        if (data.data != null) {
            // A null payload keeps the earlier list; the cast requires the parsed list to be
            // mutable.
            activity.mUserSelectCityData = data.data!!.selectCity as MutableList<UserSelectCityApi.Bean.SelectCityBean>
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
