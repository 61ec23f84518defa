/*
 * Adapts an OkHttp Call.Factory to Glide's ModelLoader, so that GlideUrl models are fetched as
 * InputStreams. GlideConfig registers Factory, which builds the loader; the private constructor
 * leaves no other way to create one.
 */
package com.solvovia.www.utils.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import okhttp3.Call
import java.io.InputStream

class OkHttpLoader
/**
 * 通过 OkHttp 发起请求
 */
private constructor(
        private val factory: Call.Factory) : ModelLoader<GlideUrl, InputStream> {

    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // The GlideUrl itself serves as the cache key, and the fetch is handed to OkHttpFetcher
        // along with the same Call.Factory.
        return ModelLoader.LoadData(model, OkHttpFetcher(factory, model))
    }

    override fun handles(url: GlideUrl): Boolean {
        return true
    }

    /**
     * GlideUrl 是请求的网络链接
     * InputStream 是一个输入流，Glide 拿到图片的网络链接后，通过这个输入流进行读取
     */
    class Factory(private val factory: Call.Factory) : ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Every loader built here shares the one Call.Factory passed in at registration.
         */
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return OkHttpLoader(factory)
        }

        override fun teardown() {

        }
    }
}
