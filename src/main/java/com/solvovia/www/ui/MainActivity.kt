package com.solvovia.www.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.widget.NoScrollViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Main screen: four tabs (home, course, meeting, mine) in a pager that keeps all of them alive,
 * switched by the bottom bar.
 */
class MainActivity : AppActivity() {

    companion object {
        private const val INTENT_FRAGMENT_CLASS = "fragmentClass"

        /**
         * Opens a fresh main screen on the home tab and clears the task, so the tabs are built
         * again with the current login state.
         */
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }

        /**
         * Brings the running main screen back (closing the screens above it) and selects the tab
         * of fragmentClass. A class that is no tab, such as NewHomeFragment, selects the home tab.
         */
        fun start(context: Context, fragmentClass: Class<out Fragment>) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(INTENT_FRAGMENT_CLASS, fragmentClass)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val mViewPager: NoScrollViewPager? by lazy { findViewById(R.id.vp_home_pager) }
    private val mRvNavigation: RecyclerView? by lazy { findViewById(R.id.rv_home_navigation) }

    private val mFragments: List<Fragment> = listOf(
        HomeFragment.newInstance(),
        CourseFragment.newInstance(),
        MeetingFragment.newInstance(),
        MineFragment.newInstance(),
    )

    /** Title and icon of each tab, in the order of mFragments. */
    private val mNavigationData: List<Pair<Int, Int>> = listOf(
        R.string.home_nav_index to R.drawable.tab_index_selector,
        R.string.home_nav_course to R.drawable.tab_course_selector,
        R.string.home_nav_meet to R.drawable.tab_meet_selector,
        R.string.home_nav_mine to R.drawable.tab_mine_selector,
    )

    private var mSelectedPosition = 0
    private var mBackPressedTime = 0L

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView() {
        EventBus.getDefault().register(this)
        mViewPager?.adapter = MainPagerAdapter(supportFragmentManager)
        // The other three tabs stay alive, so their views and EventBus registrations are made once.
        mViewPager?.offscreenPageLimit = mFragments.size - 1
        mRvNavigation?.layoutManager = GridLayoutManager(this, mNavigationData.size)
        mRvNavigation?.adapter = NavigationAdapter()
    }

    override fun initData() {
        switchFragment(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        switchFragment(intent)
    }

    private fun switchFragment(intent: Intent?) {
        val fragmentClass = intent?.getSerializableExtra(INTENT_FRAGMENT_CLASS) as Class<*>?
        val index = mFragments.indexOfFirst { it.javaClass == fragmentClass }
        switchFragment(if (index < 0) 0 else index)
    }

    private fun switchFragment(position: Int) {
        mSelectedPosition = position
        mViewPager?.setCurrentItem(position, false)
        mRvNavigation?.adapter?.notifyDataSetChanged()
    }

    /**
     * Logging out (SettingActivity) opens the login screen and closes the main screen.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        if (BaseEvent.USERINFO_LOGIN_OUT == event.action) {
            finish()
        }
    }

    /**
     * A second back press within two seconds leaves the app; the first one only shows the hint.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - mBackPressedTime < 2000) {
            super.onBackPressed()
        } else {
            mBackPressedTime = System.currentTimeMillis()
            toast(R.string.home_exit_hint)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Only the shown tab is resumed, so the tabs that load their data in onResume reload it each
     * time they are shown.
     */
    inner class MainPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = mFragments.size

        override fun getItem(position: Int): Fragment = mFragments[position]
    }

    inner class NavigationAdapter : RecyclerView.Adapter<NavigationAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon: ImageView = itemView.findViewById(R.id.iv_home_navigation_icon)
            val tvTitle: TextView = itemView.findViewById(R.id.tv_home_navigation_title)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.home_navigation_item, parent, false))
        }

        override fun getItemCount(): Int = mNavigationData.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val selected = position == mSelectedPosition
            holder.tvTitle.setText(mNavigationData[position].first)
            holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(this@MainActivity, mNavigationData[position].second))
            // The tab_*_selector drawables pick their picture from the selected state.
            holder.ivIcon.isSelected = selected
            holder.tvTitle.isSelected = selected
            holder.tvTitle.setTextColor(ContextCompat.getColor(this@MainActivity,
                if (selected) R.color.tab_text_selected else R.color.tab_text_normal))
            holder.itemView.setOnClickListener {
                switchFragment(holder.adapterPosition)
            }
        }
    }
}
