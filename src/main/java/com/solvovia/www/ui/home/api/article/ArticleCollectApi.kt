/*
 * Builds the article collect request: chained setters store article_id and type, each returning
 * this typed nullable, so chaining needs ?. or !!.
 */
package com.solvovia.www.ui.home.api.article

import com.hjq.http.config.IRequestApi

class ArticleCollectApi: IRequestApi {
    override fun getApi(): String? {
        return "/article/collect";
    }

    private var article_id: String? = null
    private var type: String? = null

    open fun setArticleId(articleId: String): ArticleCollectApi? {
        article_id = articleId
        return this
    }

    open fun setType(type: String?): ArticleCollectApi? {
        this.type = type
        return this
    }
}
