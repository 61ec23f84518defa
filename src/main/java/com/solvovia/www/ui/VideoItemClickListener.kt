/*
 * Opens the course detail for a tapped video when home.isLogin() holds, passing a fixed "1" plus
 * the entry's classId and id from mVideoData; otherwise it calls home.toLogin().
 */
package com.solvovia.www.ui

import com.drake.brv.BindingAdapter
import com.solvovia.www.ui.course.activity.CourseDetailActivity

class VideoItemClickListener(private val home: NewHomeFragment) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        if (home.isLogin()){
            CourseDetailActivity.start(holder.context,"1",
                home.mVideoData[holder.modelPosition].classId.toString(),
                home.mVideoData[holder.modelPosition].id.toString()
            )
        }else{
            home.toLogin()
        }
    }
}
