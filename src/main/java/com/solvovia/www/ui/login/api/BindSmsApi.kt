/*
 * Holds the mobile and type parameters for the /Login/bindSms call; each setter returns the same
 * instance, so calls can be chained.
 */
package com.solvovia.www.ui.login.api

import com.hjq.http.config.IRequestApi

class BindSmsApi:IRequestApi {
    private var mobile:String?=null
    private var type:String?=null

    fun setMobile(mobile:String?):BindSmsApi{
        this.mobile = mobile
        return this
    }
    fun setType(type:String?):BindSmsApi{
        this.type = type
        return this
    }

    override fun getApi(): String {
        return "/Login/bindSms"
    }

}
