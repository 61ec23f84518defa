/*
 * Saves each edit of a form row's field into the activity's form data as the user types.
 */
package com.solvovia.www.ui.mine.activity

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import com.drake.brv.BindingAdapter
import com.solvovia.www.ui.mine.api.UserAuthListApi

class AuthTextWatcher(
    private val item: UserAuthListApi.Bean.AuthFormBean,
    private val activity: YixinAuthenticationActivity,
    private val holder: BindingAdapter.BindingViewHolder,
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        //保存用户本次输入值
        Log.d(
            "坚果",
            "${item.name}:${charSequence}"
        )
        // modelPosition is read on each change, so the write lands on whatever row the holder is
        // bound to then; the whole text replaces the old value.
        activity.mAuthFormData[holder.modelPosition].v =
            charSequence.toString()
    }

    override fun afterTextChanged(editable: Editable) {
    }
}
