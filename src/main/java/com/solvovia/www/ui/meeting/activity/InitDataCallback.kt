/*
 * Handles the initial data response. On success it stores the activity list and account info on
 * the activity and refreshes the activity list. It then adds one attendee prefilled from the
 * account and refreshes the attendee list. On failure it shows the error message.
 */
package com.solvovia.www.ui.meeting.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.meeting.api.MeetingActivityApi
import okhttp3.Call

/**
 * Desc   : HTTP 回调
 */
class InitDataCallback(private val activity: MeetingApplyActivity) : HttpCallback<HttpData<MeetingActivityApi.Bean>>(activity) {
    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<MeetingActivityApi.Bean>) {
        // A response without data leaves every field of the activity unchanged.
        if(data.data != null) {
            activity.mActivityData = data.data!!.activity
            activity.mUserInfo = data.data!!.userinfo

            activity.getActivityList()

            // A new bean is added instead of mUserInfo itself, so edits in the attendee list
            // change only this copy.
            val userInfo = MeetingActivityApi.Bean.UserDataBean().apply {
                this.userName = activity.mUserInfo.userName
                this.mobile = activity.mUserInfo.mobile
                this.email = activity.mUserInfo.email
                this.company_name = activity.mUserInfo.company_name
                this.position = activity.mUserInfo.position
            }
            // Each successful call appends one more entry.
            activity.mUserData.add(userInfo)
            activity.getUserList()
        }
    }

    // 请求失败回调这个方法
    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
