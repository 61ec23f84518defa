/*
 * Shows a three-page swipeable list of live streams with a tab strip above it. Each page is an
 * AllLiveFragment built with the first argument "1", "2" or "3". initView wires the back button,
 * then builds the pager. The pager adapter and the tab navigator both take their page count from
 * mTitles, so the titles must be filled before either adapter is attached. ViewPagerHelper.bind
 * then ties the two together, so swiping moves the indicator and a tap on a tab changes the page.
 */
package com.solvovia.www.ui.home.activity

import android.content.Context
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
import com.solvovia.www.ui.home.fragment.AllLiveFragment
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

/** 全部直播列表 */
class AllLiveActivity : AppActivity() {

    /**
     * Looked up on first access, which happens in initView; later code dereferences it with !!, so
     * it must not be read before the layout is in place.
     */
    private val mViewPager: ViewPager? by lazy {
        findViewById<ViewPager>(R.id.vp_viewpage)
    }
    private val mMagicIndicator: MagicIndicator? by lazy {
        findViewById<MagicIndicator>(R.id.mi_tab)
    }

    /**
     * Holds the tab labels; its size is the page count for both adapters, and its order must match
     * the positions handled in getItem.
     */
    private val mTitles: MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_all_live
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        initViewPager()
    }

    override fun initData() {
    }

    private fun initViewPager(){
        // Clearing first keeps a repeated call from doubling the three titles and the page count.
        mTitles.clear()
        mTitles.add("未开始")
        mTitles.add("直播中")
        mTitles.add("已结束")
        // With three pages and a limit of 3, every other page stays within the limit from any
        // position, so all three fragments are kept instead of being destroyed and rebuilt on tab
        // switches.
        mViewPager!!.offscreenPageLimit = 3
        mViewPager!!.adapter = MyViewPagerAdapter(supportFragmentManager)
        initMagicIndicator5()
    }

    private fun initMagicIndicator5() {
        val commonNavigator = CommonNavigator(this)
        mMagicIndicator!!.setBackgroundColor(Color.WHITE)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                // EMUI devices get the smaller dimen_5 value for tab text; all others get dimen_6.
                if (RomUtil.isEmui()) {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_5)
                } else {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_6)
                }
                // The dimension in pixels is truncated to an int, for example 15.75 becomes 15.
                val padding = resources.getDimension(R.dimen.dp_6).toInt()
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.tab_text_normal)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.tab_text_selected)
                // Tapping a title only changes the pager's page; the tab highlight and indicator
                // then follow through the binding made in initMagicIndicator5.
                simplePagerTitleView.setOnClickListener { mViewPager!!.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_5)
                indicator.lineWidth = resources.getDimension(R.dimen.dp_15)
                // In exact mode the line is drawn at the fixed lineWidth of dp_15, whatever the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setPadding(5, 0, 5, 0)
                // Converts 1.5 dp to pixels for the corner radius of the indicator line.
                indicator.roundRadius = ScreenUtils.dip2px(context, 1.5f).toFloat()
                indicator.setGradientColor(
                    ContextCompat.getColor(context, R.color.tab_indicator_start_color),
                    ContextCompat.getColor(context, R.color.tab_indicator_end_color)
                )
                return indicator
            }
        }
        // The navigator must be set on the indicator before bind, which then forwards the pager's
        // scroll and selection events to it.
        mMagicIndicator!!.navigator = commonNavigator
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    /**
     * Declared inner so that getCount can read the activity's mTitles.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Any position above 2 gets the same argument "3" as position 2.
         */
        override fun getItem(position: Int): Fragment {
            return when(position){
                0->{
                    AllLiveFragment.newInstance("1","")
                }
                1->{
                    AllLiveFragment.newInstance("2","")
                }
                2->{
                    AllLiveFragment.newInstance("3","")
                }
                else->{
                    AllLiveFragment.newInstance("3","")
                }
            }
        }

        override fun getCount(): Int {
            return mTitles.size
        }
    }

    /**
     * Builds on the base status bar setup but keeps the system bars shown.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_SHOW_BAR)
    }
}
