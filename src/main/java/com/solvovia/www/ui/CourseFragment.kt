/*
 * Shows a course tab that switches between two child course pages and a header reflecting the
 * user's login and identity-verification state. initView registers for EventBus events, sets the
 * login banner from a stored flag, wires the login and verification buttons, and builds the pager
 * and its tab strip. Each onResume fetches the user profile, and the callback fills the avatar,
 * name and verification texts and sets mIsAuthCheck, which the verification button reads on click.
 * BaseEvent messages can switch the visible page from elsewhere in the app.
 */
package com.solvovia.www.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeRelativeLayout
import com.hjq.shape.view.ShapeTextView
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.base.app.AppFragment
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.course.fragment.CourseSeriesCourseFragment
import com.solvovia.www.ui.course.fragment.CourseStudyMapFragment
import com.solvovia.www.ui.login.activity.LoginActivity
import com.solvovia.www.ui.mine.activity.YixinAuthenticationActivity
import com.solvovia.www.ui.mine.api.UserIndexApi
import com.solvovia.www.utils.MMKVUtil
import com.solvovia.www.utils.RomUtil
import com.solvovia.www.utils.ScreenUtils
import com.solvovia.www.utils.glide.GlideApp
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
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CourseFragment : AppFragment<AppActivity>() {

    /**
     * Set only by the profile callback: true for auth_status 0 or 1, false for 2 or any other
     * value, so the verification screen opens only while it is false.
     */
    var mIsAuthCheck = false;

    companion object {
        fun newInstance(): CourseFragment {
            return CourseFragment()
        }
    }

    /**
     * Resolved on first access and cached for the fragment's lifetime, so it must not be read
     * before the layout exists.
     */
    private val mViewPager: ViewPager? by lazy {
        findViewById<ViewPager>(R.id.vp_fragment_course)
    }
    private val mMagicIndicator: MagicIndicator? by lazy {
        findViewById<MagicIndicator>(R.id.mi_tab_course)
    }
    /**
     * Sets the page count for both the pager adapter and the tab navigator, so it has to be filled
     * before either is attached.
     */
    private val mTitles: MutableList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_course
    }

    override fun initData() {
    }

    override fun initView() {
        EventBus.getDefault().register(this)

        // The login banner shows when the stored "IS_LOGIN" flag is false or missing, and hides
        // otherwise.
        if (!MMKVUtil.getBoolean("IS_LOGIN", false)) {
            requireView().findViewById<ShapeRelativeLayout>(R.id.sll_login).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ShapeRelativeLayout>(R.id.sll_login).visibility = View.GONE
        }

        // Opens the login screen and then calls finish() on this fragment's base class.
        requireView().findViewById<ShapeTextView>(R.id.stv_to_login).setOnClickListener {
            startActivity(LoginActivity::class.java)
            finish()
        }

        // Does nothing once the last profile response reported a pending or approved verification;
        // before any response arrives the flag is false, so the click goes through.
        requireView().findViewById<ShapeTextView>(R.id.st_to_authentication).setOnClickListener {
            if(!mIsAuthCheck){
                startActivity(YixinAuthenticationActivity::class.java)
            }

        }

        initViewPager()
    }

    /**
     * Handles BaseEvent messages only while registered, that is from initView until onDestroyView.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        if ("USERINFO_UPDATE_SIGN" == event.action) {
            initData()
        }
        // The payload is compared as text, so an Int 0 or the string "0" selects page 0, while
        // "1", any other value or a null payload (which becomes "null") selects page 1.
        if ("COURSE_SELECT" == event.action) {
            if(event.data.toString()=="0"){
                mViewPager!!.currentItem = 0
            }else{
                mViewPager!!.currentItem = 1
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // initView registers again when the view is created anew.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on every resume, so the header picks up verification changes made on other screens,
     * such as after returning from the verification activity.
     */
    override fun onResume() {
        getUserInfo()
        super.onResume()
    }

    /**
     * Requests the profile with this fragment as the lifecycle owner. A response with null data
     * leaves the header untouched, and a failure is handed to the default failure handling.
     */
    private fun getUserInfo() {
        EasyHttp.get(this)
            .api(UserIndexApi())
            .request(object : HttpCallback<HttpData<UserIndexApi.Bean>>(this) {

                override fun onStart(call: Call) {}

                override fun onSucceed(data: HttpData<UserIndexApi.Bean>) {
                    // The avatar is center-cropped first and then given rounded corners with a
                    // radius of dp_30 converted to pixels.
                    if (data.getData() != null) {
                        val mBean: UserIndexApi.Bean = data.getData()!!

                        //用户头像
                        requireView().findViewById<ImageView>(R.id.iv_avatar)?.let { it1 ->
                            GlideApp.with(this@CourseFragment)
                                .load(mBean.avatar)
                                .transform(
                                    MultiTransformation<Bitmap>(
                                        CenterCrop(),
                                        RoundedCorners(resources.getDimension(R.dimen.dp_30).toInt())
                                    )
                                )
                                .into(it1)
                        }
                        // Each branch sets the name line, the flag, the description and the button
                        // text together, so a later response fully replaces an earlier one. Only
                        // status 1 shows the auth_name and hides the verification panel.
                        when (mBean.auth_status) {
                            0 -> {
                                requireView().findViewById<TextView>(R.id.tv_user_name).setText(mBean.username + "")
                                mIsAuthCheck = true;
                                requireView().findViewById<TextView>(R.id.tv_desc).setText("认证中")
                                requireView().findViewById<ShapeTextView>(R.id.st_to_authentication).setText("认证中")

                                requireView().findViewById<ShapeRelativeLayout>(R.id.sll_authentication).visibility = View.VISIBLE
                            }
                            1 -> {
                                requireView().findViewById<TextView>(R.id.tv_user_name).setText("尊敬的" + mBean.auth_name)
                                mIsAuthCheck = true;
                                requireView().findViewById<TextView>(R.id.tv_desc).setText("已认证")
                                requireView().findViewById<ShapeTextView>(R.id.st_to_authentication).setText("已认证")

                                requireView().findViewById<ShapeRelativeLayout>(R.id.sll_authentication).visibility = View.GONE
                            }
                            // Statuses 2 and any other value share the same description and differ
                            // only in the button label, and both leave the button clickable.
                            2 -> {
                                requireView().findViewById<TextView>(R.id.tv_user_name).setText(mBean.username + "")
                                mIsAuthCheck = false;
                                requireView().findViewById<TextView>(R.id.tv_desc).setText("完善身份认证，即可解锁全部功能！")
                                requireView().findViewById<ShapeTextView>(R.id.st_to_authentication).setText("已驳回")

                                requireView().findViewById<ShapeRelativeLayout>(R.id.sll_authentication).visibility = View.VISIBLE
                            }
                            else -> {
                                requireView().findViewById<TextView>(R.id.tv_user_name).setText(mBean.username + "")
                                mIsAuthCheck = false;
                                requireView().findViewById<TextView>(R.id.tv_desc).setText("完善身份认证，即可解锁全部功能！")
                                requireView().findViewById<ShapeTextView>(R.id.st_to_authentication).setText("前往认证")

                                requireView().findViewById<ShapeRelativeLayout>(R.id.sll_authentication).visibility = View.VISIBLE
                            }
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}
            })
    }

    /**
     * Clears the titles first so a second call does not grow the list past two pages.
     */
    private fun initViewPager() {
        mTitles.clear()
        mTitles.add("精选课程")
        mTitles.add("系列课程")

        // A limit of 2 is above the one neighbour of either page, so neither child fragment is
        // destroyed when the user swipes.
        mViewPager!!.offscreenPageLimit = 2
        // Uses the child fragment manager so the page fragments belong to this fragment and not to
        // the activity.
        mViewPager!!.adapter = MyViewPagerAdapter(childFragmentManager)
        initMagicIndicator5()
    }

    /**
     * The navigator reads mTitles for both its tab count and its labels, so its tabs line up with
     * the adapter's pages.
     */
    private fun initMagicIndicator5() {
        val commonNavigator = CommonNavigator(context)
        mMagicIndicator!!.setBackgroundColor(Color.WHITE)
        // With a pivot of 0.8, when the tab strip scrolls, the selected tab is kept at 80% of the
        // strip's width rather than at its centre.
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mTitles.size
            }

            // Builds one tab per title. Tapping a tab moves the pager to that index, and the bound
            // helper then moves the selection highlight.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                // On EMUI devices the tab text uses the smaller dp_5 dimension instead of dp_6.
                if (RomUtil.isEmui()) {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_5)
                } else {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_6)
                }
                val padding: Int = resources.getDimension(R.dimen.dp_10).toInt()
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context,R.color.tab_text_normal)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context,R.color.tab_text_selected)
                simplePagerTitleView.setOnClickListener{
                    mViewPager!!.setCurrentItem(index)
                }
                return simplePagerTitleView
            }

            // Builds a single gradient line that slides between tabs, accelerating as it leaves
            // one tab and decelerating as it arrives at the next.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(context)
                indicator.setStartInterpolator(AccelerateInterpolator())
                indicator.setEndInterpolator(DecelerateInterpolator(1.6f))
                indicator.setLineHeight(resources.getDimension(R.dimen.dp_5)) //线高
                indicator.setLineWidth(resources.getDimension(R.dimen.dp_15)) //线宽
                // MODE_EXACTLY draws the line at the fixed dp_15 width instead of stretching it to
                // the tab.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setPadding(5, 0, 5, 0)
                indicator.setRoundRadius(ScreenUtils.dip2px(context, 1.5f).toFloat())
                indicator.setGradientColor(
                    ContextCompat.getColor(context,R.color.tab_indicator_start_color),
                    ContextCompat.getColor(context,R.color.tab_indicator_end_color)
                )
                return indicator
            }
        }
        // bind connects the pager's scroll and selection callbacks to the indicator, so swipes and
        // tab taps stay in sync in both directions.
        mMagicIndicator!!.navigator = commonNavigator
        ViewPagerHelper.bind(mMagicIndicator,mViewPager);
    }

    /**
     * FragmentPagerAdapter creates each page through getItem only when no fragment for it exists
     * yet. The `!!` makes a null manager fail at construction.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

        /**
         * Position 0 gives the study-map page and every other position gives the series-course
         * page, each created with two empty arguments.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) CourseStudyMapFragment.newInstance("", "") else CourseSeriesCourseFragment.newInstance(
                "",
                ""
            )
        }

        /**
         * Returns 2 after initViewPager, matching the two tab titles.
         */
        override fun getCount(): Int {
            return mTitles.size
        }
    }
}
