/*
 * Declares a private function visible only in this file, taking no arguments, with empty body.
 */
package com.dallaza.allscan.viewmodel

private fun OnImg2tableComplete() {
}
