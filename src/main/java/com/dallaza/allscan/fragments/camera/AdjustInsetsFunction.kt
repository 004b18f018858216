/*
 * Insets callback that moves a view down by the top system-bar inset, keeping it clear of the
 * status bar.
 */
package com.dallaza.allscan.fragments.camera

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.dallaza.allscan.utils.setTopMargin

/**
     * 按系统栏高度设置视图的上边距
     */
    object AdjustInsetsFunction : Function2<View, WindowInsetsCompat, Unit> {
        override fun invoke(view: View, windowInsets: WindowInsetsCompat) {
            // Only the top inset is used; for example, a 24px status bar gives a 24px top margin.
            view.setTopMargin(
                windowInsets
                    .getInsets(WindowInsetsCompat.Type.systemBars()).top
            )
        }
    }
