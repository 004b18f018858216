package com.dallaza.allscan.viewmodel

// Nothing to do once image-to-text conversion has finished.
internal suspend fun img2txtOnComplete() {
}
