package com.solvovia.www.ui.mine.activity

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.R
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.UserEditAuthInfoApi
import com.solvovia.www.ui.mine.api.UserHospitalApi
import okhttp3.Call

/**
 * 功能描述: 医院列表回调
 */
internal class HospitalListener(private val activity: UserinfoActivity):
    HttpCallback<HttpData<UserHospitalApi.Bean>>(activity) {

    override fun onStart(call: Call) {}

    override fun onEnd(call: Call) {}

    /**
     * Only when the hospital list is non-empty, this preselects the first hospital and writes its
     * name (as a tap does) into the form entry at mModelPosition, so the form holds a value before any tap.
     */
    override fun onSucceed(data: HttpData<UserHospitalApi.Bean>) {
        if (data.data!! != null) {
            activity.mHospitalData = data.data!!.hospital as MutableList<UserHospitalApi.Bean.HospitalBean>
            if (activity.mHospitalData != null && activity.mHospitalData!!.isNotEmpty()){
                activity.mHospitalData!![0].is_select = true
                activity.mAuthFormData[activity.mModelPosition].v = activity.mHospitalData!![0].hospital.toString()
                activity.rvHospital?.linear()?.setup {
                    addType<UserHospitalApi.Bean.HospitalBean>(R.layout.dialog_select_city_item)
                    onBind(HospitalItemBinder(activity))
                    // Tapping a row shows its hospital name and stores it in the same form entry.
                    onClick(R.id.tv_item, HospitalItemClickListener(activity))
                }!!.models = activity.mHospitalData
                // This replaces the layout manager installed by linear(); vertical scrolling
                // always reports true.
                activity.rvHospital!!.layoutManager = object : LinearLayoutManager(activity) {
                    override fun canScrollVertically(): Boolean {
                        return true
                    }
                }
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}

internal class HospitalCallback(private val activity: YixinAuthenticationActivity) :
    HttpCallback<HttpData<UserHospitalApi.Bean>>(activity) {
    override fun onStart(call: Call) {}
    override fun onEnd(call: Call) {}
    override fun onSucceed(result: HttpData<UserHospitalApi.Bean>) {
        result.data!!.let {
            activity.mHospitalData = it.hospital as MutableList<UserHospitalApi.Bean.HospitalBean>
            // An empty hospital list leaves the form value and the dialog list unchanged.
            if (activity.mHospitalData != null && activity.mHospitalData.size > 0) {
                // The first hospital starts selected, and its name (as a tap stores) becomes the
                // default value of the form entry at mModelPosition.
                activity.mHospitalData[0].is_select = true
                activity.mAuthFormData[activity.mModelPosition].v = activity.mHospitalData[0].hospital.toString()
                activity.rvHospital?.linear()?.setup(HospitalSetup(activity))!!
                    .models = activity.mHospitalData
                // Replaces the layout manager that linear() set with one that always scrolls
                // vertically.
                activity.rvHospital!!.layoutManager = HospitalLinearLayoutManager(activity)
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
