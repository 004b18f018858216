/*
 * Wraps the private SharedPreferences file "sPrefs" for boolean and int values. getInstance builds
 * a new wrapper on each call, but all wrappers read and write the same named prefs file.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore private constructor(private val context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS_NAME = "sPrefs"

        @Synchronized
        fun getInstance(context: Context): PreferenceStore {
            return PreferenceStore(context)
        }
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * following get sees the new value.
     */
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

}
