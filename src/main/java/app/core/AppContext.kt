/*
 * Stores the Application given to init; reading mContext earlier throws.
 */
package app.core

import android.app.Application

object AppContext {
    lateinit var mContext: Application

    fun init(context: Application) {
        mContext = context
    }
}
