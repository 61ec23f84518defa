/*
 * Requests one page of an association's members. The three setters take non-null strings, store
 * association_id, page and page_size, and return this for chaining. Bean.member lists memberBean
 * entries whose id is public while pic, member_name and desc go through get-functions.
 */
package com.solvovia.www.ui.home.api.association

import com.hjq.http.config.IRequestApi

class AssociationMemberListApi: IRequestApi {
    override fun getApi(): String? {
        return "/association/memberList";
    }

    private var association_id: String? = null
    private var page: String? = null
    private var page_size: String? = null

    open fun setAssociationId(associationId: String): AssociationMemberListApi? {
        association_id = associationId
        return this
    }

    open fun setPage(page: String): AssociationMemberListApi? {
        this.page = page
        return this
    }

    open fun setPageSize(pageSize: String): AssociationMemberListApi? {
        page_size = pageSize
        return this
    }

    class Bean{
        /**
         * member is null, not empty, when the response omits the field.
         */
        val member:List<memberBean>? = null
        class memberBean{
            private val pic:String? = null
            val id:Int? = null
            private val member_name:String? = null
            private val desc:String? = null

            fun getPic():String?{
                return pic
            }
            fun getDesc():String?{
                return desc
            }
            fun getMemberName():String?{
                return member_name
            }
        }
    }
}
