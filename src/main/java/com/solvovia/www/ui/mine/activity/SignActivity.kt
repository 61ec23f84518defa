/*
 * Shows the user's daily sign-in screen: a horizontal strip of sign-in days, a vertical list of
 * point tasks and a two-column grid of point goods, all filled from one IntegralTaskInfoApi
 * response. initData calls getIntegralTaskInfo, whose success handler copies each non-null list
 * from the response into a field and rebuilds the matching RecyclerView through the BRV setup
 * builder. Signing in and receiving a task reward each send their own request and, on success,
 * call getIntegralTaskInfo again, so the header text and the lists are redrawn from fresh server
 * data. Click handlers look rows up by modelPosition in the same list fields that were handed to
 * the adapters as models.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.CourseFragment
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.NewHomeFragment
import com.solvovia.www.ui.home.activity.AllLiveActivity
import com.solvovia.www.ui.home.activity.ArticleListActivity
import com.solvovia.www.ui.home.activity.IntegralGoodsDetailActivity
import com.solvovia.www.ui.mine.api.IntegralTaskInfoApi
import com.solvovia.www.ui.mine.api.IntegralTaskReceiveApi
import com.solvovia.www.ui.mine.api.IntegralTaskSignInApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

/**
 *  description :用户签到
 */
class SignActivity : AppActivity() {
    /**
     * Looked up on first use, so it is only read after setContentView has inflated activity_sign.
     */
    private val mRvIntegralRegister: RecyclerView? by lazy { findViewById(R.id.rv_integral_register) }

    private val mRvIntegralTask: RecyclerView? by lazy { findViewById(R.id.rv_integral_task) }

    private val mRvIntegralList: RecyclerView? by lazy { findViewById(R.id.rv_integral_list) }

    /**
     * Replaced, not appended to, on every successful info response; it is also the list the
     * register adapter shows.
     */
    private var mIntegralRegisterData: MutableList<IntegralTaskInfoApi.Bean.IntegralRegisterBean> = ArrayList()

    /**
     * Shared with the task adapter as its models, so modelPosition in the task click handlers
     * indexes this list directly.
     */
    private var mIntegralTaskData: MutableList<IntegralTaskInfoApi.Bean.IntegralTaskBean> = ArrayList()

