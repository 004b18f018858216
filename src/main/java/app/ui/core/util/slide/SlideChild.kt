/*
 * Both public extensions apply the same setup: nested scrolling is enabled so that scrolls reach
 * the enclosing SlideLayout. The two names only mark the view's role.
 */
package app.ui.core.util.slide

import android.view.View
import androidx.core.view.ViewCompat

/**
 * SlideLayout 的头部：在头部上的滑动经嵌套滑动交给 SlideLayout（收起/展开头部）
 */
fun View.configSlideChildTypeHeader() = configSlideChild()

/**
 * SlideLayout 的滑块内容（如列表）：滚动到顶后继续下拉交给 SlideLayout（展开、下拉刷新）
 */
fun View.configSlideChildTypeSlider() = configSlideChild()

private fun View.configSlideChild() {
    ViewCompat.setNestedScrollingEnabled(this, true)
    // 到边时由 SlideLayout 处理，不显示边缘光晕
    overScrollMode = View.OVER_SCROLL_NEVER
}
