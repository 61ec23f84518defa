/*
 * Vertical list layout whose canScrollVertically always returns false, so it never scrolls itself.
 */
package com.solvovia.www.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class LiveLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
