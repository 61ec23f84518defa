/*
 * Describes the password login call to /Login/loginPwd. Chainable setters fill the mobile,
 * password and login type, and setPhone writes into the mobile field. The nested Bean takes the
 * ustoken field from the reply and exposes it as token.
 */
package com.solvovia.www.ui.login.api

import com.hjq.http.config.IRequestApi

class LoginApi : IRequestApi {

    private var mobile:String? = null
    private var password:String? = null
    private var login_type:String? = null

    fun setPhone(phone:String?):LoginApi{
        mobile = phone
        return this
    }

    fun setPassword(password:String?):LoginApi{
        this.password = password
        return this
    }

    fun setLoginType(loginType:String?):LoginApi{
        this.login_type = loginType
        return this
    }

    override fun getApi(): String {
        return "/Login/loginPwd"
    }


    class Bean{
        private val ustoken:String? =null

        val token:String?
        get() = ustoken
    }
}
