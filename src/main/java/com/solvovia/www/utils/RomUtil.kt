package com.solvovia.www.utils

/**
 * Tells the phone maker's system skin from the system properties.
 */
object RomUtil {

    /** True on Huawei's EMUI, which sets "ro.build.version.emui". */
    @JvmStatic
    fun isEmui(): Boolean {
        return try {
            val get = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            !(get.invoke(null, "ro.build.version.emui") as String?).isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }
}
