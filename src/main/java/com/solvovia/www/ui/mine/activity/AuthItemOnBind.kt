/*
 * Binds one row of the authentication list by filling its image and two text views from a
 * UserAuthListApi.Bean. Rows whose model is any other type are left as they are.
 */
package com.solvovia.www.ui.mine.activity

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.solvovia.www.R
import com.solvovia.www.ui.mine.api.UserAuthListApi
import com.solvovia.www.utils.glide.GlideApp

import java.util.Locale

internal class AuthItemOnBind(private val activity: YixinAuthenticationActivity) :
    Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // The smart cast in this branch gives typed access to pic, name and english_name.
        when (val authBean: Any? = holder.model) {
            is UserAuthListApi.Bean -> {
               holder.findView<ImageView>(R.id.iv_index)?.apply {
                   // Glide runs the transformations in order, so the image is center-cropped first
                   // and then its corners are rounded with a radius taken from the dp_50
                   // dimension.
                   GlideApp.with(holder.context)
                       .load(authBean.pic)
                       .transform(
                           MultiTransformation(
                               CenterCrop(),
                               RoundedCorners(activity.resources.getDimension(R.dimen.dp_50).toInt())
                           )
                       ).into(this)
               }
                holder.findView<TextView>(R.id.tv_auth_type).text = authBean.name
                // The English name is upper-cased using the device's default locale, so the casing
                // rules follow that locale.
                holder.findView<TextView>(R.id.tv_english_name).text = authBean.english_name.uppercase(Locale.getDefault())
            }
        }
    }
}
