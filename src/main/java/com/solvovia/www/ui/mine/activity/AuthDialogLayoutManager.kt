/*
 * Lays out a RecyclerView as a vertical list that RecyclerView itself can never scroll vertically.
 */
package com.solvovia.www.ui.mine.activity

import androidx.recyclerview.widget.LinearLayoutManager

class AuthDialogLayoutManager(activity: YixinAuthenticationActivity): LinearLayoutManager(activity) {
    override fun canScrollVertically(): Boolean {
        return false // 禁止RecyclerView垂直滚动
    }
}
