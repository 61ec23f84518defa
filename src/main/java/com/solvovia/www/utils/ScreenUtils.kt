/*
 * Converts dp to pixels by multiplying by the screen density, without rounding.
 */
package com.solvovia.www.utils

import android.content.Context

object ScreenUtils {

    /** dp to pixels, unrounded. */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Float {
        return dpValue * context.resources.displayMetrics.density
    }
}
