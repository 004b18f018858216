package com.dallaza.allscan.viewmodel

// Errors from renaming are ignored.
internal suspend fun renameOnError(e: Throwable) {
}
