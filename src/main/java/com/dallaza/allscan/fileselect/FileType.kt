/*
 * Lists the file kinds a selector can filter by, plus ALL.
 */
package com.dallaza.allscan.fileselect

enum class FileType {
    PDF, IMAGES, Text, MS_WORD, MS_EXCEL, MS_POWER_POINT, ALL
}
