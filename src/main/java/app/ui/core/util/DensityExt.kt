package app.ui.core.util

import android.content.Context
import app.util.DensityUtils

/**
 * dp 转 px
 */
fun Context.dip(value: Int): Int = DensityUtils.dpToPx(this, value.toFloat())
