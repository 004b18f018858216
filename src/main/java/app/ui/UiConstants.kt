/*
 * Defines two shared string constants, TITLE and DEF_TAG, for this package.
 */
package app.ui

const val TITLE = "title"
const val DEF_TAG = "def_rv"
