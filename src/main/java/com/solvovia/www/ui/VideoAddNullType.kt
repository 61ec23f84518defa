package com.solvovia.www.ui

// Resolves every model to the same item layout
class VideoAddNullType(private val layout: Int) : (Any, Int) -> Int {
    /**
     * Model and position are ignored, so the layout is fixed at construction.
     */
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
