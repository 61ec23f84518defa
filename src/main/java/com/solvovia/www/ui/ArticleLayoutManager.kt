/*
 * A vertical linear list whose own vertical scrolling is off, because canScrollVertically returns
 * false.
 */
package com.solvovia.www.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ArticleLayoutManager(context: Context?): LinearLayoutManager(context){
    override fun canScrollVertically(): Boolean {
        return false
    }
}
