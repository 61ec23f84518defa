/*
 * Shows search results for a keyword as swipeable category pages with a tab strip above them. The
 * start method launches the screen with the keyword, and initData requests results through
 * IndexSearchApi. On success, one title per non-empty result category goes into mTitles. The pager
 * adapter and the tab navigator both read their counts and labels from mTitles, so it must be
 * filled before either is set up. Each page fragment receives its title plus the whole result
 * serialized to JSON.
 */
package com.solvovia.www.ui.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.IndexSearchApi
import com.solvovia.www.ui.home.fragment.SearchItemFragment
import com.solvovia.www.utils.RomUtil
import com.solvovia.www.utils.ScreenUtils
import com.solvovia.www.utils.macgicindicator.ScaleBoldTransitionPagerTitleView
import okhttp3.Call
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 *    desc   : 搜索结果页
 */
class HomeSearchContentActivity : AppActivity() {
    /**
     * Set in getSearchData before the request is built; as a lateinit property, reading it earlier
     * throws.
     */
    private lateinit var mContent: String
    private val mViewPager: ViewPager by lazy { findViewById(R.id.vp_viewpage) }
    private val mMagicIndicator : MagicIndicator by lazy { findViewById(R.id.mi_tab) }
    /**
     * Shared by the pager adapter and the tab navigator, so index i names both tab i and page i.
     */
    private val mTitles:MutableList<String> = arrayListOf()
    /**
     * Stays null until a response carrying data arrives; it is then serialized whole for every
     * page.
     */
    var mSearchData:IndexSearchApi.Bean? = null

    companion object {
        private const val INTENT_CONTENT = "content"
        fun start(context: Context, content:String) {
            // An empty keyword opens nothing, with no message to the caller.
            if (TextUtils.isEmpty(content))
                return
            val intent = Intent(context, HomeSearchContentActivity::class.java)
            intent.putExtra(INTENT_CONTENT, content)
            // A non-Activity context, such as the application, cannot start an activity without
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_content
    }

    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener { finish() }
    }

    override fun initData() {
        getSearchData()
    }

    private fun getSearchData() {
        // The keyword stored under INTENT_CONTENT by start; the !! throws if that value is absent.
        mContent = getString(INTENT_CONTENT)!!
        findViewById<TextView>(R.id.tv_search).text = mContent
        EasyHttp.get(this).api(IndexSearchApi().apply {
            this.setParam(mContent)
        }).request(object : HttpCallback<HttpData<IndexSearchApi.Bean>>(this) {
            override fun onSucceed(data: HttpData<IndexSearchApi.Bean>) {
                // A response without data leaves the screen with no pages and no tabs.
                if (data.data != null) {
                    mSearchData = data.data
                    // Cleared so that a repeated call does not append duplicate titles.
                    mTitles.clear()
                    // Ends equal to mTitles.size; for example, if only article and goods are
                    // non-empty, two titles are added and tab is 2.
                    var tab = 0
                    // The order of these checks fixes the tab order: article, live, video_single,
                    // video_class, goods, meeting. A null or empty list gets no tab.
                    if (mSearchData?.article !=null && mSearchData?.article!!.size > 0) {
                        mTitles.add("文章")
                        tab++
                    }
                    if (mSearchData?.live !=null && mSearchData?.live!!.size > 0) {
                        mTitles.add("直播")
                        tab++
                    }
                    if (mSearchData?.video_single !=null && mSearchData?.video_single!!.size > 0) {
                        mTitles.add("单课")
                        tab++
                    }
                    if (mSearchData?.video_class !=null && mSearchData?.video_class!!.size > 0) {
                        mTitles.add("系列")
                        tab++
                    }
                    if (mSearchData?.goods != null && mSearchData?.goods!!.size > 0) {
                        mTitles.add("商品")
                        tab++
                    }
                    if (mSearchData?.meeting != null && mSearchData?.meeting!!.size > 0) {
                        mTitles.add("会议")
                        tab++
                    }
                    // Lets the pager keep up to tab pages alive on each side of the current one,
                    // so once created, no page is destroyed while swiping.
                    mViewPager.offscreenPageLimit = tab
                    // The adapter is attached before initMagicIndicator, so the later bind links
                    // the tabs to an already populated pager.
                    mViewPager.adapter = MyViewPagerAdapter(supportFragmentManager)
                    initMagicIndicator()
                }
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                // Shows the exception message as a toast after the superclass handling runs.
                toast(e!!.message)
            }

            // Overridden to skip the default start/end handling
            override fun onEnd(call: Call) {
            }

            override fun onStart(call: Call) {
            }

        })
    }

    /**
     * 初始化magicindicator
     */
    fun initMagicIndicator(){
        val commonNavigator = CommonNavigator(this)
        mMagicIndicator.setBackgroundColor(Color.WHITE)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                // EMUI devices get the smaller dp_5 dimension for the title text; all others get
                // dp_6.
                if (RomUtil.isEmui()) {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_5)
                } else {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_6)
                }
                val padding = resources.getDimension(R.dimen.dp_6).toInt()
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.tab_text_normal)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.tab_text_selected)
                // Tapping a tab changes the pager page, and the indicator follows through the bind
                // at the end of this method.
                simplePagerTitleView.setOnClickListener { mViewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = HXLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_5)
                indicator.lineWidth = resources.getDimension(R.dimen.dp_15)
                // In MODE_EXACTLY, the line is drawn at lineWidth rather than stretched to the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setPadding(5,0,5,0)
                indicator.roundRadius = ScreenUtils.dip2px(context, 1.5f).toFloat()
                indicator.setGradientColor(ContextCompat.getColor(context, R.color.tab_indicator_start_color), ContextCompat.getColor(context, R.color.tab_indicator_end_color))
                return indicator
            }
        }
        mMagicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events so the tab strip and indicator track
        // the visible page.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    /**
     * The !! throws if no manager is passed in. Positions map one-to-one onto mTitles.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            // Every page gets the same full JSON result, so its title is the only value that
            // differs between pages.
            return SearchItemFragment.newInstance(mTitles[position], Gson().toJson(mSearchData))
        }

        /**
         * Matches the navigator's getCount, keeping the tabs and pages in step.
         */
        override fun getCount(): Int {
            return mTitles.size
        }

    }
}
