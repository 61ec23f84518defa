/*
 * Shows the first fragment argument as plain text in tv_content. newInstance stores both
 * arguments, but only the first is read. The text is set in initData through requireView(), so it
 * needs the fragment's view to exist by then.
 */
package com.solvovia.www.ui.home.fragment

import android.os.Bundle
import android.widget.TextView
import com.solvovia.www.R
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.ui.MainActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class LiveDetailTempFragment : TitleBarFragment<MainActivity>() {
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            LiveDetailTempFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_detail_temp
    }

    override fun initView() {
    }

    override fun initData() {
        // A missing argument gives null, which leaves the TextView empty.
        requireView().findViewById<TextView>(R.id.tv_content).text = getString(ARG_PARAM1)
    }


}
