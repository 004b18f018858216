package com.dallaza.allscan.viewmodel

// Errors from loading documents are ignored.
internal suspend fun documentsOnError(e: Throwable) {
}
