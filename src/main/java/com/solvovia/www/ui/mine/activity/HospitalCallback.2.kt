package com.solvovia.www.ui.mine.activity

import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.UserHospitalApi

import okhttp3.Call

internal class HospitalCallback(private val activity: YixinAuthenticationActivity) :
    HttpCallback<HttpData<UserHospitalApi.Bean>>(activity) {
    override fun onStart(call: Call) {}
    override fun onEnd(call: Call) {}
    override fun onSucceed(result: HttpData<UserHospitalApi.Bean>) {
        result.data!!.let {
            activity.mHospitalData = it.hospital as MutableList<UserHospitalApi.Bean.HospitalBean>
            // An empty hospital list leaves the form value and the dialog list unchanged.
            if (activity.mHospitalData != null && activity.mHospitalData.size > 0) {
                // The first hospital starts selected, and its id becomes the default value of the
                // form entry at mModelPosition.
                activity.mHospitalData[0].is_select = true
                activity.mAuthFormData[activity.mModelPosition].v = activity.mHospitalData[0].id.toString()
                activity.rvHospital?.linear()?.setup(HospitalSetup(activity))!!
                    .models = activity.mHospitalData
                // Replaces the layout manager that linear() set with one that always scrolls
                // vertically.
                val cityLayoutManager = HospitalLinearLayoutManager(activity)
                activity.rvHospital!!.layoutManager = cityLayoutManager
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
