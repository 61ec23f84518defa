/*
 * Reads and writes string, int and boolean values in the default MMKV store. Any Exception from
 * MMKV is caught inside these wrappers. Getters fall back to the caller's default, and setters
 * drop the write.
 */
package com.solvovia.www.utils

import android.text.TextUtils
import com.tencent.mmkv.MMKV

object MMKVUtil {
    @JvmStatic
    fun getString(key: String, defaultValue: String): String {
        return try {
            MMKV.defaultMMKV().getString(key, defaultValue)
        } catch (e: Exception) {
            defaultValue
        }.let {
            // A stored empty string or a null result is treated as missing, so getString returns
            // defaultValue for it. An empty string can never be read back as itself.
            if (TextUtils.isEmpty(it))
                defaultValue
            else it!!
        }
    }
    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return try {
            MMKV.defaultMMKV().getInt(key, defaultValue)
        } catch (e: Exception) {
            defaultValue
        }.let {
            if (it == null)
                defaultValue
            else it
        }
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return try {
            MMKV.defaultMMKV().getBoolean(key, defaultValue)
        } catch (e: Exception) {
            defaultValue
        }.let {
            if (it == null)
                defaultValue
            else it
        }
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        // The ?. skips the write when defaultMMKV() yields null, and the empty catch discards any
        // exception, so a failed write is silent to the caller.
        try {
            MMKV.defaultMMKV()?.apply {
                putString(key, value)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        try {
            MMKV.defaultMMKV()?.apply {
                putInt(key, value)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        try {
            MMKV.defaultMMKV()?.apply {
                putBoolean(key, value)
            }
        } catch (e: Exception) {
        }
    }
}
