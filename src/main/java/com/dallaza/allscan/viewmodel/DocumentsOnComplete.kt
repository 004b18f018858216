package com.dallaza.allscan.viewmodel

// Nothing to do once documents have been loaded.
internal suspend fun documentsOnComplete() {
}
