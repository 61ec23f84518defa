package com.solvovia.www.ui.home.api.article

import com.hjq.http.config.IRequestApi

class ArticleCommentApi: IRequestApi {
    override fun getApi(): String? {
        return "/article/comment";
    }

    private var article_id: String? = null
    private var parent_id: String? = null
    private var content: String? = null

    /**
     * setArticleId and setParentId take non-null values, while content may be null; parent_id stays
     * null until setParentId is called.
     */
    open fun setArticleId(articleId: String): ArticleCommentApi? {
        article_id = articleId
        return this
    }

    open fun setParentId(parentId: String): ArticleCommentApi? {
        parent_id = parentId
        return this
    }

    open fun setContent(content: String?): ArticleCommentApi? {
        this.content = content
        return this
    }
}
