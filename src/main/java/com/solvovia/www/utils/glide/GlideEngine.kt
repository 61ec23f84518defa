/*
 * Serves as PictureSelector's image engine. One shared instance, returned by createGlideEngine,
 * handles every call. Each method starts a GlideApp request bound to the given context. The plain
 * loader and the grid loader hand the view to Glide directly. The folder loader decodes to a
 * bitmap first. The preview loader also decodes to a bitmap, but its own target decides where the
 * bitmap goes. It chooses between the ordinary view and the long-image view by the bitmap's size,
 * and it reports the start and end of loading to the optional callback.
 */
package com.solvovia.www.utils.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * Loads PictureSelector's images through Glide.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        GlideApp.with(context).load(url).into(imageView)
    }

    /** The preview of a web image: a long image goes to the long-image view, which can scroll it. */
    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        // Overriding setResource of an ImageViewTarget means Glide does not set the bitmap on
        // imageView itself. The code below chooses which view gets it.
        GlideApp.with(context).asBitmap().load(url).into(object : ImageViewTarget<Bitmap>(imageView) {
            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                callback?.onShowLoading()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                // On failure only the loading indicator is hidden. The super call shows any error
                // drawable on imageView.
                callback?.onHideLoading()
            }

            override fun setResource(resource: Bitmap?) {
                if (resource == null) {
                    return
                }
                callback?.onHideLoading()
                // Without a longImageView, every bitmap goes to imageView. With one,
                // MediaUtils.isLongImg decides from the bitmap's width and height.
                val long = longImageView != null && MediaUtils.isLongImg(resource.width, resource.height)
                longImageView?.visibility = if (long) View.VISIBLE else View.GONE
                imageView.visibility = if (long) View.GONE else View.VISIBLE
                if (long) {
                    // The non-null assertion holds, because long is true only when longImageView
                    // is not null.
                    longImageView!!.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                    longImageView.setImage(ImageSource.cachedBitmap(resource))
                } else {
                    imageView.setImageBitmap(resource)
                }
            }
        })
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Folder covers are decoded at 180x180 and cropped to fill. Because asBitmap is used, an
        // animated image shows only one frame.
        GlideApp.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid cells are decoded at 200x200 and center-cropped.
        GlideApp.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }

    companion object {

        /**
         * Created eagerly. Together with the private constructor, this means every caller shares
         * this one engine.
         */
        private val instance = GlideEngine()

        @JvmStatic
        fun createGlideEngine(): GlideEngine {
            return instance
        }
    }
}
