/*
 * Plain constants naming kinds of actions; the last six pair file format names.
 */
package com.dallaza.allscan.enums

enum class ActionType {
    PROFILE_PICTURE,
    IMG2TXT,
    DOCUMENT_SCANNING,
    CERTIFICATE_SCANNING,
    SEE_ALL_THINGS,
    PAT_FIGURE_TRANSLATION,
    FORM_RECOGNITION,
    FORMAT_CONVERSION,

    PDF_PPT,
    PDF_DOC,
    PDF_XLS,
    PPT_PDF,
    DOC_PDF,
    XLS_PDF,
}
