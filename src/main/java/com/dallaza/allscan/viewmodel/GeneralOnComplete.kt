package com.dallaza.allscan.viewmodel

// Nothing to do once the general operation has finished.
internal suspend fun generalOnComplete() {
}
