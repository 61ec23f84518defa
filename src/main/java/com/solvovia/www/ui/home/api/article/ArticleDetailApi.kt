/*
 * Requests one article's detail by article_id and models the reply as the article itself plus a
 * list of recommended entries. setArticleId stores the id and returns this for chaining. The
 * article and recommend fields are private and reached through getArticle and getRecommend, both
 * null when absent.
 */
package com.solvovia.www.ui.home.api.article

import com.hjq.http.config.IRequestApi

class ArticleDetailApi:IRequestApi {
    override fun getApi(): String? {
        return "/article/detail";
    }

    private var article_id: String? = null

    fun setArticleId(article_id: String): ArticleDetailApi? {
        this.article_id = article_id
        return this
    }

    class Bean{

        private val article:articleBean? = null
        private val recommend:List<recommendBean>? = null

        fun getArticle():articleBean?{
            return article
        }
        fun getRecommend():List<recommendBean>?{
            return recommend
        }

        /**
         * title and type are public; every other field is private with a matching get-function.
         */
        class articleBean{
            val title:String? = null
            val type:Int? = null
            private val author_pic: String? = null
            private val author_detail: String? = null
            private val content:String? = null
            private val create_time:String? = null
            private val views_add:Int? = null
            private val is_collect:Int? = null
            private val link:String? = null
            private val views:Int? = null
            private val author:String? = null
            private val tag:String? = null

            /**
             * author_pic and author_detail are Strings but their getters return Any?, so callers
             * cast or call toString() to use them as text.
             */
            fun getAuthorPic(): Any? {
                return author_pic
            }
            fun getAuthorDetail(): Any? {
                return author_detail
            }
            fun getContent(): String? {
                return content
            }
            fun getCreateTime(): String? {
                return create_time
            }
            fun getViewsAdd(): Int? {
                return views_add
            }
            /**
             * is_collect is returned as the raw Int, unmapped.
             */
            fun getIsCollect(): Int? {
                return is_collect
            }
            fun getLink(): String? {
                return link
            }
            fun getViews(): Int? {
                return views
            }
            fun getAuthor(): String? {
                return author
            }
            fun getTag(): String? {
                return tag
            }
        }
        class recommendBean{
            val id:Int? = null
            val pic:String? = null
            val tag:String? = null
            val title:String? = null
            private val views_sum:Int? = null

            fun getViewsSum():Int?{
                return views_sum
            }
        }
    }
}
