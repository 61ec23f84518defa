/*
 * Shows the detail screen for one course series, opened through the companion start() with a
 * series id in the Intent. initView wires the back and share buttons and builds a two-tab pager
 * whose MagicIndicator tab bar follows the page. initData reads the id into mCourseId and fetches
 * the series name and lesson count for the header. The share button requests share settings for
 * that id and opens a bottom dialog that loads a cover bitmap and hands it to WxShareUtils. The
 * pager fragments read mCourseId when they are created.
 */
package com.solvovia.www.ui.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.common.LoginShareConfigApi
import com.solvovia.www.ui.course.api.VideoSeriesDetailVideoApi
import com.solvovia.www.ui.course.fragment.ClassCourseDetailLeftFragment
import com.solvovia.www.ui.course.fragment.ClassCourseDetailRightFragment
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

/**
 * 课程列表详情
 */
class ClassCourseDetailActivity : AppActivity() {

    /**
     * Both views are looked up once, on first access, so they must not be read before the layout
     * from getLayoutId is in place; a null result would make the later !! uses throw.
     */
    private val mViewPager: ViewPager? by lazy { findViewById<ViewPager>(R.id.vp_viewpage) }
    private val mMagicIndicator: MagicIndicator? by lazy { findViewById<MagicIndicator>(R.id.mi_tab) }
    /**
     * Empty until initData copies the Intent id into it; the share request and the pager adapter
     * both read whatever value it holds when they run.
     */
    private var mCourseId = ""
    /**
     * The single source of the tab count, read by both MyViewPagerAdapter and the navigator
     * adapter, so the pages and tabs stay equal only while both go through this list.
     */
    private val mTitles: MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_class_course_detail
    }

    /**
     * Builds on the base bar setup and only adds FLAG_SHOW_BAR, which keeps the status bar visible
     * on this screen.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_SHOW_BAR)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener { showShareDialog() }

        initViewPager()
    }

    /**
     * 展示分享弹窗
     */
    private fun showShareDialog(){
        //分享信息
        EasyHttp.get(this)
            .api(LoginShareConfigApi().apply {
                // Sends the literal "8" together with the course id; if initData has not yet run,
                // the id sent is the empty string.
                setParam("8", mCourseId)
            })
            .request(object : HttpCallback<HttpData<LoginShareConfigApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<LoginShareConfigApi.Bean>) {
                    // A success with no payload opens no dialog and shows no message.
                    if (data.data != null){
                        val shareData = data.data
                        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_goods_share_dialog) {

                            override fun onBind(dialog: CustomDialog?, v:View?) {
                                // Declared inside onBind, so each dialog gets its own bitmap,
                                // shared by the Glide target and both click lambdas through
                                // closure capture.
                                var shareCoverBitmap : Bitmap? = null
                                // A non-empty cover is loaded asynchronously, so shareCoverBitmap
                                // stays null until Glide calls onResourceReady, or onLoadFailed with
                                // the logo. The share buttons below check for that null instead of
                                // waiting here.
                                if (shareData!!.cover_img != ""){
                                    //获取封面图片对象
                                    GlideApp.with(this@ClassCourseDetailActivity)
                                        .asBitmap()
                                        .load(shareData.cover_img)
                                        .transform(
                                            MultiTransformation(
                                                CenterCrop(),
                                                RoundedCorners(resources.getDimension(R.dimen.dp_1).toInt())
                                            )
                                        )
                                        .into(object : SimpleTarget<Bitmap>(){
                                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                                shareCoverBitmap = resource
                                            }
                                            // A cover that fails to load is replaced by the app logo.
                                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                                shareCoverBitmap = UrlToBitmap().drawableToBitmap(ContextCompat.getDrawable(this@ClassCourseDetailActivity, R.drawable.icon_logo_new))
                                            }
                                        })
                                }else {
                                    // With no cover URL the logo is set at once, so the share
                                    // buttons can never hit the loading check.
                                    shareCoverBitmap = UrlToBitmap().drawableToBitmap(ContextCompat.getDrawable(this@ClassCourseDetailActivity, R.drawable.icon_logo_new))
                                }

                                val itemWx: LinearLayout = v!!.findViewById(R.id.item_wx)
                                itemWx.setOnClickListener {
                                    // Share is blocked only while a non-empty cover is still
                                    // loading. For example, with cover_img set to an image URL, a
                                    // tap before Glide answers shows the toast; after
                                    // onResourceReady or onLoadFailed, the same tap shares.
                                    if (shareData.cover_img != "" && shareCoverBitmap == null) toast("图片资源加载中!")
                                    else WxShareUtils.shareWeb(this@ClassCourseDetailActivity, shareData.url, shareData.title, shareData.desc, shareCoverBitmap, 1)
                                }

                                // Same rule as the button above; the only difference is the final
                                // argument to shareWeb, 2 instead of 1.
                                val itemPyq: LinearLayout = v.findViewById(R.id.item_pyq)
                                itemPyq.setOnClickListener {
                                    if (shareData.cover_img != "" && shareCoverBitmap == null) toast("图片资源加载中!")
                                    else WxShareUtils.shareWeb(this@ClassCourseDetailActivity, shareData.url, shareData.title, shareData.desc, shareCoverBitmap, 2)
                                }

                            }

                        })
                            .setAlign(CustomDialog.ALIGN.BOTTOM)
                            .setMaskColor(this@ClassCourseDetailActivity.resources.getColor(R.color.black30))
                    }
                }

                // Calls the base handler first, then shows the exception message as a toast.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)

                }

                // These overrides are empty and do not call super, so nothing in HttpCallback's
                // start and end handling runs for this request.
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    override fun initData() {
        // Reads the value that start() stored under INTENT_ID; start() never launches this screen
        // with an empty id.
        mCourseId = getString(INTENT_ID)!!

        EasyHttp.get(this)
            .api(VideoSeriesDetailVideoApi().apply { setParam(mCourseId, "1", "10") })
            .request(object : HttpCallback<HttpData<VideoSeriesDetailVideoApi.Bean>>(this) {
                // Only the series header is used from this response; anything else in the Bean is
                // ignored here.
                override fun onSucceed(data: HttpData<VideoSeriesDetailVideoApi.Bean>) {
                    if(data.data != null){
                        if (data.data!!.series != null) {
                            // Both fields update only when series is present, so a missing series
                            // leaves the layout's default text.
                            findViewById<TextView>(R.id.tv_title).text = data.data!!.series.series_name
                            // Builds the lesson count label; for example, series_num 12 produces
                            // "共12课时".
                            findViewById<TextView>(R.id.tv_series_num).text = "共" + data.data!!.series.series_num + "课时"
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * viewpager
     */
    private fun initViewPager() {
        // Clearing first means a repeated call rebuilds the same two titles instead of appending
        // duplicates.
        mTitles.clear()
        mTitles.add("介绍")
        mTitles.add("学习")
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        mViewPager!!.offscreenPageLimit = 2
        mViewPager!!.adapter = MyViewPagerAdapter(supportFragmentManager)
        // Must run after the adapter is set, because the indicator is bound to this pager at the
        // end of that method.
        initMagicIndicator5()
    }

    /**
     * 顶部tablayout
     */
    private fun initMagicIndicator5() {
        val commonNavigator = CommonNavigator(this)
        mMagicIndicator!!.setBackgroundColor(Color.WHITE)
        // Horizontal pivot the navigator scrolls around when the selected tab moves.
        commonNavigator.setScrollPivotX(0.8f)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mTitles.size
            }

            // Builds a new title view for each index; the text size comes from a smaller dimension
            // on EMUI devices and a larger one elsewhere.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                if (RomUtil.isEmui()) {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_5)
                } else {
                    simplePagerTitleView.textSize = resources.getDimension(R.dimen.dp_6)
                }
                val mNormalPadding: Int = resources.getDimension(R.dimen.dp_10).toInt()
                simplePagerTitleView.setPadding(mNormalPadding, 0, mNormalPadding, 0)
                simplePagerTitleView.normalColor = ContextCompat.getColor(
                    context,
                    R.color.tab_text_normal
                )
                simplePagerTitleView.selectedColor = ContextCompat.getColor(
                    context,
                    R.color.tab_text_selected
                )
                // A tap only changes the pager page; the tab highlight and indicator then follow
                // through the binding made in ViewPagerHelper.bind.
                simplePagerTitleView.setOnClickListener { mViewPager!!.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = HXLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.setLineHeight(resources.getDimension(R.dimen.dp_5))
                indicator.setLineWidth(resources.getDimension(R.dimen.dp_15))
                // In MODE_EXACTLY the line keeps the width set above instead of stretching to the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setPadding(5, 0, 5, 0)
                indicator.setRoundRadius(ScreenUtils.dip2px(context, 1.5f))
                // The line is drawn as a gradient running from the start color to the end color.
                indicator.setGradientColor(
                    ContextCompat.getColor(context, R.color.tab_indicator_start_color),
                    ContextCompat.getColor(context, R.color.tab_indicator_end_color)
                )
                return indicator
            }
        }
        mMagicIndicator!!.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator, so swiping animates
        // the tabs.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    /**
     * 适配器
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {

        /**
         * Position 0 is the left fragment and any other position the right one; with two titles
         * only position 1 reaches the else branch. FragmentPagerAdapter calls this only when no
         * fragment exists yet for a position, so a fragment keeps the mCourseId it was given at
         * creation.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> ClassCourseDetailLeftFragment.newInstance(mCourseId,"")
                else -> ClassCourseDetailRightFragment.newInstance(mCourseId,"")
            }
        }

        /**
         * Page count comes from mTitles, the same list the tab bar counts.
         */
        override fun getCount(): Int {
            return mTitles.size
        }
    }

    companion object {
        private const val INTENT_ID = "id"

        @CheckNet
        @Log
        fun start(context: Context, id: String){
            // An empty id returns silently without starting anything.
            if (TextUtils.isEmpty(id)) {
                return
            }

            val intent = Intent(context, ClassCourseDetailActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            // A context that is not an Activity has no task of its own, so FLAG_ACTIVITY_NEW_TASK
            // is required or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
