package com.solvovia.www.ui.mine.activity

import android.view.View
import android.widget.AdapterView
import com.drake.brv.BindingAdapter
import kotlin.jvm.internal.Ref

/**
 * Stores the chosen option's text as the field's value.
 */
class AuthSpinnerItemSelectedListener(
    private val activity: YixinAuthenticationActivity,
    private val holder: BindingAdapter.BindingViewHolder,
    private val listForSpinner: Ref.ObjectRef<List<String>>,
) : AdapterView.OnItemSelectedListener {
    /**
     * position indexes listForSpinner, so that list must match the spinner's entries in order.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.mAuthFormData[holder.modelPosition].v =
            listForSpinner.element[position]
    }

    /**
     * The previous value is kept.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
