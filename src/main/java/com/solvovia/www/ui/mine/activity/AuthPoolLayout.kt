/*
 * Maps every model and position to its single fixed layout resource.
 */
package com.solvovia.www.ui.mine.activity

class AuthPoolLayout(
    private val layout: Int
) : Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
