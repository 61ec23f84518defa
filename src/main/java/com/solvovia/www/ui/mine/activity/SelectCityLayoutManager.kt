package com.solvovia.www.ui.mine.activity

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Linear layout manager whose vertical scrolling is always reported as possible.
 */
internal class SelectCityLayoutManager(activity: UserinfoActivity): LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return true
    }
}
