/*
 * Item-type function that maps every model at every position to the single layout it was built
 * with.
 */
package com.solvovia.www.ui.mine.activity

class InterfaceTypeLayout(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
