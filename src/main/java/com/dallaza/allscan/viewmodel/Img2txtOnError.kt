package com.dallaza.allscan.viewmodel

// Errors from image-to-text conversion are ignored.
internal suspend fun img2txtOnError(e: Throwable) {
}
