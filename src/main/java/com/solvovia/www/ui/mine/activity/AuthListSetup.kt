/*
 * Binds each row of a custom auth form list. Every FormContentBean row shows its label k and,
 * based on its type, reveals one input: free text, radio options, a dropdown, or a hospital
 * picker. That input is prefilled from the stored answer v. Answers go back into
 * activity.mAuthFormData at the row's modelPosition: directly for radio and dropdown, through
 * AuthFormWatcher for text, and via the activity's selectHospital for type 8. The object is a
 * function over a BindingAdapter and a RecyclerView, and calling it registers the row layout and
 * the bind logic.
 */
package com.solvovia.www.ui.mine.activity

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.solvovia.www.R
import com.solvovia.www.ui.mine.api.UserEditAuthInfoApi.Bean.FormContentBean
import com.solvovia.www.utils.SizeUtils

//自定义表单
internal class AuthListSetup(private val activity: UserinfoActivity) : (BindingAdapter, RecyclerView) -> Unit {
    /**
     * Registers dialog_auth_item as the layout for FormContentBean models and installs one onBind
     * block that runs each time any row is bound or rebound.
     */
    override fun invoke(bindingAdapter: BindingAdapter, recyclerView: RecyclerView) {
        bindingAdapter.addType<FormContentBean>(R.layout.dialog_auth_item)
        bindingAdapter.onBind {
            // The model is fetched untyped and then checked, so a row whose model is not a
            // FormContentBean is bound with nothing changed.
            val itemData = getModel<Any?>()
            if (itemData is FormContentBean) {
                findView<TextView>(R.id.tv_type).text = itemData.k
                // The hint is the fixed prefix plus the label, e.g. a label k of "姓名" gives the
                // hint "请输入姓名".
                findView<EditText>(R.id.et_type).hint = "请输入" + itemData.k
                // Each listed type makes exactly one input view visible; a type value outside 1,
                // 2, 4 and 8 matches no branch, so the row shows only its label.
                when (itemData.type) {
                    //1 单行文本 2单选 4下拉 8选择医院
                    //1
                    1 -> {
                        findView<EditText>(R.id.et_type).visibility = View.VISIBLE
                        // The stored text is filled in before the watcher is added, so loading v
                        // does not trigger the watcher created on this bind.
                        findView<EditText>(R.id.et_type).setText(itemData.v)
                        // Each edit passes the bean, the activity and this holder to
                        // AuthFormWatcher.
                        findView<EditText>(R.id.et_type).addTextChangedListener(AuthFormWatcher(itemData, activity, this))
                    }
                    //2
                    2 -> {
                        findView<RadioGroup>(R.id.radioGroup).visibility = View.VISIBLE
                        //选项下标
                        var optionIndex = 0
                        // A row bound again gets its options anew, not added to the old ones.
                        findView<RadioGroup>(R.id.radioGroup).removeAllViews()
                        // Each string in value becomes one RadioButton, added in list order.
                        itemData.value.forEach { rItem ->
                            val rb = RadioButton(activity)
                            val layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT)
                            // Margins are 0 left, 3 top, 10 right and 3 bottom in dp, converted to
                            // pixels for this context.
                            layoutParams.setMargins(SizeUtils.dp2px(context, 0f), SizeUtils.dp2px(context, 3f), SizeUtils.dp2px(context, 10f), SizeUtils.dp2px(context, 3f))

                            rb.setBackgroundResource(R.drawable.radiobutton_background)
                            rb.setTextColor(ContextCompat.getColorStateList(context, R.drawable.radiobutton_textcolor))
                            // Removing the button drawable drops the radio circle, leaving the
                            // background drawable and text colors to mark each option.
                            rb.buttonDrawable = null
                            rb.setPadding(SizeUtils.dp2px(context, 10f), SizeUtils.dp2px(context, 5f), SizeUtils.dp2px(context, 10f), SizeUtils.dp2px(context, 5f))
                            // Ids run 0, 1, 2… in list order, so they are unique within this
                            // group.
                            rb.id = optionIndex
                            // The stored answer starts checked. Only with none yet is the first
                            // option checked and written into the stored form value.
                            rb.isChecked = rItem == (itemData.v ?: itemData.value[0])
                            rb.text = rItem
                            // value[0] is read only inside the loop, so an empty option list never
                            // reaches it. Example: value ["A","B"] with v null checks A on the
                            // first pass and stores "A", so an untouched row already holds an
                            // answer; with v "B", B is checked and nothing is written.
                            if(optionIndex==0 && itemData.v == null){
                                activity.mAuthFormData[modelPosition].v = rItem
                            }
                            //单选点击
                            rb.setOnClickListener{
                                // Stores the option text, not its index, at the modelPosition read
                                // when the click happens.
                                activity.mAuthFormData[modelPosition].v = rItem
                            }
                            findView<RadioGroup>(R.id.radioGroup).addView(rb, layoutParams)
                            optionIndex++
                        }
                    }
                    //4
                    4 -> {
                        findView<Spinner>(R.id.sp_dropdown).visibility = View.VISIBLE

                        //保存下拉选项
                        if (itemData.value != null) {
                            val options = itemData.value
                            // Every option is shown with the item_for_custom_spinner row layout.
                            val adapter: ArrayAdapter<*> = ArrayAdapter<Any?>(activity, R.layout.item_for_custom_spinner, options as MutableList<Any?>)
                            findView<Spinner>(R.id.sp_dropdown).adapter = adapter
                            // Opens at the stored answer, so the first selection event keeps it.
                            findView<Spinner>(R.id.sp_dropdown).setSelection(maxOf(0, options.indexOf(itemData.v)))
                            //察觉变化拿到值
                            findView<Spinner>(R.id.sp_dropdown).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                    // options[position] is stored as is, matching the list given
                                    // to the adapter.
                                    activity.mAuthFormData[modelPosition].v = options[position]
                                }

                                // Clearing the selection leaves the stored v unchanged.
                                override fun onNothingSelected(parent: AdapterView<*>?) {
                                }
                            }
                        }
                    }
                    //8
                    8 -> {
                        findView<RelativeLayout>(R.id.rl_select_hospital).visibility = View.VISIBLE
                        // Every bind of a hospital row overwrites activity.tvHospital, so it
                        // points at whichever hospital row was bound last.
                        activity.tvHospital = findView(R.id.tv_hospital)
                        // The stored answer is shown as the current hospital text.
                        activity.tvHospital!!.text = itemData.v
                        //选择医院
                        findView<RelativeLayout>(R.id.rl_select_hospital).setOnClickListener {
                            // The row position and text view are saved before selectHospital()
                            // runs, so the activity knows which form entry asked for the choice.
                            activity.mModelPosition = modelPosition
                            // The view is looked up again on click because a later bind of another
                            // hospital row may have replaced activity.tvHospital.
                            activity.tvHospital = findView(R.id.tv_hospital)
                            activity.selectHospital()
                        }
                    }
                }
            }
        }
    }
}
