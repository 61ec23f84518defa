/*
 * Default linear layout manager for the hospital list, with vertical scrolling always allowed.
 */
package com.solvovia.www.ui.mine.activity

import androidx.recyclerview.widget.LinearLayoutManager

class HospitalLinearLayoutManager(private val activity: YixinAuthenticationActivity) :
    LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return true
    }
}
