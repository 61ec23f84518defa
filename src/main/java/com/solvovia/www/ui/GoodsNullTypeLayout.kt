/*
 * Always returns the stored layout id; the model and position are not read.
 */
package com.solvovia.www.ui

import kotlin.jvm.functions.Function2

class GoodsNullTypeLayout(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }

}
