/*
 * Configures itself once in init, so every instance, whether built in code or from XML through the
 * generated constructors, starts with the same settings. Being open, it can be extended.
 */
package com.dallaza.allscan.web

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * A TBS (X5) WebView with JavaScript and DOM storage on; links open inside the view.
 */
open class X5WebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
    }
}
