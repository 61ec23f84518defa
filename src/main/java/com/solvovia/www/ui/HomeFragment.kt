/*
 * Builds the home screen from network replies: a row of catalog shortcuts, a message badge, and a
 * pager with a tab strip. initData starts four requests, and their callbacks write back into this
 * fragment's internal fields. HomeDataCallback sets mIsAuth, mShowList, mHomeCatalogData and
 * mTitles, calls initTabList, installs MyViewPagerAdapter and then calls initMagicIndicator5.
 * mTitles must be filled before the adapter and navigator are set, since both read its size as
 * their count. Taps on shortcuts go through jumpEstimate, which either opens a target screen
 * chosen by jump type or shows a not-certified dialog.
 */
package com.solvovia.www.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.http.EasyHttp
import com.hjq.shape.layout.ShapeLinearLayout
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.ui.course.activity.ClassCourseDetailActivity
import com.solvovia.www.ui.course.activity.CourseDetailActivity
import com.solvovia.www.ui.home.activity.ArticleDetailActivity
import com.solvovia.www.ui.home.activity.ArticleListActivity
import com.solvovia.www.ui.home.activity.AssociationDetailActivity
import com.solvovia.www.ui.home.activity.AssociationListActivity
import com.solvovia.www.ui.home.activity.DifficultArticleActivity
import com.solvovia.www.ui.home.activity.DocumentArticleActivity
import com.solvovia.www.ui.home.activity.DocumentDetailActivity
import com.solvovia.www.ui.home.activity.GoodsDetailActivity
import com.solvovia.www.ui.home.activity.HomeSearchActivity
import com.solvovia.www.ui.home.activity.IntegralGoodsDetailActivity
import com.solvovia.www.ui.home.activity.LiveDetailActivity
import com.solvovia.www.ui.home.activity.UserNewsActivity
import com.solvovia.www.ui.home.api.IndexApi
import com.solvovia.www.ui.home.api.IndexGetNewsCountApi
import com.solvovia.www.ui.meeting.activity.MeetingDetailActivity
import com.solvovia.www.ui.meeting.activity.MeetingHotelActivity
import com.solvovia.www.ui.mine.activity.IntegralShopActivity
import com.solvovia.www.ui.mine.activity.YixinShopActivity
import com.solvovia.www.ui.mine.api.UserContactApi
import com.solvovia.www.ui.mine.api.UserIndexApi
import com.solvovia.www.utils.RomUtil
import com.solvovia.www.utils.ScreenUtils
import com.solvovia.www.utils.macgicindicator.ScaleBoldTransitionPagerTitleView
import com.solvovia.www.widget.NoScrollViewPager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.greenrobot.eventbus.EventBus

class HomeFragment : TitleBarFragment<MainActivity>() {

    /**
     * Takes no arguments and returns the same result as the plain constructor.
     */
    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Looked up on first access, so it must not be read before the layout view exists. It is
     * internal so that HomeDataCallback can set its adapter and page limit.
     */
    internal val mViewPager: NoScrollViewPager? by lazy { findViewById(R.id.vp_viewpage) }
    /**
     * Tab strip that initMagicIndicator5 fills and binds to mViewPager.
     */
    private val mMagicIndicator: MagicIndicator? by lazy { findViewById(R.id.mi_tab) }
    /**
     * Row of catalog shortcuts, filled by initTabList.
     */
    private val mRvTop:RecyclerView? by lazy {findViewById(R.id.rv_top)}
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Returns the opposite of the base class's answer, so this fragment inverts whatever the base
     * setting is.
     */
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    /**
     * The message area opens the news screen for logged-in users and otherwise sends them to
     * login. The search bar opens search with no login check.
     */
    override fun initView() {
        view!!.findViewById<RelativeLayout>(R.id.rl_msg).setOnClickListener {
            if (isLogin()){
                startActivity(UserNewsActivity::class.java)
            }else{
                toLogin()
            }

        }

        view!!.findViewById<ShapeLinearLayout>(R.id.ll_share).setOnClickListener {
            HomeSearchActivity.start(requireActivity())
        }
    }

