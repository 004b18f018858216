/*
 * Bottom sheet that loads a URL from its arguments into a NestedScrollWebView and adds that view
 * as a lifecycle observer, so it pauses, resumes and is destroyed with the fragment.
 */
package com.dallaza.allscan.web

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.wedgit.BaseSheetDialogFragment

class WebBottomSheetFragment : BaseSheetDialogFragment() {


    override fun getContentLayoutId(): Int {
        return R.layout.fragment_web_sheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<NestedScrollWebView>(R.id.web)?.let {
            lifecycle.addObserver(it)
            // A missing url key falls back to the default; missing arguments give an empty string.
            val url = arguments?.getString("url", "https://www.baidu.com") ?: ""
            LogUtils.e(url)
            it.loadUrl(url)
        }
    }


    override fun onSheetReady() {

    }


}
