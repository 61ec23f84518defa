/*
 * Describes the index request for the EasyHttp library: getApi supplies the endpoint path and the
 * nested Bean classes model the JSON reply. IndexApi has no parameter fields, so the request
 * carries only the path. Bean groups the reply into banner, catalog, news, live, navigation,
 * article, goods and video lists, each typed by its own nested class. Snake_case fields are
 * private and read back through camelCase properties or get-functions, while other fields are
 * public and read directly.
 */
package com.solvovia.www.ui.home.api

import com.hjq.http.config.IRequestApi

//首页
class IndexApi: IRequestApi {

    override fun getApi(): String = "/index/index"

    /**
     * Nothing in Bean assigns its fields after the null initialisers, so they carry data only when
     * a reflective JSON parser writes them; every field is nullable and any list may be absent.
     */
    class Bean {
        /**
         * These seven fields are private and reach callers only through the accessors at the end
         * of Bean.
         */
        private val is_auth: Int? = null
        private val news_count: Int? = null
        private val home_catalog: List<homeCatalogBean>? = null
        private val top_banner: List<bannerBean>? = null
        private val center_banner: List<bannerBean>? = null
        private val bottom_banner: List<bannerBean>? = null
        private val flash_news: List<flashNewsBean>? = null
        /**
         * From here on the lists are public vals read directly by name; showList holds plain
         * strings rather than a nested type.
         */
        val live: List<liveBean>? = null
        val nav: List<navBean>? = null
        val article: List<articleBean>? = null
        val goods: List<goodsBean>? = null
        val showList:List<String>? = null
        val video:List<videoBean>? = null
        class flashNewsBean{
            val title:String? = null
            val id:Int? = null
            private val jump_type:Int? = null
            private val jump_id:Int? = null

            val jumpType:Int? get(){
                return jump_type
            }
            val jumpId:Int? get(){
                return jump_id
            }
        }
        /**
         * One bannerBean type serves the top, center and bottom banner lists.
         */
        class bannerBean{
            val pic:String? = null
            val url:String? = null
            val name:String? = null
            private val id:Int? = null
            private val jump_id:Int? = null
            private val type:Int? = null
            private val jump_type:Int? = null

            /**
             * id and type are exposed as functions, so Kotlin callers write getId() and getType(),
             * while jumpType and jumpId below read as properties.
             */
            fun getId():Int?{
                return id
            }
            fun getType():Int?{
                return type
            }
            val jumpType:Int? get(){
                return jump_type
            }
            val jumpId:Int? get(){
                return jump_id
            }
        }
        class homeCatalogBean{
            val id:Int? = null
            val url:String? = null
            val name:String? = null
            private val jump_id:Int? = null
            private val jump_type:Int? = null

            val jumpType:Int? get(){
                return jump_type
            }
            val jumpId:Int? get(){
                return jump_id
            }
        }
        class liveBean{
            val id:Int? = null
            val title:String? = null
            private val cover_img:String? = null
            private val trail_time:String? = null
            private val appointment_num:Int? = null
            private val watch_num:Int? = null
            private val is_playback:Int? = null
            private val is_appoint:Int? = null
            /**
             * status is public while the other live fields go through camelCase properties; Int
             * fields such as isPlayback and isAppoint are passed on unchanged.
             */
            val status:Int? = null

            val coverImg:String? get(){
                return cover_img
            }
            val trailTime:String? get(){
                return trail_time
            }
            val appointmentNum:Int? get(){
                return appointment_num
            }
            val watchNum:Int? get(){
                return watch_num
            }
            val isPlayback:Int? get(){
                return is_playback
            }
            val isAppoint:Int? get(){
                return is_appoint
            }
        }
        class navBean{
            val id:Int? = null
            val name:String? = null
            val url:String? = null
            val pic:String? = null
            private val jump_id:Int? = null
            private val jump_type:Int? = null

            val jumpType:Int? get(){
                return jump_type
            }
            /**
             * Unlike the other beans, navBean offers jump_id only as a function, so callers write
             * getJumpId() rather than jumpId.
             */
            fun getJumpId():Int?{
                return jump_id
            }
        }
        class articleBean{
            val id:Int? = null
            val tag:String? = null
            val pic:String? = null
            val title:String? = null
            val link:String? = null
            private val views_sum:String? = null

            val viewsSum:String? get(){
                return views_sum
            }
        }
        class goodsBean{
            val id:Int? = null
            private val goods_name:String? = null
            /**
             * lowest_price is kept as text rather than a number.
             */
            private val lowest_price:String? = null
            private val cover_img:String? = null

            val goodsName:String? get(){
                return goods_name
            }
            val lowestPrice:String? get(){
                return lowest_price
            }
            val coverImg:String? get(){
                return cover_img
            }
        }
        class videoBean{
            val id:Int? = null
            val title:String? = null
            val pic:String? = null
            val type:Int? = null
            private val class_id:Int? = null
            val tag:String? = null

            val classId:Int? get(){
                return class_id
            }
        }

        val isAuth:Int? get(){
            return is_auth
        }
        /**
         * news_count alone among these accessors is a function, getNewsCount(), while the rest are
         * properties.
         */
        fun getNewsCount():Int?{
            return news_count
        }
        val homeCatalog:List<homeCatalogBean>? get(){
            return home_catalog
        }
        val topBanner:List<bannerBean>? get(){
            return top_banner
        }
        val centerBanner:List<bannerBean>? get(){
            return center_banner
        }
        val bottomBanner:List<bannerBean>? get(){
            return bottom_banner
        }
        val flashNews:List<flashNewsBean>? get(){
            return flash_news
        }
    }
}
