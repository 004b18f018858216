/*
 * Writes the fixed text "getTran finish", after "jh", to LogUtils at error level.
 */
package com.dallaza.allscan.viewmodel

import com.blankj.utilcode.util.LogUtils

private inline fun logTranFinish() {
    LogUtils.e("jh", "getTran finish")
}
