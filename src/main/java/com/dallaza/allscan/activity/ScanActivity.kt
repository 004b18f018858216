/*
 * Picks the first screen of the scanning flow from the launching intent and navigates there,
 * passing the extras on as arguments. Conversion action types start on the document-conversion
 * page and all others on the camera page, unless a "Page" extra names the destination directly.
 */
package com.dallaza.allscan.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.dallaza.allscan.R
import com.dallaza.allscan.enums.ActionType

class ScanActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        val backPage = intent.getStringExtra("back_page")
        val actionType = intent.getSerializableExtra("actionType") as? ActionType
        val mPath = intent.getStringArrayListExtra("mPath")
        // -1 marks an id or type that was not sent; only positive values are forwarded below.
        val doc_id = intent.getIntExtra("doc_id", -1)
        val doc_type = intent.getIntExtra("doc_type", -1)

        //根据操作自动跳转
        val dest = when (actionType) {
            ActionType.PDF_DOC,
            ActionType.PDF_XLS,
            ActionType.PDF_PPT,
            ActionType.DOC_PDF,
            ActionType.XLS_PDF,
            ActionType.PPT_PDF,
            ActionType.FORMAT_CONVERSION -> {
                R.id.docConvertFragment
            }
            else -> R.id.cameraFragment
        }
        val navController = findNavController(R.id.fragmentNavHost)
        // An explicit "Page" extra wins over the derived destination, as MainActivity uses for the
        // camera page.
        val navigateDestId = intent.getIntExtra("Page", dest)
        val navArgs = bundleOf().apply {
            //操作类型
            if (actionType is ActionType) {
                putSerializable("actionType", actionType)
            } else {
                // A missing or non-ActionType extra falls back to document scanning, so the
                // destination always receives an action type.
                putSerializable("actionType", ActionType.DOCUMENT_SCANNING)
            }
            //文件位置
            if (mPath != null && mPath.isNotEmpty()) {
                putStringArrayList("mPath", mPath)
            }
            if (backPage != null) {
                putString("back_page", backPage)
            }
            if(doc_id>0) putInt("doc_id", doc_id)
            if(doc_type>0) putInt("doc_type", doc_type)
        }
        // After recreation the nav controller restores its own back stack, so navigating again
        // would push a duplicate destination.
        if (savedInstanceState == null) {
            navController.navigate(navigateDestId, navArgs)
        }
    }

    fun onPrepare() {}
}
