/*
 * Wraps one shared StatusBarUtils instance in four ready-made status-bar setups, transparent or
 * coloured, each with light or dark text, plus a height lookup. The coloured setups first set the
 * window colour through setColor, then set the text shade. The object holds no state beyond that
 * helper.
 */
package com.android.common.ui.statusbar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.WindowManager
import androidx.annotation.ColorInt
import app.ui.statusbar.StatusBarUtils

/**
 * 状态栏工具：透明、着色、文字深浅色、高度
 */
object StatusBarUtil {

    /**
     * Created once with the object and reused by every call.
     */
    private val utils = StatusBarUtils()

    /**
     * 状态栏透明，内容延伸到状态栏下，文字白色
     */
    fun setStatusBarTransparen(activity: Activity) {
        utils.setTransparentStatusBar(activity)
        utils.setLightStatusBar(activity, false)
    }

    /**
     * 状态栏透明，内容延伸到状态栏下，文字黑色
     */
    fun setStatusBarTransparenLight(activity: Activity) {
        // No setLightStatusBar call here, so the text shade stays as setTransparentStatusBar
        // leaves it.
        utils.setTransparentStatusBar(activity)
    }

    /**
     * 设置状态栏颜色，文字白色
     */
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        setColor(activity, color)
        utils.setLightStatusBar(activity, false)
    }

    /**
     * 设置状态栏颜色，文字黑色
     */
    fun setStatusBarColorLight(activity: Activity, @ColorInt color: Int) {
        setColor(activity, color)
        utils.setLightStatusBar(activity, true)
    }

    private fun setColor(activity: Activity, color: Int) {
        activity.window.apply {
            // The window draws statusBarColor only when it is not translucent and draws the bar
            // background itself, so both flags are set before the colour.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(context: Context): Int {
        // Looked up by name in the framework's resources at run time, so the id is only known
        // here.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
