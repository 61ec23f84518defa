/*
 * Ignores model and position and always returns the layout id passed in.
 */
package com.solvovia.www.ui.meeting.activity

/**
 * Desc   : 活动列表 ADD_TYPE_TWO
 */
class ActivityListAddTypeTwo(private val layout:Int) : (Any, Int) -> Int? {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
