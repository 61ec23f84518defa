/*
 * A LinearLayoutManager whose canScrollVertically returns false, so the RecyclerView using it does
 * not scroll vertically.
 */
package com.solvovia.www.ui.mine.activity

import androidx.recyclerview.widget.LinearLayoutManager

internal class NonScrollingLinearLayoutManager(context: UserinfoActivity) : LinearLayoutManager(context) {

    /**
     * 禁止垂直滑动
     */
    override fun canScrollVertically() = false
}