    /**
     * Fires four requests one after another without waiting, so their callbacks may arrive in any
     * order. Only the IndexApi reply builds the tabs and the pager.
     */
    override fun initData() {
        EasyHttp.get(this).api(IndexApi()).request(HomeDataCallback(this))
        getIndexMsgCount()

        getUserContact()

        getUserInfo()
    }
    /**
     * Any nonzero value unlocks every jump type in jumpEstimate.
     */
    internal var mIsAuth:Int = 0
    /**
     * This same list object is handed to the shortcut adapter as its models, so a row position in
     * the click handler indexes it directly.
     */
    internal var mHomeCatalogData:MutableList<IndexApi.Bean.homeCatalogBean> = ArrayList()
    /**
     * Jump types, held as strings, that stay open even when mIsAuth is 0.
     */
    internal var mShowList:MutableList<String> = ArrayList()
    /**
     * Models are assigned after setup, so binding and clicks see the list that HomeDataCallback
     * has just stored.
     */
    internal fun initTabList(){
        mRvTop?.linear()?.setup {
            addType<IndexApi.Bean.homeCatalogBean>(R.layout.home_top_item)
            onBind {
                // The model is read as Any? and type-checked, so a row of another type binds
                // nothing instead of failing a cast.
                val item = this.getModel<Any?>()
                if (item is IndexApi.Bean.homeCatalogBean) {
                    findView<TextView>(R.id.tv_item).text = item.name
                }
            }

            // modelPosition lines up with mHomeCatalogData only because that list is the adapter's
            // models.
            onClick(R.id.tv_item){
                jumpEstimate(mHomeCatalogData[modelPosition].jumpType.toString(),
                mHomeCatalogData[modelPosition].jumpId.toString(),
                    mHomeCatalogData[modelPosition].url.toString(),
                    mHomeCatalogData[modelPosition].name.toString())
            }
        }!!.models = mHomeCatalogData

        // Replaces the manager that linear() installed with a horizontal one, so the shortcuts
        // scroll sideways.
        mRvTop!!.layoutManager = TabListLayoutManager(context)
    }

