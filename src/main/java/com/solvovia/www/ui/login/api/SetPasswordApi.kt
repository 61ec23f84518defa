/*
 * Describes the /Login/setPassword call, which sends the mobile, the SMS code and two password
 * fields. Each setter returns this so calls can be chained, and the empty Bean reads no reply
 * fields.
 */
package com.solvovia.www.ui.login.api

import com.hjq.http.config.IRequestApi

class SetPasswordApi:IRequestApi {

    private var mobile:String? = null
    private var code:String? = null
    private var password_one:String? =null
    private var password_two:String? = null

    fun setMobile(mobile:String?):SetPasswordApi{
        this.mobile = mobile
        return this
    }

    fun setCode(code:String?):SetPasswordApi{
        this.code = code
        return this
    }

    /**
     * The two password fields are kept separately; nothing in this class compares them.
     */
    fun setPwdOne(password_one:String?):SetPasswordApi{
        this.password_one = password_one
        return this
    }

    fun setPwdTwo(password_two:String?):SetPasswordApi{
        this.password_two = password_two
        return this
    }

    override fun getApi(): String {
        return "/Login/setPassword"
    }

    class Bean{

    }
}
