/*
 * Shows the details of one meeting order, looked up by its id. The static start method puts the id
 * into the launch intent, and initData reads it back before calling getDetail. getDetail requests
 * the detail from the server. On success it fills the header text views and binds the attendee
 * list to a vertical RecyclerView that does not scroll. The order id field is the state shared
 * between these steps, and request failures are shown as a toast.
 */
package com.solvovia.www.ui.mine.activity.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.meeting.api.MeetingApplyDetailApi
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * 会议订单详情
 */
class MeetingOrderDetailActivity : AppActivity() {
    /**
     * Looked up lazily on first use, which happens only inside the success callback, after the
     * layout has been set.
     */
    private val mRvList by lazy {
        findViewById<RecyclerView>(R.id.rv_list)
    }

    /**
     * Stays empty until initData runs, and getDetail sends whatever value it holds, so initData
     * must set it before the request is built.
     */
    private var mOrderId = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_meeting_order_detail
    }

    override fun initView() {
        getStatusBarConfig().statusBarDarkFont(false).init()  // 状态栏字体使用亮色
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // Uses the same key that start stores the id under; the !! makes a null result throw
        // before any request is sent.
        mOrderId = getString(INTENT_ID)!!
        getDetail()
    }

    private fun getDetail() {
        // The order id is passed to the API as its parameter, and the callback is created with
        // this activity.
        EasyHttp.get(this).api(MeetingApplyDetailApi().apply { setParam(mOrderId) }).request(object : HttpCallback<HttpData<MeetingApplyDetailApi.Bean>>(this) {
            override fun onStart(call: Call) {
            }

            override fun onSucceed(data: HttpData<MeetingApplyDetailApi.Bean>) {
                // If the response has no body, nothing is filled in and the views keep their
                // layout defaults.
                data.data?.let { bean ->
                    val dataBean = bean.data
                    findViewById<TextView>(R.id.tv_meeting_name).text = dataBean.meeting_name
                    findViewById<TextView>(R.id.tv_activity_name).text = dataBean.activity_name
                    // The amount gets a yuan sign in front, so 128 is shown as ¥128.
                    findViewById<TextView>(R.id.tv_amount).text = "¥${dataBean.amount}"
                    // The meeting start time is placed in the view named for the creation time.
                    findViewById<TextView>(R.id.tv_create_time).text = dataBean.start_time
                    findViewById<TextView>(R.id.tv_tag).text="会议全套书籍资料"

                    // The list is set up only when userData is non-null, non-empty and its first
                    // element is non-null; otherwise the list stays empty.
                    dataBean.userData?.let {userDataBeans->
                        if(userDataBeans.size>0&&userDataBeans[0]!=null){
                            mRvList?.linear()?.setup {
                                addType<MeetingApplyDetailApi.Bean.DataBean.UserDataBean>(R.layout.activity_meeting_order_detail_item)
                                onBind {
                                    val model=getModel<Any?>()
                                    if (model is MeetingApplyDetailApi.Bean.DataBean.UserDataBean) {
                                        // modelPosition is zero-based, so the first attendee is
                                        // labelled 参会人信息1.
                                        findView<TextView>(R.id.tv_hint).text = "参会人信息${modelPosition+1}"
                                        findView<TextView>(R.id.tv_name_value).text = model.user_name
                                        findView<TextView>(R.id.tv_phone_value).text = model.mobile
                                        findView<TextView>(R.id.tv_position).text = model.position
                                        findView<TextView>(R.id.tv_company_name).text = model.company_name
                                        findView<TextView>(R.id.tv_email).text = model.email
                                    }
                                }
                            }!!.models=userDataBeans

                            // This replaces the manager that linear() installed with one that
                            // refuses vertical scrolling, so the list itself never scrolls.
                            mRvList!!.layoutManager =
                                object : LinearLayoutManager(this@MeetingOrderDetailActivity) {
                                    override fun canScrollVertically(): Boolean {
                                        return false
                                    }
                                }
                        }
                    }

                }
            }

            override fun onEnd(call: Call) {
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                // The !! throws if the failure arrives with a null exception.
                toast(e!!.message)
            }
        })
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        private const val INTENT_ID = "order_id"

        /** 启动订单详情页  */
        @CheckNet
        @Log
        fun start(context: Context, orderId: String) {
            // An empty id returns without launching anything.
            if (TextUtils.isEmpty(orderId)) {
                return
            }
            val intent = Intent(context, MeetingOrderDetailActivity::class.java)
            intent.putExtra(INTENT_ID, orderId)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
