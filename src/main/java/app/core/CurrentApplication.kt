/*
 * Finds the running Application by reflectively calling ActivityThread.currentApplication and
 * caches it for later calls.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Application

import java.lang.reflect.InvocationTargetException

object CurrentApplication {

    private var cachedApplication: Application? = null

    @SuppressLint("PrivateApi")
    fun getApplication(): Application? {
        // Use cache first
        if (cachedApplication != null) {
            return cachedApplication
        }

        // from ActivityThread
        try {
            cachedApplication =
                Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Application
        } catch (e: IllegalAccessException) {
            // Each reflective failure is printed and swallowed, so the method returns null rather
            // than throwing.
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        // Stays null after a failed lookup, so the next call retries it.
        return cachedApplication
    }
}
