/*
 * Configures the hospital adapter by registering the row layout for HospitalBean and attaching the
 * bind and click handlers.
 */
package com.solvovia.www.ui.mine.activity

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.solvovia.www.R
import com.solvovia.www.ui.mine.api.UserHospitalApi

import java.lang.reflect.Modifier

internal class HospitalSetup(private val activity: YixinAuthenticationActivity) :Function2<BindingAdapter, RecyclerView, Unit>{
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        // Checks whether HospitalBean is an interface. If it is, addInterfaceType matches any
        // model that implements it. Otherwise typePool is keyed by the exact class. Both paths use
        // dialog_select_city_item.
        if (Modifier.isInterface(UserHospitalApi.Bean.HospitalBean::class.java.modifiers)) {
            adapter.addInterfaceType(UserHospitalApi.Bean.HospitalBean::class.java, HospitalInterfaceLayout(R.layout.dialog_select_city_item))
        } else {
            adapter.typePool[UserHospitalApi.Bean.HospitalBean::class.java] = HospitalPoolLayout(R.layout.dialog_select_city_item)
        }
        adapter.onBind(HospitalItemOnBind(activity))
        // Only taps on the tv_item view reach the click handler.
        adapter.onClick(R.id.tv_item, block = HospitalItemOnClick(activity))
    }
}
