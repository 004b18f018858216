/*
 * Supplies the fixed list of six scan modes, each pairing a display label with an ActionType.
 */
package com.dallaza.allscan.fragments.camera

import com.dallaza.allscan.bean.ScanType
import com.dallaza.allscan.enums.ActionType

object ScanTypesProvider :
    Function0<List<ScanType>> {
    /**
     * A new list is built on every call, in this order; the labels are literal strings, not
     * resources.
     */
    override fun invoke() = listOf(
            ScanType("拍图识字", ActionType.IMG2TXT),
            ScanType("证件扫描", ActionType.CERTIFICATE_SCANNING),
            ScanType("文档扫描", ActionType.DOCUMENT_SCANNING),
            ScanType("万物识图", ActionType.SEE_ALL_THINGS),
            ScanType("拍图翻译", ActionType.PAT_FIGURE_TRANSLATION),
            ScanType("表格识别", ActionType.FORM_RECOGNITION)
        )
}
