package com.solvovia.www.ui.common

import com.hjq.http.config.IRequestApi

/**
 * Share settings of one item: type names its kind (1 live, 2 goods, 3 association, 4 video,
 * 5 article, 6 document, 7 meeting, 8 series), id the item.
 */
class LoginShareConfigApi : IRequestApi {

    override fun getApi(): String {
        return "/Login/shareConfig"
    }

    private var type: String? = null
    private var id: String? = null

    fun setParam(type: String?, id: String?): LoginShareConfigApi {
        this.type = type
        this.id = id
        return this
    }

    /**
     * An empty cover_img means the item has no cover.
     */
    class Bean {
        val cover_img: String = ""
        val url: String = ""
        val title: String = ""
        val desc: String = ""
    }
}
