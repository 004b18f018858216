/*
 * Wraps MMKV's default instance as a key-value store with typed getters, a putValue that
 * dispatches on type, and two removal calls. init must run before any other method is first used.
 * kv is created lazily by defaultMMKV, which needs MMKV to be initialized, and is then cached for
 * the process. Every call goes through the nullable kv. If it is null, reads return null and
 * writes and removals do nothing.
 */
package com.android.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.PathUtils
import com.tencent.mmkv.MMKV

object SpUtils {

    private val kv: MMKV? by lazy {
        MMKV.defaultMMKV()
    }

    fun init(context: Context) {
        // Uses the app's internal files directory as MMKV's storage root.
        MMKV.initialize(context, PathUtils.getInternalAppFilesPath())
    }

    /**
     * Returns null only when kv is null; a missing key yields defValue.
     */
    fun getBoolean(key: String, defValue: Boolean = false): Boolean? {
        return kv?.getBoolean(key, defValue)
    }

    fun getBytes(key: String, defValue: ByteArray? = null): ByteArray? {
        return kv?.getBytes(key, defValue)
    }

    fun getFloat(key: String, defValue: Float = 0F): Float? {
        return kv?.getFloat(key, defValue)
    }

    fun getInt(key: String, defValue: Int = 0): Int? {
        return kv?.getInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long = 0L): Long? {
        return kv?.getLong(key, defValue)
    }

    fun getString(key: String, defValue: String? = null): String? {
        return kv?.getString(key, defValue)
    }

    /**
     * Supported types are checked in order. Anything else throws, such as a Double or a Set. A
     * null value also throws, with a message that starts with "null".
     */
    fun putValue(key: String, value: Any?) {
        when (value) {
            is Boolean -> kv?.putBoolean(key, value)
            is ByteArray -> kv?.putBytes(key, value)
            is Float -> kv?.putFloat(key, value)
            is Int -> kv?.putInt(key, value)
            is Long -> kv?.putLong(key, value)
            is String -> kv?.putString(key, value)
            else -> throw IllegalStateException("${value?.javaClass?.simpleName} Not Supported By CniaoSpUtils")
        }
    }

    /**
     * Deletes the key and returns MMKV as a SharedPreferences.Editor; removeValue deletes the same
     * way but returns nothing useful.
     */
    fun remove(key: String): SharedPreferences.Editor? {
        return kv?.remove(key)
    }

    fun removeValue(key: String): Unit? {
        return kv?.removeValueForKey(key)
    }

}
