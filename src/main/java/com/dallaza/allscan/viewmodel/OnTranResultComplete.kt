/*
 * Declares a private, file-scoped function with no parameters and an empty body.
 */
package com.dallaza.allscan.viewmodel

private fun OnTranResultComplete() {
}
