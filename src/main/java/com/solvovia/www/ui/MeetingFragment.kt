/*
 * Builds a tabbed meeting screen from a ViewPager of child fragments and a MagicIndicator tab
 * strip, both driven by one shared list of tab titles. initViewPager fills mTitles first, then
 * sets the pager adapter, then builds the navigator, because both adapters read their page count
 * from that list. Login state decides the tab set: three tabs when logged in, two otherwise, and
 * the pager adapter maps positions to fragments to match. ViewPagerHelper then keeps tab selection
 * and swiping in step.
 */
package com.solvovia.www.ui

import android.content.Context
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.base.app.AppFragment
import com.solvovia.www.ui.meeting.fragment.MeetingAllFragment
import com.solvovia.www.ui.meeting.fragment.MeetingCompleteFragment
import com.solvovia.www.ui.meeting.fragment.MeetingEndFragment
import com.solvovia.www.utils.RomUtil
import com.solvovia.www.utils.ScreenUtils
import com.solvovia.www.utils.macgicindicator.ScaleBoldTransitionPagerTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 *    desc   :会议
 */
class MeetingFragment : AppFragment<AppActivity>(){

    /**
     * Looked up lazily on first access, which happens in initView, so the layout must already be
     * inflated; the later !! throws if the id is missing from the layout.
     */
    private val mViewPager: ViewPager? by lazy {
        findViewById(R.id.vp_viewpage_meet)
    }
    private val mMagicIndicator: MagicIndicator? by lazy {
        findViewById(R.id.mi_tab_meet)
    }
    /**
     * Entry order is the tab order and must agree with the position mapping in
     * MyViewPagerAdapter.getItem.
     */
    private val mTitles = mutableListOf<String>()

    companion object {

        fun newInstance(): MeetingFragment {
            return MeetingFragment()
        }
    }

    override fun initView() {
        initViewPager()
    }

    private fun initViewPager() {
        // Cleared so that a repeated call does not append duplicate titles.
        mTitles.clear()
        mTitles.add("全部会议")
        if (isLogin()) {
            mTitles.add("已报名")
        }
        mTitles.add("已结束")
        // The limit equals the tab count (3 logged in, 2 logged out), so every page stays loaded
        // once created.
        mViewPager!!.offscreenPageLimit = if (isLogin()) 3 else 2
        // Set only after mTitles is filled, because getCount reads its size.
        mViewPager!!.adapter = MyViewPagerAdapter(childFragmentManager)
        initMagicIndicator5()
    }

    private fun initMagicIndicator5() {
        val commonNavigator = CommonNavigator(context)
        mMagicIndicator!!.setBackgroundColor(Color.WHITE)
        commonNavigator.scrollPivotX = 0.8f//设置tab位置百分比
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mTitles.size
            }

            // Called once per index from 0 until getCount.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                if (RomUtil.isEmui()) {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_5)
                } else {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_6)
                }
                val padding = resources.getDimension(R.dimen.dp_10).toInt()
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.tab_text_normal)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.tab_text_selected)
                // Each view captures its own index, so tapping a title selects that page.
                simplePagerTitleView.setOnClickListener { mViewPager!!.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_5)
                indicator.lineWidth = resources.getDimension(R.dimen.dp_15)
                // fixed line width mode
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setPadding(5,0,5,0)
                // 1.5 dp is converted to pixels for this device's density.
                indicator.roundRadius = ScreenUtils.dip2px(context, 1.5f).toFloat()
                indicator.setGradientColor(ContextCompat.getColor(context, R.color.tab_indicator_start_color),ContextCompat.getColor(context, R.color.tab_indicator_end_color))
                return indicator
            }
        }
        mMagicIndicator!!.navigator = commonNavigator
        // Links page-scroll and selection events to the indicator so the tab strip follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_meeting
    }

    override fun initData() {

    }

    /**
     * Inner so it can read isLogin() and mTitles; fm!! throws if no FragmentManager is passed.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

        /**
         * Positions map by login state. Logged in, 0 is MeetingAllFragment, 1 is
         * MeetingCompleteFragment and 2 is MeetingEndFragment. Logged out, 0 is MeetingAllFragment
         * and 1 is MeetingEndFragment. Any higher position also gives MeetingEndFragment.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    MeetingAllFragment.newInstance("1","")
                }
                1 -> {
                    if (isLogin()) {
                        MeetingCompleteFragment.newInstance("2","")
                    } else {
                        MeetingEndFragment.newInstance("3","")
                    }
                }
                2 -> {
                    MeetingEndFragment.newInstance("3","")
                }
                else -> {
                    MeetingEndFragment.newInstance("3","")
                }
            }
        }

        /**
         * Uses the same list as the navigator's count, so the pager and the tab strip always
         * report the same number of pages.
         */
        override fun getCount(): Int = mTitles.size

    }
}
