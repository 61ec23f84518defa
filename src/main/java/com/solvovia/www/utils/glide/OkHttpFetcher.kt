/*
 * Serves as a Glide DataFetcher backed by an OkHttp call. loadData stores Glide's callback and
 * enqueues the call with this object as the OkHttp callback. onResponse or onFailure then runs on
 * OkHttp's thread and reports to Glide. The response body and its stream stay open until Glide
 * calls cleanup, which closes both. cancel can come from another thread, which is why the call
 * field is volatile.
 */
package com.solvovia.www.utils.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InputStream

/**
 * Fetches one image over OkHttp, with the GlideUrl's headers, and hands Glide the body's stream.
 */
class OkHttpFetcher(private val factory: Call.Factory, private val url: GlideUrl) : DataFetcher<InputStream>, Callback {

    private var stream: InputStream? = null
    private var body: ResponseBody? = null
    private var callback: DataFetcher.DataCallback<in InputStream>? = null

    @Volatile
    private var call: Call? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val request = Request.Builder().url(url.toStringUrl())
        for ((key, value) in url.headers) {
            request.addHeader(key, value)
        }
        this.callback = callback
        // enqueue returns at once. The outcome arrives later in onFailure or onResponse.
        call = factory.newCall(request.build()).also { it.enqueue(this) }
    }

    override fun onFailure(call: Call, e: IOException) {
        callback?.onLoadFailed(e)
    }

    override fun onResponse(call: Call, response: Response) {
        body = response.body()
        val responseBody = body
        if (response.isSuccessful && responseBody != null) {
            // Wrapping the stream with the declared content length lets Glide notice a body that
            // ends early. When the length is unknown, the stream reads as it is.
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), responseBody.contentLength())
            callback?.onDataReady(stream)
        } else {
            // A non-2xx status or a missing body fails with the status code, such as 404. A body
            // that was obtained is still closed later in cleanup.
            callback?.onLoadFailed(HttpException(response.message(), response.code()))
        }
    }

    override fun cleanup() {
        try {
            stream?.close()
        } catch (ignored: IOException) {
        }
        body?.close()
        // Clearing the callback means a response that arrives after cleanup reports nothing.
        callback = null
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        // REMOTE tells Glide the data came over the network, which its disk-cache strategy takes
        // into account.
        return DataSource.REMOTE
    }
}