    /**
     * Shared with the goods adapter as its models; the goods click handler reads ids from it by
     * modelPosition.
     */
    private var mIntegralGoodsData: MutableList<IntegralTaskInfoApi.Bean.IntegralGoodsBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_sign
    }

    /**
     * Wires the back, sign-in and points-record buttons; the lists themselves are only built once
     * data arrives.
     */
    override fun initView() {
        //状态栏浅色模式
        getStatusBarConfig().statusBarDarkFont(false).init()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }

        // Each tap sends a new sign-in request; the button is not disabled, so repeated taps send
        // repeated requests.
        findViewById<TextView>(R.id.tv_sign).setOnClickListener {
            EasyHttp.get(this)
                    .api(IntegralTaskSignInApi())
                    .request(object : HttpCallback<HttpData<IntegralTaskSignInApi.Bean>>(this) {
                        override fun onSucceed(data: HttpData<IntegralTaskSignInApi.Bean>) {
                            toast(data.getInfo())
                            // Reloads all page data so the sign-in label, the point total and the
                            // day strip reflect the new sign-in.
                            getIntegralTaskInfo()
                        }

                        override fun onFail(e: Exception?) {
                            super.onFail(e)
                            toast("签到失败！")
                        }

                        // Overridden with empty bodies, so the base callback's start and end
                        // handling does not run for this request.
                        override fun onStart(call: Call) {
                        }

                        override fun onEnd(call: Call) {
                        }

                    })
        }

        findViewById<TextView>(R.id.tv_integral_record).setOnClickListener {
            startActivity(MyIntegralActivity::class.java)
        }
    }

    /**
     * Runs the first load of the page data; later loads are triggered only by a successful sign-in
     * or reward.
     */
    override fun initData() {
        getIntegralTaskInfo()
    }

    /**
     * A null data payload leaves the screen unchanged, and a null sub-list leaves that list's
     * field and adapter as they were.
     */
    private fun getIntegralTaskInfo() {
        EasyHttp.get(this)
                .api(IntegralTaskInfoApi())
                .request(object : HttpCallback<HttpData<IntegralTaskInfoApi.Bean>>(this) {
                    override fun onSucceed(data: HttpData<IntegralTaskInfoApi.Bean>) {
                        if(data.getData()!=null) {
                            val bean = data.getData()!!
                            // Example: is_sign_today = 1 and user_signIn_num = 3 give "已签到3天,已签到";
                            // with is_sign_today = 0 and a count of 0 the label is just "立即签到".
                            var signType = if (bean.is_sign_today==1) {
                                "已签到"
                            } else {
                                "立即签到"
                            }
                            // The !! means a missing sign-in count throws here, after the label
                            // has been chosen but before anything is shown.
                            if (bean.user_signIn_num!!>0) {
                                signType = "已签到" + bean.user_signIn_num + "天," + signType
                            }
                            findViewById<TextView>(R.id.tv_sign).setText(signType)
                            findViewById<ShapeTextView>(R.id.tv_user_integral).text = data.getData()!!.user_Integral.toString()
                            if(data.getData()!!.integral_register!=null){
                                mIntegralRegisterData = data.getData()!!.integral_register!!
                                initIntegralRegisterList()
                            }
                            if(data.getData()!!.integral_goods!=null){
                                mIntegralGoodsData = data.getData()!!.integral_goods!!
                                initIntegralGoodsList()
                            }
                            if(data.getData()!!.integral_task!=null){
                                mIntegralTaskData = data.getData()!!.integral_task!!
                                initIntegralTaskList()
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
     * 初始化签到列表
     */
    private fun initIntegralRegisterList() {
        // setup returns the adapter, whose models are then set to the shared register list;
        // calling this again builds a fresh adapter.
        mRvIntegralRegister?.linear()?.setup {
            addType<IntegralTaskInfoApi.Bean.IntegralRegisterBean>(R.layout.integral_register_item)

            onBind {
                val model = getModel<Any>()
                if (model is IntegralTaskInfoApi.Bean.IntegralRegisterBean) {
                    findView<TextView>(R.id.tv_integral).text = "+" + model.integral
                    findView<TextView>(R.id.tv_week).text = model.name
                    // Status picks which marker shows on the day cell: 0 hides both, 1 shows
                    // iv_already, 2 shows ll_past. Any other value leaves both views as they were,
                    // which on a recycled holder means the previous row's state.
                    when (model.status) {
                        0 -> {
                            findView<LinearLayout>(R.id.ll_past).visibility = View.GONE
                            findView<ImageView>(R.id.iv_already).visibility = View.GONE
                        }
                        1 -> {
                            findView<LinearLayout>(R.id.ll_past).visibility = View.GONE
                            findView<ImageView>(R.id.iv_already).visibility = View.VISIBLE
                        }
                        2 -> {
                            findView<LinearLayout>(R.id.ll_past).visibility = View.VISIBLE
                            findView<ImageView>(R.id.iv_already).visibility = View.GONE
                        }
                    }
                }
            }
        }!!.models = mIntegralRegisterData

        // Replaces the layout manager installed by linear() with a horizontal one, so the days are
        // laid out in a single row.
        mRvIntegralRegister!!.layoutManager = object : LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
        }
    }

    /**
     * Builds the task list; each row shows exactly one of three buttons chosen by the task status.
     */
    private fun initIntegralTaskList() {
        mRvIntegralTask?.linear()?.setup {
            addType<IntegralTaskInfoApi.Bean.IntegralTaskBean>(R.layout.integral_task_item)

            onBind {
                val model = getModel<Any>()
                if (model is IntegralTaskInfoApi.Bean.IntegralTaskBean) {
                    findView<TextView>(R.id.tv_integral).text = "+" + model.integral
                    findView<TextView>(R.id.tv_task_name).text = model.name
                    // 0 shows btn_to_complete, 1 shows btn_complete, 2 shows btn_get. An unlisted
                    // status leaves all three buttons as the recycled view had them.
                    when (model.status) {
                        0 -> {
                            findView<TextView>(R.id.btn_to_complete).visibility = View.VISIBLE
                            findView<TextView>(R.id.btn_complete).visibility = View.GONE
                            findView<TextView>(R.id.btn_get).visibility = View.GONE
                        }
                        1 -> {
                            findView<TextView>(R.id.btn_to_complete).visibility = View.GONE
                            findView<TextView>(R.id.btn_complete).visibility = View.VISIBLE
                            findView<TextView>(R.id.btn_get).visibility = View.GONE
                        }
                        2 -> {
                            findView<TextView>(R.id.btn_to_complete).visibility = View.GONE
                            findView<TextView>(R.id.btn_complete).visibility = View.GONE
                            findView<TextView>(R.id.btn_get).visibility = View.VISIBLE
                        }
                    }
                }
            }

            // Only visible for status 2 rows; it sends the task id to the receive API and reloads
            // the whole page on success.
            onClick(R.id.btn_get) {
                val api = IntegralTaskReceiveApi()
                // Relies on modelPosition matching the index in mIntegralTaskData, which holds
                // because that same list was set as the adapter's models.
                api.setParam(mIntegralTaskData[modelPosition].id.toString())
                EasyHttp.get(this@SignActivity)
                        .api(api)
                        .request(object : HttpCallback<HttpData<IntegralTaskReceiveApi.Bean>>(this@SignActivity) {
                            override fun onSucceed(data: HttpData<IntegralTaskReceiveApi.Bean>) {
                                toast(data.getInfo())
                                getIntegralTaskInfo()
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

            onClick(R.id.btn_to_complete){
                // jump chooses the destination: 0 and 1 open MainActivity on the home or course
                // fragment, 2 opens the article list, 3 opens the live page. Any other value does
                // nothing.
                when (mIntegralTaskData[modelPosition].jump) {
                    0 -> {//跳转到首页
                        MainActivity.start(activity!!, NewHomeFragment::class.java)
                    }
                    1 -> {//跳转到课程页面
                        MainActivity.start(activity!!, CourseFragment::class.java)
                    }
                    2 -> {//跳转到文章列表
                        ArticleListActivity.start(context, "1", "")
                    }
                    3 -> {//跳转到直播页面
                        startActivity(AllLiveActivity::class.java)
                    }
                }
            }
        }!!.models = mIntegralTaskData

        mRvIntegralTask!!.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
                }
    }

    /**
     * Shows each good with a cover image cropped to centre and given rounded corners, plus its
     * name and point price.
     */
    private fun initIntegralGoodsList(){
        mRvIntegralList?.linear()?.setup {
            addType<IntegralTaskInfoApi.Bean.IntegralGoodsBean>(R.layout.activity_integral_sales_ranking_goods_item)

            onBind {
                val model = getModel<Any>()
                if (model is IntegralTaskInfoApi.Bean.IntegralGoodsBean) {
                    // The safe call skips image loading if the item layout has no image_view.
                    findView<ImageView>(R.id.image_view)?.let {
                        GlideApp.with(context!!)
                            .load(model.cover_img)
                            .transform(MultiTransformation(CenterCrop(),RoundedCorners(resources.getDimension(R.dimen.dp_4).toInt())))
                            .into(it)
                    }
                    findView<TextView>(R.id.tv_cover_name).text = model.goods_name
                    findView<TextView>(R.id.tv_cover_integral).text = model.integral.toString()
                }
            }

            // The click is bound to view_item, so the whole cell opens the goods detail page for
            // the id at that position.
            onClick(R.id.view_item){
                IntegralGoodsDetailActivity.start(context, mIntegralGoodsData[modelPosition].id.toString())
            }
        }!!.models = mIntegralGoodsData

        // Two columns with vertical scrolling turned off, so the grid does not scroll inside
        // itself and its rows move only with whatever surrounds it.
        mRvIntegralList!!.layoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean { //禁止上下滑动
                return false;
            }
        };
    }

    /**
     * 状态栏沉浸
     */
    override fun createStatusBarConfig(): ImmersionBar {
        // Keeps the status and navigation bars shown on top of the base activity's bar setup.
        return super.createStatusBarConfig()
                .hideBar(BarHide.FLAG_SHOW_BAR)
    }

    companion object {

        @CheckNet
        @Log
        fun start(context: Context) {
            val intent = Intent(context, SignActivity::class.java)
            // Starting an activity from a non-Activity context, such as an application or service
            // context, requires FLAG_ACTIVITY_NEW_TASK on Android; an Activity context starts it
            // in the current task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
