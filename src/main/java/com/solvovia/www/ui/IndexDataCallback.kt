/*
 * Handles the home index response by copying each section into fields of the owning
 * NewHomeFragment, then calling that fragment's matching init method. Data moves in a fixed order:
 * auth flag, show list, the three banners, flash news, then the nav, live, video, article and
 * goods lists. Each init call comes after its field is set, so it draws from this response.
 */
package com.solvovia.www.ui

import android.view.View
import android.widget.TextView
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.R
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.IndexApi
import com.solvovia.www.utils.MMKVUtil
import okhttp3.Call

class IndexDataCallback(private val owner: NewHomeFragment) : HttpCallback<HttpData<IndexApi.Bean>>(owner) {
    override fun onStart(call: Call) {

    }
    override fun onSucceed(data: HttpData<IndexApi.Bean>) {
        // The auth flag is kept on the fragment and is also saved as a boolean that is true only
        // when the flag equals 1.
        owner.mIsAuth = data.data?.isAuth!!
        MMKVUtil.putBoolean("IS_AUTH", owner.mIsAuth == 1)

        //展示名单
        owner.mShowList = data.data?.showList as MutableList<String>
        //首页顶部banner数据
        owner.mBannerTopList = data.data?.topBanner as MutableList<IndexApi.Bean.bannerBean>
        // The URL list is cleared before refilling, so a repeated response does not add to old
        // URLs. A banner is only made visible here and is never hidden.
        owner.mImageUrlsTop.clear()
        if (owner.mBannerTopList.size > 0) {
            owner.mBanner!!.visibility = View.VISIBLE
            for (bean in owner.mBannerTopList) {
                owner.mImageUrlsTop.add(bean.pic.toString())
            }
        }
        //首页中部banner数据
        owner.mBannerCenterList = data.data?.centerBanner as MutableList<IndexApi.Bean.bannerBean>
        owner.mImageUrlsCenter.clear()
        if (owner.mBannerCenterList.size > 0) {
            owner.mBannerTwo!!.visibility = View.VISIBLE
            for (bean in owner.mBannerCenterList) {
                owner.mImageUrlsCenter.add(bean.pic.toString())
            }
        }
        //首页底部banner数据
        owner.mBannerBottomList = data.data?.bottomBanner as MutableList<IndexApi.Bean.bannerBean>
        owner.mImageUrlsBottom.clear()
        if (owner.mBannerBottomList.size > 0) {
            owner.mBannerBottom!!.visibility = View.VISIBLE
            for (bean in owner.mBannerBottomList) {
                owner.mImageUrlsBottom.add(bean.pic.toString())
            }
        }

        // Runs only after all three banner URL lists have been rebuilt.
        owner.initBanner()

        //快讯数据
        owner.mFlashList = data.data!!.flashNews as MutableList<IndexApi.Bean.flashNewsBean>
        // Only the first flash item's title is shown.
        if (owner.mFlashList.isNotEmpty()) {
            owner.view!!.findViewById<TextView>(R.id.tv_flash).text = owner.mFlashList[0].title
        }
        //导航数据
        owner.mNavData = data.data?.nav as MutableList<IndexApi.Bean.navBean>
        owner.initNavList()
        //直播数据
        owner.mLiveData = data.data?.live as MutableList<IndexApi.Bean.liveBean>
        owner.initLiveList()
        //短视频数据
        owner.mVideoData = data.data?.video as MutableList<IndexApi.Bean.videoBean>
        owner.initVideoList()
        //精选文章数据
        owner.mArticleData = data.data?.article as MutableList<IndexApi.Bean.articleBean>
        owner.initArticleList()
        //优品数据
        owner.mGoodsData = data.data?.goods as MutableList<IndexApi.Bean.goodsBean>
        owner.initGoodsList()
    }

    /**
     * Failure handling is left to the base callback.
     */
    override fun onFail(e: java.lang.Exception?) {
        super.onFail(e)
    }
    override fun onEnd(call: Call) {

    }
}
