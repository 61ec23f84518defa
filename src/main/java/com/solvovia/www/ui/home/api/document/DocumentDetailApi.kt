/*
 * Defines the request for one document's details. getApi gives the endpoint path, and
 * setDocumentId stores the id in a private field. The nested Bean types model the response: a
 * document record whose fields can be read from outside but set only inside the class.
 */
package com.solvovia.www.ui.home.api.document

import com.hjq.http.config.IRequestApi

/**资料详情*/
class DocumentDetailApi : IRequestApi {
    override fun getApi(): String = "/document/detail"

    private var document_id : String? = null

    /**
     * Returns the same instance so the id can be set inline while the request object is built.
     */
    fun setDocumentId(document_id : String) : DocumentDetailApi {
        this.document_id = document_id
        return this
    }


    class Bean{
        /**
         * Starts as null, and its private setter means only code inside Bean can assign it.
         */
        var document : documentBean? = null
            private set
        class documentBean {
            var title: String? = null
                private set

            var views: Int? = null
                private set

            /**
             * These private fields are read only through the getters and properties below, under
             * camel-case names.
             */
            private var views_add: Int? = null

            var author: String? = null
                private set

            private var create_time: String? = null

            var type: Int? = null
                private set

            private var is_collect: Int? = null

            var link: String? = null
                private set

            var content: String? = null
                private set

            var tag: String? = null
                private set

            private var author_pic: String? = null

            private var author_detail: String? = null

            fun getViewsAdd(): Int? {
                return views_add
            }

            val createTime: String? get() {
                return create_time
            }

            fun getIsCollect(): Int? {
                return is_collect
            }

            /**
             * Declared as Any? though it returns the String field, so callers must cast before
             * using the value as text.
             */
            val authorPic: Any? get() {
                return author_pic
            }

            fun getAuthorDetail(): Any? {
                return author_detail
            }
        }
    }
}
