/*
 * Shows a back button over two swipeable pages, each a VideoCacheFragment created with "1" or "2".
 * The mTitles list drives both the ViewPager's page count and the MagicIndicator's tab count. It
 * must be filled before the adapters are set, which initViewPager does first. ViewPagerHelper
 * links pager scrolling to the tab strip, and tapping a tab moves the pager, so the two stay in
 * step in both directions.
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
import com.solvovia.www.ui.mine.fragment.VideoCacheFragment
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

class VideoActivity : AppActivity() {

    /**
     * Both views are looked up lazily on first use, since at construction the activity has no view
     * hierarchy yet.
     */
    private val mViewPager by lazy { findViewById<ViewPager>(R.id.vp_viewpage) }
    private val mMagicIndicator by lazy { findViewById<MagicIndicator>(R.id.mi_tab) }
    /**
     * Holds the tab titles, and its size is the page count for both the pager adapter and the
     * navigator adapter.
     */
    private val mTitles = mutableListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_video
    }

    override fun initData() {

    }

    override fun initView() {
        // The back icon closes this screen.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        initViewPager()
    }


    companion object {

        /**
         * Opens this screen from any context. Android requires FLAG_ACTIVITY_NEW_TASK when an
         * activity is started from a context that is not an Activity, such as an application or
         * service context.
         */
        fun start(context: Context) {
            val intent = Intent(context, VideoActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


    private fun initViewPager() {
        // Clearing first keeps a repeated call from doubling the titles and the page count.
        mTitles.clear()
        mTitles.add("单课视频")
        mTitles.add("系列课程")

        // With two pages, a limit of 2 keeps both fragments alive once they are created instead of
        // recreating them on swipe.
        mViewPager.offscreenPageLimit = 2
        mViewPager.adapter = MyViewPagerAdapter(supportFragmentManager)
        initMagicIndicator5()
    }


    /**
     * The pager asks getItem only for positions 0 until getCount, and any position other than 0
     * gets the "2" page.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                VideoCacheFragment.newInstance("1", "")
            } else {
                VideoCacheFragment.newInstance("2", "")
            }
        }

        override fun getCount(): Int {
            return mTitles.size
        }
    }

    /**
     * Builds the tab strip: one scaling title view per entry in mTitles plus a gradient line
     * indicator, then attaches it to mMagicIndicator and binds it to the pager.
     */
    private fun initMagicIndicator5() {
        val commonNavigator = CommonNavigator(this)
        mMagicIndicator.setBackgroundColor(Color.WHITE)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return if (mTitles == null) 0 else mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                // On EMUI the titles use the smaller dp_5 dimension, and on other systems dp_6.
                if (RomUtil.isEmui()) {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_5)
                } else {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_6)
                }
                simplePagerTitleView.apply {
                    //注意Padding的设定
                    val paddingSpace = resources.getDimension(R.dimen.dp_10).toInt()
                    setPadding(paddingSpace, 0, paddingSpace, 0)
                }
                simplePagerTitleView.normalColor =
                    ContextCompat.getColor(context, R.color.tab_text_normal)
                simplePagerTitleView.selectedColor =
                    ContextCompat.getColor(context, R.color.tab_text_selected)
                // Tapping a tab switches the pager, and the binding below then moves the indicator
                // to match.
                simplePagerTitleView.setOnClickListener { mViewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(context)
                // The two interpolators let the line's start and end move at different rates while
                // sliding between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_5)
                indicator.lineWidth = resources.getDimension(R.dimen.dp_15)
                // MODE_EXACTLY draws the line at the fixed lineWidth (dp_15) rather than matching
                // each title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setPadding(5, 0, 5, 0)
                indicator.roundRadius = ScreenUtils.dip2px(context, 1.5f)
                indicator.setGradientColor(
                    ContextCompat.getColor(
                        context,
                        R.color.tab_indicator_start_color
                    ),
                    ContextCompat.getColor(context, R.color.tab_indicator_end_color)
                )
                return indicator
            }
        }
        mMagicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    override fun createStatusBarConfig(): ImmersionBar {
        // Keeps the system bars shown while using the base class's other status bar settings.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_SHOW_BAR)
    }


}
