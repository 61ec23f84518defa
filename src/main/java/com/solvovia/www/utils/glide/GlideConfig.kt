/*
 * Configures the app's Glide instance. It sets a disk cache under the app cache directory, a
 * memory cache and bitmap pool 20% above Glide's own defaults, and image loading through the
 * OkHttp client held by EasyConfig via OkHttpLoader.
 */
package com.solvovia.www.utils.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.hjq.http.EasyConfig
import java.io.File
import java.io.InputStream

@GlideModule
class GlideConfig : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // If a plain file already sits at cacheDir/glide, it is deleted so the directory can be
        // created in its place.
        val file = File(context.cacheDir, "glide")
        if (file.exists() && file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }

        // 设置缓存目录和大小
        builder.setDiskCache { DiskLruCacheWrapper.create(file, IMAGE_DISK_CACHE_MAX_SIZE.toLong()) }

        // 设置缓存和图片池大小
        val defaultMemoryCacheCalculator = MemorySizeCalculator.Builder(context).build()
        // Example: if the calculator suggests 50 MB for the memory cache, LruResourceCache gets 60
        // MB. The Double product is truncated by toLong().
        val memoryCacheSize = defaultMemoryCacheCalculator.memoryCacheSize
        val bitmapPoolSize = defaultMemoryCacheCalculator.bitmapPoolSize
        builder.setMemoryCache(LruResourceCache((memoryCacheSize * 1.2).toLong()))
        builder.setBitmapPool(LruBitmapPool((bitmapPoolSize * 1.2).toLong()))

        // 设置请求配置
        builder.setDefaultRequestOptions(RequestOptions())
    }

    /**
     * Replacing the GlideUrl-to-InputStream loader sends network image requests through the shared
     * OkHttp client instead of Glide's default loader.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // 注册使用 OkHttp 加载图片
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpLoader.Factory(EasyConfig.getInstance().client))
    }

    /**
     * 解析配置信息，同 AndroidManifest 中的解析配置，设置为 false
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which fits in an Int. It is widened with toLong()
     * where the disk cache is created.
     */
    companion object {

        /** 图片磁盘缓存最大值（500M）  */
        private const val IMAGE_DISK_CACHE_MAX_SIZE = 500 * 1024 * 1024
    }
}
