/*
 * Shows a four-tab screen where each tab is a MyCollectFragment page in a ViewPager, with a
 * MagicIndicator tab strip above it. initView wires the back icon and calls initViewPager, which
 * fills mTitles, sets the pager adapter and then builds the tab strip. Both the tab-strip adapter
 * and the pager adapter read their count from mTitles, so the titles must be filled before either
 * adapter is used. Tapping a title changes the pager page, and ViewPagerHelper.bind makes the
 * strip follow swipes.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.ui.mine.fragment.MyCollectFragment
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

class MyCollectActivity : AppActivity() {
    companion object {
        fun start(context: Context) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case; from an Activity the intent is sent unchanged.
            context.startActivity(Intent(context, MyCollectActivity::class.java).let {
                if (context !is Activity) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_collect
    }

    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener { finish() }
        initViewPager()
    }

    override fun initData() {

    }

    /**
     * Keeps the base status bar setup and only changes bar hiding, so the bars stay visible.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }

    /**
     * findViewById runs on first access, so this must not be read before the layout from
     * getLayoutId is in place; the !! throws if the view is missing.
     */
    private val mViewPager by lazy {
        findViewById<ViewPager>(R.id.vp_viewpage)!!
    }
    private val mMagicIndicator by lazy {
        findViewById<MagicIndicator>(R.id.mi_tab)!!
    }
    /**
     * The titles are shared by both adapters, and their order matches the codes in
     * MyViewPagerAdapter: index 0 uses "1", and index 3 uses "4".
     */
    private val mTitles = mutableListOf<String>()

    private fun initViewPager() {
        // Clearing first means a repeat call keeps four titles instead of eight.
        mTitles.clear()
        mTitles.add("单课")
        mTitles.add("系列课")
        mTitles.add("文章")
        mTitles.add("协会")
        // With four pages, a limit of 4 keeps every other page alive, so switching tabs does not
        // recreate fragments.
        mViewPager.offscreenPageLimit = 4
        mViewPager.adapter = MyViewPagerAdapter(supportFragmentManager)
        initMagicIndicator5()
    }

    /**
     * 带指示器切换的tab
     */
    private fun initMagicIndicator5() {
        val commonNavigator = CommonNavigator(this)
        mMagicIndicator.setBackgroundColor(Color.WHITE)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]

                // EMUI devices get the smaller dp_5 text size; all others get dp_6.
                if(RomUtil.isEmui()){
                    simplePagerTitleView.textSize=resources.getDimension(R.dimen.dp_5)
                }else {
                    simplePagerTitleView.textSize=resources.getDimension(R.dimen.dp_6)
                }
                // getDimension returns pixels as a float, and toInt truncates it to whole pixels.
                val padding = resources.getDimension(R.dimen.dp_10).toInt()
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                simplePagerTitleView.normalColor =
                    ContextCompat.getColor(context, R.color.tab_text_normal)
                simplePagerTitleView.selectedColor =
                    ContextCompat.getColor(context, R.color.tab_text_selected)
                // Tapping a title only moves the pager; the indicator then follows through the
                // listener added by ViewPagerHelper.bind.
                simplePagerTitleView.setOnClickListener { mViewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_5)
                indicator.lineWidth = resources.getDimension(R.dimen.dp_15)
                // MODE_EXACTLY draws the line at the fixed lineWidth instead of stretching it to
                // the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // These padding values are raw pixels, not dimension resources.
                indicator.setPadding(5, 0, 5, 0)
                indicator.roundRadius = ScreenUtils.dip2px(context,1.5f)
                indicator.setGradientColor(
                    ContextCompat.getColor(context, R.color.tab_indicator_start_color),
                    ContextCompat.getColor(context, R.color.tab_indicator_end_color)
                )
                return indicator
            }
        }
        mMagicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator so the line and title
        // colours follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    /**
     * The !! throws if the manager is null. getItem builds a fragment per position with a type
     * code string: positions 0, 1 and 2 give "1", "2" and "3", and every other position gives "4".
     */
    inner class MyViewPagerAdapter(
        fm: FragmentManager?
    ) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    MyCollectFragment.newInstance("1","")
                }
                1 -> {
                    MyCollectFragment.newInstance("2","")
                }
                2 -> {
                    MyCollectFragment.newInstance("3","")
                }
               else->{
                    MyCollectFragment.newInstance("4","")
               }
            }
        }

        /**
         * The count comes from mTitles, so a fifth title without a new branch would add a second
         * "4" page.
         */
        override fun getCount(): Int {
            return mTitles.size
        }
    }
}
