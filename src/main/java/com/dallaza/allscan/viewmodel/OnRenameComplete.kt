package com.dallaza.allscan.viewmodel

/**
 * Declares a public top-level function, callable from other files, that takes nothing and has an
 * empty body.
 */
fun OnRenameComplete() {
}
