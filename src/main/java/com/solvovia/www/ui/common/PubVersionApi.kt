package com.solvovia.www.ui.common

import com.hjq.http.config.IRequestApi

/**
 * Latest published version for a platform. The caller reads this answer without the HttpData
 * wrapper.
 */
class PubVersionApi : IRequestApi {

    override fun getApi(): String {
        return "/Pub/version"
    }

    private var type: String? = null
    private var version: String? = null

    fun setParam(type: String?, version: String?): PubVersionApi {
        this.type = type
        this.version = version
        return this
    }

    /**
     * version is the version code as text; upStatus 1 means the update is forced.
     */
    class Bean {
        val version: String? = null
        val feature: String? = null
        val upStatus: Int = 0
        val intro: String? = null
        val apkurl: String? = null
    }
}
