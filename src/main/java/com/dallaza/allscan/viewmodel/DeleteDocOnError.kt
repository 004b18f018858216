package com.dallaza.allscan.viewmodel

// Errors from deleting a document are ignored.
internal suspend fun deleteDocOnError(e: Throwable) {
}
