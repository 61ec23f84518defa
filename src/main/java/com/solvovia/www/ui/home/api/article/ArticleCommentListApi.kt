/*
 * Requests a page of article comments and models the reply. The setters store page and page_size
 * as strings and return this for chaining. Bean holds a list of top-level comments, each carrying
 * its own list of second-level replies, with every snake_case field private and read through
 * get-functions.
 */
package com.solvovia.www.ui.home.api.article

import com.hjq.http.config.IRequestApi

class ArticleCommentListApi:IRequestApi {
    override fun getApi(): String? = "/article/commentList"

    private var page: String? = null
    private var page_size: String? = null

    /**
     * Passing null clears a value set earlier.
     */
    open fun setPage(page: String?): ArticleCommentListApi? {
        this.page = page
        return this
    }

    open fun setPageSize(pageSize: String?): ArticleCommentListApi? {
        page_size = pageSize
        return this
    }

    class Bean{
        private val comment: List<commentBean>? = null

        /**
         * Each top-level comment nests its replies in comment; article_id and parent_id sit on
         * both levels.
         */
        class commentBean{
            private val user_headimg: String? = null
            val id:Int? = null
            private val user_name: String? = null
            private val content: String? = null
            private val create_time: String? = null
            private val comment: List<commentTwoBean>? = null
            private val article_id:Int? = null
            private val parent_id:Int? = null

            /**
             * commentTwoBean has no comment list of its own, so nesting stops at two levels.
             */
            class commentTwoBean{
                private val user_headimg: String? = null
                val id:Int? = null
                private val user_name: String? = null
                private val content: String? = null
                private val create_time: String? = null
                private val article_id:Int? = null
                private val parent_id:Int? = null
                fun getArticleId():Int?{
                    return article_id
                }
                fun getParentId():Int?{
                    return parent_id
                }
                fun getUserName():String?{
                    return user_name
                }
                fun getUserHeadimg():String?{
                    return user_headimg
                }
                fun getContent():String?{
                    return content
                }
                fun getCreateTime():String?{
                    return create_time
                }
            }

            fun getArticleId():Int?{
                return article_id
            }
            fun getParentId():Int?{
                return parent_id
            }
            fun getUserName():String?{
                return user_name
            }
            fun getUserHeadimg():String?{
                return user_headimg
            }
            fun getContent():String?{
                return content
            }
            fun getCreateTime():String?{
                return create_time
            }
            /**
             * Returns the replies for this comment, or null when the response has none.
             */
            fun getComment():List<commentTwoBean>?{
                return comment
            }
        }

        /**
         * Null when the response has no comment field; callers must handle that as well as an
         * empty list.
         */
        fun getComment():List<commentBean>?{
            return comment
        }
    }
}
