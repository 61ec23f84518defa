/*
 * Receives the reply for the province list and stores its selectCity list in the activity's
 * mUserSelectCityData, which the province click handler reads by row position; failures are shown
 * as a toast.
 */
package com.solvovia.www.ui.mine.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.UserSelectCityApi
import okhttp3.Call

/**
 * 功能描述: 城市列表回调
 */
internal class SelectCityCallback( private val activity: UserinfoActivity):
        HttpCallback<HttpData<UserSelectCityApi.Bean>>(activity) {

    override fun onStart(call: Call) {}

    override fun onEnd(call: Call) {}

    override fun onSucceed(data: HttpData<UserSelectCityApi.Bean>) {
        // With no data the previously stored list is kept.
        if (data.data != null) {
            activity.mUserSelectCityData = data.data!!.selectCity as MutableList<UserSelectCityApi.Bean.SelectCityBean>
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
