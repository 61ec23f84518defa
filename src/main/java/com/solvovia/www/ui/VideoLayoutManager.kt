/*
 * Two-column grid layout that never scrolls vertically, because canScrollVertically always returns
 * false.
 */
package com.solvovia.www.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class VideoLayoutManager(context: Context) : GridLayoutManager(context, 2) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
