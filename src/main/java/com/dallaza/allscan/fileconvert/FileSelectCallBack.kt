/*
 * Takes the file chosen through FileSelector for DocConvertFragment and applies the same login and
 * VIP gate as the fragment's list rows, reading the fragment's loginResult at the moment of the
 * pick. For a VIP it shows a popup titled with the file name: six Office formats when the name
 * ends in ".pdf", otherwise pdf only. The chosen format navigates to the deal fragment with the
 * file path as a String under "data", whereas list rows pass a FileConvertData under the same key.
 */
package com.dallaza.allscan.fileconvert

import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.core.scan.selector.FileSelectorData
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.LogUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.fileselect.FileSelectorCallBack
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.vip.VipActivity

class FileSelectCallBack(val fragment: DocConvertFragment) : FileSelectorCallBack {
    override fun onResponse(fileSelectorData: FileSelectorData) {
        LogUtils.e("${fileSelectorData.name}   ${fileSelectorData.path}")
        if (fragment.loginResult == null) {
            val intent = Intent(fragment.requireContext(), LoginAction::class.java)
            fragment.startActivity(intent)
        } else {
            if (fragment.loginResult!!.is_vip) {
                // The choice ignores the fragment's actionType, so a PDF picked in PDF_XLS mode
                // still gets all six targets; name!! throws if the selector returns no name.
                if (fileSelectorData.name!!.endsWith(".pdf")) {
                    XPopup.Builder(fragment.requireContext()).isDarkTheme(false).dismissOnTouchOutside(true)
                        .asCenterList(
                            "${fileSelectorData.name}",
                            arrayOf("转 doc", "转 docx", "转 ppt", "转 pptx", "转 xls", "转 xlsx")
                        ) { i, s ->
                            val toType = when (i) {
                                // Index follows the array order, e.g. i = 4 gives "xls" and i = 5
                                // reaches the else branch for "xlsx".
                                0 -> {
                                    "doc"
                                }

                                1 -> {
                                    "docx"
                                }

                                2 -> {
                                    "ppt"
                                }

                                3 -> {
                                    "pptx"
                                }

                                4 -> {
                                    "xls"
                                }

                                else -> {
                                    "xlsx"
                                }
                            }
                            fragment.findNavController()
                                .navigate(R.id.action_docConvertFragment_to_docConvertDealFragment,
                                    Bundle().apply {
                                        // A plain path String is stored under "data" here, while
                                        // handleFileSelected stores a Serializable FileConvertData
                                        // under that key.
                                        putString("data", fileSelectorData.path)
                                        putString("type",toType)
                                    })
                        }.show()
                } else {
                    XPopup.Builder(fragment.requireContext()).isDarkTheme(false).dismissOnTouchOutside(true)
                        .asCenterList("${fileSelectorData.name}", arrayOf("转 pdf")) { i, s ->
                            fragment.findNavController()
                                .navigate(R.id.action_docConvertFragment_to_docConvertDealFragment,
                                    Bundle().apply {
                                        putString("data", fileSelectorData.path)
                                        putString("type","pdf")
                                    })
                        }.show()
                }
            } else {
                // Logged in but not VIP: the membership screen opens and the picked file is
                // dropped.
                val intent = Intent(fragment.requireContext(), VipActivity::class.java)
                fragment.startActivity(intent)
            }
        }
    }
}
