/*
 * Lists the authentication kinds fetched on start and, for a chosen kind, opens a bottom-sheet
 * form built from that kind's auth_form list. Saving checks that every field has a v value, turns
 * the fields into FormSaveBean entries serialized with Gson, and starts
 * YixinAuthenticationGetPicActivity with the kind's id and that JSON. A separate picker opened by
 * selectHospital walks province, then city, then hospital: picking a province refills mCityData
 * and rebuilds the city list through getCity, which requests hospitals for a district through
 * getHospital. Selection lives in the is_select flags of the shared mUserSelectCityData and
 * mCityData lists, and each list is reassigned to its adapter to repaint the highlight colors.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnHttpListener
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.ui.mine.api.UserAuthListApi
import com.solvovia.www.ui.mine.api.UserHospitalApi
import com.solvovia.www.ui.mine.api.UserSelectCityApi

/**
 * description：认证中心
 */
class YixinAuthenticationActivity : AppActivity() {
    var mModelPosition = 0
    /**
     * Looked up lazily, on first use in initAuthList, because the activity has no content view yet
     * when it is constructed.
     */
    private val mRvList: RecyclerView? by lazy {
        findViewById(R.id.rv_list)
    }
    var mSelectHospitalDialog: CustomDialog? = null
    var mAuthData: MutableList<UserAuthListApi.Bean> = mutableListOf()
    /**
     * Form of the kind clicked last; the dialog's rows and the save check both read this same
     * list, so values entered in the rows are what save sees.
     */
    var mAuthFormData: MutableList<UserAuthListApi.Bean.AuthFormBean> = mutableListOf()
    var mAuthFormTitle = ""
    var mAuthId = ""
    /**
     * Rebuilt from scratch on every save press, never appended across presses.
     */
    private var mAuthFormSaveData: MutableList<UserAuthListApi.Bean.FormSaveBean> = mutableListOf()
    var mUserSelectCityData: MutableList<UserSelectCityApi.Bean.SelectCityBean> = mutableListOf()
    /**
     * Cities of the currently picked province; getCity always reads from here.
     */
    var mCityData: MutableList<UserSelectCityApi.Bean.SelectCityBean.CityBean> = mutableListOf()
    var mHospitalData: MutableList<UserHospitalApi.Bean.HospitalBean> = mutableListOf()

