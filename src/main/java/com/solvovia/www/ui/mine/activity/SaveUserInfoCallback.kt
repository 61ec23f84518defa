/*
 * Handles the reply to saving user info: on success it shows the server's info message and posts a
 * USERINFO_UPDATE BaseEvent with no payload on the default EventBus; on failure it shows the
 * exception message.
 */
package com.solvovia.www.ui.mine.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.EditUserDataApi
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * 功能描述: 保存用户信息回调
 */
internal class SaveUserInfoCallback( private val activity: UserinfoActivity):
        HttpCallback<HttpData<EditUserDataApi.Bean>>(activity) {

    override fun onStart(call: Call) {}

    override fun onEnd(call: Call) {}

    override fun onSucceed(data: HttpData<EditUserDataApi.Bean>) {
        activity.toast(data.info)
        EventBus.getDefault().post(BaseEvent("USERINFO_UPDATE", null))
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
