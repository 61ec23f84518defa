package com.solvovia.www.utils.macgicindicator

import android.content.Context
import android.graphics.Typeface
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * A tab title that is shown full size and bold while its page is selected, smaller and regular
 * otherwise.
 */
class ScaleBoldTransitionPagerTitleView(context: Context) : SimplePagerTitleView(context) {

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        setScale(1f)
        typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        setScale(MIN_SCALE)
        typeface = Typeface.DEFAULT
    }

    private fun setScale(scale: Float) {
        scaleX = scale
        scaleY = scale
    }

    private companion object {
        const val MIN_SCALE = 0.8f
    }
}
