/*
 * Logs the given throwable's localized message with "jh" through LogUtils at error level.
 */
package com.dallaza.allscan.viewmodel

import com.blankj.utilcode.util.LogUtils

private inline fun logTranError(e: Throwable) {
    LogUtils.e("jh", e.localizedMessage)
}
