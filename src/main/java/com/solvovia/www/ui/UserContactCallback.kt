/*
 * Saves the contact fields from the reply into MMKV under fixed keys. A reply with no data stores
 * nothing and leaves any earlier values in place.
 */
package com.solvovia.www.ui

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.UserContactApi
import com.solvovia.www.utils.MMKVUtil
import okhttp3.Call

class UserContactCallback(private val fragment: HomeFragment) :
    HttpCallback<HttpData<UserContactApi.Bean>>(fragment) {
    override fun onSucceed(data: HttpData<UserContactApi.Bean>) {
        if (data.data != null) {
            data.data?.let {
                // Each put overwrites whatever was stored under that key before.
                MMKVUtil.putString("COMPANY_NAME", it.company_name)
                MMKVUtil.putString("MOBILE",it.mobile)
                MMKVUtil.putString("WORK_TIME",it.work_time)
                MMKVUtil.putString("EMAIL",it.email)
                MMKVUtil.putString("WX_CODE",it.wx_code)
            }
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {
       
    }

    override fun onStart(call: Call) {
        
    }

}