    /**
     * Runs an access check first, then dispatches. A jump is allowed when mIsAuth is nonzero or
     * when jumpType appears in mShowList. Example: with mIsAuth 0 and mShowList ["1", "9"], type
     * "9" goes through while type "2" shows the dialog. A jumpType outside "0" to "14" passes the
     * check but matches no branch, so nothing happens.
     */
    internal fun jumpEstimate(jumpType:String, jumpId:String, url:String,title:String,){
        var isShow:Boolean = false
        if (mIsAuth != 0){
            isShow = true
        }
        // The loop does not stop at the first match, and duplicates in mShowList change nothing.
        for (str in mShowList){
            if (str == jumpType){
                isShow = true
            }
        }
        if (isShow){
            // In most branches a jumpId of "0" opens a list or tab screen, and any other id opens
            // that item's detail screen.
            when (jumpType) {
                "0" -> {
                    // An empty url leaves the tap with no effect.
                    if (url.isNotEmpty()){
                        WebViewActivity.start(requireActivity(),url,title)
                    }
                }
                "1" -> {
                    LiveDetailActivity.start(context, jumpId)
                }
                "2" -> {
                    if (jumpId == "0") {
                        startActivity(YixinShopActivity::class.java)
                    } else {
                        GoodsDetailActivity.start(requireActivity(), jumpId)
                    }
                }
                "3" -> {
                    if (jumpId == "0") {
                        startActivity(IntegralShopActivity::class.java)
                    } else {
                        IntegralGoodsDetailActivity.start(requireActivity(), jumpId)
                    }
                }
                "4" -> {
                    if (jumpId == "0") {
                        startActivity(AssociationListActivity::class.java)
                    } else {
                        AssociationDetailActivity.start(requireActivity(), jumpId)
                    }
                }
                "5" -> {
                    // "0" switches MainActivity to its meeting tab instead of opening a detail
                    // screen.
                    if (jumpId == "0") {
                        val attachActivity = getAttachActivity() //获取activity对象
                        MainActivity.start(attachActivity!!, MeetingFragment::class.java)
                    } else {
                        MeetingDetailActivity.start(requireActivity(), jumpId,"1")
                    }
                }
                "6" -> {
                    // Only a real id opens the hotel screen; "0" does nothing here.
                    if (jumpId != "0") {
                        MeetingHotelActivity.start(requireActivity(),jumpId)
                    }
                }
                "7" -> {
                    // Course jumps also require login, even after the access check has passed.
                    if (isLogin()) {
                        if (jumpId == "0") {
                            // The event is posted before the switch to the course tab and carries
                            // "0" under COURSE_SELECT, while types 8 and 14 post "1".
                            EventBus.getDefault().post(BaseEvent("COURSE_SELECT", "0"))
                            val attachActivity = getAttachActivity() //获取activity对象
                            MainActivity.start(attachActivity!!, CourseFragment::class.java)
                        } else {
                            CourseDetailActivity.start(requireActivity(), "1","", jumpId)
                        }
                    } else {
                        toLogin()
                    }
                }
                "8" -> {
                    if (isLogin()) {
                        if (jumpId == "0") {
                            EventBus.getDefault().post(BaseEvent("COURSE_SELECT", "1"))
                            val attachActivity = getAttachActivity() //获取activity对象
                            MainActivity.start(attachActivity!!, CourseFragment::class.java)
                        } else {
                            ClassCourseDetailActivity.start(requireActivity(), jumpId)
                        }
                    } else {
                        toLogin()
                    }
                }
                "9" -> {
                    // Types 9, 11 and 12 all use ArticleListActivity and differ only in the first
                    // argument, "1", "2" or "4". Their detail screens each get a fixed title
                    // string.
                    if (jumpId == "0") {
                        ArticleListActivity.start(context, "1", "")
                    } else {
                        ArticleDetailActivity.start(
                            requireActivity(),
                            jumpId,
                            "精选文章"
                        )
                    }
                }
                "10" -> {
                    if (jumpId == "0") {
                        startActivity(DifficultArticleActivity::class.java)
                    } else {
                        ArticleDetailActivity.start(
                            requireActivity(),
                            jumpId,
                            "病例分享"
                        )
                    }
                }
                "11" -> {
                    if (jumpId == "0") {
                        ArticleListActivity.start(context, "2", "")
                    } else {
                        ArticleDetailActivity.start(
                            requireActivity(),
                            jumpId,
                            "睛彩访谈"
                        )
                    }
                }
                "12" -> {
                    if (jumpId == "0") {
                        ArticleListActivity.start(context, "4", "")
                    } else {
                        ArticleDetailActivity.start(
                            requireActivity(),
                            jumpId,
                            "慧眼识图"
                        )
                    }
                }
                "13" -> {
                    if (jumpId == "0") {
                        startActivity(DocumentArticleActivity::class.java)
                    } else {
                        DocumentDetailActivity.start(requireActivity(), jumpId)
                    }
                }
                "14" -> {
                    // Uses the same targets and the same event value as type 8.
                    if (jumpId == "0") {
                        EventBus.getDefault().post(BaseEvent("COURSE_SELECT", "1"))
                        val attachActivity = getAttachActivity() //获取activity对象
                        MainActivity.start(attachActivity!!, CourseFragment::class.java)
                    } else {
                        ClassCourseDetailActivity.start(requireActivity(), jumpId)
                    }
                }
            }
        }else{
            // Shown when the access check fails. Because of setCancelable(false), back presses and
            // outside taps do not close it; only the affirm button does.
            CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.layout_affirm_two_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.tv_content).text = "您当前未认证，认证才能观看该模块!"
                    v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                        dialog!!.dismiss()
                    }
                }
            })
                .setCancelable(false)
                .setMaskColor(ContextCompat.getColor(requireContext(), R.color.black30))
        }
    }

    /**
     * The reply only stores the coin balance, through UserInfoCallback.
     */
    private fun getUserInfo() {
        EasyHttp.get(this).api(UserIndexApi()).request(UserInfoCallback(this))
    }

    /**
     * The reply stores contact fields in MMKV, through UserContactCallback.
     */
    private fun getUserContact() {
        EasyHttp.get(this).api(UserContactApi()).request(UserContactCallback(this))
    }

    /**
     * The reply is handled by IndexMsgCountCallback, which leaves the badge untouched; the badge
     * is set from the IndexApi reply instead.
     */
    private fun getIndexMsgCount() {
        EasyHttp.get(this).api(IndexGetNewsCountApi()).request(IndexMsgCountCallback(this))
    }

    /**
     * Single source of the tab count for both MyViewPagerAdapter and the navigator adapter.
     * HomeDataCallback fills it.
     */
    internal val mTitles: MutableList<String> = ArrayList()
    /**
     * fm!! throws if no manager is passed. Every position gets a fresh NewHomeFragment, so the
     * page content is not chosen here.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            return NewHomeFragment.newInstance()
        }
        override fun getCount(): Int {
            return mTitles.size
        }
    }

    /**
     * Builds the tab strip from mTitles and binds it to mViewPager. HomeDataCallback calls it
     * after setting the pager adapter.
     */
    internal fun initMagicIndicator5() {
        val commonNavigator = CommonNavigator(context)
        mMagicIndicator!!.setBackgroundColor(Color.WHITE)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView: SimplePagerTitleView =
                    ScaleBoldTransitionPagerTitleView(context)
                titleView.text = mTitles[index]
                // EMUI systems get the smaller dp_5 text size; all other systems get dp_6.
                if (RomUtil.isEmui()){
                    titleView.textSize = resources.getDimension(R.dimen.dp_5)
                }else{
                    titleView.textSize =resources.getDimension(R.dimen.dp_6)
                }
                val padding = resources.getDimension(R.dimen.dp_3).toInt()
                titleView.setPadding(padding, 0, padding, 0)
                titleView.normalColor = ContextCompat.getColor(context,R.color.tab_text_normal)
                titleView.selectedColor = ContextCompat.getColor(context,R.color.tab_text_selected)

                // Tapping a title moves the pager to that index, and the bind call below carries
                // pager moves back to the strip.
                titleView.setOnClickListener { mViewPager!!.currentItem = index }

                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_5)
                indicator.lineWidth = resources.getDimension(R.dimen.dp_15)
                // MODE_EXACTLY makes the line take lineWidth instead of the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // Raw pixel padding, unlike the dimension-based values around it.
                indicator.setPadding(5,0,5,0)
                indicator.roundRadius = ScreenUtils.dip2px(context, 1.5f).toFloat()
                indicator.setGradientColor(ContextCompat.getColor(context,R.color.tab_indicator_start_color), ContextCompat.getColor(context,R.color.tab_indicator_end_color))
                return indicator
            }
        }
        mMagicIndicator!!.navigator = commonNavigator
        // Links pager scroll and selection events to the indicator, so tab highlight and page stay
        // in step.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }
}
