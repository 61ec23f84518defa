/*
 * Lays goods out in a single horizontal row, in normal order.
 */
package com.solvovia.www.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class GoodsLayoutManager(context: Context?):LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
