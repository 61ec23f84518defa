/*
 * Lays items out in a two-column grid whose own vertical scrolling is switched off.
 */
package com.solvovia.www.ui.meeting.activity

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Desc   : 活动列表 LayoutManager
 */
class ActivityListLayoutManager(private val activity: MeetingApplyActivity) : GridLayoutManager(activity, 2) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
