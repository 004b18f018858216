package com.dallaza.allscan.viewmodel

// Nothing to do once a document has been deleted.
internal suspend fun deleteDocOnComplete() {
}
