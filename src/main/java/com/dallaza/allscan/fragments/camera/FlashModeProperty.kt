/*
 * Delegated Int property that keeps the flash button icon in step with the flash mode value.
 */
package com.dallaza.allscan.fragments.camera

import com.dallaza.allscan.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 闪光灯模式变化时更新按钮图标：0 自动，1 开启，其他为关闭
 */
class FlashModeProperty(
    initialValue: Int,
    private val fragment: CameraFragment
) : ObservableProperty<Int>(initialValue) {
    /**
     * Runs after every assignment, even when the new value equals the old one; the initial value
     * passed to the constructor does not update the icon.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        val mode = newValue
        fragment.binding.btnFlash.setImageResource(
            when (mode) {
                0 -> R.drawable.ic_flash_auto
                1 -> R.drawable.ic_flash_on
                else -> R.drawable.ic_flash_off
            }
        )
    }
}
