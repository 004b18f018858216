/*
 * Opens the login screen as a new activity from any activity.
 */
package com.dallaza.allscan.login

import android.app.Activity
import android.content.Intent

object LoginHelper {

    fun toLogin(activity: Activity) {
        activity.startActivity(Intent(activity, LoginAction::class.java))
    }
}
