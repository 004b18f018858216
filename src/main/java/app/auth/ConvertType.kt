/*
 * Integer codes 100 to 108, one for each kind of conversion, kept distinct so they can be compared
 * and passed between screens.
 */
package app.auth

object ConvertType {
    const val IMAGE_TO_TEXT = 100
    const val PICTURE_TO_TRAN = 101
    const val INVOICE_TO_TEXT = 102
    const val ANALYSIS_TO_TEXT = 103
    const val PICTURE_TO_MAKE = 104
    const val IMAGE_TO_GENERAL = 105
    const val IMAGE_TO_TABLE = 106
    const val IMAGE_TO_SCANNING = 107
    const val DOC_TO_CONVERT = 108
}
