/*
 * Builds the association collect request: setAssociationId and setType, both non-null, store
 * association_id and type and return this, so calls chain with ?. or !!.
 */
package com.solvovia.www.ui.home.api.association

import com.hjq.http.config.IRequestApi

class AssociationCollectApi:IRequestApi {
    override fun getApi(): String? {
        return "/association/collect";
    }

    private var association_id: String? = null
    private var type: String? = null

    open fun setAssociationId(associationId: String): AssociationCollectApi? {
        association_id = associationId
        return this
    }

    open fun setType(type: String): AssociationCollectApi? {
        this.type = type
        return this
    }

}
