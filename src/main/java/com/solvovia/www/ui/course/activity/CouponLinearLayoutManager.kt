/*
 * Supplies a LinearLayoutManager with vertical scrolling turned off, for a list on the order
 * screen.
 */
package com.solvovia.www.ui.course.activity

import androidx.recyclerview.widget.LinearLayoutManager

class CouponLinearLayoutManager(
    activity:VideoOrderSubmitActivity
): LinearLayoutManager(activity){
    override fun canScrollVertically(): Boolean {
        //禁止recyclerview上下滚动
        return false
    }
}
