/*
 * A LinearLayoutManager whose canScrollVertically always returns false, so a list using it cannot
 * scroll vertically.
 */
package com.solvovia.www.ui.home.activity

import androidx.recyclerview.widget.LinearLayoutManager

class SubmitGoodsOrderCouponLayoutManager constructor(private val activity: SubmitGoodsOrderActivity) :
    LinearLayoutManager(activity) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
