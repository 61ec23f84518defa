/*
 * Lets the user pick an authentication category from a grid, then collect one or two photos for it
 * and submit an authentication application. start checks the auth id and form content and packs
 * them into the Intent, and initData reads them back and fetches the category list with
 * UserAuthPicApi. initAuthList binds that list to a two-column grid. Tapping a cell calls
 * showAuthDialog, which fetches the upload configuration, opens a bottom dialog with sample images
 * and uploads each picked photo at once through UpdateImageApi. Saving sends the stored ids, the
 * uploaded paths and the type id through UserAuthApplyApi, then broadcasts user-info events and
 * returns to MainActivity.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.manager.ActivityManager
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.common.UpdateImageApi
import com.solvovia.www.ui.meeting.api.MeetingMeetingApplyApi
import com.solvovia.www.ui.mine.api.UserAuthApplyApi
import com.solvovia.www.ui.mine.api.UserAuthPicApi
import com.solvovia.www.ui.mine.api.UserAuthUploadApi
import com.solvovia.www.utils.glide.GlideApp
import com.solvovia.www.utils.glide.GlideEngine
import java.io.File
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class YixinAuthenticationGetPicActivity : AppActivity() {
    /**
     * Looked up lazily on first access. initAuthList sets both its adapter and its layout manager.
     */
    private val mRvList: RecyclerView? by lazy {
        findViewById<RecyclerView>(R.id.rv_list)
    }

    /**
     * Category list returned by UserAuthPicApi. It starts empty and is replaced only when a
     * response carries data. The grid's click handler indexes this list by adapter position, so it
     * must stay the same list object that is assigned as the adapter models.
     */
    var mAuthData:MutableList<UserAuthPicApi.Bean> = mutableListOf()
    /**
     * Filled from the Intent in initData and passed unchanged to UserAuthApplyApi when the dialog
     * is saved.
     */
    var mAuthId = ""
    /**
     * Filled from the Intent alongside mAuthId and sent as the form content argument of the final
     * apply request.
     */
    var mFormContent = ""

    companion object {
        /**
         * Extra keys shared by start and initData. Renaming one side only would leave initData
         * reading null and throwing at its !! assertions.
         */
        private const val INTENT_AUTHID = "AuthId"
        private const val INTENT_FORMCONTENT = "FormContent"

        /**
         * Returns without launching anything when either argument is null or empty, because
         * TextUtils.isEmpty covers both cases. This is what lets initData assert both extras are
         * present.
         */
        fun start(context: Context, authId: String, formContent: String) {
            if (TextUtils.isEmpty(authId)) {
                return
            }
            if (TextUtils.isEmpty(formContent)) {
                return
            }
            val intent = Intent(context, YixinAuthenticationGetPicActivity::class.java)
            intent.putExtra(INTENT_AUTHID, authId)
            intent.putExtra(INTENT_FORMCONTENT, formContent)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK because there is no existing task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_yixin_authentication_pic
    }

    override fun initView() {
        // The back icon simply finishes this screen; no state is saved.
        findViewById<ImageView>(R.id.icon_back).let {
            it.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * Reads the launch extras, then loads the category list. The grid is built only after that
     * request succeeds.
     */
    override fun initData() {
        // Both extras must be present. Launching through start guarantees that, but any other
        // launch path without them makes the !! throw here.
        mAuthId = getString(INTENT_AUTHID)!!
        mFormContent = getString(INTENT_FORMCONTENT)!!

        // POST keyed by the auth id. The callback is constructed with this activity, so the result
        // is delivered back to this screen.
        EasyHttp.post(this)
            .api(UserAuthPicApi().apply {
                setParam(mAuthId)
            })
            .request(object : HttpCallback<HttpData<List<UserAuthPicApi.Bean>>>(this) {
                override fun onSucceed(data: HttpData<List<UserAuthPicApi.Bean>>) {
                    // When the server returns null data, mAuthData keeps its current value (empty
                    // on first load). initAuthList still runs, so the grid appears with no cells.
                    if (data.data != null) {
                        // The cast assumes the deserialized list is mutable. The same list object
                        // then becomes the adapter models in initAuthList.
                        mAuthData = data.data as MutableList<UserAuthPicApi.Bean>
                    }
                    initAuthList()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Shows the exception message as a toast. The !! assumes the library always
                    // passes a non-null exception.
                    toast(e!!.message)
                }

                // Overridden with empty bodies and no super call, so whatever the HttpCallback
                // base does at request start and end does not run for this request.
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })

    }

    /**
     * Builds the adapter with BRV. linear() first installs a linear layout manager, which the
     * GridLayoutManager assigned at the end of this method replaces.
     */
    fun initAuthList(){
         mRvList?.linear()?.setup {
            addType<UserAuthPicApi.Bean>(R.layout.yixin_auth_select_pic_item)
            onBind {
                // Fetches the model as Any and type-checks it, so a model of any other type binds
                // nothing instead of failing a cast.
                val item= getModel<Any>()
                if (item is UserAuthPicApi.Bean) {
                    findView<ImageView>(R.id.iv_icon).run {
                        if (this!=null){
                            // Loads the category picture with a center crop followed by rounded
                            // corners. Cropping first means the corners are cut on the final
                            // square-cropped shape. The radius is the dp_4 dimension converted to
                            // whole pixels.
                            GlideApp.with(this@onBind.context)
                                .load(item.pic)
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(this@YixinAuthenticationGetPicActivity.resources.getDimension(R.dimen.dp_4).toInt())
                                    )
                                )
                                .into(this)
                        }
                    }
                    findView<TextView>(R.id.tv_name).run {
                        text=item.name
                    }
                }
            }
            // modelPosition indexes mAuthData directly. This works only because mAuthData is the
            // same list assigned as models just below. The id is turned into a string because
            // showAuthDialog takes it as text.
            onClick(R.id.view_item){
                showAuthDialog(mAuthData[modelPosition].id.toString(),mAuthData[modelPosition].name)
            }
        }!!.models=mAuthData

        // Two columns per row, with vertical scrolling turned off on the grid itself.
        mRvList!!.layoutManager = object : GridLayoutManager(this,2){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    /**
     * The typeId argument is the selected item's id as a string. It is used for both the
     * configuration request and the final apply request.
     */
    fun showAuthDialog(typeId:String,title:String){
        // GET request for the selected type's upload configuration. No dialog is shown unless it
        // succeeds.
        EasyHttp.get(this)
            .api(UserAuthUploadApi().apply {
                setParam(typeId)
            })
            .request(object : HttpCallback<HttpData<UserAuthUploadApi.Bean>>(this){

                override fun onSucceed(data: HttpData<UserAuthUploadApi.Bean>) {
                    // A new bottom-aligned dialog is built on each successful fetch. data here is
                    // the configuration response, and it is read by every listener inside the
                    // dialog.
                    CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_auth_pic_dialog) {
                        override fun onBind(dialog: CustomDialog?, v: View?) {
                            // Server paths of the uploaded front and back images. They are local
                            // to one dialog binding, so each new dialog starts with both empty. An
                            // empty value means that side has not been uploaded successfully yet,
                            // and the save button checks exactly that.
                            var zImgUrl=""
                            var fImgUrl=""
                            v!!.run {
                                findViewById<TextView>(R.id.tv_auth_title).text=title
                                val ivZPic=findViewById<ImageView>(R.id.iv_z_pic)
                                val tvZPic=findViewById<TextView>(R.id.tv_z_pic)
                                val ivFPic=findViewById<ImageView>(R.id.iv_f_pic)
                                val tvFPic=findViewById<TextView>(R.id.tv_f_pic)
                                // Shows the front sample image from the configuration, using the
                                // same crop and rounded-corner transform as the grid.
                                GlideApp.with(this@YixinAuthenticationGetPicActivity)
                                    .load(data.data.z_pic)
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            RoundedCorners(this@YixinAuthenticationGetPicActivity.resources.getDimension(R.dimen.dp_4).toInt())
                                        )
                                    )
                                    .into(ivZPic)

                               // Tapping the front image opens the gallery for images only, with
                               // free-style cropping enabled.
                               ivZPic.setOnClickListener {
                                   PictureSelector.create(this@YixinAuthenticationGetPicActivity)
                                       .openGallery(PictureMimeType.ofImage())
                                       .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                                       .isEnableCrop(true)// 是否裁剪
                                       .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                       .forResult(object : OnResultCallbackListener<LocalMedia?> {
                                           override fun onResult(result: MutableList<LocalMedia?>) {
                                               var path: String? = null
                                               // Prefers the cropped file path and falls back to
                                               // realPath when cutPath is null or empty. For
                                               // example, a cutPath of "" with a realPath of /a.jpg
                                               // leaves path set to /a.jpg.
                                               if (result[0]!!.cutPath.also {
                                                       path = it
                                                   } == null || TextUtils.isEmpty(
                                                       path
                                                   )
                                               ) {
                                                   path = result[0]!!.realPath
                                               }
                                               // When neither path is usable, a fixed error toast
                                               // is shown and nothing is previewed or uploaded.
                                               if (path == null || TextUtils.isEmpty(path)) {
                                                   toast("选择错误")
                                                   return
                                               }
                                               // Always true after the early return above, so every
                                               // valid pick is previewed and uploaded.
                                               if (!TextUtils.isEmpty(path)) {
                                                   ivZPic?.run {
                                                      GlideApp.with(this@YixinAuthenticationGetPicActivity)
                                                           .load(path)
                                                           .transform(
                                                               MultiTransformation(
                                                                   CenterCrop(),
                                                                   RoundedCorners(this@YixinAuthenticationGetPicActivity.resources.getDimension(R.dimen.dp_4).toInt())
                                                               )
                                                           )
                                                           .into(this)
                                                   }
                                                   //开始上传
                                                   val file = File(path.toString())
                                                   // Uploads as soon as a picture is picked, not on
                                                   // save. Inside this callback, data is the upload
                                                   // response and shadows the configuration.
                                                   EasyHttp.post(this@YixinAuthenticationGetPicActivity)
                                                       .api(UpdateImageApi().apply {
                                                           setImage(file)
                                                       })
                                                       .request(object : HttpCallback<HttpData<UpdateImageApi.Bean>>(this@YixinAuthenticationGetPicActivity) {
                                                           override fun onSucceed(data: HttpData<UpdateImageApi.Bean>) {
                                                               toast(data.info)
                                                               data.path?.let {
                                                                   // zImgUrl changes only when the response has a path.
                                                                   // A failed or pathless upload keeps the previous
                                                                   // value, which may still be empty.
                                                                   zImgUrl = it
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
                                           }

                                           override fun onCancel() {}
                                       })
                               }

                                // The back-image section is made visible and filled only when the
                                // configuration has a non-empty f_pic. Otherwise the views keep
                                // the visibility set in the layout.
                                if (data.data.f_pic!=""){
                                    ivFPic.visibility= View.VISIBLE
                                    tvFPic.visibility=View.VISIBLE
                                    tvFPic.text=data.data.type_title_f
                                    GlideApp.with(this@YixinAuthenticationGetPicActivity)
                                        .load(data.data.f_pic)
                                        .transform(
                                            MultiTransformation(
                                                CenterCrop(),
                                                RoundedCorners(this@YixinAuthenticationGetPicActivity.resources.getDimension(R.dimen.dp_4).toInt())
                                            )
                                        )
                                        .into(ivFPic)
                                }
                                // Same pick, crop, preview and upload flow as the front image, but
                                // it targets ivFPic and stores the result in fImgUrl.
                                ivFPic.setOnClickListener {
                                    PictureSelector.create(this@YixinAuthenticationGetPicActivity)
                                        .openGallery(PictureMimeType.ofImage())
                                        .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                                        .isEnableCrop(true)// 是否裁剪
                                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                        .forResult(object : OnResultCallbackListener<LocalMedia?> {
                                            override fun onResult(result: MutableList<LocalMedia?>) {
                                                var path: String? = null
                                                if (result[0]!!.cutPath.also {
                                                        path = it
                                                    } == null || TextUtils.isEmpty(
                                                        path
                                                    )
                                                ) {
                                                    path = result[0]!!.realPath
                                                }
                                                if (path == null || TextUtils.isEmpty(path)) {
                                                    toast("选择错误")
                                                    return
                                                }
                                                if (!TextUtils.isEmpty(path)) {
                                                    ivFPic?.run {
                                                        GlideApp.with(this@YixinAuthenticationGetPicActivity)
                                                            .load(path)
                                                            .transform(
                                                                MultiTransformation(
                                                                    CenterCrop(),
                                                                    RoundedCorners(this@YixinAuthenticationGetPicActivity.resources.getDimension(R.dimen.dp_4).toInt())
                                                                )
                                                            )
                                                            .into(this)
                                                    }
                                                    //开始上传
                                                    val file = File(path.toString())
                                                    EasyHttp.post(this@YixinAuthenticationGetPicActivity)
                                                        .api(UpdateImageApi().apply {
                                                            setImage(file)
                                                        })
                                                        .request(object : HttpCallback<HttpData<UpdateImageApi.Bean>>(this@YixinAuthenticationGetPicActivity) {
                                                            override fun onSucceed(data: HttpData<UpdateImageApi.Bean>) {
                                                                toast(data.info)
                                                                data.path?.let {
                                                                    fImgUrl = it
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
                                            }

                                            override fun onCancel() {}
                                        })
                                }

                                // The front label comes from the configuration. It is also the
                                // text of the reminder toast shown when saving without a front
                                // upload.
                                tvZPic.text=data.data.type_title_z

                                // Closing only dismisses the dialog. Paths already uploaded are
                                // dropped along with this binding.
                                findViewById<TextView>(R.id.tv_close).let {
                                    it.setOnClickListener {
                                        dialog!!.dismiss()
                                    }
                                }

                                findViewById<TextView>(R.id.tv_save).let {
                                    it.setOnClickListener {
                                        // Defaults to the front path alone, which is what gets
                                        // sent when the configuration has no back image.
                                        var pics = zImgUrl
                                        // Checks run in order: a missing front upload blocks the
                                        // save first, and only then is the back side checked, when
                                        // the configuration has a back image. The toast joins a
                                        // fixed prefix with the side's title.
                                        if (data.data.z_pic!=""&&zImgUrl==""){
                                              toast("请"+ data.data.type_title_z)
                                            return@setOnClickListener
                                        }else if (data.data.f_pic!=""){
                                            if (fImgUrl==""){
                                                toast("请"+ data.data.type_title_f)
                                                return@setOnClickListener
                                            }
                                            // Joins both paths with a comma and no space. For
                                            // example, a.jpg and b.jpg produce "a.jpg,b.jpg".
                                            pics="$zImgUrl,$fImgUrl"
                                        }
                                        // GET apply request carrying the ids from the launch
                                        // Intent, the joined picture paths and the typeId this
                                        // dialog was opened with.
                                        EasyHttp.get(this@YixinAuthenticationGetPicActivity)
                                            .api(UserAuthApplyApi().apply {
                                                setParam(mAuthId,mFormContent,pics,typeId)
                                            })
                                            .request(object : HttpCallback<HttpData<MeetingMeetingApplyApi.Bean>>(this@YixinAuthenticationGetPicActivity){
                                                override fun onSucceed(data: HttpData<MeetingMeetingApplyApi.Bean>) {
                                                    // On success the dialog closes and the server
                                                    // message is shown. Two events then tell EventBus
                                                    // subscribers to refresh user info and the sign
                                                    // state.
                                                    dialog!!.dismiss()
                                                    toast(data.info)
                                                    EventBus.getDefault().post(BaseEvent("USERINFO_UPDATE", null))
                                                    EventBus.getDefault().post(BaseEvent("USERINFO_UPDATE_SIGN", null))
                                                    // After 1000 ms, starts MainActivity and then asks
                                                    // ActivityManager to finish every activity except
                                                    // MainActivity, which closes this screen as well.
                                                    postDelayed({
                                                        MainActivity.start(this@YixinAuthenticationGetPicActivity)
                                                        //实名认证成功，退出所有活动
                                                        ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
                                                    }, 1000)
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
                        }
                    })
                        .setAlign(CustomDialog.ALIGN.BOTTOM)
                        .setMaskColor(ContextCompat.getColor(this@YixinAuthenticationGetPicActivity,
                            R.color.black30
                        ))
                }

                // A failed configuration fetch only shows the error, and no dialog appears.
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
