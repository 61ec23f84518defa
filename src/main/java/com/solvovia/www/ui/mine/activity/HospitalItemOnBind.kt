/*
 * Binds one hospital row by setting its name and coloring it according to its is_select flag. The
 * theme color marks the selected hospital and gray marks the others.
 */
package com.solvovia.www.ui.mine.activity

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drake.brv.BindingAdapter
import com.solvovia.www.R
import com.solvovia.www.ui.mine.api.UserHospitalApi

internal class HospitalItemOnBind(private val activity: YixinAuthenticationActivity) :
    Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        when (val hospital: Any? = holder.model) {
            is UserHospitalApi.Bean.HospitalBean -> {
                holder.findView<TextView>(R.id.tv_item).text = hospital.hospital
                // Both branches set a color so that a recycled row never keeps the color of the
                // hospital it showed before.
                if (hospital.is_select) {
                    holder.findView<TextView>(R.id.tv_item)
                        .setTextColor(ContextCompat.getColor(activity, R.color.common_theme_color))
                } else {
                    holder.findView<TextView>(R.id.tv_item)
                        .setTextColor(ContextCompat.getColor(activity, R.color.common_text_color_gray))
                }
            }
        }
    }
}
