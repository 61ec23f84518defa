/*
 * Shows three tabs in a ViewPager, each page a WatchListsFragment, with a MagicIndicator tab strip
 * that follows the pager. initView wires the back icon and calls initViewPager, which fills
 * mTitles, sets the fragment adapter and only then builds the indicator. Both the pager adapter
 * and the navigator adapter read their counts from the shared mTitles list, so it must be filled
 * before either adapter is attached. The companion start method opens the screen from any Context.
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
import com.solvovia.www.ui.mine.fragment.WatchListsFragment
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

/**
 * @Note 观看历史
 *
 */
class HistroyActivity : AppActivity() {


    /**
     * Resolved on first access, so the view id must exist in the layout returned by getLayoutId.
     */
    private val mViewPager by lazy {
        findViewById<ViewPager>(R.id.vp_viewpage)
    }
    private val mMagicIndicator by lazy {
        findViewById<MagicIndicator>(R.id.mi_tab)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }
        initViewPager()
    }

    /**
     * The order of entries fixes the tab order and the page count for both adapters.
     */
    private val mTitles = mutableListOf<String>()
    private fun initViewPager() {
        // Clearing first means a repeated call does not append a second set of titles and inflate
        // the page count.
        mTitles.clear()
        mTitles.add("单课")
        mTitles.add("系列课")
        mTitles.add("文章")
        // With three pages and a limit of 3 on each side of the current page, every fragment is
        // kept alive after creation, so switching tabs does not recreate a list.
        mViewPager!!.offscreenPageLimit = 3
        mViewPager!!.adapter = MyViewPagerAdapter(supportFragmentManager)
        // Runs after the pager adapter is set, because the indicator is then bound to this pager.
        initMagicIndicator5()
    }

    private fun initMagicIndicator5() {

        val navigator = CommonNavigator(this)
        mMagicIndicator!!.setBackgroundColor(Color.WHITE)
        navigator.scrollPivotX = 0.8f
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView =
                    ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                // EMUI devices get the smaller dp_5 dimension and all others get dp_6.
                // getDimension returns a pixel value, which is passed straight to textSize.
                if (RomUtil.isEmui()) {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_5)
                } else {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_6)
                }
                val padding = resources.getDimension(R.dimen.dp_10).toInt()
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                simplePagerTitleView.normalColor =
                    ContextCompat.getColor(context, R.color.tab_text_normal)
                simplePagerTitleView.selectedColor =
                    ContextCompat.getColor(context, R.color.tab_text_selected)
                // Each title captures its own index, so tapping the third title sets page 2.
                simplePagerTitleView.setOnClickListener { mViewPager!!.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val hxLinePagerIndicator = HXLinePagerIndicator(context)
                hxLinePagerIndicator.startInterpolator =
                    AccelerateInterpolator()
                hxLinePagerIndicator.endInterpolator =
                    DecelerateInterpolator(1.6f)
                hxLinePagerIndicator.lineHeight = resources.getDimension(R.dimen.dp_5)
                hxLinePagerIndicator.lineWidth = resources.getDimension(R.dimen.dp_15)
                // In MODE_EXACTLY the line is drawn at the fixed lineWidth instead of stretching
                // to the title width.
                hxLinePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                // These are raw pixel values, not dimension resources, so they do not scale with
                // screen density.
                hxLinePagerIndicator.setPadding(5, 0, 5, 0)
                hxLinePagerIndicator.roundRadius = ScreenUtils.dip2px(context, 1.5f)
                hxLinePagerIndicator.setGradientColor(
                    ContextCompat.getColor(
                        context,
                        R.color.tab_indicator_start_color
                    ), ContextCompat.getColor(context, R.color.tab_indicator_end_color)
                )
                return hxLinePagerIndicator
            }
        }

        mMagicIndicator!!.navigator = navigator
        // Forwards the pager's scroll and selection callbacks to the indicator so the line and the
        // title colours track swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    override fun initData() {

    }

    override fun createStatusBarConfig(): ImmersionBar {
        // Extends the base status bar setup and keeps the bars visible on this screen.
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_histroy
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, HistroyActivity::class.java)
            // Starting an activity from a non-Activity context such as the application needs
            // FLAG_ACTIVITY_NEW_TASK, or Android rejects the call.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * viewpager的适配器
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {
        /**
         * Position 0 maps to type "1", 1 to "2" and 2 to "3". The "4" branch is reached only if
         * mTitles grows beyond three entries.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> WatchListsFragment.newInstance("1", "")
                1 -> WatchListsFragment.newInstance("2", "")
                2 -> WatchListsFragment.newInstance("3", "")
                else -> {
                    WatchListsFragment.newInstance("4", "")
                }
            }
        }

        /**
         * Ties the page count to mTitles, so adding a title adds a page without changing this
         * method.
         */
        override fun getCount(): Int {
            return mTitles.size
        }
    }

}
