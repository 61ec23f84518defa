/*
 * Shows the user's saved addresses from the server and lets them set a default, edit, delete, add
 * or pick one. initView registers this screen with EventBus and wires the refresh layout and
 * buttons; initData reads the launch type and calls getAddress, which replaces mAddressData and
 * rebuilds the adapter through setAddressList. Each row's confirm dialogs send a set-default or
 * delete request and, on success, call initData so the whole list reloads. A non-empty type turns
 * row taps into a selection that posts the chosen Bean as an "ADDRESS_SELECT" event and closes the
 * screen.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.SettingsAddressListApi
import com.solvovia.www.ui.mine.api.SettingsDelAddressApi
import com.solvovia.www.ui.mine.api.SettingsSetDefaultAddressApi

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AddressActivity : AppActivity(), OnRefreshLoadMoreListener {

    /**
     * Both views are looked up lazily on first use and typed nullable, so most callers go through
     * ?. while setAddressList forces mRvList with !!.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }

    /**
     * Row click handlers index this list by modelPosition, so it must stay the same list that
     * setAddressList hands to the adapter as its models.
     */
    private var mAddressData: MutableList<SettingsAddressListApi.Bean> = mutableListOf()
    /**
     * Filled from the launch extra in initData; empty means browse only, anything else makes a row
     * tap select that address.
     */
    var mType: String = ""

    /**
     * Page 1 with size 1000 is sent on every request, so one call fetches the whole list and
     * load-more is never used.
     */
    private var mPage: String = "1"
    private var mPageSize: String = "1000"

    /**
     * The refresh indicator is closed right after the request is sent, not when it finishes, and
     * load-more stays in the no-more-data state.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMoreWithNoMoreData() //刷新默认无更多数据
    }

    companion object {
        private const val INTENT_TYPE = "type"

        /**
         * Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity, so it is added
         * only in that case.
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, AddressActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_address

    override fun initView() {
        EventBus.getDefault().register(this)
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        refreshLayout?.finishLoadMoreWithNoMoreData() //刷新默认无更多数据

        click()
    }

    override fun initData() {
        // The !! throws if the type extra is absent; start always puts one, even an empty string.
        mType = getString(INTENT_TYPE)!!
        getAddress()
    }

    /**
     * 接收事件，新增地址后刷新列表
     * [event] BaseEvent
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        // Only this action reloads; the "ADDRESS_SELECT" events this screen posts itself do not
        // match.
        if ("ADDRESS_ADD" == event.action) {
            getAddress()
        }
    }

    private fun getAddress() {
        // When the response's data is null, the old list, adapter and empty-view state are left
        // unchanged.
        EasyHttp.get(this)
            .api(SettingsAddressListApi().apply { setParam(mPage, mPageSize) })
            .request(object : HttpCallback<HttpData<MutableList<SettingsAddressListApi.Bean>>>(this) {
                override fun onSucceed(data: HttpData<MutableList<SettingsAddressListApi.Bean>>) {
                    if (data.data != null) {
                        // The field now points at a new list, so setAddressList must run again for
                        // the adapter and click handlers to see it.
                        mAddressData = data.data as MutableList<SettingsAddressListApi.Bean>
                        setAddressList()
                        // The empty placeholder is shown only when the server returns zero
                        // addresses.
                        if (mAddressData.size > 0) {
                            findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // The !! throws if the failure arrives without an exception.
                    toast(e!!.message)
                }
                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}
            })
    }

    /**
     * Builds a fresh adapter on each call with one row type, its binding and four click handlers,
     * then assigns mAddressData as its models.
     */
    fun setAddressList() {
        (mRvList?.linear()?.setup {
            addType<SettingsAddressListApi.Bean>(R.layout.activity_address_list_item)

            onBind {
                // Only Bean models are bound; any other model type leaves the row views as
                // inflated.
                when (val model = getModel<Any>()) {
                    is SettingsAddressListApi.Bean -> {
                        findView<TextView>(R.id.tex_name).text = model.consignee
                        findView<TextView>(R.id.tv_tel).text = model.phone
                        // Parts are joined with no separator, so province "A", city "B", district
                        // "C" and address "D" show as "ABCD".
                        findView<TextView>(R.id.tv_address).text =
                            model.province + model.city + model.district + model.address

                        // A default flag of 1 shows the filled icon and theme-colored label; null
                        // or any other value shows the empty icon and gray label.
                        if (model.is_default != null && model.is_default!!.toInt() == 1) {
                            findView<ImageView>(R.id.img_def).visibility = View.VISIBLE
                            findView<ImageView>(R.id.img_no_def).visibility = View.GONE
                            findView<TextView>(R.id.tv_def_tex).setTextColor(
                                ContextCompat.getColor(this@AddressActivity, R.color.common_theme_color))
                        } else {
                            findView<ImageView>(R.id.img_def).visibility = View.GONE
                            findView<ImageView>(R.id.img_no_def).visibility = View.VISIBLE
                            findView<TextView>(R.id.tv_def_tex).setTextColor(
                                ContextCompat.getColor(this@AddressActivity, R.color.common_text_color_gray))
                        }
                    }
                }
            }

            // Only the empty icon has a handler, so tapping an address that is already the default
            // does nothing.
            onClick(R.id.img_no_def) {
                CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.layout_affirm_dialog) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!.findViewById<TextView>(R.id.tv_title).text = "修改默认地址"
                        v.findViewById<TextView>(R.id.tv_content).text = "是否将此地址设为默认地址!"
                        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog!!.dismiss() }
                        //取消既关闭弹窗
                        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                            // The dialog closes before the request, so a failure is reported only
                            // by toast.
                            dialog!!.dismiss()
                            EasyHttp.get(this@AddressActivity)
                                .api(SettingsSetDefaultAddressApi().apply {
                                    // The address id is taken from mAddressData at the tapped
                                    // row's position.
                                    setParam(mAddressData[modelPosition].id.toString())
                                })
                                .request(object :
                                    HttpCallback<HttpData<SettingsSetDefaultAddressApi.Bean>>(this@AddressActivity) {
                                    override fun onSucceed(data: HttpData<SettingsSetDefaultAddressApi.Bean>) {
                                        toast(data.info)
                                        // The whole list is reloaded so the old default's icon is
                                        // cleared along with the new one set.
                                        initData()
                                    }

                                    override fun onFail(e: Exception?) {
                                        super.onFail(e)
                                        toast(e!!.message)
                                    }

                                    override fun onStart(call: Call) {}

                                    override fun onEnd(call: Call) {}
                                })
                        }
                    }
                }).setCancelable(false).setMaskColor(ContextCompat.getColor(context!!, R.color.black30))
            }

            // In browse mode, with an empty type, tapping a row does nothing.
            onClick(R.id.view_item) {
                if (mType.isNotEmpty()) {
                    EventBus.getDefault().post(BaseEvent("ADDRESS_SELECT", mAddressData[modelPosition]))
                    finish()
                }
            }

            onClick(R.id.view_edit) {
                val model = mAddressData[modelPosition]
                // Passes "2" as the mode argument where the add button passes "1", plus every
                // field of the row, with id, gender and default flag turned into strings.
                EditAddressActivity.start(
                    this@AddressActivity,
                    model.id.toString(),
                    "2",
                    model.consignee,
                    model.gender.toString(),
                    model.phone,
                    model.province,
                    model.city,
                    model.district,
                    model.address,
                    model.is_default.toString())
            }

            // Deletion asks for confirmation in a dialog that cannot be cancelled by tapping
            // outside; only its two buttons close it.
            onClick(R.id.view_del) {
                CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.layout_affirm_dialog) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!.findViewById<TextView>(R.id.tv_title).text = "删除地址"
                        v.findViewById<TextView>(R.id.tv_content).text = "确认删除当前地址？"
                        v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog!!.dismiss() }
                        //取消既关闭弹窗
                        v.findViewById<TextView>(R.id.btn_affirm).setOnClickListener {
                            dialog!!.dismiss()
                            EasyHttp.get(this@AddressActivity).api(
                                SettingsDelAddressApi().apply {
                                    setParam(mAddressData[modelPosition].id.toString())
                                })
                                .request(object :
                                    HttpCallback<HttpData<SettingsDelAddressApi.Bean>>(this@AddressActivity) {
                                    override fun onSucceed(data: HttpData<SettingsDelAddressApi.Bean>) {
                                        toast(data.info)
                                        // Reloading here replaces the list, which also shows the
                                        // empty placeholder if the last address was removed.
                                        initData()
                                    }

                                    override fun onFail(e: Exception?) {
                                        super.onFail(e)
                                        toast(e!!.message)
                                    }

                                    override fun onStart(call: Call) {}

                                    override fun onEnd(call: Call) {}
                                })
                        }
                    }
                }).setCancelable(false).setMaskColor(ContextCompat.getColor(context!!, R.color.black30))
            }
        })!!.models = mAddressData

        // Replaces the manager that linear() installed with one that refuses vertical scrolling;
        // it is rebuilt on every call.
        mRvList!!.layoutManager = object : LinearLayoutManager(this@AddressActivity) {
            override fun canScrollVertically(): Boolean { return false }
        }
    }

    private fun click() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }

        findViewById<ShapeTextView>(R.id.tv_add).setOnClickListener {
            // Opens the editor in mode "1" with every field empty.
            EditAddressActivity.start(this, "", "1", "", "", "", "", "", "", "", "")
        }
    }

    /**
     * Left empty because every page is fetched at once and load-more is always marked as having no
     * more data.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, pairing the registration in initView so events stop
        // reaching a finished screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
