/*
 * Gives the same layout resource for any model and position.
 */
package com.solvovia.www.ui.mine.activity

class HospitalInterfaceLayout(
    private val layout: Int
) : Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
