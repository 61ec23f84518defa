/*
 * Shows the hotel linked to a meeting, lets the user choose a stay period and books and pays for a
 * room. start() puts the meeting id into the intent. initData reads it, fills in today-to-tomorrow
 * default dates and requests MeetingHotelApi. A successful response fills the banner, the texts
 * and the tag chips, then initRoomList binds the rooms. The date dialog writes the date, weekday
 * and night-count fields, and the reserve dialog reads them when it opens. The reserve dialog
 * validates its input, checks the stored balance and asks for confirmation. It then calls
 * MeetingHotelAppointApi and then payOrder, and both of these end by opening
 * MeetingHotelReserveActivity.
 */
package com.solvovia.www.ui.meeting.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.github.gzuliyujiang.calendarpicker.core.CalendarView
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.github.gzuliyujiang.calendarpicker.core.DateUtils
import com.github.gzuliyujiang.calendarpicker.core.FestivalProvider
import com.github.gzuliyujiang.calendarpicker.core.OnDateSelectedListener
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.solvovia.www.R
import com.solvovia.www.adapter.ImageAdapter
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.dialog.CustomTimeBottomPop
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.meeting.api.MeetingHotelApi
import com.solvovia.www.ui.meeting.api.MeetingHotelAppointApi
import com.solvovia.www.ui.meeting.api.MeetingPayOrderApi
import com.solvovia.www.ui.mine.activity.RechargeActivity
import com.solvovia.www.utils.MMKVUtil
import com.solvovia.www.utils.SizeUtils
import com.solvovia.www.utils.glide.GlideApp
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.Call

/**
 * Most fields below are state shared by the room list and the two dialogs, so a dialog shows
 * whatever values they hold at the moment it is bound. mModelPosition must be set by a row click
 * before showReserveDialog indexes mRoomData with it.
 */
class MeetingHotelActivity : AppActivity() {

    /**
     * Kept as an alias of the activity so lambdas and anonymous objects can pass it both as a
     * Context and as the banner's lifecycle owner.
     */
    val mContext = this

