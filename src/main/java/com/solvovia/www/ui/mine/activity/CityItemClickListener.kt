package com.solvovia.www.ui.mine.activity

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels

internal class CityItemClickListener(private val activity: UserinfoActivity) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(p1: BindingAdapter.BindingViewHolder, p2: Int) {
        for (bean in activity.mCityData) {
            bean.is_select = false
        }
        activity.mCityData[p1.modelPosition].is_select = true
        activity.rvRight!!.setModels(activity.mCityData)
        val city = activity.mCityData[p1.modelPosition].district
        activity.getHospital(city)
    }
}
