/*
 * Marks the clicked hospital as the only selected one and rebinds rvHospital. It then writes the
 * name into the auth form entry and the hospital label, and closes the selection dialog.
 */
package com.solvovia.www.ui.mine.activity

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels

internal class HospitalItemClickListener(private val activity: UserinfoActivity) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        for (bean in activity.mHospitalData) {
            bean.is_select = false
        }
        activity.mHospitalData[holder.modelPosition].is_select = true
        activity.rvHospital!!.setModels(activity.mHospitalData)
        // The form entry written is chosen by mModelPosition, so that index must be valid for
        // mAuthFormData when a hospital is clicked.
        activity.mAuthFormData[activity.mModelPosition].v = activity.mHospitalData[holder.modelPosition].hospital.toString()
        activity.tvHospital?.text =  activity.mHospitalData[holder.modelPosition].hospital
        activity.mSelectHospitalDialog?.dismiss()
    }
}
