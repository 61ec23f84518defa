/*
 * Horizontal, non-reversed linear layout used for the home shortcut row.
 */
package com.solvovia.www.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class TabListLayoutManager(context: Context?) : LinearLayoutManager(context,HORIZONTAL,false)
