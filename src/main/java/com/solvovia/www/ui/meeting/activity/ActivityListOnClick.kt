/*
 * On a click, copies the chosen activity's id, name and amount into the activity's state, shows
 * the amount, and passes the id to updateRvData.
 */
package com.solvovia.www.ui.meeting.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.solvovia.www.R

class ActivityListOnClick(private val activity: MeetingApplyActivity) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // The row is found by holder.modelPosition; the position argument goes unused.
        activity.mMeetingActivityId = activity.mActivityData[holder.modelPosition].id.toString()
        activity.findViewById<TextView>(R.id.tv_amount).text = activity.mActivityData[holder.modelPosition].amount
        activity.amount = activity.mActivityData[holder.modelPosition].amount.toDouble()
        activity.amountOne = activity.mActivityData[holder.modelPosition].amount.toDouble()
        activity.updateRvData(activity.mActivityData[holder.modelPosition].id)
        activity.mActivityName = activity.mActivityData[holder.modelPosition].activity_name
    }
}
