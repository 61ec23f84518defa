/*
 * Shows the member's profile screen and lets them edit it. The launch extras fill in the avatar,
 * nickname, phone and a verification-status code. That code picks the status label, decides
 * whether the edit icon appears and whether city data is fetched. Taps open the gallery, a
 * nickname dialog, the verification form, address management or a contact dialog. Network results
 * go to callback classes that are given this activity. The hospital picker chains three steps:
 * selectHospital fills the left list, getCity fills the right list from the chosen entry, and
 * getHospital requests hospitals for one district.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeImageView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.ui.mine.api.EditUserDataApi
import com.solvovia.www.ui.mine.api.UserAuthListApi
import com.solvovia.www.ui.mine.api.UserEditAuthInfoApi
import com.solvovia.www.ui.mine.api.UserHospitalApi
import com.solvovia.www.ui.mine.api.UserSelectCityApi
import com.solvovia.www.utils.MMKVUtil
import com.solvovia.www.utils.glide.GlideApp
import com.solvovia.www.utils.glide.GlideEngine

class UserinfoActivity : AppActivity() {

    private val TAG = "yixintag-UserinfoActivity"

    var mModelPosition = 0

    /**
     * Holds the dialog bound by the latest selectHospital call; it stays null until that dialog
     * binds.
     */
    var mSelectHospitalDialog: CustomDialog? = null

    /**
     * These lists are assigned only when the hospital dialog binds. getCity dereferences rvRight
     * with !!, so getCity must not run before selectHospital's onBind.
     */
    var rvLeft: RecyclerView? = null
    var rvRight: RecyclerView? = null
    var rvHospital: RecyclerView? = null
    var tvHospital: TextView? = null


    /**
     * Both start from the launch extras, and saveUserInfo posts whatever these two fields hold
     * when it is called.
     */
    var mPic = ""
    var mNickName = ""
    private var mMobile = ""
    private var mAuthType = "" //0认证中 1已认证 2已驳回 3前往认证
    /**
     * Sent as the parameter of UserEditAuthInfoApi when the edit icon is tapped.
     */
    private var mCheckAuthId = ""
    /**
     * Passed along with the form JSON when the verification dialog is saved.
     */
    var mAuthId = ""
    /**
     * These rows feed the verification dialog. Every row needs a non-null v before a save is
     * allowed.
     */
    var mAuthFormData : MutableList<UserEditAuthInfoApi.Bean.FormContentBean> = mutableListOf()
    /**
     * Cleared and rebuilt from mAuthFormData on every save tap, so it never keeps rows from an
     * earlier attempt.
     */
    private var mAuthFormSaveData : MutableList<UserAuthListApi.Bean.FormSaveBean> = mutableListOf()

    /**
     * mUserSelectCityData is the top level of the picker. mCityData is pointed at one entry's city
     * list instead of holding a copy of it.
     */
    var mUserSelectCityData : MutableList<UserSelectCityApi.Bean.SelectCityBean> = mutableListOf()
    var mCityData : MutableList<UserSelectCityApi.Bean.SelectCityBean.CityBean> = mutableListOf()
    var mHospitalData : MutableList<UserHospitalApi.Bean.HospitalBean> = mutableListOf()

    /**
     * Extra keys written by start; initData reads the same keys back.
     */
    companion object {
        private const val INTENT_PIC: String = "avatar"
        private const val INTENT_NAME: String = "nickname"
        private const val INTENT_MOBILE: String = "mobile"
        private const val INTENT_IS_AUTH: String = "is_auth"
        private const val INTENT_CHECK_AUTH_ID: String = "check_auth_id"

        // Silently does nothing if any argument but the avatar is empty (a new member has none,
        // and initData shows the default picture then).
        fun start(context: Context?, avatar: String ,name : String ,mobile : String ,is_auth : String ,check_auth_id : String) {
            if(TextUtils.isEmpty(name)){
                return
            }
            if(TextUtils.isEmpty(mobile)){
                return
            }
            if(TextUtils.isEmpty(is_auth)){
                return
            }
            if(TextUtils.isEmpty(check_auth_id)){
                return
            }
            val intent: Intent = Intent(context, UserinfoActivity::class.java)
            intent.putExtra(INTENT_PIC, avatar)
            intent.putExtra(INTENT_NAME, name)
            intent.putExtra(INTENT_MOBILE, mobile)
            intent.putExtra(INTENT_IS_AUTH, is_auth)
            intent.putExtra(INTENT_CHECK_AUTH_ID, check_auth_id)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context!!.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_userinfo
    }

    override fun initView() {
        click()
    }

    override fun initData() {
        // The !! assumes each extra is present, which holds when the screen is opened through
        // start because it writes all five.
        mPic = getString(INTENT_PIC)!!
        mNickName = getString(INTENT_NAME)!!
        mMobile = getString(INTENT_MOBILE)!!
        mAuthType = getString(INTENT_IS_AUTH)!!
        mCheckAuthId = getString(INTENT_CHECK_AUTH_ID)!!

        // Codes "0" and "1" show the edit icon and preload the city data. Codes "2" and "3" only
        // change the label. Any other value leaves both the label and the icon as the layout
        // defines them.
        when (mAuthType) {
            "0" -> {
                this.findViewById<TextView>(R.id.tv_auth).text = "认证中"
                findViewById<ImageView>(R.id.iv_auth_update).visibility = View.VISIBLE
                getSelectCity()
            }
            "1" -> {
                this.findViewById<TextView>(R.id.tv_auth).text = "已认证"
                findViewById<ImageView>(R.id.iv_auth_update).visibility = View.VISIBLE
                getSelectCity()
            }
            "2" -> {
                this.findViewById<TextView>(R.id.tv_auth).text = "已驳回"
            }
            "3" -> {
                this.findViewById<TextView>(R.id.tv_auth).text = "前往认证"
            }
        }

        this.findViewById<TextView>(R.id.tv_mobile).text = mMobile

        // An empty avatar keeps the default placeholder. Otherwise the placeholder is hidden and
        // the image is centre-cropped with corners rounded by the dp_30 dimension.
        if(mPic.isNotEmpty()){
            findViewById<ShapeLinearLayout>(R.id.sll_photo_dft).visibility = View.GONE
            findViewById<ShapeImageView>(R.id.iv_photo).visibility = View.VISIBLE
            findViewById<ShapeImageView>(R.id.iv_photo)?.let {
                GlideApp.with(this)
                    .load(mPic)
                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_30).toInt())))
                    .into(it)
            }
        }

        // An empty nickname keeps the layout's own text.
        if(mNickName.isNotEmpty()){
            this.findViewById<TextView>(R.id.tv_nickname).text = mNickName
        }
    }

    /**
     * 所在城市和医院
     */
    private fun getSelectCity(){
        // The response goes to SelectCityCallback rather than being handled here.
        EasyHttp.get(this)
            .api(UserSelectCityApi())
            .request(SelectCityCallback(this))
    }


    private fun click() {

        this.findViewById<ImageView>(R.id.icon_back)
            .setOnClickListener {
                Log.i(TAG, "onClick: 退出页面")
                this.finish()
            }

        // Opens the gallery for a single image type with free-form cropping enabled; the outcome
        // is delivered to PhotoSelectListener rather than through onActivityResult.
        this.findViewById<RelativeLayout>(R.id.rl_photo_update)
            .setOnClickListener {
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .isEnableCrop(true)//裁剪
                    .freeStyleCropEnabled(true)
                    .forResult(PhotoSelectListener(this))
            }

        this.findViewById<RelativeLayout>(R.id.rl_nickname)
            .setOnClickListener {
                // The nickname is locked once the status code is "1"; every other code opens the
                // input dialog.
                if(mAuthType == "1"){
                    this.toast("认证后不可修改昵称!")
                }else{
                    CustomDialog.show(NicknameInputDialogView(this))
                        .setCancelable(false)
                        .setMaskColor(ContextCompat.getColor(this, R.color.black30))
                }
            }

        this.findViewById<TextView>(R.id.tv_auth)
            .setOnClickListener {
                // Only codes "2" and "3" open the verification flow; a tap on any other status
                // does nothing.
                if(mAuthType == "2"){
                    this.startActivity(YixinAuthenticationActivity::class.java)
                }
                if(mAuthType == "3"){
                    this.startActivity(YixinAuthenticationActivity::class.java)
                }
            }

        findViewById<ImageView>(R.id.iv_auth_update)
            .setOnClickListener {
                // The icon is made visible only for codes "0" and "1". The fetched form is handled
                // by AuthInfoCallback.
                EasyHttp.get(this)
                    .api(UserEditAuthInfoApi().apply { setParam(mCheckAuthId) })
                    .request(AuthInfoCallback(this))
            }

        this.findViewById<RelativeLayout>(R.id.rl_address_admin)
            .setOnClickListener {
                AddressActivity.start(this,"")
            }

        this.findViewById<RelativeLayout>(R.id.rl_yixin_service)
            .setOnClickListener {
                callService()
            }
    }


    /**
     * The request carries the current mPic and mNickName, so callers must update those fields
     * before calling this method.
     */
    fun saveUserInfo(){
        EasyHttp.post(this)
            .api(EditUserDataApi().apply { setParam(mPic, mNickName) })
            .request(SaveUserInfoCallback(this))
    }

    /**
     * 联系客服弹窗
     */
    private fun callService(){
        // Contact details are read from MMKV with an empty default, so a missing key shows as
        // blank text. The call button opens a second dialog on top of this one, which stays open
        // underneath.
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_relation_service_dialog){
            override fun onBind(dialog: CustomDialog?, v: View?) {

                v!!.findViewById<TextView>(R.id.tv_work_time).text = MMKVUtil.getString("WORK_TIME","")
                v.findViewById<TextView>(R.id.tv_mobile).text = MMKVUtil.getString("MOBILE","")
                v.findViewById<TextView>(R.id.tv_wx).text = MMKVUtil.getString("WX_CODE","")
                v.findViewById<TextView>(R.id.tv_email).text = "邮箱 "+MMKVUtil.getString("EMAIL","")

                v.findViewById<TextView>(R.id.tv_call).setOnClickListener {
                    CustomDialog.show(CallServiceDialogView(this@UserinfoActivity))
                        .setCancelable(false)
                        .setMaskColor(ContextCompat.getColor(this@UserinfoActivity, R.color.black30))

                }

                v.findViewById<TextView>(R.id.tv_close).setOnClickListener {
                    dialog!!.dismiss()
                }
            }
        }).setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }


    /**
     * Lists mAuthFormData in a bottom dialog. On save it checks every row first and only then
     * builds the list to send.
     */
    fun showAuthDialog(){
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_auth_dialog){
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val rv = v!!.findViewById<RecyclerView>(R.id.rv_auth_form)
                v.findViewById<TextView>(R.id.tv_auth_title).text = "修改认证信息"
                rv.linear().setup(AuthListSetup(this@UserinfoActivity)).models = mAuthFormData
                // This replaces the manager that linear() installed with
                // NonScrollingLinearLayoutManager.
                rv.layoutManager = NonScrollingLinearLayoutManager(this@UserinfoActivity)


                v.findViewById<TextView>(R.id.tv_close).setOnClickListener {
                    dialog!!.dismiss()
                }

                v.findViewById<TextView>(R.id.tv_save).setOnClickListener {
                    mAuthFormSaveData.clear()
                    // The first row with a null v stops the save and shows a prompt. For example,
                    // a type-8 row named X shows "请选择X", and any other type shows "请填写X".
                    for(j in mAuthFormData){
                        j.also {
                            if(it.v == null){
                                this@UserinfoActivity.toast("请${if(it.type == 8) "选择" else "填写"}${it.name}")
                                return@setOnClickListener
                            }
                        }
                    }
                    // Each row is copied field by field, keeping name, type, k, v and value in the
                    // list's order.
                    for(i in mAuthFormData){

                        val formBean = UserAuthListApi.Bean.FormSaveBean(i.name,
                            i.type,
                            i.k,
                            i.v, i.value)
                        mAuthFormSaveData.add(formBean)
                    }

                    // The JSON and mAuthId go to the next screen while this dialog stays open.
                    val json = Gson().toJson(mAuthFormSaveData)
                    Log.d("坚果",json)
                    YixinAuthenticationGetPicActivity.start(this@UserinfoActivity,mAuthId,json)
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }


    /**
     * 修改医院
     */
    fun selectHospital(){
        // Resets every flag so that only the first entry is highlighted. mUserSelectCityData must
        // therefore be non-empty when this is called.
        for(i in mUserSelectCityData){
            i.is_select = false
        }
        mUserSelectCityData[0].is_select = true
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_select_hospital_dialog){
            override fun onBind(dialog: CustomDialog?, v: View?) {
                mSelectHospitalDialog = dialog
                rvLeft = v!!.findViewById(R.id.rv_left)
                rvRight = v.findViewById(R.id.rv_right)
                rvHospital = v.findViewById(R.id.rv_hospital)
                rvLeft!!.linear().setup(SelectCitySetup(this@UserinfoActivity)).models = mUserSelectCityData
                rvLeft!!.layoutManager = SelectHospitalLayoutManager(this@UserinfoActivity)

                // This shares the first entry's list, so selection changes made in getCity write
                // straight into mUserSelectCityData.
                mCityData = mUserSelectCityData[0].city!!
                getCity()

            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ContextCompat.getColor(this, R.color.black30))
    }

    /**
     * 城市
     */
    fun getCity(){
        // Selects the first city and requests its district's hospitals before binding the list.
        // mCityData must be non-empty and its first district non-null.
        for(i in mCityData){
            i.is_select = false
        }
        mCityData[0].is_select = true
        val district : String = mCityData[0].district!!
        getHospital(district)
        rvRight!!.linear().setup {
            addType<UserSelectCityApi.Bean.SelectCityBean.CityBean>(R.layout.dialog_select_city_item)
            onBind {

                this.getModel<UserSelectCityApi.Bean.SelectCityBean.CityBean>().run {
                    findView<TextView>(R.id.tv_item).text = district_name
                    // This relies on every flag being non-null, which the reset loop at the top of
                    // getCity ensures.
                    if(is_select!!){
                        findView<TextView>(R.id.tv_item).setBackgroundResource(R.drawable.bg_27bdb0_18)
                        findView<TextView>(R.id.tv_item).setTextColor(Color.WHITE)
                    }else{
                        findView<TextView>(R.id.tv_item).setBackgroundResource(R.drawable.bg_a8a9ae_18)
                        findView<TextView>(R.id.tv_item).setTextColor(-0xa09f8f)
                    }

                }
            }
            R.id.tv_item.onClick {
                // layoutPosition is read once for the clicked row; the row selected before is
                // rebound at its own position.
                val clickedPosition = layoutPosition // 点击项的位置
                // At most one city is ever selected, so the loop stops at the first match. For
                // example, if row 0 is selected and row 2 is clicked, row 0 is cleared and
                // rebound, row 2 is set, and hospitals are fetched for row 2's district.
                for (i in mCityData) {
                    if (i.is_select!!) {
                        i.is_select = false
                        rvRight!!.adapter!!.notifyItemChanged(mCityData.indexOf(i))
                        break
                    }
                }

                mCityData[layoutPosition].is_select = true
                rvRight!!.adapter!!.notifyItemChanged(clickedPosition)

                getHospital(mCityData[layoutPosition].district!!)
            }
        }.models = mCityData
        // This overrides the manager that linear() set above.
        rvRight!!.layoutManager = CityLinearLayoutManager(this)
    }

    /**
     * 医院
     */
    fun getHospital(district : String){
        // Each city click issues a new request, and its result is handled by HospitalListener.
        EasyHttp.get(this)
            .api(UserHospitalApi().apply { setParam(district,"") })
            .request(HospitalListener(this))
    }
}
