/*
 * Converts dp and sp to pixels through TypedValue, then rounds the result to a whole pixel.
 */
package com.solvovia.www.utils

import android.content.Context
import android.util.TypedValue

object SizeUtils {

    /** dp to whole pixels. */
    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 1.4 becomes 1 and 1.5 becomes
        // 2. A result of -1.4 becomes 0.
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics) + 0.5f).toInt()
    }

    /** sp to whole pixels. */
    @JvmStatic
    fun sp2px(context: Context, spValue: Float): Int {
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.resources.displayMetrics) + 0.5f).toInt()
    }
}
