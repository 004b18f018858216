/*
 * Declares a file-private function that takes a Throwable and executes no statements.
 */
package com.dallaza.allscan.viewmodel

private fun OnTranResultError(e: Throwable) {
}
