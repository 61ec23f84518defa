package com.solvovia.www.ui.meeting.activity

import android.app.Activity
import com.solvovia.www.ui.common.PayCodeSender
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.meeting.api.MeetingActivityApi
import com.solvovia.www.ui.meeting.api.MeetingPayOrderApi
import com.solvovia.www.ui.mine.api.UserIndexApi
import java.lang.reflect.Modifier
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref
import okhttp3.Call

/**
 * Meeting application: pick one package, fill in one form per attendee, then pay the package
 * price times the attendees from the 白鹭币 balance after an SMS pay code.
 */
class MeetingApplyActivity : AppActivity() {

    companion object {
        private const val INTENT_MEETING_ID = "meeting_id"

        @CheckNet
        @Log
        fun start(context: Context, meetingId: String) {
            if (TextUtils.isEmpty(meetingId)) {
                return
            }
            val intent = Intent(context, MeetingApplyActivity::class.java)
            intent.putExtra(INTENT_MEETING_ID, meetingId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val mRvActivity: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    private val mRvUser: RecyclerView? by lazy { findViewById(R.id.rv_user_list) }

    var mMeetingActivityId = ""
    var mActivityData: List<MeetingActivityApi.Bean.ActivityBean> = mutableListOf()
    /** Total to pay: the package price times the attendees. */
    var amount = 0.0
    /** Price of the chosen package for one attendee. */
    var amountOne = 0.0
    var mActivityName = ""
    var mUserInfo = MeetingActivityApi.Bean.UserDataBean()
    var mUserData: MutableList<MeetingActivityApi.Bean.UserDataBean> = mutableListOf()
    var tvGetSms: TextView? = null
    var mMobile = ""

    private var mMeetingId = ""
    /** The 白鹭币 balance, read by the low-balance dialog when it is tapped. */
    private val mUserAmount = Ref.DoubleRef()
    private val mPayCodeSender = PayCodeSender(this)

    override fun getLayoutId(): Int = R.layout.activity_meeting_apply

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // One more attendee form, filled in by hand.
        findViewById<TextView>(R.id.tv_add).setOnClickListener {
            mUserData.add(MeetingActivityApi.Bean.UserDataBean())
            mRvUser?.adapter?.notifyItemInserted(mUserData.size - 1)
            updateAmount()
        }
        // The last form is dropped; at least one attendee stays.
        findViewById<TextView>(R.id.tv_subtract).setOnClickListener {
            if (mUserData.size > 1) {
                mUserData.removeAt(mUserData.size - 1)
                mRvUser?.adapter?.notifyItemRemoved(mUserData.size)
                updateAmount()
            }
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener { submitOrder() }
    }

    override fun initData() {
        mMeetingId = getString(INTENT_MEETING_ID)!!
        EasyHttp.get(this)
            .api(MeetingActivityApi().apply { setParam(mMeetingId) })
            .request(InitDataCallback(this))
        getUserInfo()
    }

    /**
     * The user's own mobile receives the pay code; the balance decides whether paying is possible.
     */
    private fun getUserInfo() {
        EasyHttp.get(this)
            .api(UserIndexApi())
            .request(object : HttpCallback<HttpData<UserIndexApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<UserIndexApi.Bean>) {
                    data.data?.let {
                        mMobile = it.mobile ?: ""
                        mUserAmount.element = it.egret_coin.toString().toDoubleOrNull() ?: 0.0
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}
            })
    }

    /** The packages, two per row. */
    fun getActivityList() {
        mRvActivity?.setup {
            if (Modifier.isInterface(MeetingActivityApi.Bean.ActivityBean::class.java.modifiers)) {
                addInterfaceType(MeetingActivityApi.Bean.ActivityBean::class.java,
                    ActivityListAddTypeOne(R.layout.activity_meeting_apply_meal_item))
            } else {
                typePool[MeetingActivityApi.Bean.ActivityBean::class.java] =
                    ActivityListAddTypeTwo(R.layout.activity_meeting_apply_meal_item)
            }
            onBind(ActivityListOnBind(this@MeetingApplyActivity))
            onClick(R.id.ll_meal, block = ActivityListOnClick(this@MeetingApplyActivity))
        }?.models = mActivityData
        mRvActivity?.layoutManager = ActivityListLayoutManager(this)
    }

    /** One form per attendee. */
    fun getUserList() {
        mRvUser?.setup {
            if (Modifier.isInterface(MeetingActivityApi.Bean.UserDataBean::class.java.modifiers)) {
                addInterfaceType(MeetingActivityApi.Bean.UserDataBean::class.java,
                    UserListAddTypeOne(R.layout.layout_meeting_apply_data_item))
            } else {
                typePool[MeetingActivityApi.Bean.UserDataBean::class.java] =
                    UserListAddTypeTwo(R.layout.layout_meeting_apply_data_item)
            }
            onBind(UserListOnBind(this@MeetingApplyActivity))
        }?.models = mUserData
        mRvUser?.layoutManager = UserListLayoutManager(this)
    }

    /**
     * Marks the package with this id as the chosen one and prices it for every attendee.
     */
    fun updateRvData(id: Any?) {
        for (bean in mActivityData) {
            bean.select = bean.id == id
        }
        mRvActivity?.adapter?.notifyDataSetChanged()
        updateAmount()
    }

    private fun updateAmount() {
        amount = amountOne * mUserData.size
        findViewById<TextView>(R.id.tv_amount).text = DecimalFormat("0.##").format(amount)
    }

    private fun submitOrder() {
        if (mMeetingActivityId == "") {
            toast("请选择参会套餐")
            return
        }
        for (user in mUserData) {
            if (TextUtils.isEmpty(user.userName) || TextUtils.isEmpty(user.mobile)) {
                toast("请填写参会人姓名和手机号")
                return
            }
        }
        if (mUserAmount.element < amount) {
            CustomDialog.show(AffirmDialog(this, mUserAmount))
                .setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))
            return
        }
        // The attendees go to the apply request as one JSON text.
        val userData = Gson().toJson(mUserData)
        CustomDialog.show(SubmitOrderDialog(this, userData))
            .setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /** Sends the pay code to the user's mobile; tvGetSms counts down before it can be tapped again. */
    fun userBindSms() = mPayCodeSender.send(mMobile, tvGetSms)

    /**
     * Pays the application order; type "2" is a meeting application ("1" is a hotel booking).
     */
    fun payOrder(orderId: String) {
        EasyHttp.get(this)
            .api(MeetingPayOrderApi().apply { setParam("2", orderId) })
            .request(PayOrderCallback(this, orderId))
    }

    override fun onDestroy() {
        mPayCodeSender.cancel()
        super.onDestroy()
    }
}
