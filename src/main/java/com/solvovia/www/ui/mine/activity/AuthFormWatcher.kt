/*
 * Keeps one form entry in mAuthFormData in step with an edit field: each text change logs the
 * entry's key and writes the field's text into the entry at the holder's model position.
 */
package com.solvovia.www.ui.mine.activity

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import com.drake.brv.BindingAdapter
import com.solvovia.www.ui.mine.api.UserEditAuthInfoApi

/**
 * 功能描述: 认证表单输入监听
 */
internal class AuthFormWatcher(private val item: Any?, private val activity: UserinfoActivity, private val holder: BindingAdapter.BindingViewHolder): TextWatcher{
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        Log.d("坚果", "${(item as UserEditAuthInfoApi.Bean.FormContentBean).k}:${s}")
        // s holds the whole current text, so v is replaced on each keystroke, not appended to.
        activity.mAuthFormData[holder.modelPosition].v = s.toString()
    }

    override fun afterTextChanged(s: Editable) {}
}
