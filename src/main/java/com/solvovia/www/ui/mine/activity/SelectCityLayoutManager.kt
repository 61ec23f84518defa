/*
 * Two vertical linear layout managers that report vertical scrolling as always allowed, one built
 * for UserinfoActivity and one for YixinAuthenticationActivity.
 */
package com.solvovia.www.ui.mine.activity

import androidx.recyclerview.widget.LinearLayoutManager

internal class SelectHospitalLayoutManager(activity: UserinfoActivity): LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return true
    }
}

class SelectCityLayoutManager(activity: YixinAuthenticationActivity) : LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return true
    }
}
