/*
 * Builds its tabs in code from a fixed title list, one equal-width TextView each, and routes every
 * tap to setSelected. setSelected asks the listener first and only records the index and recolours
 * the labels if the listener agrees, so the listener can veto a switch. selectedIndex starts at
 * -1, meaning no tab is selected.
 */
package com.dallaza.allscan.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dallaza.allscan.R

/**
 * Bottom tab bar of the main screen: tab 0 Home, tab 1 Found. The selected tab's label is coloured
 * colorPrimary, the others color_999999.
 */
class OneBottomNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titles = listOf("首页", "发现")
    private var selectedIndex = -1
    private var replace = false

    /**
     * Gets the tab view and its index. Returning true refuses the switch: the previous tab stays
     * selected.
     */
    private var listener: ((View, Int) -> Boolean)? = null

    init {
        orientation = HORIZONTAL
        titles.forEachIndexed { index, title ->
            addView(TextView(context).apply {
                text = title
                textSize = 14f
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                setOnClickListener { setSelected(index) }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    /**
     * With replace on, tapping the tab already selected runs the listener again; off, it does
     * nothing.
     */
    fun setReplace(replace: Boolean) {
        this.replace = replace
    }

    /**
     * Also selects the first tab when none is selected yet, so its page shows at once.
     */
    fun setOnItemSelectedListener(listener: (View, Int) -> Boolean) {
        this.listener = listener
        if (selectedIndex < 0) setSelected(0)
    }

    fun setSelected(index: Int) {
        // Out-of-range indices are ignored, and so is the selected one unless replace is on.
        // Example: with tab 1 selected, tapping it with replace off returns here; with replace on,
        // the listener runs again.
        if (index !in titles.indices || (index == selectedIndex && !replace)) return
        val tab = getChildAt(index)
        // With no listener set, invoke gives null rather than true, so the switch goes ahead.
        if (listener?.invoke(tab, index) == true) return
        selectedIndex = index
        for (i in titles.indices) {
            (getChildAt(i) as TextView).setTextColor(
                ContextCompat.getColor(context, if (i == index) R.color.colorPrimary else R.color.color_999999)
            )
        }
    }
}
