/*
 * Shows a two-pane course study map, with categories on the left and the selected category's
 * videos on the right, both filled from one SingleVideoApi request. initData stores the returned
 * catalog and video lists in mCatalogList and mVideoList, marks the catalog whose id equals
 * mCateId with status 1, and toggles the empty-data view. It then rebuilds both RecyclerViews
 * through initLeftRv and initRightRv. Tapping a category stores its id in mCateId and calls
 * initData again, so the whole screen is refetched for that category; pull-to-refresh calls
 * initData as well.
 */
package com.solvovia.www.ui.course.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.base.app.TitleBarFragment
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.course.activity.CourseDetailActivity
import com.solvovia.www.ui.course.api.SingleVideoApi
import com.solvovia.www.utils.MMKVUtil
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class CourseStudyMapFragment : TitleBarFragment<MainActivity>(),
    OnRefreshLoadMoreListener {


    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String): CourseStudyMapFragment {
            return CourseStudyMapFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }

    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvLeft: RecyclerView? by lazy { findViewById(R.id.rv_left) }
    private val mRvRight: RecyclerView? by lazy { findViewById(R.id.rv_right) }
    /**
     * Reassigned as a whole on each successful request; the adapter is given this list reference
     * during setup, so setup has to run after each reassignment for the new data to show.
     */
    var mCatalogList : MutableList<SingleVideoApi.Bean.CatalogBean> = mutableListOf()
    var mVideoList : MutableList<SingleVideoApi.Bean.VideoBean> = mutableListOf()
     /**
      * Empty until a category is tapped; while it is empty, onSucceed marks no catalog as
      * selected.
      */
     var mCateId : String = ""
    /**
     * Read here once, but the video click handler reads it again before use, so a login made after
     * initView still takes effect.
     */
    var mIsLogin : Boolean = false

    override fun initView() {
        mIsLogin = MMKVUtil.getBoolean("IS_LOGIN", false)
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Load-more is switched off from the start and onLoadMore is empty, so the list only ever
        // holds one fetched page.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    private fun initLeftRv() {

        // Runs after every successful request, building a new adapter each time and binding it to
        // the current mCatalogList.
        mRvLeft?.linear()?.setup {
            addType<SingleVideoApi.Bean.CatalogBean> { R.layout.fragment_course_studymap_item_left }
            onBind {
                val bean = getModel<Any>() as? SingleVideoApi.Bean.CatalogBean ?: return@onBind
                findView<TextView>(R.id.tv_item).text = bean.name
                // Status 1 marks the selected category with a white background, theme text colour
                // and a visible tag. Any other value gets grey styling. Both branches set all
                // three properties so a recycled row never keeps the previous row's style.
                if(bean.status == 1){
                    findView<TextView>(R.id.stv_tag).visibility = View.VISIBLE
                    findView<TextView>(R.id.tv_item).setTextColor(ContextCompat.getColor(requireActivity(), R.color.common_theme_color))
                    findView<TextView>(R.id.tv_item).background =  resources.getDrawable(R.color.white) //  定义样式
                }else{
                    findView<TextView>(R.id.stv_tag).visibility = View.GONE
                    findView<TextView>(R.id.tv_item).setTextColor(ContextCompat.getColor(requireActivity(), R.color.common_text_color_gray))
                    findView<TextView>(R.id.tv_item).background =  resources.getDrawable(R.color.common_color_gray_bg2) //  定义样式
                }

            }

            onClick(R.id.tv_item) {
                //点击事件
                mCateId = mCatalogList[modelPosition].id.toString()
                initData()

            }



        }!!.models = mCatalogList

    }

    private fun initRightRv() {

        mRvRight?.linear()?.setup {
            addType<SingleVideoApi.Bean.VideoBean> { R.layout.fragment_course_studymap_item_right }
            onBind {
                val bean = getModel<Any>() as? SingleVideoApi.Bean.VideoBean ?: return@onBind
                // Falls back to pic only when listpic is exactly empty; for example, listpic ""
                // with pic "a.png" loads "a.png".
                val img = if (bean.listpic == "")bean.pic else bean.listpic
                val vImg = findView<ImageView>(R.id.iv_img)
                vImg?.let {
                    GlideApp.with(context)
                        .load(img)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(resources.getDimension(R.dimen.dp_6).toInt())
                            )
                        ).into(it)
                }
                findView<TextView>(R.id.tv_name).text = bean.title
                findView<TextView>(R.id.tv_memo).text = bean.tag

                // A play_type of 2 shows tag one and 3 shows tag two. Any other value shows
                // neither.
                findView<TextView>(R.id.tv_tag_one).visibility = View.GONE
                findView<TextView>(R.id.tv_tag_two).visibility = View.GONE
                when(bean.play_type){
                    2-> {
                        findView<TextView>(R.id.tv_tag_one).visibility = View.VISIBLE
                    }
                    3->{
                        findView<TextView>(R.id.tv_tag_two).visibility = View.VISIBLE
                    }

                }

                // Hides the divider under the last row only; with 5 videos, position 4 has no line
                // and positions 0 to 3 show it.
                if(modelPosition == mVideoList.size-1){
                    findView<View>(R.id.view_line).visibility = View.GONE
                }else{
                    findView<View>(R.id.view_line).visibility = View.VISIBLE
                }

            }

            onClick(R.id.view_item) {
                //点击事件
                mIsLogin = MMKVUtil.getBoolean("IS_LOGIN", false)
                if(mIsLogin){
                    // The clicked video's id is turned into a string and passed as the last
                    // argument; a user who is not logged in goes to toLogin instead.
                    CourseDetailActivity.start(context, "1" , "" ,mVideoList[modelPosition].id.toString())
                }else{
                    toLogin()
                }
            }

        }!!.models = mVideoList
    }

    /**
     * Gives status 1 to the catalog whose id equals the argument and 0 to all others, then sets
     * the same objects, in a new list, as the left models.
     */
    private fun updateLeftRvData(id : Int){
        val dataList : MutableList<SingleVideoApi.Bean.CatalogBean> = mutableListOf()
        for (data in mCatalogList){
            data.status = if (data.id == id) {
                1 // 条件一使用一种状态码
            } else {
                0 // 条件二使用另一种状态码
            }

            dataList.add(data)
        }
        // Throws if the left RecyclerView was not found in the layout.
        mRvLeft!!.setModels(dataList)
    }

    override fun initData() {
        EasyHttp.get(this)
            .api(SingleVideoApi().apply { setParam("1", "1000", mCateId, "1") })
            .request(object : HttpCallback<HttpData<SingleVideoApi.Bean>>(this) {
                override fun onSucceed(result: HttpData<SingleVideoApi.Bean>) {
                    // Null data or a null catalog falls back to an empty list, so the loop below
                    // and the left adapter never see null.
                    mCatalogList = result.data?.catalog as? MutableList<SingleVideoApi.Bean.CatalogBean> ?: mutableListOf()
                    for(catalog in mCatalogList){
                        // Only sets the matching entry to 1 and leaves other entries with whatever
                        // status the response carried.
                        if(mCateId != "" && catalog.id.toString() == mCateId){
                            catalog.status = 1
                        }
                    }
                    mVideoList = result.data?.video as? MutableList<SingleVideoApi.Bean.VideoBean> ?: mutableListOf()
                    // view!! throws if the response arrives after the fragment's view has been
                    // destroyed.
                    if (mVideoList.size == 0){
                        view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                    }else{
                        view!!.findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                    }
                    // Both lists are assigned above before these calls, so the new adapters bind
                    // the fresh data.
                    initLeftRv()
                    initRightRv()
                }
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
                override fun onStart(call: Call) {
                }
                override fun onEnd(call: Call) {
                }
            })
    }


    override fun getLayoutId(): Int =  R.layout.fragment_course_studymap

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // initData only starts the request, so the refresh header closes on the next line before
        // the response arrives.
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }
}
