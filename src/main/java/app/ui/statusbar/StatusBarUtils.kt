/*
 * Adjusts an Activity's status bar through window flags and system UI visibility bits, doing
 * nothing below API 23.
 */
package app.ui.statusbar

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

class StatusBarUtils {

    /**
     * 设置状态栏透明
     */
    fun setTransparentStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        val window = activity.window
        val decorView = window.decorView
        // Lays content out behind the status bar with stable insets and asks for dark icons;
        // assigning replaces every other visibility bit.
        val option =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = option
        // The bar-background flag must be set and translucent status cleared for statusBarColor to
        // apply.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 设置状态栏字体颜色
     */
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        activity.window.apply {
            decorView.apply {
                var vis = systemUiVisibility
                vis = if (light) {
                    vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    // Clears only the light-status-bar bit, keeping the other visibility flags.
                    vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
                systemUiVisibility = vis
            }
        }
    }
}
