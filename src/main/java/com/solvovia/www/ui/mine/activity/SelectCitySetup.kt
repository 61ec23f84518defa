/*
 * Configures the province list: run as a setup block, it registers the province row layout, binds
 * each row's name and selection colour, and on a tap makes that province the only selected one and
 * loads its cities.
 */
package com.solvovia.www.ui.mine.activity

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.solvovia.www.R
import com.solvovia.www.ui.mine.api.UserSelectCityApi

/**
 * 功能描述: 选择省份列表
 */
internal class SelectCitySetup(private val activity: UserinfoActivity): Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<UserSelectCityApi.Bean.SelectCityBean>(R.layout.dialog_select_city_item)
        adapter.onBind {
            if (this.getModel<Any>() is UserSelectCityApi.Bean.SelectCityBean) {
                this.findView<TextView>(R.id.tv_item).text = (this.getModel<Any>() as UserSelectCityApi.Bean.SelectCityBean).province
                if ((this.getModel<Any>() as UserSelectCityApi.Bean.SelectCityBean).is_select!!) {
                    this.findView<TextView>(R.id.tv_item).setTextColor(ContextCompat.getColor(activity, R.color.common_theme_color))
                }else {
                    this.findView<TextView>(R.id.tv_item).setTextColor(ContextCompat.getColor(activity, R.color.common_text_color_gray))
                }
            }
        }
        adapter.onClick(R.id.tv_item){
            // The tapped province's city list goes into mCityData before getCity() runs.
            val city = activity.mUserSelectCityData[modelPosition].city
            activity.mCityData = city
            // Clearing every flag first leaves one selection: tapping row 2 of three leaves rows 0
            // and 1 false and row 2 true.
            for (item in activity.mUserSelectCityData) {
                item.is_select = false
            }
            activity.mUserSelectCityData[modelPosition].is_select = true
            // Setting the models again rebinds the rows, so their colours follow the new flags.
            activity.rvLeft!!.setModels(activity.mUserSelectCityData)
            activity.getCity()
        }
    }
}
