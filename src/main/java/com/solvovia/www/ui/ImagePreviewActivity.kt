/*
 * Shows pictures in a ViewPager, one full-screen ImageView per URL, with a position text. start()
 * packs the URL list and the first index into the intent. initData reads them back into mImages,
 * which the adapter reads for its count and each page, and sets the starting page. initView runs
 * first and adds the listener that keeps the position text current.
 */
package com.solvovia.www.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.utils.glide.GlideApp

/**
 * Full-screen preview of one or more pictures; swipe between them, tap one to close.
 */
class ImagePreviewActivity : AppActivity() {

    companion object {
        private const val INTENT_IMAGES = "images"
        private const val INTENT_INDEX = "index"

        fun start(context: Context, urls: MutableList<String>, index: Int) {
            // Nothing to show, so nothing is opened.
            if (urls.isEmpty()) {
                return
            }
            val intent = Intent(context, ImagePreviewActivity::class.java)
            // The list is copied because this extra must be an ArrayList.
            intent.putStringArrayListExtra(INTENT_IMAGES, ArrayList(urls))
            intent.putExtra(INTENT_INDEX, index)
            if (context !is Activity) {
                // Starting an activity from a context that is not an activity needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val mViewPager: ViewPager? by lazy { findViewById(R.id.vp_image_preview_pager) }
    private val mTvIndicator: TextView? by lazy { findViewById(R.id.tv_image_preview_indicator) }

    private var mImages: MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int = R.layout.image_preview_activity

    override fun initView() {
        mViewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // e.g. "2/3" on the second of three pictures.
                mTvIndicator?.text = "${position + 1}/${mImages.size}"
            }
        })
    }

    override fun initData() {
        // A missing list leaves the pager empty and the position text hidden.
        mImages = intent.getStringArrayListExtra(INTENT_IMAGES) ?: mutableListOf()
        val index = intent.getIntExtra(INTENT_INDEX, 0)
        mViewPager?.adapter = ImagePreviewAdapter()
        mViewPager?.currentItem = index
        // The listener reports only page changes, so the text for the starting page is set here,
        // for example "1/3" for index 0 of three pictures.
        mTvIndicator?.text = "${index + 1}/${mImages.size}"
        // A single picture needs no position text.
        mTvIndicator?.visibility = if (mImages.size > 1) View.VISIBLE else View.GONE
    }

    inner class ImagePreviewAdapter : PagerAdapter() {

        override fun getCount(): Int = mImages.size

        /**
         * Each page's key object is its ImageView itself, as instantiateItem returns it.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean = view === any

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // image_preview_item is a single ImageView.
            val imageView = LayoutInflater.from(this@ImagePreviewActivity)
                .inflate(R.layout.image_preview_item, container, false) as ImageView
            GlideApp.with(this@ImagePreviewActivity).load(mImages[position]).into(imageView)
            imageView.setOnClickListener { finish() }
            // The view is added and returned as the key, and destroyItem removes that same view
            // when the page leaves the pager's range.
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }
    }
}
