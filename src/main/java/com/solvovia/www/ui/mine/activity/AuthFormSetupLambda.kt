/*
 * Binds each authentication form entry in a BindingAdapter list to one input widget chosen by its
 * type code, and routes the user's answers back to the activity. invoke registers the row layout
 * and an onBind block. On each bind, the title and hint come from the entry's name, every input
 * widget is hidden, and the one that matches the type is filled and shown. Answers flow through
 * helper objects (AuthTextWatcher, AuthSpinnerItemSelectedListener, UploadImageHttpCallback) or go
 * straight into activity.mAuthFormData at the row's modelPosition. The activity is shared state:
 * rows write tvHospital, mModelPosition and mAuthFormData on it and call its selectHospital and
 * toast.
 */
package com.solvovia.www.ui.mine.activity

import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.hjq.http.EasyHttp
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.solvovia.www.R
import com.solvovia.www.ui.common.UpdateImageApi
import com.solvovia.www.ui.mine.api.UserAuthListApi
import com.solvovia.www.ui.mine.api.UserAuthListApi.Bean.AuthFormBean
import com.solvovia.www.utils.SizeUtils
import com.solvovia.www.utils.glide.GlideApp
import com.solvovia.www.utils.glide.GlideEngine
import java.io.File

/**
 * Works as the two-argument setup function that a BindingAdapter runs. Each row bound later reads
 * and writes fields of the held activity.
 */
class AuthFormSetupLambda(private val activity: YixinAuthenticationActivity) : Function2<BindingAdapter, RecyclerView, Unit> {

