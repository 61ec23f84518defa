/*
 * Handles the home index reply for HomeFragment. It copies the certification flag and the open
 * jump types into the fragment and updates the message badge. It then resets the tab titles,
 * rebuilds the shortcut row when the user is logged in, and installs the pager adapter and tab
 * strip.
 */
package com.solvovia.www.ui

import android.view.View
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.solvovia.www.R
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.IndexApi
import okhttp3.Call

class HomeDataCallback(private val fragment: HomeFragment) :
    HttpCallback<HttpData<IndexApi.Bean>>(fragment) {
    override fun onSucceed(data: HttpData<IndexApi.Bean>) {
        fragment.mIsAuth = data.data?.isAuth!!
        fragment.mShowList = data.data?.showList as MutableList<String>
        // The badge shows only when the count is above zero: 3 shows the text "3", and 0 hides the
        // badge.
        if (data.data?.getNewsCount()!! > 0) {
            fragment.view!!.findViewById<ShapeTextView>(R.id.stv_msg).visibility = View.VISIBLE
            fragment.view!!.findViewById<ShapeTextView>(R.id.stv_msg).text = "${data.data?.getNewsCount()}"
        } else {
            fragment.view!!.findViewById<ShapeTextView>(R.id.stv_msg).visibility = View.GONE
        }
        // Titles are reset to a single entry before the adapter and indicator are built, because
        // both take their count from mTitles.
        fragment.mTitles.clear()
        fragment.mTitles.add("精选推荐")
        if (fragment.isLogin()){
            fragment.mHomeCatalogData = data.data!!.homeCatalog as MutableList<IndexApi.Bean.homeCatalogBean>
            fragment.initTabList()
        }

        fragment.mViewPager!!.offscreenPageLimit = 1
        fragment.mViewPager!!.adapter = fragment.MyViewPagerAdapter(fragment.childFragmentManager)
        fragment.initMagicIndicator5()
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {

    }

    override fun onStart(call: Call) {

    }

}
