/*
 * Handles a tap on an authentication row by copying that row's form, title and id into the
 * activity and then opening the form dialog.
 */
package com.solvovia.www.ui.mine.activity

import com.drake.brv.BindingAdapter

internal class AuthItemOnClick(private val activity: YixinAuthenticationActivity) :
    Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        // The row is found by holder.modelPosition in mAuthData. A null auth_form only shows a
        // toast, and the activity's form state is left unchanged.
        if (activity.mAuthData[holder.modelPosition].auth_form != null) {
            activity.mAuthFormData = activity.mAuthData[holder.modelPosition].auth_form
            // The title is the item's name with a fixed suffix added.
            activity.mAuthFormTitle = activity.mAuthData[holder.modelPosition].name + "认证"
            activity.mAuthId = activity.mAuthData[holder.modelPosition].id.toString()
            activity.showAuthDialog()
        } else {
            activity.toast("当前认证项暂无可填写的认证信息！")
        }
    }
}
