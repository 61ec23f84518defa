package com.solvovia.www.adapter

import com.solvovia.www.utils.glide.GlideApp
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * The banners' adapter: one image per URL, loaded with Glide.
 */
class ImageAdapter(urls: List<String>) : BannerImageAdapter<String>(urls) {

    override fun onBindView(holder: BannerImageHolder, url: String, position: Int, size: Int) {
        GlideApp.with(holder.itemView).load(url).into(holder.imageView)
    }
}
