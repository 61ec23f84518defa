/*
 * Binds one hospital row by showing the hospital name. The row gets the theme colour when
 * is_select is set, and grey otherwise.
 */
package com.solvovia.www.ui.mine.activity

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.solvovia.www.R
import com.solvovia.www.ui.mine.api.UserHospitalApi

internal class HospitalItemBinder(private val activity: UserinfoActivity) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.getModel<Any>()
        // Only HospitalBean models are bound. A row with any other model type keeps its current
        // text and colour.
        if (model is UserHospitalApi.Bean.HospitalBean) {
            holder.findView<TextView>(R.id.tv_item).text = model.hospital
            // Setting the colour in both branches resets a recycled row from its earlier selection
            // state.
            if (model.is_select) {
                holder.findView<TextView>(R.id.tv_item)
                    .setTextColor(ContextCompat.getColor(activity, R.color.common_theme_color))
            } else {
                holder.findView<TextView>(R.id.tv_item)
                    .setTextColor(ContextCompat.getColor(activity, R.color.common_text_color_gray))
            }
        }
    }
}
