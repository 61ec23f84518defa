/*
 * Requests /article/listsCatalog for a page of articles in the category cate_id, and reads both
 * the category list and the articles into Bean.
 */
package com.solvovia.www.ui.home.api.article

import com.hjq.http.config.IRequestApi

/**文章分类及其文章*/
class ArticleListsCatalogApi : IRequestApi {

    override fun getApi(): String = "/article/listsCatalog"

    private var page: String? = null
    private var page_size: String? = null
    private var cate_id: String? = null

    fun setParam(page: String?, pageSize: String?, cateId: String?): ArticleListsCatalogApi {
        this.page = page
        this.page_size = pageSize
        this.cate_id = cateId
        return this
    }

    class Bean {
        /**
         * The categories and the articles come back as separate lists; nothing here links an
         * article to its category.
         */
        val article_catalog: List<CatalogBean>? = null
        val article: List<ArticleBean>? = null

        /**
         * status is set on the client: 1 marks the chosen catalog.
         */
        class CatalogBean {
            val id: Int? = null
            val name: String? = null
            var status: Int? = null
        }

        class ArticleBean {
            val id: Int? = null
            val pic: String? = null
            val title: String? = null
            val tag: String? = null
            /**
             * views_sum is Int? here, so it is null when the key is absent.
             */
            val views_sum: Int? = null
        }
    }
}
