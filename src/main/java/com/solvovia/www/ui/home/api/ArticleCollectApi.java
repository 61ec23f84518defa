/*
 * Sends an article id and a type string to /Article/collect in one chained setParam call. The
 * empty Bean means only success or failure reaches the caller.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class ArticleCollectApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Article/collect";
    }

    private String article_id;
    private String type;

    public ArticleCollectApi setParam(String article_id, String type) {
        this.article_id = article_id;
        this.type = type;
        return this;
    }

    public static final class Bean {

    }
}
