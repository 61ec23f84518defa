/*
 * Shows the detail screen for one association, whose id arrives through start as an intent extra.
 * initData reads that id and loads the detail, writing the name, the collect icon and state and
 * the introduction link into views and fields. The collect button sends the current isCollect
 * value, then broadcasts a user-info update and calls initData again so the icon and the next
 * value come from the server. The share button fetches share settings and opens a bottom dialog
 * with two share targets. initView also builds a two-tab ViewPager, and a MagicIndicator tab strip
 * is bound to it.
 */
package com.solvovia.www.ui.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.WebViewActivity
import com.solvovia.www.ui.common.LoginShareConfigApi
import com.solvovia.www.ui.course.fragment.CourseStudyMapFragment
import com.solvovia.www.ui.home.api.AssociationCollectApi
import com.solvovia.www.ui.home.api.AssociationDetailApi
import com.solvovia.www.ui.home.fragment.ArticleListFragment
import com.solvovia.www.utils.RomUtil
import com.solvovia.www.utils.ScreenUtils
import com.solvovia.www.utils.UrlToBitmap
import com.solvovia.www.utils.WxShareUtils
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
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class AssociationDetailActivity : AppActivity() {

    companion object {
        private const val INTENT_ID = "id"

        /**
         * Launches the screen for the given id, or does nothing when the id is empty, so initData
         * can rely on a non-empty extra. Starting an activity from a non-Activity context such as
         * an application context needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that
         * case.
         */
        @CheckNet
        @Log
        fun start(context: Context, id: String) {
            if (TextUtils.isEmpty(id)) {
                return
            }
            val intent = Intent(context, AssociationDetailActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val mViewPager: ViewPager? by lazy { findViewById(R.id.vp_viewpage) }
    private val mMagicIndicator: MagicIndicator? by lazy { findViewById(R.id.mi_tab) }

    /**
     * Stays empty until initData copies the intent extra into it. The collect and share requests
     * and the first tab's fragment all read it.
     */
    private var mAssociationId = ""

    /**
     * The value sent to the collect API on the next tap. initData sets it to 2 when the server
     * reports the association as collected and to 1 otherwise, so the server's answer drives the
     * toggle.
     */
    var isCollect = 1
    /**
     * The introduction page link filled in by initData. Until the detail has loaded, tapping the
     * introduction row opens the web view with an empty string.
     */
    var mUrl = ""

    override fun getLayoutId(): Int = R.layout.activity_association_detail

    override fun initView() {
        // Passing false to statusBarDarkFont asks for light status bar icons over this screen's
        // header.
        statusBarConfig.statusBarDarkFont(false)
            .init()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_collect).setOnClickListener {
            // Sends the association id together with the isCollect value as it stands at tap time.
            // Repeated taps before initData returns send the same value again.
            EasyHttp.get(this)
                .api(AssociationCollectApi().apply { setParam(mAssociationId,isCollect.toString()) })
                .request(object : HttpCallback<HttpData<AssociationCollectApi.Bean>>(this){
                    override fun onSucceed(data: HttpData<AssociationCollectApi.Bean>) {
                        toast(data.info)
                        // Tells other screens that user info changed, since collecting alters data
                        // they show.
                        EventBus.getDefault().post(BaseEvent(BaseEvent.USERINFO_UPDATE,null))
                        // Reloads the detail rather than flipping the state locally, so the icon
                        // and isCollect always follow what the server reports after the change.
                        initData()
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                        toast(e!!.message)
                    }

                    override fun onEnd(call: Call) {
                    }

                    override fun onStart(call: Call) {
                    }
                })
        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            showShareDialog()
        }
        findViewById<ShapeLinearLayout>(R.id.sll_introduce).setOnClickListener {
            WebViewActivity.start(this@AssociationDetailActivity,mUrl,"协会介绍")
        }
        findViewById<ShapeLinearLayout>(R.id.sll_member).setOnClickListener {
            toast("协会成员")
        }
        initViewPager()
    }
    /**
     * Requests share settings for the association with type "3" and opens the share dialog only
     * after they arrive. A response whose data is null shows nothing.
     */
    private fun showShareDialog() {
        EasyHttp.get(this)
            .api(LoginShareConfigApi().apply { setParam("3",mAssociationId) })
            .request(object : HttpCallback<HttpData<LoginShareConfigApi.Bean>>(this){
                override fun onSucceed(data: HttpData<LoginShareConfigApi.Bean>) {
                    if (data.data != null){
                        val shareData: LoginShareConfigApi.Bean? = data.data
                        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_goods_share_dialog){
                            override fun onBind(dialog: CustomDialog?, v: View?) {
                                // Captured by the click listeners below and filled in later, so
                                // its value at click time depends on whether loading has finished.
                                var bitmap: Bitmap? = null
                                // A non-empty cover is loaded asynchronously through Glide,
                                // center-cropped and given rounded corners. When there is no
                                // cover, the app logo is turned into a bitmap at once, so sharing
                                // is possible right away.
                                if (shareData!!.cover_img != "") {
                                    GlideApp.with(this@AssociationDetailActivity)
                                        .asBitmap()
                                        .load(shareData!!.cover_img)
                                        .transform(
                                            MultiTransformation(
                                                CenterCrop(),
                                                RoundedCorners(
                                                    resources.getDimension(R.dimen.dp_1).toInt()
                                                )
                                            )
                                        )
                                        .into(object : SimpleTarget<Bitmap?>() {
                                            override fun onResourceReady(
                                                resource: Bitmap,
                                                transition: Transition<in Bitmap?>?
                                            ) {
                                                bitmap = resource
                                            }
                                        })
                                } else {
                                    bitmap = UrlToBitmap().drawableToBitmap(ContextCompat.getDrawable(this@AssociationDetailActivity,R.drawable.icon_logo_new))
                                }
                                val flWx: LinearLayout = v!!.findViewById(R.id.item_wx)
                                flWx.setOnClickListener(View.OnClickListener {
                                    // Blocks sharing while a cover image is still loading and
                                    // shows a wait message instead. With no cover, the logo bitmap
                                    // is already set and this check passes.
                                    if (shareData!!.cover_img != "" && bitmap == null) {
                                        toast("图片资源加载中!")
                                    } else {
                                        // The two share handlers are the same except for the final
                                        // argument passed to shareWeb: 1 here and 2 for the second
                                        // item.
                                        WxShareUtils.shareWeb(this@AssociationDetailActivity, shareData!!.url, shareData!!.title, shareData!!.desc, bitmap, 1)
                                    }
                                })
                                val flPyq: LinearLayout = v!!.findViewById(R.id.item_pyq)
                                flPyq.setOnClickListener(View.OnClickListener {
                                    if (shareData!!.cover_img != "" && bitmap == null) {
                                        toast("图片资源加载中!")
                                    } else {
                                        WxShareUtils.shareWeb(this@AssociationDetailActivity, shareData!!.url, shareData!!.title, shareData!!.desc, bitmap, 2)
                                    }
                                })
                            }
                        }).setAlign(CustomDialog.ALIGN.BOTTOM)
                            .setMaskColor(resources.getColor(R.color.black30))
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })
    }

    /**
     * Reads the id extra with a non-null assertion. This relies on start, which never launches the
     * screen without an id. The call also runs again after every collect request.
     */
    override fun initData() {
        mAssociationId = getString(INTENT_ID)!!
        EasyHttp.get(this)
            .api(AssociationDetailApi().apply { setParam(mAssociationId) })
            .request(object : HttpCallback<HttpData<AssociationDetailApi.Bean>>(this){
                override fun onSucceed(data: HttpData<AssociationDetailApi.Bean>) {
                    if (data.data != null){
                        findViewById<TextView>(R.id.tv_name).text = data.data!!.association.name
                        val collected = data.data!!.association.is_collect
                        // Anything other than an explicit 0, including null, counts as collected.
                        // For example, is_collect 0 gives isCollect 1 and the not-collected icon,
                        // while is_collect 1 gives isCollect 2 and the collected icon.
                        if (collected == null || collected != 0){
                            isCollect = 2
                            findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.ass_collect)
                        }else{
                            isCollect = 1
                            findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.ass_no_collect)
                        }
                        mUrl = data.data!!.association.desc_link
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onEnd(call: Call) {
                }

                override fun onStart(call: Call) {
                }
            })
    }

    /**
     * Builds on the base status-bar setup and keeps the system bars visible.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }


    /**
     * Shared by the pager adapter and the tab adapter, so the number of titles sets both the page
     * count and the tab count.
     */
    private val mTitles:MutableList<String> = ArrayList()

    private fun initViewPager(){
        // Clearing first means a repeated call does not add duplicate titles.
        mTitles.clear()
        mTitles.add("资讯")
        mTitles.add("视频")
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        mViewPager!!.offscreenPageLimit = 2
        mViewPager!!.adapter = MyViewPagerAdapter(supportFragmentManager)
        //绑定
        initMagicIndicator5()
    }

    /**
     * FragmentPagerAdapter calls getItem only when a page's fragment does not already exist, so
     * each fragment receives its arguments once, at creation.
     */
    inner class MyViewPagerAdapter(fm : FragmentManager?) :FragmentPagerAdapter(fm!!){
        override fun getItem(position: Int): Fragment {
            // Page 0 is an article list filtered by mAssociationId as it stands at the moment of
            // creation. Every other position gets a study-map fragment with empty arguments.
            if (position == 0){
                return ArticleListFragment.newInstance(mAssociationId,"")
            }
            return CourseStudyMapFragment.newInstance("","")
        }

        override fun getCount(): Int = mTitles.size
    }

    /**
     * Builds the tab strip from mTitles and ties its selection and scrolling to mViewPager.
     */
    private fun initMagicIndicator5() {
        val commonNavigator = CommonNavigator(this)
        mMagicIndicator!!.setBackgroundColor(Color.WHITE)
        // Sets the point across the strip, 0.8 of its width, that the selected tab scrolls toward.
        // This only matters when the tabs overflow the width.
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val scaleBoldTransitionPagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                scaleBoldTransitionPagerTitleView.text = mTitles[index]
                // EMUI devices get the smaller dp_5 text size and all others get dp_6. Each is
                // used directly as the textSize value.
                if (RomUtil.isEmui()) {
                    scaleBoldTransitionPagerTitleView.textSize = resources.getDimension(R.dimen.dp_5)
                } else {
                    scaleBoldTransitionPagerTitleView.textSize = resources.getDimension(R.dimen.dp_6)
                }
                val padding = resources.getDimension(R.dimen.dp_10).toInt()
                scaleBoldTransitionPagerTitleView.setPadding(padding, 0, padding, 0)
                scaleBoldTransitionPagerTitleView.normalColor = ContextCompat.getColor(context, R.color.tab_text_normal)
                scaleBoldTransitionPagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.tab_text_selected)
                // Tapping a title moves the pager, and the binding at the end of this method then
                // moves the indicator to match.
                scaleBoldTransitionPagerTitleView.setOnClickListener { mViewPager!!.currentItem = index }
                return scaleBoldTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(context)
                // The line's two ends move at different rates, one speeding up and one slowing
                // down, so it stretches and then shrinks while sliding between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_5)
                indicator.lineWidth = resources.getDimension(R.dimen.dp_15)
                // MODE_EXACTLY makes the line use the fixed lineWidth instead of matching the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setPadding(5, 0, 5, 0)
                indicator.roundRadius = ScreenUtils.dip2px(context, 1.5f)
                indicator.setGradientColor(ContextCompat.getColor(context, R.color.tab_indicator_start_color), ContextCompat.getColor(context, R.color.tab_indicator_end_color))
                return indicator
            }
        }
        mMagicIndicator!!.navigator = commonNavigator
        // Forwards the pager's scroll and page-change events to the indicator so the tabs follow
        // swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }
}
