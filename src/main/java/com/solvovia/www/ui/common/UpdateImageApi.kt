/*
 * Describes a file upload request for the HTTP library: it returns the upload endpoint path and
 * holds the file given to setImage, which returns this so calls can be chained.
 */
package com.solvovia.www.ui.common

import com.hjq.http.config.IRequestApi
import java.io.File

class UpdateImageApi  : IRequestApi {

    override fun getApi(): String {
        return  "/upload/uploadFile"
    }

    private var file: File? = null

    fun setImage(file: File?): UpdateImageApi {
        this.file = file
        return this
    }

    class Bean
}
