/*
 * Describes the SMS login call to /Login/loginSms, whose login type is an Int rather than text.
 * Each setter returns this, and Bean maps the reply's ustoken field to token, which
 * SmsLoginCallback reads.
 */
package com.solvovia.www.ui.login.api

import com.hjq.http.config.IRequestApi

class LoginSmsApi:IRequestApi {
    private var mobile:String?=null
    private var code:String?=null
    private var login_type:Int?=null

    fun setMobile(mobile:String?):LoginSmsApi{
        this.mobile = mobile
        return this
    }

    fun setCode(code:String?):LoginSmsApi{
        this.code = code
        return this
    }

    fun setLoginType(loginType:Int?):LoginSmsApi{
        this.login_type = loginType
        return this
    }

    override fun getApi(): String {
       return "/Login/loginSms"
    }

    class Bean{
        private val ustoken:String? = null

        val token:String?
            get() = ustoken

    }
}
