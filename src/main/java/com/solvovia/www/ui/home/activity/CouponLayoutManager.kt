/*
 * A vertical linear layout manager that refuses vertical scrolling, so the coupon list never
 * scrolls itself.
 */
package com.solvovia.www.ui.home.activity

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 优惠券重写布局
 */

class CouponLayoutManager(activity: SubmitIntegralOrderActivity): LinearLayoutManager(activity) {

    /**
     * 是否可以滚动
     */
    override fun canScrollVertically(): Boolean {
        return false
    }

}
