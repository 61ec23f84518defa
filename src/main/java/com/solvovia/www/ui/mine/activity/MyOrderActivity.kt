/*
 * Shows the user's orders as five swipeable pages, each a MyOrderFragment, under a scrolling tab
 * strip kept in step with the pager. initView wires the back icon and then calls initViewPager,
 * which fills mTitles, attaches the pager adapter and builds the tab navigator. mTitles is shared
 * state: the pager adapter and the navigator adapter both read its size as their page count, so it
 * must be filled before either adapter is attached. ViewPagerHelper.bind at the end forwards pager
 * scroll and selection events to the tab strip, so the two views move together.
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
import com.solvovia.www.ui.mine.fragment.MyOrderFragment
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

class MyOrderActivity : AppActivity() {

    /**
     * Both views are looked up lazily, so findViewById runs on first use in initViewPager, not at
     * construction when no view hierarchy exists yet.
     */
    private val mViewPager: ViewPager? by lazy { findViewById<ViewPager>(R.id.vp_viewpage) }
    private val mMagicIndicator: MagicIndicator? by lazy { findViewById<MagicIndicator>(R.id.mi_tab) }
    /**
     * Tab labels in page order; their count decides how many pages the pager and the tab strip
     * show.
     */
    private val mTitles: MutableList<String> = mutableListOf()

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyOrderActivity::class.java)
            // A non-Activity context such as the Application has no task to join, so
            // FLAG_ACTIVITY_NEW_TASK is required or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_order
    }

    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener { finish() }
        initViewPager()
    }

    private fun initViewPager() {
        //初始化数据
        mTitles.clear()
        mTitles.add("课程")
        mTitles.add("商品")
        mTitles.add("积分")
        mTitles.add("参会")
        mTitles.add("酒店")
        //viewpager加载adapter
        mViewPager!!.offscreenPageLimit = 5
        mViewPager!!.adapter = MyViewPagerAdapter(supportFragmentManager)
        initMagicIndicator5()
    }

    private fun initMagicIndicator5() {
        val commonNavigator = CommonNavigator(this)
        mMagicIndicator!!.setBackgroundColor(Color.WHITE)
        // When the strip scrolls, the selected title is placed at 80% of the strip's width.
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mTitles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                // EMUI devices get the smaller dp_5 dimension and other devices get dp_6.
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
                // A tap only changes the pager page; the bound indicator then animates to that
                // tab.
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
                // In exact mode the line is drawn at the fixed lineWidth set above rather than at
                // the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // These padding values are raw pixels, not dimension resources.
                indicator.setPadding(5, 0, 5, 0)
                indicator.roundRadius = ScreenUtils.dip2px(context, 1.5f)
                indicator.setGradientColor(
                    ContextCompat.getColor(context, R.color.tab_indicator_start_color),
                    ContextCompat.getColor(context, R.color.tab_indicator_end_color)
                )

                return indicator
            }
        }
        mMagicIndicator!!.navigator = commonNavigator
        // The navigator must already be set on the indicator, because bind hands pager events to
        // that navigator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    /**
     * An inner class, so getCount can read the activity's mTitles.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Page n gets type string n+1; for example, page 2 creates
            // MyOrderFragment.newInstance("3", ""), and any position past 4 gets "6".
            return when (position) {
                0 -> MyOrderFragment.newInstance("1", "")
                1 -> MyOrderFragment.newInstance("2", "")
                2 -> MyOrderFragment.newInstance("3", "")
                3 -> MyOrderFragment.newInstance("4", "")
                4 -> MyOrderFragment.newInstance("5", "")
                else -> MyOrderFragment.newInstance("6", "")
            }
        }

        override fun getCount(): Int {
            return mTitles.size
        }
    }

    /**
     * Keeps the status bar visible on top of the base class's bar configuration.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }

    override fun initData() {

    }

}
