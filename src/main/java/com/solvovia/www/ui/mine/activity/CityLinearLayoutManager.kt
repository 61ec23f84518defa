/*
 * Linear layout manager for the city list that always reports vertical scrolling as allowed.
 */
package com.solvovia.www.ui.mine.activity

import androidx.recyclerview.widget.LinearLayoutManager

class CityLinearLayoutManager(private val activity: UserinfoActivity) : LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return true
    }
}
