/*
 * Lets the user create a new shipping address or edit an existing one, send it to the server, and
 * then close the screen. start packs every field into the launching Intent. initData reads the
 * fields back and fills the form, including gender, region and the default switch, only when the
 * type extra is "2". click wires the views: the two gender labels set mGender and swap highlights,
 * the region label opens AddressDialog and stores its choice, and the submit button validates the
 * text fields. Submission sends the add request when mAddressId is empty and the edit request
 * otherwise, and on success posts an event and finishes.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.BaseDialog
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.dialog.AddressDialog
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.SettingsAddAddressListApi
import com.solvovia.www.ui.mine.api.SettingsEditAddressListApi
import com.solvovia.www.widget.SwitchButton

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

class EditAddressActivity : AppActivity() {

    companion object {

        /**
         * Extra keys shared by start, which writes them, and initData, which reads them back;
         * renaming one side alone breaks the round trip.
         */
        private const val INTENT_ID: String = "id"
        private const val INTENT_TYPE: String = "type"
        private const val INTENT_CONSIGNEE: String = "consignee"
        private const val INTENT_GENDER: String = "gender"
        private const val INTENT_PHONE: String = "phone"
        private const val INTENT_PROVINCE: String = "province"
        private const val INTENT_CITY: String = "city"
        private const val INTENT_DISTRICT: String = "district"
        private const val INTENT_ADDRESS: String = "address"
        private const val INTENT_IS_DEFAULT: String = "is_default"

        /**
         * Every argument is a non-null String, which the !! reads in initData rely on. Pass an
         * empty id to create a new address, or a real id to edit one.
         */
        @CheckNet
        @Log
        fun start(context: Context, id: String, type: String, consignee: String, gender: String, phone: String,
                  province: String, city: String, district: String, address: String, is_default: String) {
            val intent = Intent(context, EditAddressActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            intent.putExtra(INTENT_TYPE, type)
            intent.putExtra(INTENT_CONSIGNEE, consignee)
            intent.putExtra(INTENT_GENDER, gender)
            intent.putExtra(INTENT_PHONE, phone)
            intent.putExtra(INTENT_PROVINCE, province)
            intent.putExtra(INTENT_CITY, city)
            intent.putExtra(INTENT_DISTRICT, district)
            intent.putExtra(INTENT_ADDRESS, address)
            intent.putExtra(INTENT_IS_DEFAULT, is_default)
            // A non-Activity context has no task to start into, so the new-task flag is required
            // there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * An empty value selects the add request on submit, and any other value selects the edit
     * request with this id.
     */
    private var mAddressId = ""
    /**
     * Only "2" makes initData prefill the form from the extras.
     */
    private var mType = "1"
    /**
     * "1" means the tv_mr label is selected and "2" means tv_girl is; this value is sent as the
     * gender parameter.
     */
    private var mGender = "1"

    /**
     * The region values start from fixed defaults and district starts empty, so a new address
     * submitted without opening the dialog sends these values.
     */
    var province = "福建省"
    var city = "厦门市"
    var district = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_address_edit
    }

    override fun initView() {
        click()
    }

    override fun initData() {
        // These reads assume the activity was launched through start, since a missing extra would
        // fail the non-null assertion.
        mAddressId = getString(INTENT_ID)!!
        mType = getString(INTENT_TYPE)!!
        if (mType == "2") {
            findViewById<EditText>(R.id.et_name).setText(getString(INTENT_CONSIGNEE))
            // Only an exact "1" selects tv_mr; any other value, such as "0" or "", selects tv_girl
            // and sets mGender to "2".
            if (getString(INTENT_GENDER) == "1") {
                mGender = "1"
                findViewById<TextView>(R.id.tv_mr).background = (ContextCompat.getDrawable(this, R.drawable.shape_blue_2dp))
                findViewById<TextView>(R.id.tv_girl).background = (ContextCompat.getDrawable(this, R.drawable.shape_line_gray_2dp))
                findViewById<TextView>(R.id.tv_mr).setTextColor(ContextCompat.getColor(this, R.color.white))
                findViewById<TextView>(R.id.tv_girl).setTextColor(ContextCompat.getColor(this, R.color.color_65101D38))
            } else {
                mGender = "2"
                findViewById<TextView>(R.id.tv_girl).background = (ContextCompat.getDrawable(this, R.drawable.shape_blue_2dp))
                findViewById<TextView>(R.id.tv_mr).background = (ContextCompat.getDrawable(this, R.drawable.shape_line_gray_2dp))
                findViewById<TextView>(R.id.tv_girl).setTextColor(ContextCompat.getColor(this, R.color.white))
                findViewById<TextView>(R.id.tv_mr).setTextColor(ContextCompat.getColor(this, R.color.color_65101D38))
            }
            findViewById<EditText>(R.id.et_phone).setText(getString(INTENT_PHONE))
            // The extras overwrite the region defaults so that AddressDialog opens on the stored
            // province and city.
            province = getString(INTENT_PROVINCE)!!
            city = getString(INTENT_CITY)!!
            district = getString(INTENT_DISTRICT)!!
            // The label joins the three parts with dashes, so an empty district such as "A", "B",
            // "" shows "A-B-".
            findViewById<TextView>(R.id.tv_addres).text = "${province}-${city}-${district}"
            findViewById<EditText>(R.id.et_address).setText(getString(INTENT_ADDRESS))
            // Only "0" turns the switch off; any other value, including "1" or "", turns it on.
            if (getString(INTENT_IS_DEFAULT) == "0") {
                findViewById<SwitchButton>(R.id.sb_is_default).isChecked = false
            } else {
                findViewById<SwitchButton>(R.id.sb_is_default).isChecked = true
            }
        }
    }

    /**
     * Called from initView, so the listeners are attached before initData fills the form.
     */
    private fun click() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }
        // Each gender label sets mGender and also restyles both labels, keeping exactly one label
        // highlighted.
        findViewById<TextView>(R.id.tv_mr).setOnClickListener {
            mGender = "1"
            findViewById<TextView>(R.id.tv_mr).background = (ContextCompat.getDrawable(this, R.drawable.shape_blue_2dp))
            findViewById<TextView>(R.id.tv_girl).background = (ContextCompat.getDrawable(this, R.drawable.shape_line_gray_2dp))
            findViewById<TextView>(R.id.tv_mr).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<TextView>(R.id.tv_girl).setTextColor(ContextCompat.getColor(this, R.color.color_65101D38))
        }
        findViewById<TextView>(R.id.tv_girl).setOnClickListener {
            mGender = "2"
            findViewById<TextView>(R.id.tv_girl).background = (ContextCompat.getDrawable(this, R.drawable.shape_blue_2dp))
            findViewById<TextView>(R.id.tv_mr).background = (ContextCompat.getDrawable(this, R.drawable.shape_line_gray_2dp))
            findViewById<TextView>(R.id.tv_girl).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<TextView>(R.id.tv_mr).setTextColor(ContextCompat.getColor(this, R.color.color_65101D38))
        }
        // The dialog is seeded with the current province and city. Cancelling leaves all three
        // region fields unchanged.
        findViewById<TextView>(R.id.tv_addres).setOnClickListener {
            AddressDialog.Builder(this)
                .setTitle("选择省市区")
                .setProvince(province)
                .setCity(city)
                .setListener(object : AddressDialog.OnListener {
                    override fun onSelected(
                        dialog: BaseDialog?,
                        province: String,
                        city: String,
                        area: String
                    ) {
                        // The qualified names are needed because the callback parameters shadow
                        // the activity fields of the same name.
                        this@EditAddressActivity.province = province
                        this@EditAddressActivity.city = city
                        this@EditAddressActivity.district = area
                        findViewById<TextView>(R.id.tv_addres).text = "${province}-${city}-${area}"
                    }

                    override fun onCancel(dialog: BaseDialog?) {

                    }
                })
                .show()
        }
        // Checks name, phone and detailed address in that order, and stops at the first empty
        // field with a prompt. The region fields are not checked.
        findViewById<ShapeTextView>(R.id.tv_add).setOnClickListener {
            if (findViewById<EditText>(R.id.et_name).text.isEmpty()) {
                toast("请输入收货人的姓名")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_phone).text.isEmpty()) {
                toast("请输入您的手机号码")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_address).text.isEmpty()) {
                toast("请输入详细地址")
                return@setOnClickListener
            }
            // The switch state maps to the server's flag: checked gives "1" and unchecked gives
            // "0".
            val isDefault = if (findViewById<SwitchButton>(R.id.sb_is_default).isChecked) "1" else "0"
            // The same form serves both modes, and only the presence of an id decides which
            // request is sent.
            if (mAddressId == ""){
                EasyHttp.get(this)
                    .api(SettingsAddAddressListApi().also { it.setParam(findViewById<EditText>(R.id.et_name).text.toString(),
                        mGender, findViewById<EditText>(R.id.et_phone).text.toString(), province, city, district,
                        findViewById<EditText>(R.id.et_address).text.toString(), isDefault) })
                    .request(object : HttpCallback<HttpData<SettingsAddAddressListApi.Bean>>(this) {
                        override fun onSucceed(data: HttpData<SettingsAddAddressListApi.Bean>) {
                            toast(data.info)
                            // The event is posted before finish so that screens listening for it
                            // can reload their address lists.
                            EventBus.getDefault().post(BaseEvent("ADDRESS_ADD", null))
                            finish()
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
            }else{
                // Sends the same fields as the add request, with mAddressId added first. setParam
                // is positional, so the argument order must match.
                EasyHttp.get(this)
                    .api(SettingsEditAddressListApi().also { it.setParam(mAddressId, findViewById<EditText>(R.id.et_name).text.toString(),
                        mGender, findViewById<EditText>(R.id.et_phone).text.toString(), province, city, district,
                        findViewById<EditText>(R.id.et_address).text.toString(), isDefault) })
                    .request(object : HttpCallback<HttpData<SettingsEditAddressListApi.Bean>>(this) {
                        override fun onSucceed(data: HttpData<SettingsEditAddressListApi.Bean>) {
                            toast(data.info)
                            // Edit success posts the same "ADDRESS_ADD" event as add, so listeners
                            // handle both cases alike.
                            EventBus.getDefault().post(BaseEvent("ADDRESS_ADD", null))
                            finish()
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
        }
    }

    private fun addEditAddres(){

    }
}