    /**
     * Looked up lazily on first access, so it is only touched after the layout from getLayoutId is
     * in place, inside the hotel response.
     */
    private val mBanner: Banner<String, ImageAdapter> by lazy {
        findViewById<Banner<String, ImageAdapter>>(
            R.id.banner
        )
    }
    private val mRvList: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_list) }

    /**
     * Empty until the hotel request succeeds with a non-null rooms list; it is then replaced as a
     * whole. The list adapter, the divider rule and the reserve dialog all index into it.
     */
    private var mRoomData: List<MeetingHotelApi.Bean.RoomsBean> = ArrayList()
    /**
     * Picture URLs are appended on every successful response and are never cleared.
     */
    private var imageUrls: MutableList<String> = ArrayList()
    private var mMeetingId = ""
    /**
     * The mRequest fields hold yyyy-MM-dd dates for the request. The others hold the display text.
     */
    private var mStartDate = ""
    private var mRequestStartDate = ""
    private var mEndDate = ""
    private var mRequestEndDate = ""
    private var mStartWeek = ""
    private var mEndWeek = ""
    /**
     * Number of nights, starting at 1 to match the default today-to-tomorrow stay. It is only
     * changed when a picked range spans at least one night, and it multiplies the room price in
     * the reserve dialog.
     */
    private var mDateCount = 1
    /**
     * Row index of the last tapped reserve button; the reserve dialog reads type, shape, price,
     * stock and id at this index.
     */
    private var mModelPosition = 0
    /**
     * Hotel notice text, empty until the response arrives, so showNotice opened earlier shows an
     * empty dialog body.
     */
    private var mNotice = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_meeting_hotel
    }

    override fun initView() {
        // Light status bar icons (dark font off) over the banner.
        getStatusBarConfig().statusBarDarkFont(false).init()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Opens CustomTimeBottomPop sliding in from the right. Touching outside closes it, the
        // back key does not, and no field is focused or keyboard shown.
        findViewById<ImageView>(R.id.iv_local).setOnClickListener {
            XPopup.Builder(mContext)
                .autoOpenSoftInput(false)
                .autoFocusEditText(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(true)
                .popupPosition(PopupPosition.Right)
                .asCustom(CustomTimeBottomPop(mContext))
                .show()
        }

        findViewById<LinearLayout>(R.id.ll_date).setOnClickListener {
            //选择日期弹框
            showDateDialog()
        }
        findViewById<LinearLayout>(R.id.ll_notice).setOnClickListener {
            showNotice()
        }
    }

    /**
     * Seeds the default stay, reads the meeting id and loads the hotel. The default dates are
     * written before the request, so the date labels show even if the request fails.
     */
    override fun initData() {

        // Both formats use the default locale. The display form fills the on-screen labels and
        // mStartDate/mEndDate, and the request form is what MeetingHotelAppointApi receives.
        val displayFormat = SimpleDateFormat("MM月dd日")
        val requestFormat = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        // Adding zero days leaves the calendar at the current moment, so the check-in default is
        // today.
        calendar.add(Calendar.DATE, 0)
        mStartDate = displayFormat.format(calendar.time) //入住时间
        mRequestStartDate = requestFormat.format(calendar.time)
        findViewById<TextView>(R.id.tv_start_date).text = displayFormat.format(calendar.time)
        // getWeek maps the Calendar DAY_OF_WEEK value (1 to 7) to a weekday label.
        findViewById<TextView>(R.id.tv_start_week).text = getWeek(calendar[Calendar.DAY_OF_WEEK])
        mStartWeek = getWeek(calendar[Calendar.DAY_OF_WEEK])

        // A separate instance moved one day ahead gives a checkout of tomorrow. This one-night gap
        // agrees with the initial mDateCount of 1.
        val tomorrow = Calendar.getInstance()
        tomorrow.add(Calendar.DATE, 1)
        mEndDate = displayFormat.format(tomorrow.time) //离开时间
        mRequestEndDate = requestFormat.format(tomorrow.time)
        findViewById<TextView>(R.id.tv_end_date).text = displayFormat.format(tomorrow.time)
        findViewById<TextView>(R.id.tv_end_week).text =
            getWeek(tomorrow[Calendar.DAY_OF_WEEK])
        mEndWeek = getWeek(tomorrow[Calendar.DAY_OF_WEEK])

        // start() always puts this extra. The !! throws if the activity is launched some other way
        // without it.
        mMeetingId = getString(INTENT_ID)!!

        EasyHttp.get(this)
            .api(MeetingHotelApi().apply { setParam(mMeetingId) })
            .request(object : HttpCallback<HttpData<MeetingHotelApi.Bean>>(this) {

                override fun onSucceed(data: HttpData<MeetingHotelApi.Bean>) {
                    // When the response carries no data, nothing is filled and initRoomList is
                    // never called, so the list stays unbound.
                    if (data.data != null) {
                        data.data!!.hotel?.let {
                            // Each picture URL is appended to imageUrls before the adapter is
                            // created from that list.
                            for (url in it.pic) {
                                imageUrls.add(url)
                            }
                            //初始化banner
                            mBanner.addBannerLifecycleObserver(mContext)
                                .setBannerRound(20F)
                                .indicator = RectangleIndicator(mContext)
                            mBanner.setAdapter(ImageAdapter(imageUrls))

                            findViewById<TextView>(R.id.tv_hotel_name).text = it.hotel_name
                            findViewById<TextView>(R.id.tv_detail).text = it.detail
                            findViewById<TextView>(R.id.tv_addres).text = it.address
                            mNotice = it.notice

                            // Stores the hotel coordinates and address through MMKVUtil under the
                            // NAV_ keys. lat and lng must be non-null or the !! throws, which
                            // stops the rest of this callback, including the tags and the room
                            // list.
                            MMKVUtil.putString("NAV_LAT", it.lat!!)
                            MMKVUtil.putString("NAV_LNG", it.lng!!)
                            MMKVUtil.putString("NAV_ADDRES", it.address)

                            // Creates one RadioButton per tag inside rg_tag. The buttons act as
                            // display chips: they have no click handling and their radio dot is
                            // removed below.
                            for (tag in it.tag) {
                                val radioBtn = RadioButton(mContext)
                                val radioBtnViewParam = RadioGroup.LayoutParams(
                                    RadioGroup.LayoutParams.WRAP_CONTENT,
                                    RadioGroup.LayoutParams.WRAP_CONTENT
                                )
                                // Margins in dp are left 0, top 7, right 8 and bottom 7, so chips
                                // are separated horizontally only on their right side.
                                radioBtnViewParam.setMargins(
                                    SizeUtils.dp2px(mContext, 0F),
                                    SizeUtils.dp2px(mContext, 7F),
                                    SizeUtils.dp2px(mContext, 8F),
                                    SizeUtils.dp2px(mContext, 7F)
                                )
                                radioBtn.setBackgroundResource(R.drawable.radiobutton_background_tag_gray)
                                radioBtn.setTextColor(
                                    ContextCompat.getColor(
                                        mContext,
                                        R.color.common_text_color_gray
                                    )
                                )
                                /** 去除原按钮状态，其实就是去掉小圆点*/
                                radioBtn.buttonDrawable = null
                                radioBtn.setPadding(
                                    SizeUtils.dp2px(mContext, 8F),
                                    SizeUtils.dp2px(mContext, 5F),
                                    SizeUtils.dp2px(mContext, 8F),
                                    SizeUtils.dp2px(mContext, 5F)
                                )
                                radioBtn.textSize = SizeUtils.sp2px(mContext, 3F).toFloat()
                                radioBtn.text = tag
                                findViewById<RadioGroup>(R.id.rg_tag).addView(
                                    radioBtn,
                                    radioBtnViewParam
                                )
                            }
                        }

                        // A null rooms list leaves the previous (initially empty) list in place,
                        // and the list is still set up.
                        if (data.data!!.rooms != null) {
                            mRoomData = data.data!!.rooms!!
                        }
                        initRoomList()
                    }

                }

                // Calls the base handling first, then shows the exception message; e is assumed
                // non-null.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }

                // Empty overrides: this request adds nothing of its own when it starts or ends.
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * Binds mRoomData to the list with BRV: a single row type, per-row binding and a click on the
     * reserve button. The models are the list object held at call time, so a later replacement of
     * mRoomData is not reflected unless this runs again.
     */
    private fun initRoomList() {
        mRvList.linear().setup {
            addType<MeetingHotelApi.Bean.RoomsBean>(R.layout.activity_meeting_hotel_item)
            onBind {
                // The model is fetched as Any and type-checked, so a model of another type is
                // skipped without being bound.
                val item = getModel<Any>()
                if (item is MeetingHotelApi.Bean.RoomsBean) {
                    findView<ImageView>(R.id.iv_cover)?.let { img ->
                        GlideApp.with(context)
                            .load(item.pic_cover)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimension(R.dimen.dp_4).toInt())
                                )
                            )
                            .into(img)
                    }
                    findView<TextView>(R.id.tv_room_name).text = item.room_name
                    findView<TextView>(R.id.tv_counts).text =
                        "还剩" + item.counts + "间"
                    findView<TextView>(R.id.tv_describe).text = item.describe
                    findView<TextView>(R.id.tv_amount).text = item.amount
                    // Stock decides which button shows. For example, counts 3 shows
                    // btn_reserve_yes and counts 0 shows btn_reserve_no. Only the "yes" button has
                    // a click handler, so sold-out rooms cannot open the dialog. counts must be
                    // non-null or !! throws.
                    if (item.counts!! > 0) {
                        findView<TextView>(R.id.btn_reserve_yes).visibility = View.VISIBLE
                        findView<TextView>(R.id.btn_reserve_no).visibility = View.GONE
                    } else {
                        findView<TextView>(R.id.btn_reserve_no).visibility = View.VISIBLE
                        findView<TextView>(R.id.btn_reserve_yes).visibility = View.GONE
                    }

                    // Hides the divider on the last row. With 4 rooms, only position 3 loses it.
                    findView<View>(R.id.view_line).visibility =
                        if (modelPosition == mRoomData.size - 1) View.GONE else View.VISIBLE
                }
            }
            // Records which row was tapped before the dialog opens, because showReserveDialog
            // reads everything through mModelPosition.
            onClick(R.id.btn_reserve_yes) {
                mModelPosition = modelPosition
                //弹出房间预定对话框
                showReserveDialog()
            }
        }.models = mRoomData

        // Sets a vertical, non-reversed LinearLayoutManager on the list.
        mRvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /**
     * Shows mNotice in a non-cancelable dialog. Only the affirm button closes it, and the mask is
     * the black30 colour.
     */
    private fun showNotice() {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.layout_affirm_two_dialog) {
            @SuppressLint("SetTextI18n")
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val tvContent = v!!.findViewById<TextView>(R.id.tv_content)
                tvContent.text = mNotice
                val btnAffirm = v.findViewById<TextView>(R.id.btn_affirm)

                btnAffirm.setOnClickListener {
                    dialog!!.dismiss()
                }

            }
        }).setCancelable(false)
            .setMaskColor(
                ContextCompat.getColor(
                    this,
                    R.color.black30
                )
            )

    }

    /**
     * Bottom-aligned booking form. At bind time it copies the current date fields, the night count
     * and the selected room's type and shape. It then recalculates the total as the room count
     * changes, and its pay button runs validation, the balance check, confirmation and the order
     * request.
     */
    private fun showReserveDialog() {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.layout_meeting_hotel_reserve_dialog) {
            @SuppressLint("SetTextI18n")
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val tvStartDate = v!!.findViewById<TextView>(R.id.tv_start_date)
                tvStartDate.text = mStartDate
                val tvEndDate = v.findViewById<TextView>(R.id.tv_end_date)
                tvEndDate.text = mEndDate
                val tvDateCount = v.findViewById<TextView>(R.id.tv_date_count)
                tvDateCount.text = "共" + mDateCount + "晚"
                val tvStartWeek = v.findViewById<TextView>(R.id.tv_start_week)
                tvStartWeek.text = mStartWeek
                val tvEndWeek = v.findViewById<TextView>(R.id.tv_end_week)
                tvEndWeek.text = mEndWeek
                val tvRoomType = v.findViewById<TextView>(R.id.tv_type)
                tvRoomType.text = mRoomData[mModelPosition].type
                val tvShape = v.findViewById<TextView>(R.id.tv_shape)
                tvShape.text = mRoomData[mModelPosition].shape
                val tvAmount = v.findViewById<TextView>(R.id.tv_amount)
                // The starting total assumes one room: the amount string is parsed as a Double and
                // multiplied by the nights. For example, "300" × 2 nights gives "600.0". A
                // non-numeric amount throws NumberFormatException.
                tvAmount.text = (mRoomData[mModelPosition].amount.toDouble() * mDateCount).toString()
                val etRoomCount = v.findViewById<EditText>(R.id.et_room_count)
                val etCount = v.findViewById<EditText>(R.id.et_count)
                val etName = v.findViewById<EditText>(R.id.et_name)
                val etMobile = v.findViewById<EditText>(R.id.et_mobile)

                // Keeps tvAmount equal to price × nights × rooms whenever the room count field
                // changes. The balance check later reads tvAmount back, so the total shown is also
                // the total that gets checked.
                etRoomCount.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }

                    @SuppressLint("SetTextI18n")
                    override fun afterTextChanged(editable: Editable) {
                        // An empty field falls back to a single room. For example, with price 300,
                        // 2 nights and "3" typed, the total is 300 × 2 × 3 = "1800.0"; after
                        // clearing the field it returns to "600.0".
                        if (editable.toString() != "") {
                            val roomCount = editable.toString().toInt()
                            tvAmount.text =
                                (mRoomData[mModelPosition].amount.toDouble() * mDateCount * roomCount).toString()
                        } else {
                            tvAmount.text =
                                (mRoomData[mModelPosition].amount.toDouble() * mDateCount).toString()
                        }
                    }
                })

                val btnPay = v.findViewById<TextView>(R.id.btn_pay)
                btnPay.setOnClickListener {
                    // The checks run in this order and each failure toasts and stops: room count
                    // present and non-zero, room count not above the row's remaining stock, people
                    // count, name, mobile, then balance.
                    val roomCount = etRoomCount.text.toString()
                    if (roomCount == "" || roomCount.toInt() == 0) {
                        toast("请输入预定房间数量!")
                        return@setOnClickListener
                    }
                    // Compares against the stock value from the last list load, e.g. 4 typed with
                    // counts 3 is rejected.
                    if (roomCount.toInt() > mRoomData[mModelPosition].counts!!) {
                        toast("超过最大可预定房间数量!")
                        return@setOnClickListener
                    }
                    val count = etCount.text.toString()
                    if (count == "") {
                        toast("请输入预定人数!")
                        return@setOnClickListener
                    }
                    val name = etName.text.toString()
                    if (name == "") {
                        toast("请输入预定人姓名!")
                        return@setOnClickListener
                    }
                    val mobile = etMobile.text.toString()
                    if (mobile == "") {
                        toast("请输入预定人手机号!")
                        return@setOnClickListener
                    }
                    // The balance comes from MMKV key BAILUBI_AMOUNT, defaulting to "0", and is
                    // compared with the displayed total. For example, balance 1000 against 1800.0
                    // opens the recharge prompt and the order is not sent.
                    val userAmount = MMKVUtil.getString("BAILUBI_AMOUNT", "0").toDouble()
                    if (userAmount < tvAmount.text.toString().toDouble()) {
                        CustomDialog.show(object :
                            OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                            @SuppressLint("SetTextI18n")
                            override fun onBind(dialog: CustomDialog?, v: View?) {
                                val tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
                                tvTitle.text = "提示"
                                val tvContent = v.findViewById<TextView>(R.id.tv_content)
                                tvContent.text =
                                    "您的白鹭币余额不足 请前往充值后支付"
                                val btnCancel =
                                    v.findViewById<TextView>(R.id.btn_cancel)
                                val btnAffirm =
                                    v.findViewById<TextView>(R.id.btn_affirm)

                                btnCancel.setOnClickListener {
                                    dialog!!.dismiss()
                                }

                                btnAffirm.setOnClickListener {
                                    // Hands the current balance, as a string, to RechargeActivity.
                                    // The prompt closes, but the reserve dialog stays open.
                                    RechargeActivity.start(this@MeetingHotelActivity, userAmount.toString())
                                    dialog!!.dismiss()
                                }
                            }
                        }).setCancelable(false)
                            .setMaskColor(
                                ContextCompat.getColor(
                                    this@MeetingHotelActivity,
                                    R.color.black30
                                )
                            )

                        return@setOnClickListener
                    }
                    // The room id is captured now, so the confirm step books the room that was
                    // selected when pay was tapped.
                    val id = mRoomData[mModelPosition].id.toString()
                    // A second, non-cancelable dialog asks for confirmation. Its own dialog
                    // parameter is named confirmDialog so that dialog below still refers to the
                    // reserve form.
                    CustomDialog.show(object :
                        OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                        @SuppressLint("SetTextI18n")
                        override fun onBind(confirmDialog: CustomDialog?, v: View?) {
                            val tvTitle = v!!.findViewById<TextView>(R.id.tv_title)
                            tvTitle.text = "预定酒店"
                            val tvContent = v.findViewById<TextView>(R.id.tv_content)
                            tvContent.text = "确认预定将完成白鹭币支付？"
                            val btnCancel =
                                v.findViewById<TextView>(R.id.btn_cancel)
                            val btnAffirm =
                                v.findViewById<TextView>(R.id.btn_affirm)

                            btnCancel.setOnClickListener {
                                confirmDialog!!.dismiss()
                            }

                            btnAffirm.setOnClickListener {
                                // Both the confirmation and the reserve form are closed before the
                                // request is sent, so a failure cannot return the user to the
                                // filled-in form.
                                confirmDialog!!.dismiss()
                                dialog!!.dismiss()
                                //支付
                                EasyHttp.get(this@MeetingHotelActivity)
                                    .api(
                                        MeetingHotelAppointApi().apply {
                                            // Arguments go in this order: room id, name, mobile,
                                            // check-in and checkout in yyyy-MM-dd form, room count
                                            // and people count. The last two are passed as the raw
                                            // text strings.
                                            setParam(
                                                id,
                                                name,
                                                mobile,
                                                mRequestStartDate,
                                                mRequestEndDate,
                                                roomCount,
                                                count
                                            )
                                        }
                                    )
                                    .request(object :
                                        HttpCallback<HttpData<MeetingHotelAppointApi.Bean>>(
                                            this@MeetingHotelActivity
                                        ) {

                                        override fun onSucceed(data: HttpData<MeetingHotelAppointApi.Bean>) {
                                            // A successful booking continues into payment with the
                                            // returned order id. Success without data ends here
                                            // without any feedback.
                                            if (data.data != null) {
                                                payOrder(data.data!!.order_id)
                                            }
                                        }

                                        // A booking failure opens MeetingHotelReserveActivity with
                                        // an empty id and "2". Unlike payOrder, this activity
                                        // stays open.
                                        override fun onFail(e: Exception?) {
                                            super.onFail(e)
                                            MeetingHotelReserveActivity.start(this@MeetingHotelActivity, "", "2", "5")
                                            toast(e!!.message)
                                        }

                                        override fun onStart(call: Call) {}
                                        override fun onEnd(call: Call) {}
                                    })
                            }

                        }
                    }).setCancelable(false)
                        .setMaskColor(
                            ContextCompat.getColor(
                                this@MeetingHotelActivity,
                                R.color.black30
                            )
                        )
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(
                ContextCompat.getColor(
                    this,
                    R.color.black30
                )
            )

    }

    /**
     * Pays an order created by MeetingHotelAppointApi, passing "1" and the order id. Either
     * outcome opens MeetingHotelReserveActivity with "5" as the last argument and then finishes
     * this screen. Success passes the order id with "1", and failure passes an empty id with "2"
     * and toasts the message.
     */
    private fun payOrder(id: String) {
        EasyHttp.get(this)
            .api(MeetingPayOrderApi().apply { setParam("1", id) })
            .request(object : HttpCallback<HttpData<MeetingPayOrderApi.Bean>>(this) {

                override fun onSucceed(data: HttpData<MeetingPayOrderApi.Bean>) {
                    MeetingHotelReserveActivity.start(this@MeetingHotelActivity, id, "1", "5")
                    finish()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    MeetingHotelReserveActivity.start(this@MeetingHotelActivity, "", "2", "5")
                    finish()
                    toast(e!!.message)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * Supplies the label the calendar shows under a day. The date is formatted as month and day in
     * Locale.PRC, so the same label appears every year, and any date not listed gets an empty
     * string.
     */
    private class MyFestivalProvider : FestivalProvider {
        override fun provideText(date: Date): String {
            return when (SimpleDateFormat("MMdd", Locale.PRC).format(date)) {
                "0101" -> "元旦节"
                "0214" -> "情人节"
                "0308" -> "妇女节"
                "0312" -> "植树节"
                "0401" -> "愚人节"
                "0501" -> "劳动节"
                "0504" -> "青年节"
                "0601" -> "儿童节"
                "0701" -> "建党节"
                "0801" -> "建军节"
                "0910" -> "教师节"
                "1001" -> "国庆节"
                "1111" -> "光棍节"
                "1225" -> "圣诞节"
                else -> ""
            }
        }
    }

    /**
     * Bottom dialog with a range calendar. Picking a range rewrites the shared date fields and the
     * activity's own date labels, and closes the dialog one second later when the range spans at
     * least one night.
     */
    private fun showDateDialog() {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.layout_meeting_hotel_date_dialog) {
            @SuppressLint("SetTextI18n")
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val tvStartDate = v!!.findViewById<TextView>(R.id.tv_start_date)
                tvStartDate.text = mStartDate
                val tvEndDate = v.findViewById<TextView>(R.id.tv_end_date)
                tvEndDate.text = mEndDate
                val tvDateCount = v.findViewById<TextView>(R.id.tv_count_date)
                tvDateCount.text = "共" + mDateCount + "晚"

                // Moves back five days: 5 × 86400 × 1000 = 432,000,000 ms, which still fits in an
                // Int. The window ends ten months after that point.
                val current = Date(System.currentTimeMillis() - 5 * 86400 * 1000)
                val future = DateUtils.calendar(current)
                future.add(Calendar.MONTH, 10)

                val picker = v.findViewById<CalendarView>(R.id.calendar_picker_body_vertical)
                // Range mode (single is false), themed selection colours, festival labels, and
                // "入住"/"退房" notes on the two ends of the range. Selectable and displayed dates
                // both span current to future.
                picker!!.adapter.notify(false)
                    .single(false)
                    .colorScheme(
                        ColorScheme()
                            .daySelectBackgroundColor(ContextCompat.getColor(mContext, R.color.common_theme_color))
                            .dayStressTextColor(ContextCompat.getColor(mContext, R.color.common_theme_color))
                    )
                    .festivalProvider(MyFestivalProvider())
                    .valid(current, future.time)
                    .intervalNotes("入住", "退房")
                    .select(current.time + 5 * 86400 * 1000, current.time + 6 * 86400 * 1000)
                    .range(current, future.time)
                    .setOnCalendarSelectedListener(object : OnDateSelectedListener {
                        @SuppressLint("SetTextI18n")
                        override fun onRangeSelected(startDate: Date, endDate: Date) {
                            // Unlike initData, this display pattern ends with a space, so the
                            // stored mStartDate/mEndDate and the labels carry it after a pick.
                            val displayFormat = SimpleDateFormat("MM月dd日 ")
                            val requestFormat = SimpleDateFormat("yyyy-MM-dd")
                            tvStartDate.text = displayFormat.format(startDate)
                            mStartDate = displayFormat.format(startDate)
                            mRequestStartDate = requestFormat.format(startDate)
                            tvEndDate.text = displayFormat.format(endDate)
                            mEndDate = displayFormat.format(endDate)
                            mRequestEndDate = requestFormat.format(endDate)

                            // Nights are the millisecond gap divided by 86,400,000 and truncated.
                            // For example, midnight of the 10th to midnight of the 12th gives 2. A
                            // same-day range gives 0: the count, mDateCount and the dialog are
                            // left as they were, but the dates below are still overwritten.
                            val dateCount = (endDate.time - startDate.time) / (86400 * 1000)
                            if (dateCount > 0) {
                                tvDateCount.text = "（共${dateCount}晚）"
                                findViewById<TextView>(R.id.tv_date_count).text =
                                    "共${dateCount}晚"
                                mDateCount = dateCount.toInt()
                                // The delay lets the user see the picked range before the dialog
                                // closes; the !! assumes the library passed the dialog.
                                postDelayed({
                                    dialog!!.dismiss()
                                }, 1000L)
                            }

                            // Updates the activity screen behind the dialog as well. The
                            // request-format fields above are what the booking actually sends.
                            findViewById<TextView>(R.id.tv_start_date).text = displayFormat.format(startDate)
                            findViewById<TextView>(R.id.tv_end_date).text = displayFormat.format(endDate)

                            val calendarStart = Calendar.getInstance()
                            calendarStart.time = startDate
                            val calendarEnd = Calendar.getInstance()
                            calendarEnd.time = endDate

                            findViewById<TextView>(R.id.tv_start_week).text =
                                getWeek(calendarStart[Calendar.DAY_OF_WEEK])
                            mStartWeek = getWeek(calendarStart[Calendar.DAY_OF_WEEK])
                            findViewById<TextView>(R.id.tv_end_week).text =
                                getWeek(calendarEnd[Calendar.DAY_OF_WEEK])
                            mEndWeek = getWeek(calendarEnd[Calendar.DAY_OF_WEEK])
                        }

                        override fun onSingleSelected(date: Date) {
                        }
                    })
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(
                ContextCompat.getColor(
                    this,
                    R.color.black30
                )
            )
    }

    /**
     * Keeps the system bars visible on top of the base bar configuration.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_SHOW_BAR)
    }

    /**
     * Uses the Calendar DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday. For example, 4
     * returns "周三". Any other value returns the initial empty string.
     */
    private fun getWeek(dayOfWeek: Int): String {
        var week = ""
        when (dayOfWeek) {
            1 -> {
                week = "周日"
            }
            2 -> {
                week = "周一"
            }
            3 -> {
                week = "周二"
            }
            4 -> {
                week = "周三"
            }
            5 -> {
                week = "周四"
            }
            6 -> {
                week = "周五"
            }
            7 -> {
                week = "周六"
            }
        }
        return week
    }

    companion object {

        /**
         * Key under which start() stores the meeting id and initData reads it back.
         */
        private const val INTENT_ID = "meetingId"

        @CheckNet
        @Log
        fun start(context: Context, meetingId: String) {
            // An empty meeting id never launches the screen, so initData's read of this extra
            // finds the value start() put there.
            if (TextUtils.isEmpty(meetingId)) return
            val intent = Intent(context, MeetingHotelActivity::class.java)
            intent.putExtra(INTENT_ID, meetingId)
            // A context that is not an Activity, such as an application context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
