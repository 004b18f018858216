package com.dallaza.allscan.viewmodel

// Nothing to do once document scanning has finished.
internal suspend fun docScanningOnComplete() {
}
