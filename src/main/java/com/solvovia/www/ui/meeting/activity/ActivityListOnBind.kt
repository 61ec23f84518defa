/*
 * Fills one activity row from its bean: the name and amount go into two text views, and the row
 * background is one of two drawables, picked by the model's select flag.
 */
package com.solvovia.www.ui.meeting.activity

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.solvovia.www.R
import com.solvovia.www.ui.meeting.api.MeetingActivityApi

/**
 * Desc   : 活动列表ON_BIND
 */
class ActivityListOnBind(private val activity: MeetingApplyActivity) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // A row whose model is not an ActivityBean is left unchanged.
        val model = holder.model as? MeetingActivityApi.Bean.ActivityBean ?: return
        holder.findView<TextView>(R.id.tv_title).text = model.activity_name
        holder.findView<TextView>(R.id.tv_activityAmount).text = model.amount
        // Both branches set a background, so a recycled row never keeps the previous item's
        // highlight.
        if (model.select) {
            holder.findView<LinearLayout>(R.id.ll_meal).background =  ContextCompat.getDrawable(activity, R.drawable.shape_line_blue_12dp)
        } else {
            holder.findView<LinearLayout>(R.id.ll_meal).background =  ContextCompat.getDrawable(activity, R.drawable.shape_gray_12dp)
        }
    }
}
