/*
 * Binds one attendee row: a numbered title and five text fields filled from its UserDataBean, with
 * watchers that copy every edit back into activity.mUserData. A view tag on the row records that
 * its watchers exist, so the tag and the watcher setup must change together.
 */
package com.solvovia.www.ui.meeting.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.solvovia.www.R
import com.solvovia.www.ui.meeting.api.MeetingActivityApi

/**
 * Desc   : 参会人列表ON_BIND
 */
class UserListOnBind(private val activity: MeetingApplyActivity) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // Rows with any other model type return before the tag is set, so a later bind with a
        // matching model still attaches the watchers.
        val model = holder.model as? MeetingActivityApi.Bean.UserDataBean ?: return
        // The number is the index plus one, e.g. modelPosition 0 shows 1.
        holder.findView<TextView>(R.id.tv_title).text = "参会人信息" + (holder.modelPosition + 1)
        // Each field follows the same order: its text is set from the model first, then a watcher
        // copies later changes to the matching property. The watchers are added on a row's first
        // bind only; they read the row's index at each edit, so a rebound row needs no more.
        val firstBind = holder.itemView.getTag(R.id.et_user_name) == null
        holder.itemView.setTag(R.id.et_user_name, true)
        // On a rebind the watcher is already attached, so this setText fires it and writes the
        // same value back. A null field therefore comes back as an empty string.
        holder.findView<EditText>(R.id.et_user_name).setText(model.userName)
        if (firstBind) holder.findView<EditText>(R.id.et_user_name).addTextChangedListener(object: TextWatcher{
            // Only afterTextChanged acts; the other two callbacks exist because TextWatcher
            // requires them.
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Fires on each change, so typing "ab" stores "a" and then "ab".
                activity.mUserData[holder.modelPosition].userName = editable.toString()
            }
        })
        holder.findView<EditText>(R.id.et_phone).setText(model.mobile)
        if (firstBind) holder.findView<EditText>(R.id.et_phone).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                // The phone number is stored as typed, with no format or length check.
                activity.mUserData[holder.modelPosition].mobile = editable.toString()
            }
        })
        holder.findView<EditText>(R.id.et_company_name).setText(model.company_name)
        if (firstBind) holder.findView<EditText>(R.id.et_company_name).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Company name edits go to the same bean as the other four fields of this row.
                activity.mUserData[holder.modelPosition].company_name = editable.toString()
            }
        })
        holder.findView<EditText>(R.id.et_position).setText(model.position)
        if (firstBind) holder.findView<EditText>(R.id.et_position).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                // position is the bean's own text field, unrelated to the row index in
                // holder.modelPosition.
                activity.mUserData[holder.modelPosition].position = editable.toString()
            }
        })
        holder.findView<EditText>(R.id.et_email).setText(model.email)
        if (firstBind) holder.findView<EditText>(R.id.et_email).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Email is stored unchecked; an emptied field stores an empty string, not null.
                activity.mUserData[holder.modelPosition].email = editable.toString()
            }
        })
    }
}
