/*
 * Declares a private, file-scoped function that takes no arguments and has an empty body.
 */
package com.dallaza.allscan.viewmodel

private fun OnGeneralResultComplete() {
}
