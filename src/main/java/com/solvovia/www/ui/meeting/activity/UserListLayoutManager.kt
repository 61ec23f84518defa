/*
 * Lists items in one vertical column and stops the list from scrolling vertically by itself.
 */
package com.solvovia.www.ui.meeting.activity

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Desc   : 参会列表 LayoutManager
 */
class UserListLayoutManager(private val activity: MeetingApplyActivity) : LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
