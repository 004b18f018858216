package com.dallaza.allscan.viewmodel

// Errors from document scanning are ignored.
internal suspend fun docScanningOnError(e: Throwable) {
}
