package com.dallaza.allscan.viewmodel

// Nothing to do once image-to-table conversion has finished.
internal suspend fun img2tableOnComplete() {
}
