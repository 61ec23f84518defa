/*
 * Fetches the start-up pictures once, then always moves on to AdvertisingActivity and closes
 * itself, whether the request succeeds or fails.
 */
package com.solvovia.www.ui.login.activity

import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.login.api.LoginStartUpApi

/**
 * 启动页：取开屏图片后交给欢迎页；没有图片时欢迎页直接按登录状态跳转
 */
class SplashActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun initView() {}

    override fun initData() {
        EasyHttp.get(this)
            .api(LoginStartUpApi())
            .request(object : HttpCallback<HttpData<MutableList<LoginStartUpApi.Bean>>>(this) {
                override fun onSucceed(data: HttpData<MutableList<LoginStartUpApi.Bean>>) {
                    // The list travels as JSON text; a null list is sent as an empty one, giving
                    // "[]".
                    toAdvertising(Gson().toJson(data.data ?: mutableListOf<LoginStartUpApi.Bean>()))
                }

                override fun onFail(e: Exception?) {
                    // A failed request hands on the same empty JSON array, so the next page cannot
                    // tell a failure from having no pictures.
                    toAdvertising("[]")
                }
            })
    }

    private fun toAdvertising(imgList: String) {
        AdvertisingActivity.start(this, imgList)
        finish()
    }
}
