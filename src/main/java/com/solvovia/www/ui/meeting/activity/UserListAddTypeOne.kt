/*
 * Always returns the layout id given at construction, whatever the model or position.
 */
package com.solvovia.www.ui.meeting.activity

/**
 * Desc   : 参会人列表 ADD_TYPE_ONE
 */
class UserListAddTypeOne(private val layout:Int) : (Any, Int) -> Int? {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