    var rvLeft: RecyclerView? = null
    private var rvRight: RecyclerView? = null
    var rvHospital: RecyclerView? = null
    var tvHospital: TextView? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_yixin_authentication
    }

    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener { finish() }
    }

    /**
     * The two requests run independently, so the auth list and the city data may arrive in either
     * order.
     */
    override fun initData() {
        EasyHttp.get(this)
            .api(UserAuthListApi())
            .request(object : OnHttpListener<MutableList<UserAuthListApi.Bean>> {
                override fun onSucceed(result: MutableList<UserAuthListApi.Bean>) {
                    // The fetched list replaces the field before initAuthList binds it, so the
                    // adapter shows exactly the server result.
                    mAuthData = result
                    initAuthList()
                }

                override fun onFail(e: Exception) {
                    toast(e.message)
                }
            })
        // Answered wrapped in HttpData, as the profile screen reads it too.
        EasyHttp.get(this)
            .api(UserSelectCityApi())
            .request(InitDataHttpCallback(this))
    }

    companion object {
        /**
         * A non-Activity context has no task to join, and Android refuses startActivity from it
         * unless FLAG_ACTIVITY_NEW_TASK is set.
         */
        fun start(context: Context) {
            val intent = Intent(context, YixinAuthenticationActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    fun initAuthList() {
        mRvList?.linear()?.setup {
            addType<UserAuthListApi.Bean>(R.layout.activity_yixin_auth_item)

            onBind {
                val tvName = findView<TextView>(R.id.tv_name)
                val auth = getModel<UserAuthListApi.Bean>()
                tvName.text = auth.name
            }

            // Stores the clicked kind's id and form before opening the dialog, because
            // showAuthDialog and its save button read only these fields.
            onClick(R.id.view_item) {
                val auth = getModel<UserAuthListApi.Bean>()
                mModelPosition = modelPosition
                mAuthId = auth.id.toString()
                mAuthFormData = auth.auth_form
                showAuthDialog()
            }
        }!!.models = mAuthData
        // Replaces the manager set by linear() with one that refuses vertical scrolling, so this
        // list does not scroll by itself.
        mRvList!!.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    /**
     * Bottom sheet holding one row per field of mAuthFormData, with close and save buttons.
     */
    fun showAuthDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_auth_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val rvAuthForm = v!!.findViewById<RecyclerView>(R.id.rv_auth_form)
                // Each row gets the input widget of its type (text, choice, dropdown, hospital).
                rvAuthForm.linear().setup(AuthFormSetupLambda(this@YixinAuthenticationActivity)).models = mAuthFormData

                // Replaces the manager from linear() with one that does scroll, so long forms can
                // be scrolled inside the sheet.
                rvAuthForm.layoutManager = object : LinearLayoutManager(this@YixinAuthenticationActivity) {
                    override fun canScrollVertically() = true
                }

                v.findViewById<TextView>(R.id.tv_close).setOnClickListener { dialog!!.dismiss() }
                v.findViewById<TextView>(R.id.tv_save).setOnClickListener {
                    // Without clearing, a second save press would resend the entries from the
                    // first press as well.
                    mAuthFormSaveData.clear()
                    for (field in mAuthFormData) {
                        // The first field with a null v stops the save, so nothing is sent; for
                        // example, a type 8 field named B with no value shows the prompt to choose
                        // B. An empty form passes straight through and sends an empty JSON array.
                        if (field.v == null) {
                            // type 8 is a selection item, the rest are filled in
                            toast("请${if (field.type == 8) "选择" else "填写"}${field.name}")
                            return@setOnClickListener
                        }
                    }
                    mAuthFormData.forEach {
                        UserAuthListApi.Bean.FormSaveBean(
                            it.name,
                            it.type,
                            it.name,
                            it.v,
                            it.value
                        ).let { it1 ->
                            mAuthFormSaveData.add(it1)
                        }
                    }
                    // Gson writes the list as a JSON array, one object per field, in the same
                    // order as mAuthFormData.
                    val formContent = Gson().toJson(mAuthFormSaveData)
                    Log.d("坚果", formContent)
                    YixinAuthenticationGetPicActivity.start(
                        this@YixinAuthenticationActivity,
                        mAuthId,
                        formContent
                    )
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30)) //设置背景遮罩颜色
    }

    /**
     * Opens the province and city picker; mUserSelectCityData must hold at least one province,
     * since index 0 is read both here and in the bind block.
     */
    fun selectHospital() {
        mUserSelectCityData.forEach {
            it.is_select = false
        }
        // The first province is always highlighted when the picker opens, whatever was picked last
        // time.
        mUserSelectCityData[0].is_select = true
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_select_hospital_dialog) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                // Kept so the dialog can be reached from outside this bind block.
                mSelectHospitalDialog = dialog

                rvLeft = v!!.findViewById(R.id.rv_left)
                rvRight = v.findViewById(R.id.rv_right)
                rvHospital = v.findViewById(R.id.rv_hospital)

                rvLeft?.linear()?.setup {
                    addType<UserSelectCityApi.Bean.SelectCityBean>(R.layout.dialog_select_city_item)

                    onBind {
                        val tv = findView<TextView>(R.id.tv_item)
                        val province = getModel<UserSelectCityApi.Bean.SelectCityBean>()
                        tv.text = province.name
                        if (province.is_select) {
                            findView<TextView>(R.id.tv_item).setTextColor(ContextCompat.getColor(this@YixinAuthenticationActivity, R.color.common_theme_color))
                        } else {
                            findView<TextView>(R.id.tv_item).setTextColor(ContextCompat.getColor(this@YixinAuthenticationActivity, R.color.common_text_color_gray))
                        }
                    }

                    onClick(R.id.tv_item) {
                        mUserSelectCityData.forEach {
                            it.is_select = false
                        }
                        // For example, a click on the third province clears every flag, sets index
                        // 2, and the reassignment below rebinds all rows so only that row takes
                        // the theme color.
                        mUserSelectCityData[modelPosition].is_select = true
                        rvLeft!!.models = mUserSelectCityData

                        // The right list switches to the clicked province's cities; getCity then
                        // resets their flags and asks for hospitals of the first one.
                        mCityData = mUserSelectCityData.get(modelPosition).city
                        getCity()
                    }
                }!!.models = mUserSelectCityData

                rvLeft!!.layoutManager = object : LinearLayoutManager(this@YixinAuthenticationActivity) {
                    override fun canScrollVertically() = true
                }

                //初始化默认市，并查询
                mCityData = mUserSelectCityData[0].city
                getCity()
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30)) //设置背景遮罩颜色
    }

    /**
     * Highlights the first city of mCityData, requests its hospitals, and rebuilds the right list;
     * mCityData must not be empty, as index 0 is read.
     */
    fun getCity() {
        mCityData.forEach {
            it.is_select = false
        }
        mCityData[0].is_select = true
        val district = mCityData[0].district
        // The hospital request is sent before the right list is rebuilt, and its answer arrives
        // later through HospitalCallback.
        getHospital(district)

        // The adapter is set up again on every call, so each province change gets fresh bind and
        // click handlers over the new mCityData.
        rvRight?.linear()?.setup {
            addType<UserSelectCityApi.Bean.SelectCityBean.CityBean>(R.layout.dialog_select_city_item)

            onBind {
                // Reads the model as Any and checks its type, so a row of another type is left
                // unbound instead of failing a cast.
                val item = getModel<Any>()
                if (item is UserSelectCityApi.Bean.SelectCityBean.CityBean) {
                    val tv = findView<TextView>(R.id.tv_item)
                    tv.text = item.district
                    if (item.is_select) {
                        findView<TextView>(R.id.tv_item).setTextColor(ContextCompat.getColor(this@YixinAuthenticationActivity, R.color.common_theme_color))
                    } else {
                        findView<TextView>(R.id.tv_item).setTextColor(ContextCompat.getColor(this@YixinAuthenticationActivity, R.color.common_text_color_gray))
                    }
                }
            }

            onClick(R.id.tv_item) {
                mCityData.forEach {
                    it.is_select = false
                }
                mCityData[modelPosition].is_select = true
                // Reassigning the same list repaints every row so only the clicked city shows the
                // theme color.
                rvRight!!.models = mCityData

                getHospital(mCityData[modelPosition].district)
            }
        }!!.models = mCityData
        rvRight!!.layoutManager = object : LinearLayoutManager(this@YixinAuthenticationActivity) {
            override fun canScrollVertically() = true
        }
    }

    /**
     * Sends district as the first parameter of UserHospitalApi and hands the answer to
     * HospitalCallback with this activity.
     */
    fun getHospital(district: String) {
        EasyHttp.get(this)
            .api(UserHospitalApi().apply {
                setParam(district, "")
            })
            .request(HospitalCallback(this))
    }
}
