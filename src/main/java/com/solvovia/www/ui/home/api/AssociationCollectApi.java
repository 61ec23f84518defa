/*
 * Sends an association id and a type string to /association/collect. The request shape mirrors
 * ArticleCollectApi, and the empty Bean returns no data.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class AssociationCollectApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/association/collect";
    }

    private String association_id;
    private String type;

    public AssociationCollectApi setParam(String association_id, String type) {
        this.association_id = association_id;
        this.type = type;
        return this;
    }

    public static final class Bean {

    }
}