    override fun invoke(setup: BindingAdapter, recyclerView: RecyclerView) {
        // Entries of type AuthFormBean get the dialog_auth_item row layout. The onBind block below
        // then runs for every row that is bound or rebound.
        setup.addType<UserAuthListApi.Bean.AuthFormBean>(R.layout.dialog_auth_item)
        setup.onBind {
            // The model is read untyped and then checked, so rows holding anything other than an
            // AuthFormBean are left as inflated.
            val model = getModel<Any?>()
            if (model is AuthFormBean) {
                val formBean: AuthFormBean = model
                findView<TextView>(R.id.tv_title).text = formBean.name

                // The hint is built from the entry name, so it matches the title above it, even on
                // rows where the text field stays hidden.
                findView<EditText>(R.id.et_type).hint = "请输入${formBean.name}"

                // Type codes: 1 text, 8 hospital picker, 4 dropdown, 7 image, 2 single choice. No
                // branch here makes a widget visible for any other code, and a reused row first
                // hides those an earlier type showed.
                for (id in intArrayOf(R.id.et_type, R.id.rl_select_hospital, R.id.sp_dropdown, R.id.ll_image, R.id.radioGroup)) findView<View>(id).visibility = View.GONE
                // Only one branch runs per row, so exactly one of the widgets hidden above is
                // shown again for a known type.
                when (formBean.type) {
                    1 -> {
                        //文本
                        findView<EditText>(R.id.et_type).visibility = View.VISIBLE
                        // Fills in any stored answer. The watcher added next is given the entry,
                        // the activity and this row.
                        findView<EditText>(R.id.et_type).setText(formBean.v)
                        findView<EditText>(R.id.et_type).addTextChangedListener(AuthTextWatcher(formBean, activity, this))
                    }
                    8 -> {
                        //选择医院
                        findView<RelativeLayout>(R.id.rl_select_hospital).visibility = View.VISIBLE
                        // The activity keeps this row's TextView so selectHospital can write the
                        // choice into it. Each bound type-8 row replaces the reference, and a tap
                        // sets it again, so the choice shows in the tapped row.
                        activity.tvHospital = findView(R.id.tv_hospital)
                        findView<RelativeLayout>(R.id.rl_select_hospital).setOnClickListener {
                            // Records the tapped row's position in mModelPosition before
                            // selectHospital is called, so at that point the activity holds both
                            // the row's index and its TextView.
                            activity.mModelPosition = this.modelPosition
                            activity.tvHospital = findView(R.id.tv_hospital)
                            activity.selectHospital()
                        }
                    }
                    4 -> {
                        //下拉
                        findView<Spinner>(R.id.sp_dropdown).visibility = View.VISIBLE
                        // When value is null, nothing is attached and the spinner shows empty. If
                        // the stored answer is not among the options, indexOf gives -1 and
                        // maxOf(0, -1) opens the spinner at index 0.
                        formBean.value?.let {
                            val arrayAdapter = ArrayAdapter(activity, R.layout.item_for_custom_spinner, it)
                            findView<Spinner>(R.id.sp_dropdown).adapter = arrayAdapter
                            // Opens at the stored answer, so the first selection event keeps it.
                            findView<Spinner>(R.id.sp_dropdown).setSelection(maxOf(0, it.indexOf(formBean.v)))
                            // Selection changes go to a listener that holds the activity, this row
                            // and the same option list.
                            findView<Spinner>(R.id.sp_dropdown).onItemSelectedListener = AuthSpinnerItemSelectedListener(activity, this, it)
                        }
                    }
                    7 -> {
                        //图片
                        findView<RelativeLayout>(R.id.ll_image).visibility = View.VISIBLE
                        // Shows whatever value holds through Glide, center-cropped and then
                        // rounded by the dp_4 dimension converted to whole pixels.
                        findView<ImageView>(R.id.iv_replace_image)?.let {
                            GlideApp.with(this.context)
                                    .load(formBean.value)
                                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(activity.resources.getDimension(R.dimen.dp_4).toInt())))
                                    .into(it)
                        }
                        findView<ImageView>(R.id.iv_replace_image).setOnClickListener {
                            // A tap opens the gallery limited to images. Thumbnails load through
                            // the Glide engine, and free-style cropping is offered before the
                            // result comes back.
                            PictureSelector.create(activity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .isEnableCrop(true)
                                    .freeStyleCropEnabled(true)
                                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                                        // Only the first picked item is read. result[0] must be
                                        // present and non-null, or the call throws.
                                        override fun onResult(result: MutableList<LocalMedia?>) {
                                            // 优先使用裁剪后的路径，否则使用原图路径
                                            var filePath = result[0]!!.cutPath
                                            if (TextUtils.isEmpty(filePath)) {
                                                filePath = result[0]!!.realPath
                                            }

                                            // With no usable path, the user gets an error toast
                                            // and the row is left unchanged.
                                            if (!TextUtils.isEmpty(filePath)) {
                                                if (!TextUtils.isEmpty(filePath)) {
                                                    // The picked file is shown at once in this row, with
                                                    // the same crop and corner rounding, before the
                                                    // upload starts.
                                                    this@onBind.findView<ImageView>(R.id.iv_replace_image)?.let {
                                                        GlideApp.with(activity)
                                                                .load(filePath)
                                                                .transform(MultiTransformation(CenterCrop(), RoundedCorners(activity.resources.getDimension(R.dimen.dp_4).toInt())))
                                                                .into(it)
                                                    }

                                                    // The file is sent as the image of an UpdateImageApi
                                                    // POST tied to the activity. UploadImageHttpCallback
                                                    // receives the response together with the activity
                                                    // and this row.
                                                    val image = File(filePath)

                                                    val post = EasyHttp.post(activity)
                                                    post.api(UpdateImageApi().apply {
                                                        setImage(image)
                                                    })
                                                    post.request(UploadImageHttpCallback(activity, this@onBind))
                                                }
                                            } else {
                                                activity.toast("选择错误")
                                            }
                                        }

                                        // Cancelling the picker leaves the row and the stored data
                                        // as they were.
                                        override fun onCancel() {

                                        }
                                    })
                        }
                    }
                    2 -> {
                        //选择
                        findView<RadioGroup>(R.id.radioGroup).visibility = View.VISIBLE
                        // value holds the option labels, and each one becomes a RadioButton; a
                        // row bound again gets them anew, not added to the old ones.
                        findView<RadioGroup>(R.id.radioGroup).removeAllViews()
                        // Builds one RadioButton per option, in list order. An empty option list
                        // leaves the group empty.
                        formBean.value.forEachIndexed { index, item ->
                            val radioButton = RadioButton(activity)

                            // Each button wraps its text, with margins of 0 dp left, 3 dp top, 10
                            // dp right and 3 dp bottom, converted to pixels for this context.
                            val lp = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT)
                            lp.setMargins(
                                    SizeUtils.dp2px(this.context, 0F), SizeUtils.dp2px(this.context,
                                    3F),
                                    SizeUtils.dp2px(this.context, 10F), SizeUtils.dp2px(this.context, 3F)
                            )
                            radioButton.setBackgroundResource(R.drawable.radiobutton_background)
                            radioButton.setTextColor(ContextCompat.getColorStateList(this.context, R.drawable.radiobutton_textcolor))
                            // With the default circle removed, the background and the text colour
                            // state list are what mark the checked option.
                            radioButton.setButtonDrawable(null)
                            radioButton.setPadding(SizeUtils.dp2px(this.context, 10F), SizeUtils.dp2px(this.context, 5F), SizeUtils.dp2px(this.context, 10F), SizeUtils.dp2px(this.context, 5F))
                            // The view id equals the option's index, so the checked id gives the
                            // option position. The stored answer is checked, else the first option.
                            radioButton.id = index
                            radioButton.isChecked = item == (formBean.v ?: formBean.value[0])

                            radioButton.text = item

                            // When no answer is stored, the first option is written into
                            // mAuthFormData at this row's position, so an untouched group still
                            // holds an answer. For example, options [A, B] with v null store A and
                            // check A.
                            if (index == 0 && formBean.v == null) {
                                //默认选中第一项
                                activity.mAuthFormData[this.modelPosition].v = item
                            }

                            // A click writes the chosen label into mAuthFormData at this row's
                            // position, replacing the earlier answer.
                            radioButton.setOnClickListener {
                                activity.mAuthFormData[this.modelPosition].v = item
                            }

                            // Each button is added with the layout params built above, after its
                            // text and checked state are set.
                            findView<RadioGroup>(R.id.radioGroup).addView(radioButton, lp)
                        }
                    }
                }
            }
        }
    }

}
