package com.dallaza.allscan.viewmodel

// Errors from the general operation are ignored.
internal suspend fun generalOnError(e: Throwable) {
}
