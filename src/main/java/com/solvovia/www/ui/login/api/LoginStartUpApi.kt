package com.solvovia.www.ui.login.api

import com.hjq.http.config.IRequestApi

/**
 * Start-up pictures; the answer's data is a list of Bean.
 */
class LoginStartUpApi : IRequestApi {

    override fun getApi(): String {
        return "/Login/startUp"
    }

    class Bean {
        val pic: String = ""
    }
}
