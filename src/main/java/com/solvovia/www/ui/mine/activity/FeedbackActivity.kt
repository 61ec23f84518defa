/*
 * Collects a feedback report: a problem type from a bottom-sheet list, a phone number, a
 * description and a grid of pictures. The screen then uploads each local picture, and once every
 * upload has succeeded it submits one request that carries the ordered picture paths. initData
 * loads the problem types into mProblemList, and the dialog binds whatever that list holds at the
 * moment it opens. The picture grid keeps an empty "add" entry last while it is below the
 * adapter's limit. Picker results and drag moves rearrange the entries around that slot.
 * curChooseImageIndex carries the tapped position from the tap to the picker callback that runs
 * later.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.solvovia.www.R
import com.solvovia.www.adapter.GridImageAdapter
import com.solvovia.www.adapter.GridImageAdapter.GridImageBean
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.common.UpdateImageApi
import com.solvovia.www.ui.mine.api.ProblemTypeApi
import com.solvovia.www.ui.mine.api.SettingsAddProblemApi
import com.solvovia.www.utils.glide.GlideEngine

import java.io.File
import java.util.Collections

import okhttp3.Call

class   FeedbackActivity :AppActivity(){
    companion object {
        @CheckNet
        @Log
        fun start(context: Context) {
            val intent = Intent(context, FeedbackActivity::class.java)
            // Starting an activity from a non-Activity context such as an application context
            // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    override fun getLayoutId() = R.layout.activity_feedback
    //当前选择的图片位置
    private var curChooseImageIndex = 0
    /**
     * Its data list holds one bean per grid cell. Beans with an empty path and isLocalFile false
     * are add slots, and uploadImg sends only beans with isLocalFile true.
     */
    private lateinit var mGridImageAdapter: GridImageAdapter
    private var curImagePaths:String = ""
    /**
     * An empty string means no type has been chosen yet; the save handler refuses to submit until
     * the dialog sets it.
     */
    private var mProblemTypeId = ""
    //提交的图片地址
    private var imgList = arrayListOf<String>()
    //问题类型集合
    private var mProblemList :MutableList<ProblemTypeApi.Bean> = mutableListOf()

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_issue).setOnClickListener {
            CustomDialog.show(object :OnBindView<CustomDialog>(R.layout.layout_feedback_dialog){
                override fun onBind(dialog:CustomDialog?, v: View?){
                    val rvList: RecyclerView = v!!.findViewById(R.id.rv_list)
                    rvList.linear().setup {
                        addType<ProblemTypeApi.Bean>(R.layout.dialog_feedback_item)
                        onBind {
                            when (val model = getModel<Any>()) {
                                is ProblemTypeApi.Bean -> {
                                    findView<TextView>(R.id.tv_item).text=model.name
                                }
                            }
                        }
                        // modelPosition indexes mProblemList, the same list assigned as models, so
                        // the tapped row and the stored type line up.
                        onClick(R.id.tv_item){
                            findViewById<TextView>(R.id.tv_problem).text = mProblemList[modelPosition].name.toString()
                            findViewById<TextView>(R.id.tv_problem).setTextColor(ContextCompat.getColor(this@FeedbackActivity, R.color.black))
                            mProblemTypeId = mProblemList[modelPosition].id.toString()
                            dialog!!.dismiss()
                        }
                    }.models=mProblemList

                    // The layout manager set by linear() is replaced by one with vertical
                    // scrolling turned off, so the rows do not scroll inside the dialog.
                    rvList.layoutManager =
                        object : LinearLayoutManager(this@FeedbackActivity) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }

                }
            }).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(resources.getColor(R.color.black30))
        }

        initSelectImg()

        //提交保存
        findViewById<ShapeTextView>(R.id.tv_save).setOnClickListener {
            if(mProblemTypeId == ""){
                toast("请选择问题类型")
                return@setOnClickListener
            }
            // Only emptiness is checked; any non-empty text passes as a phone number.
            findViewById<EditText>(R.id.et_mobile).text.toString().length.let {
                if(it == 0){
                    toast("请填写完整手机号码!")
                    return@setOnClickListener
                }
            }
            // The joined string serves only to test whether any picture is chosen, because add
            // slots have empty paths and are skipped.
            val stringBuffer = StringBuffer()
            mGridImageAdapter.data.forEach{
                if (!TextUtils.isEmpty(it.path)) {
                    stringBuffer.append(it.path).append(",")
                }
            }
            // With no pictures the buffer is empty, so deleteCharAt(-1) throws; the catch leaves
            // the buffer empty and the next check rejects the submit.
            try {
                stringBuffer.deleteCharAt(stringBuffer.length - 1)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            if (stringBuffer.isEmpty()){
                toast("请选择图片")
                return@setOnClickListener
            }
            uploadImg()
        }
    }

    private fun initSelectImg(){
        // The adapter starts with no beans; the first add slot is appended at the end of this
        // method, after the adapter is attached.
        mGridImageAdapter = GridImageAdapter(R.layout.image_select_item,arrayListOf())
        mGridImageAdapter.mGridImageAdapterListener = object :
            GridImageAdapter.GridImageAdapterListener {
            override fun onclickItem(position: Int) {
                // This is the count of free cells if the tapped cell is counted as one. For
                // example, three pictures plus the add slot give size 4 and 9 - 4 + 1 = 6.
                val MaxNumber = 9 - mGridImageAdapter.data.size + 1
                // Tapping the last entry, normally the add slot, allows picking up to MaxNumber;
                // tapping any other entry allows exactly one, which replaces that cell.
                val num = if (position == mGridImageAdapter.data.size - 1) MaxNumber else if (position == 8) 1 else 1
                // Cropping is enabled only for a single pick, and only the single-pick branch
                // below reads the cropped path.
                var isMultiPick = num > 1
                // The picker reports back asynchronously, so the tapped position is saved here for
                // onResult.
                curChooseImageIndex = position
                PictureSelector.create(this@FeedbackActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                    .maxSelectNum( num )
                    .minSelectNum( 1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isEnableCrop(!isMultiPick)
                    .isPreviewImage(true) // 是否可预览图片
                    .isCamera(true)
                    .isZoomAnim(true)
                    .isCompress(true)
                    .synOrAsy(true) //同步true或异步false 压缩
                    .minimumCompressSize(100) // 小于100kb的图片不压缩
                    .freeStyleCropEnabled(true) // 裁剪框是否可拖拽  true or false
                    .forResult(object : OnResultCallbackListener<LocalMedia?> {
                        override fun onResult(result: MutableList<LocalMedia?>) {
                            if (result.isEmpty()) return
                            // With one result, the cropped path is preferred and the real path is
                            // the fallback. The path is written into the tapped bean in place, so
                            // a picture cell is replaced and the add slot becomes a picture.
                            if (result.size == 1) {
                                val localMedia = result[0]!!
                                var path: String? = localMedia.getCutPath()
                                //没有剪切，取原图路径
                                if (path == null||(TextUtils.isEmpty(path))) {
                                    path = result[0]!!.getRealPath()
                                }
                                if (path != null && (!TextUtils.isEmpty(path))) {
                                    val item = mGridImageAdapter.getItem(curChooseImageIndex)!!
                                    item.path = path
                                    item.isLocalFile = true
                                    // When the filled cell was the trailing slot and the grid is
                                    // still below the adapter's MaxNumber, a fresh add slot is
                                    // appended so the user can keep adding.
                                    if (curChooseImageIndex == mGridImageAdapter.data.size - 1 && mGridImageAdapter.data.size < mGridImageAdapter.MaxNumber) {
                                        mGridImageAdapter.addData(GridImageBean("", false))
                                    }
                                    mGridImageAdapter.notifyItemChanged(curChooseImageIndex)
                                } else {
                                    toast("选择错误")
                                }
                            } else if (result.size > 1) {
                                //多选
                                val tempList = java.util.ArrayList<GridImageBean>()
                                // Multi-pick skips cropping, so each bean takes the media's real
                                // path.
                                for (media in result) {
                                    val path = media!!.realPath // 原图path
                                    tempList.add(GridImageBean(path, true))
                                }
                                // The trailing add slot is removed first, the picks are appended
                                // in the picker's order, and a new slot is added back only if the
                                // grid is still below MaxNumber. For example, size 1 plus 5 picks
                                // gives 0, then 5, then 6 with the slot.
                                mGridImageAdapter.remove(mGridImageAdapter.data.size - 1)
                                mGridImageAdapter.addData(tempList)
                                if (mGridImageAdapter.data.size < mGridImageAdapter.MaxNumber) {
                                    mGridImageAdapter.addData(GridImageBean("", false))
                                }
                            }
                        }

                        override fun onCancel() {
                        }
                    })



            }
        }

        // Three columns, laid out vertically.
        findViewById<RecyclerView>(R.id.ImageRv).layoutManager = GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false)
        val itemDragAndSwipeCallback = ItemDragAndSwipeCallback(mGridImageAdapter)
        val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.ImageRv))
        // Drag may move in all four directions, so a cell can move across rows as well as columns.
        itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        mGridImageAdapter.enableDragItem(itemTouchHelper, 0)
        mGridImageAdapter.setOnItemDragListener(object : OnItemDragListener{
            // onItemDragMoving overwrites these on every step, so at drag end they hold the
            // positions of the last step only.
            var targetIndex = 0
            var draggedIndex = 0
            override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {
                // draggedIndex takes the dragged item's position and targetIndex the target's.
                draggedIndex=source!!.adapterPosition
                targetIndex = target!!.adapterPosition
            }

            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {

            }

            // If the last step moved an item into or out of the final position, that pair is
            // swapped again after 100 ms, which undoes the step. For example, with size 4,
            // dragging a picture from 2 onto 3 sets targetIndex 3, and swap(2, 3) restores the
            // order. Neither check swaps back when the index equals maxNumber - 1.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                try {
                    if (draggedIndex !=mGridImageAdapter.maxNumber - 1){
                        if(draggedIndex == mGridImageAdapter.data.size - 1){
                            this@FeedbackActivity.postDelayed({
                                Collections.swap(mGridImageAdapter.data, draggedIndex,  targetIndex)
                                mGridImageAdapter.notifyDataSetChanged()
                            },100)
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
                try {
                    if (targetIndex !=mGridImageAdapter.maxNumber - 1){
                        if (targetIndex == mGridImageAdapter.data.size - 1){
                            this@FeedbackActivity.postDelayed({
                                Collections.swap(mGridImageAdapter.data, draggedIndex,  targetIndex)
                                mGridImageAdapter.notifyDataSetChanged()
                            },100)
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })
        findViewById<RecyclerView>(R.id.ImageRv).adapter = mGridImageAdapter
        // The bean is added to the data list directly, without a notify call.
        mGridImageAdapter.data.add(GridImageBean("", false))
    }



    private fun uploadImg() {
        // The wait dialog stays up until an upload fails or the submit request answers.
        WaitDialog.show("图片上传较慢，请稍等!")
        // A retry after a refused submit uploads anew, so the earlier paths are dropped.
        imgList.clear()
        var files = java.util.ArrayList<DownImageBean>()
        //给一个重新排序的index
        for (i in 0 until mGridImageAdapter.data.size) {
            // setReIndex stamps each bean with its current grid position after any drags.
            mGridImageAdapter.data[i].setReIndex(i)
        }
        // Only beans marked as local files are uploaded. Each DownImageBean keeps its grid index
        // so the returned path can be placed back in grid order.
        for (i in 0 until mGridImageAdapter.data.size) {
            if (mGridImageAdapter.data[i].isLocalFile) {
                files.add(
                    DownImageBean(
                        File(mGridImageAdapter.data[i].path),
                        i
                    )
                )
            }
        }
        // With no local files the method returns without sending anything.
        if (files.size <= 0) {
            return
        }
        // Counts upload successes, including those whose response has no path, and never counts
        // failures.
        var index = 0
        // Uploads are issued together, so curImagePaths fills in response order; each path is
        // kept at its picture's grid position, and imgList takes them in grid order.
        val paths = arrayOfNulls<String>(mGridImageAdapter.data.size)
        for (bean in files) {
            try {
                // One request is issued per file without waiting for the others.
                EasyHttp.post(this)
                    .api(UpdateImageApi().apply {
                        setImage(bean.file)
                    })
                    .request(object : HttpCallback<HttpData<UpdateImageApi.Bean>>(this@FeedbackActivity) {
                        override fun onSucceed(data: HttpData<UpdateImageApi.Bean>) {
                            if (data.getPath() != null) {
                                curImagePaths +=  data.getPath()+ ","
                                paths[bean.index] = data.getPath()
                            }
                            // The submit starts only when the count reaches files.size. With three
                            // files and one failed upload the count stops at 2, so nothing is
                            // submitted, and the failed upload's onFail closes the dialog.
                            index++
                            if (index == files.size) {
                                // filterNotNull drops the cells that got no path, such as add
                                // slots and responses without a path, keeping the rest in grid
                                // order.
                                imgList.addAll(paths.filterNotNull())
                                // The paths are sent as a JSON array string, and the same string
                                // is logged under the tag "http".
                                val strImgList = Gson().toJson(imgList)
                                android.util.Log.i("http", strImgList)
                                //提交数据
                                EasyHttp.post(this@FeedbackActivity)
                                    .api(SettingsAddProblemApi().apply {
                                        // The phone and description are read from the fields at
                                        // submit time, after all uploads have returned, not when
                                        // save was tapped.
                                        setParam("2",mProblemTypeId,findViewById<EditText>(R.id.et_mobile).text.toString(),findViewById<EditText>(R.id.et_desc).text.toString()
                                            ,strImgList)
                                    })
                                    .request(object : HttpCallback<HttpData<SettingsAddProblemApi.Bean?>>(this@FeedbackActivity) {
                                        override fun onSucceed(data: HttpData<SettingsAddProblemApi.Bean?>) {
                                            WaitDialog.dismiss()
                                            toast("反馈问题已提交" )
                                            // The success toast is shown, and the screen closes
                                            // one second later.
                                            this@FeedbackActivity.postDelayed(Runnable { finish() }, 1000)
                                        }

                                        // A failed submit closes the wait dialog and shows the
                                        // error message. imgList is cleared on the next tap of
                                        // save, so a retry uploads the pictures again.
                                        override fun onFail(e: Exception?) {
                                            super.onFail(e)
                                            WaitDialog.dismiss()
                                            toast(e!!.message)
                                        }

                                        override fun onStart(call: Call) {

                                        }

                                        override fun onEnd(call: Call) {

                                        }
                                    })


                            }
                        }

                        // An upload failure closes the wait dialog for the whole batch, while
                        // other uploads still in flight keep running.
                        override fun onFail(e: Exception?) {
                            super.onFail(e)
                            WaitDialog.dismiss()
                            toast(e!!.message)
                        }

                        override fun onStart(call: Call) {

                        }

                        override fun onEnd(call: Call) {

                        }
                    })
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initData() {
        // The problem types are requested once when the screen is set up. The dialog reads
        // mProblemList only when it is opened, so a later response shows up the next time it
        // opens.
        EasyHttp.post(this)
            .api(ProblemTypeApi())
            .request(object : HttpCallback<HttpData<List<ProblemTypeApi.Bean>>>(this) {
                override fun onSucceed(data: HttpData<List<ProblemTypeApi.Bean>>) {
                    if (data.data != null) {
                        data.data?.let {
                            // The parsed list is cast to a mutable list and stored as is; a null
                            // payload leaves the previous list in place.
                            mProblemList = it as MutableList<ProblemTypeApi.Bean>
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

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
                .hideBar(BarHide.FLAG_SHOW_BAR) // 显示状态栏和导航栏
    }
    /**
     * Pairs a picture file with its grid position so that upload responses, which arrive in any
     * order, can be put back in order.
     */
    class DownImageBean(var file: File, var index: Int)
}
