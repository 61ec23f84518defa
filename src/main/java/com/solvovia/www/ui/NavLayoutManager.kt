/*
 * Horizontal, non-reversed linear layout, so its list scrolls sideways.
 */
package com.solvovia.www.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NavLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
