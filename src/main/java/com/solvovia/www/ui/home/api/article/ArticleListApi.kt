/*
 * Requests /article/list with page, page size, type and association id, and reads the articles
 * into Bean.article.
 */
package com.solvovia.www.ui.home.api.article

import com.hjq.http.config.IRequestApi

/**文章列表*/
class ArticleListApi : IRequestApi {

    override fun getApi(): String = "/article/list"

    private var page: String? = null
    private var page_size: String? = null
    private var type: String? = null
    private var association_id: String? = null

    fun setParam(page: String?, pageSize: String?, type: String?, associationId: String?): ArticleListApi {
        this.page = page
        this.page_size = pageSize
        this.type = type
        this.association_id = associationId
        return this
    }

    class Bean {
        val article: List<ArticleBean>? = null

        class ArticleBean {
            val id: Int? = null
            val pic: String? = null
            val title: String? = null
            val tag: String? = null
            /**
             * Unlike the other fields, which are nullable, this count defaults to 0. It is an Int
             * here, while the catalog call's ArticleBean uses Int?.
             */
            val views_sum: Int = 0
        }
    }
}
