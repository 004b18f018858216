package com.dallaza.allscan.viewmodel

// Errors from image-to-table conversion are ignored.
internal suspend fun img2tableOnError(e: Throwable) {
}
