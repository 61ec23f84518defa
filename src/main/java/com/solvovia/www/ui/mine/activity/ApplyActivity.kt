/*
 * Shows a two-tab screen where each tab is a page of a ViewPager holding an ApplyFragment, with
 * type argument "1" for the first page and "2" for the second. initView wires the back button and
 * calls initViewPager. initViewPager fills mTitles, attaches the pager adapter and then builds the
 * tab indicator. Both the pager adapter and the indicator's navigator adapter take their counts
 * from mTitles, so the list must be filled before either is attached. The indicator is bound to
 * the pager, so swipes move the indicator and title taps move the pager.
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
import com.solvovia.www.ui.mine.fragment.ApplyFragment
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

class ApplyActivity : AppActivity() {

    /**
     * Resolved on first access rather than at construction, when the activity has no content view
     * to search yet.
     */
    private val mViewPager: ViewPager by lazy { findViewById<ViewPager>(R.id.vp_viewpage) }
    private val mMagicIndicator: MagicIndicator by lazy { findViewById<MagicIndicator>(R.id.mi_tab) }
    /**
     * Tab labels. Their count sets the page count in both adapters, which keeps pages and tabs in
     * step.
     */
    private val mTitles: MutableList<String> = java.util.ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_apply
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        initViewPager()
    }

    override fun initData() {
    }

    private fun initViewPager() {
        // Cleared first so that a repeated call does not add the tabs twice.
        mTitles.clear()
        mTitles.add("已报名")
        mTitles.add("已结束")
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        mViewPager.offscreenPageLimit = 2
        mViewPager.adapter = MyViewPagerAdapter(supportFragmentManager)
        initMagicIndicator5()
    }

    /**
     * The FragmentManager calls getItem only when it has no stored fragment for a position. Any
     * position other than 0 maps to type "2".
     */
    inner class MyViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                ApplyFragment.newInstance("1", "")
            } else {
                ApplyFragment.newInstance("2", "")
            }
        }

        override fun getCount(): Int {
            return mTitles.size
        }
    }

    private fun initMagicIndicator5() {
        val mCommonNavigator = CommonNavigator(this)
        mMagicIndicator.setBackgroundColor(Color.WHITE)
        mCommonNavigator.scrollPivotX = 0.8f
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                // EMUI devices get the smaller dp_5 dimension and every other device gets dp_6.
                // The value is read in pixels through getDimension.
                if (RomUtil.isEmui()) {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_5)
                } else {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_6)
                }
                val padding = resources.getDimension(R.dimen.dp_10).toInt()
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.tab_text_normal)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.tab_text_selected)
                // Each title view captures its own index, so a tap selects the matching page.
                simplePagerTitleView.setOnClickListener {
                    mViewPager.currentItem = index
                }
                // 更多属性设置参考基类
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                // A fixed-width line whose start and end edges use different interpolators, so
                // during a swipe one edge leads and the other catches up, stretching the line.
                val indicator = HXLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)

                indicator.lineHeight = resources.getDimension(R.dimen.dp_5)
                indicator.lineWidth = resources.getDimension(R.dimen.dp_15)
                // MODE_EXACTLY makes the line use lineWidth instead of the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setPadding(5, 0, 5, 0)
                indicator.roundRadius = ScreenUtils.dip2px(context, 1.5f)

                indicator.setGradientColor(
                    ContextCompat.getColor(context, R.color.tab_indicator_start_color),
                    ContextCompat.getColor(context, R.color.tab_indicator_end_color)
                )
                return indicator
            }
        }
        // The navigator is set before binding so that the pager's scroll and selection events
        // reach its title views and indicator.
        mMagicIndicator.navigator = mCommonNavigator
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    /**
     * Keeps the bars visible on top of the base status bar configuration.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }

    companion object {
        /**
         * Opens this screen from any Context, such as an activity, a service or the application.
         */
        fun start(context: Context) {
            val intent = Intent(context, ApplyActivity::class.java)
            // A non-activity context needs a new task to launch from
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
