/*
 * Vertical, non-reversed linear layout manager created with the authentication activity's context.
 */
package com.solvovia.www.ui.mine.activity

import androidx.recyclerview.widget.LinearLayoutManager

class AuthLinearLayoutManager(private val activity: YixinAuthenticationActivity) :
    LinearLayoutManager(activity, VERTICAL, false)
