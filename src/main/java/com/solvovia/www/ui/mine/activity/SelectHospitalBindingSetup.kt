/*
 * Sets up a list where each SelectCityBean row shows its province, in the theme colour when
 * selected and grey otherwise. A tap copies that province's city list into mCityData, then leaves
 * the tapped row as the only selected one. It then rebinds rvLeft so the colours refresh and calls
 * getCity on the activity.
 */
package com.solvovia.www.ui.mine.activity

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.solvovia.www.R
import com.solvovia.www.ui.mine.api.UserSelectCityApi

class SelectHospitalBindingSetup(private val activity: YixinAuthenticationActivity) :
    (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        // 简单的item类型
        adapter.addType<UserSelectCityApi.Bean.SelectCityBean>(R.layout.dialog_select_city_item)

        // 绑定数据
        adapter.onBind {
            val item = getModel<Any>()
            if (item is UserSelectCityApi.Bean.SelectCityBean) {
                findView<TextView>(R.id.tv_item).text = item.province

                // Both branches set a colour, so a recycled view never keeps the previous row's
                // colour.
                if (item.is_select) {
                    findView<TextView>(R.id.tv_item)
                        .setTextColor(ContextCompat.getColor(activity, R.color.common_theme_color))
                } else {
                    findView<TextView>(R.id.tv_item).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.common_text_color_gray
                        )
                    )
                }
            }
        }

        // 绑定点击事件
        adapter.onClick(R.id.tv_item) {
            activity.mCityData = activity.mUserSelectCityData[modelPosition].city
            activity.mUserSelectCityData.forEach {
                it.is_select = false
            }
            activity.mUserSelectCityData[modelPosition].is_select = true
            // setModels replaces the whole list, so every row rebinds with the new flags.
            activity.rvLeft!!.setModels(activity.mUserSelectCityData)
            activity.getCity()
        }
    }
}
