/*
 * Describes the /Login/verifyCode call, which sends a mobile and code pair; the empty Bean holds
 * no reply fields, and ForgetPwdCallback uses this class itself as its reply type.
 */
package com.solvovia.www.ui.login.api

import com.hjq.http.config.IRequestApi

class LoginVerifyCodeApi:IRequestApi {

    private var mobile:String? = null
    private var code:String? = null

    fun setMobile(mobile:String?):LoginVerifyCodeApi{
        this.mobile = mobile
        return this
    }

    fun setCode(code:String?):LoginVerifyCodeApi{
        this.code = code
        return this
    }

    override fun getApi(): String {
        return "/Login/verifyCode"
    }

    class Bean
}
