/*
 * Writes each spinner selection into the activity's form data, at the row this holder is bound to.
 */
package com.solvovia.www.ui.mine.activity

import android.view.View
import android.widget.AdapterView
import com.drake.brv.BindingAdapter

class AuthSpinnerItemSelectedListener(
    private val activity: YixinAuthenticationActivity,
    private val holder: BindingAdapter.BindingViewHolder,
    private val listForSpinner: List<String>,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position indexes listForSpinner, so that list must follow the spinner's item order.
        activity.mAuthFormData[holder.modelPosition].v =
            listForSpinner[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
