/*
 * Shows a two-tab screen in which each tab is a VideoOrderFragment, with a top tab strip kept in
 * step with the pager. initView wires the back button and calls initViewPager. initViewPager fills
 * mTitles first, because both the pager adapter and the tab strip adapter take their page count
 * from mTitles.size. It then builds the tab strip and binds it to the pager, so swipes move the
 * indicator and tab clicks change the page. Other screens open it through start.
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
import com.solvovia.www.ui.mine.fragment.VideoOrderFragment
import com.solvovia.www.utils.RomUtil
import com.solvovia.www.utils.ScreenUtils
import com.solvovia.www.utils.macgicindicator.ScaleBoldTransitionPagerTitleView
import java.util.ArrayList
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 *    desc   : 我的课程
 */
class CourseActivity : AppActivity() {

    /**
     * Looked up lazily on first use, which happens in initViewPager during initView.
     */
    private val mViewPager: ViewPager by lazy { findViewById(R.id.vp_viewpage) }
    private val mMagicIndicator: MagicIndicator by lazy { findViewById(R.id.mi_tab) }
    // 标题数据
    private val mTitles: MutableList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_course
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        initViewPager()
    }

    override fun initData() {

    }

    private fun initViewPager() {
        // Clearing first means a repeated call cannot leave duplicate titles. The order of the two
        // titles decides which fragment type each tab shows.
        mTitles.clear()
        mTitles.add("单课视频")
        mTitles.add("系列课程")
        // With only two pages, a limit of 2 keeps both fragments alive instead of recreating them
        // when swiping.
        mViewPager.offscreenPageLimit = 2
        // The adapter is attached only after mTitles is filled, since its getCount reads
        // mTitles.size.
        mViewPager.adapter = MyViewPagerAdapter(supportFragmentManager)
        initMagicIndicator5()
    }

    private fun initMagicIndicator5() {
        val commonNavigator = CommonNavigator(this)
        mMagicIndicator.setBackgroundColor(Color.WHITE)
        // A MagicIndicator setting for the horizontal point, as a fraction of the strip width,
        // that the selected title is scrolled towards.
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                // On EMUI devices the smaller dp_5 dimension is used for the title text, and dp_6
                // on other ROMs.
                if (RomUtil.isEmui()) {
                    simplePagerTitleView.setTextSize(resources.getDimension(R.dimen.dp_5))
                } else {
                    simplePagerTitleView.setTextSize(resources.getDimension(R.dimen.dp_6))
                }

                val padding: Int = (resources.getDimension(R.dimen.dp_10)).toInt()
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.tab_text_normal)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.tab_text_selected)
                // A click only sets the pager's page; the indicator and title colours then follow
                // through the binding made in initMagicIndicator5.
                simplePagerTitleView.setOnClickListener {
                    mViewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_5)
                indicator.lineWidth = resources.getDimension(R.dimen.dp_15)
                // MODE_EXACTLY draws the line at the fixed lineWidth instead of matching the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setPadding(5, 0, 5, 0)
                indicator.roundRadius = ScreenUtils.dip2px(context, 1.5f)
                indicator.setGradientColor(ContextCompat.getColor(context, R.color.tab_indicator_start_color),ContextCompat.getColor(context, R.color.tab_indicator_end_color))
                return indicator
            }
        }
        mMagicIndicator.navigator = commonNavigator
        // Binding after the navigator is set forwards the pager's scroll and selection events to
        // this navigator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    /**
     * The `!!` throws if a null FragmentManager is passed; the only caller passes
     * supportFragmentManager.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            // Position 0 creates a fragment with "1", and every other position gets "2". With two
            // titles, position 1 ("系列课程") receives "2".
            return if (position==0) VideoOrderFragment.newInstance("1","")
            else VideoOrderFragment.newInstance("2","")
        }

        /**
         * The page count is tied to mTitles, so a third title would add a third page that also
         * receives "2".
         */
        override fun getCount(): Int {
            return mTitles.size
        }
    }

    /**
     * Keeps both the status bar and the navigation bar visible on top of the base bar config.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)  // 显示状态栏和导航栏
    }

    companion object {
        //开启跳转
        fun start(context: Context) {
            val intent = Intent(context, CourseActivity::class.java)
            // 如果不是 Activity 类型就加入一个新的任务栈
            if (context !is Activity) {
                // Starting an activity from a non-Activity context, such as an application
                // context, requires the NEW_TASK flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
