/*
 * Keeps a BottomNavigationView and a ViewPager2 in step, with menu item index N matched to page N.
 * bind() wires both directions: picking a tab sets the pager's current page, and settling on a
 * page selects the menu item at that index. Call bind() after construction. The optional config
 * lambda runs first, before either listener is attached.
 */
package com.android.common.support

import android.view.Menu
import android.view.MenuItem
import androidx.core.view.forEachIndexed
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView

class BnvMediator(
    private val bnv: BottomNavigationView,
    private val vp2: ViewPager2,
    private val config: ((bnvView: BottomNavigationView, vp: ViewPager2) -> Unit)? = null,
) {
    /**
     * Keyed by MenuItem instance and filled only once in init, so items added to the menu later
     * are missing and selecting them throws.
     */
    private val itemIndexMap = mutableMapOf<MenuItem, Int>()

    init {
        //将底部导航栏的每一项和位置保存入map
        val bottomNavMenu: Menu = bnv.menu
        bottomNavMenu.forEachIndexed { index, menuItem ->
            itemIndexMap[menuItem] = index
        }
    }

    private fun onNavItemSelected(item: MenuItem): Boolean {
        // Menu order must match page order; for example, the third menu item (index 2) shows page
        // 2.
        vp2.currentItem = itemIndexMap[item] ?: throw IllegalStateException("没有对应${item.title}的ViewPager2的元素")
        // Returning true lets the navigation view mark the tapped item as selected.
        return true
    }

    fun bind() {
        config?.invoke(bnv, vp2)
        vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // getItem throws if the pager has more pages than the menu has items.
                bnv.selectedItemId = bnv.menu.getItem(position).itemId
            }
        })
        bnv.setOnNavigationItemSelectedListener(::onNavItemSelected)
    }
}
