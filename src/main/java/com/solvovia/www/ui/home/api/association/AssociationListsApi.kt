/*
 * Requests a page of entries from /association/lists; each AssociationBean gives an id, a picture
 * and a name.
 */
package com.solvovia.www.ui.home.api.association

import com.hjq.http.config.IRequestApi

/**协会列表*/
class AssociationListsApi : IRequestApi {

    override fun getApi(): String = "/association/lists"

    private var page: String? = null
    private var page_size: String? = null

    /**
     * Only page and page size are sent; both are strings and may be null.
     */
    fun setParam(page: String?, pageSize: String?): AssociationListsApi {
        this.page = page
        this.page_size = pageSize
        return this
    }

    class Bean {
        val association: List<AssociationBean>? = null

        class AssociationBean {
            val id: Int? = null
            val pic: String? = null
            val name: String? = null
        }
    }
}
