/*
 * Static wrapper over MMKV's default instance for string, boolean, int and long values; init must
 * run before any get or put. Every call goes through defaultMMKV() with a safe call, so a null
 * instance turns puts into no-ops and makes gets return "", false, 0 or 0L.
 */
package com.evvozo.facee.tools

import android.content.Context
import com.tencent.mmkv.MMKV

object MmkvUtils {

    @JvmStatic
    fun init(context: Context) {
        MMKV.initialize(context);
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        MMKV.defaultMMKV()?.encode(key, value)
    }

    @JvmStatic
    fun getString(key: String): String {
        // decodeString yields null for a missing key, which becomes an empty string here.
        return MMKV.defaultMMKV()?.decodeString(key) ?: ""
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        MMKV.defaultMMKV()?.encode(key, value)
    }

    @JvmStatic
    fun getBoolean(key: String): Boolean {
        return MMKV.defaultMMKV()?.decodeBool(key) ?: false
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        MMKV.defaultMMKV()?.encode(key, value)
    }

    @JvmStatic
    fun getInt(key: String): Int {
        return MMKV.defaultMMKV()?.decodeInt(key) ?: 0
    }

    @JvmStatic
    fun putLong(key: String, value: Long) {
        MMKV.defaultMMKV()?.encode(key, value)
    }

    @JvmStatic
    fun getLong(key: String): Long {
        return MMKV.defaultMMKV()?.decodeLong(key) ?: 0L
    }
}
