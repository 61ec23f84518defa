/*
 * Posts a comment on an article to /Article/comment, carrying the article id, a parent_id and the
 * text. Nothing is read back from the response body.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class ArticleCommentApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Article/comment";
    }

    private String article_id;
    private String parent_id;
    private String content;

    public ArticleCommentApi setParam(String article_id, String parent_id, String content) {
        this.article_id = article_id;
        this.parent_id = parent_id;
        this.content = content;
        return this;
    }

    public static final class Bean {

    }
}
