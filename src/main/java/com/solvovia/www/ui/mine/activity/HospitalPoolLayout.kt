package com.solvovia.www.ui.mine.activity

class HospitalPoolLayout(
    private val layout: Int
) : Function2<Any, Int, Int> {
    /**
     * Returns the same layout id for every hospital model and position.
     */
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
