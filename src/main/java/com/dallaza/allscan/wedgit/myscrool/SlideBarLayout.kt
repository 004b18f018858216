package com.dallaza.allscan.wedgit.myscrool

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The body of a SlideLayout's slider, holding its list.
 */
class SlideBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
