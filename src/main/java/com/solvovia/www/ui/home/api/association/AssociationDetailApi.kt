/*
 * Requests one association's detail and models the reply as a single associationBean, null when
 * absent. setAssociationId accepts null, which stores null as the id.
 */
package com.solvovia.www.ui.home.api.association

import com.hjq.http.config.IRequestApi

class AssociationDetailApi:IRequestApi {
    override fun getApi(): String? = "/association/detail"

    private var association_id: String? = null

    open fun setAssociationId(associationId: String?): AssociationDetailApi? {
        association_id = associationId
        return this
    }

    class Bean{
        val association:associationBean? = null
        /**
         * id and name are public; desc, link and the Int is_collect are read through
         * get-functions.
         */
        class associationBean{
            private val desc:String? = null
            private val link:String? = null
            private val is_collect:Int? = null
            val id:Int? = null
            val name:String? = null

            fun getIsCollect(): Int? {
                return is_collect
            }

            fun getLink(): String? {
                return link
            }

            fun getDesc(): String? {
                return desc
            }
        }
    }
}
