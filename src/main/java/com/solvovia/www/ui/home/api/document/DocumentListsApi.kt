/*
 * Requests /document/lists for a page of documents in the category cate_id. Bean returns the
 * category list beside the documents, in the same shape as the article catalog call.
 */
package com.solvovia.www.ui.home.api.document

import com.hjq.http.config.IRequestApi

/**资料分类及其资料*/
class DocumentListsApi : IRequestApi {

    override fun getApi(): String = "/document/lists"

    private var page: String? = null
    private var page_size: String? = null
    private var cate_id: String? = null

    fun setParam(page: String?, pageSize: String?, cateId: String?): DocumentListsApi {
        this.page = page
        this.page_size = pageSize
        this.cate_id = cateId
        return this
    }

    class Bean {
        val document_catalog: List<CatalogBean>? = null
        val document: List<DocumentBean>? = null

        /**
         * status is set on the client: 1 marks the chosen catalog.
         */
        class CatalogBean {
            val id: Int? = null
            val name: String? = null
            var status: Int? = null
        }

        class DocumentBean {
            val id: Int? = null
            val title: String? = null
            val author: String? = null
            /**
             * Unlike the article counts, this one is a String, kept private and read through
             * getViews_sum(), so callers must parse it before any arithmetic.
             */
            private val views_sum: String? = null

            fun getViews_sum(): String? {
                return views_sum
            }
        }
    }
}
