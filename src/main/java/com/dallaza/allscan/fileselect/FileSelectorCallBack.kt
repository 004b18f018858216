/*
 * Declares the callback that receives a FileSelectorData result in onResponse.
 */
package com.dallaza.allscan.fileselect

import app.core.scan.selector.FileSelectorData

interface FileSelectorCallBack {

    fun onResponse(fileSelectorData: FileSelectorData)

}
