/*
 * Handles the image chosen in the picture selector, using only the first result. It picks a file
 * path and shows a centre-cropped, rounded preview in place of the default photo layout. It then
 * uploads the file through UpdateImageApi and hands the response to PhotoUploadCallback.
 */
package com.solvovia.www.ui.mine.activity

import android.text.TextUtils
import android.view.View
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hjq.http.EasyHttp
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeImageView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.solvovia.www.R
import com.solvovia.www.ui.common.UpdateImageApi
import com.solvovia.www.utils.glide.GlideApp
import java.io.File

class PhotoSelectListener(private val activity: UserinfoActivity): OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: List<LocalMedia?>) {
        // The cropped path is preferred. When cutPath is null or empty, for example on an
        // uncropped pick, realPath is used instead.
        val path = if (result[0]!!.cutPath == null || TextUtils.isEmpty(result[0]!!.cutPath)) result[0]!!.realPath else result[0]!!.cutPath
        if (path == null || TextUtils.isEmpty(path)) {
            activity.toast("选择错误")
            return
        }
        if (TextUtils.isEmpty(path)) return

        activity.findViewById<ShapeLinearLayout>(R.id.sll_photo_dft).visibility = View.GONE
        activity.findViewById<ShapeImageView>(R.id.iv_photo).visibility = View.VISIBLE
        activity.findViewById<ShapeImageView>(R.id.iv_photo)?.let {
            GlideApp.with(activity)
                .load(path)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(activity.resources.getDimension(R.dimen.dp_30).toInt())
                    )
                )
                .into(it)
        }

        val file = File(path)
        // The upload starts right after the preview is shown, so the local image stays on screen
        // even if the upload later fails.
        EasyHttp.post(activity)
            .api(UpdateImageApi().apply { setImage(file) })
            .request(PhotoUploadCallback(activity))
    }

    /**
     * Cancelling the picker changes neither the views nor the activity's state.
     */
    override fun onCancel() {

    }
}
