/*
 * Keeps exactly one hospital selected when a row is tapped. It then writes that hospital into the
 * current form field, shows it in the activity and closes the selection dialog.
 */
package com.solvovia.www.ui.mine.activity

import android.widget.TextView

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels

internal class HospitalItemOnClick(private val activity: YixinAuthenticationActivity) :
    Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        // Clearing every flag first means that only the tapped entry is selected afterwards.
        activity.mHospitalData.forEach {
            it.is_select = false
        }
        activity.mHospitalData[holder.modelPosition].is_select = true
        // Passing the models in again redraws the rows, so the color change becomes visible.
        // rvHospital must be non-null here.
        activity.rvHospital!!.setModels(activity.mHospitalData)
        // The chosen hospital is stored as the value of the form entry at mModelPosition.
        activity.mAuthFormData[activity.mModelPosition].v = activity.mHospitalData[holder.modelPosition].hospital.toString()
        activity.tvHospital?.text = activity.mHospitalData[holder.modelPosition].hospital
        activity.mSelectHospitalDialog?.dismiss()
    }
}
