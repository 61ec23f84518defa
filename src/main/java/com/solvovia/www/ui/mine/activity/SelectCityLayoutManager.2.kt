package com.solvovia.www.ui.mine.activity

import androidx.recyclerview.widget.LinearLayoutManager

class SelectCityLayoutManager(activity: YixinAuthenticationActivity) : LinearLayoutManager(activity) {
    /**
     * Vertical scrolling is always reported as allowed.
     */
    override fun canScrollVertically(): Boolean {
        return true
    }
}
