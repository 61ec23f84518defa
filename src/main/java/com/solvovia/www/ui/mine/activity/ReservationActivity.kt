/*
 * Shows a two-tab screen where a ViewPager holds two LiveReservationFragment pages and a
 * MagicIndicator tab strip above it tracks and drives the selected page. The view setup wires the
 * back button, then fills mTitles, attaches the pager adapter, and finally builds the tab
 * navigator and binds it to the pager. mTitles is shared by both adapters as their page count, so
 * it must be filled before either adapter is attached. The status bar setup extends the base
 * configuration so the bars stay shown.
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
import com.solvovia.www.ui.mine.fragment.LiveReservationFragment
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class ReservationActivity : AppActivity() {

    companion object {
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK only for a non-Activity context, because Android needs that
         * flag to start an activity from outside an activity task.
         */
        fun start(context: Context) {
            val starter = Intent(context, ReservationActivity::class.java)
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }

    /**
     * Resolved once, on first access, and the result is cached, so the first access must come
     * after the layout is in place.
     */
    private val mViewPager: ViewPager? by lazy { findViewById<ViewPager>(R.id.vp_viewpage) }
    private val mMagicIndicator: MagicIndicator? by lazy { findViewById<MagicIndicator>(R.id.mi_tab) }
    /**
     * Both the pager adapter and the tab navigator take their count from this list, and index 0
     * here matches pager position 0.
     */
    private val mTitles = mutableListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_reservation
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        initViewPager()
    }

    override fun initData() {
    }

    private fun initViewPager() {
        // Clearing first keeps a repeated call from doubling the titles and the page count.
        mTitles.clear()
        mTitles.add("已预约")
        mTitles.add("已结束")
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs.
        mViewPager!!.offscreenPageLimit = 2
        mViewPager!!.adapter = MyViewPagerAdapter(supportFragmentManager)
        initMagicIndicator5()
    }

    inner class MyViewPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        /**
         * Position 0 passes "1" and every other position passes "2", so a third title would repeat
         * the second page's argument.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                LiveReservationFragment.newInstance("1", "")
            } else {
                LiveReservationFragment.newInstance("2", "")
            }
        }

        override fun getCount(): Int {
            return mTitles.size
        }
    }

    private fun initMagicIndicator5() {
        val commonNavigator = CommonNavigator(this)
        mMagicIndicator!!.setBackgroundColor(Color.WHITE)
        // Sets the horizontal point, as a fraction of the strip width, that the strip scrolls the
        // selected tab toward.
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView =
                    ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                // Text size is picked by ROM: the dp_5 dimension on EMUI, dp_6 elsewhere.
                if (RomUtil.isEmui()) {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_5)
                } else {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_6)
                }
                simplePagerTitleView.setPadding(resources.getDimension(R.dimen.dp_10).toInt(), 0,
                    resources.getDimension(R.dimen.dp_10).toInt(), 0)

                simplePagerTitleView.normalColor = ContextCompat.getColor(context,R.color.tab_text_normal)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context,R.color.tab_text_selected)
                // Tapping a tab only moves the pager; the bind at the end of this method carries
                // the page change back to the indicator.
                simplePagerTitleView.setOnClickListener {
                    mViewPager!!.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_5)
                indicator.lineWidth = resources.getDimension(R.dimen.dp_15)
                // MODE_EXACTLY draws the line at the fixed lineWidth set above rather than the
                // width of the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setPadding(5, 0, 5, 0)
                indicator.roundRadius = ScreenUtils.dip2px(context,1.5f)
                indicator.setGradientColor(
                    ContextCompat.getColor(context,R.color.tab_indicator_start_color),
                    ContextCompat.getColor(context,R.color.tab_indicator_end_color))
                return indicator
            }
        }
        // The navigator must be set before binding, so page scroll events reach the tab titles and
        // the indicator.
        mMagicIndicator!!.navigator = commonNavigator
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    override fun createStatusBarConfig(): ImmersionBar {
        // FLAG_SHOW_BAR keeps the status and navigation bars visible on top of the base
        // configuration.
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }

}
