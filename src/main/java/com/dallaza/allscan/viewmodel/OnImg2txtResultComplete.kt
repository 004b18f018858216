/*
 * Declares a file-private function with no parameters whose body contains no statements.
 */
package com.dallaza.allscan.viewmodel

private fun OnImg2txtResultComplete() {
}
