/*
 * On a district click, makes that entry the only selected one in mCityData, rebinds rvRight, then
 * asks the activity for that district's hospitals.
 */
package com.solvovia.www.ui.mine.activity

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels

internal class CityItemClickListener(private val activity: UserinfoActivity) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        // Every flag is cleared first, so exactly one district ends up selected.
        for (bean in activity.mCityData) {
            bean.is_select = false
        }
        activity.mCityData[holder.modelPosition].is_select = true
        activity.rvRight!!.setModels(activity.mCityData)
        val district = activity.mCityData[holder.modelPosition].district
        activity.getHospital(district)
    }
}
