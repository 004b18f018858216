/*
 * Declares a check on an image file and a step that makes a file pass it.
 */
package com.android.common.compressor.constraint

import java.io.File

interface Constraint {
    fun isSatisfied(imageFile: File): Boolean
    fun satisfy(imageFile: File): File
}
