/*
 * Shows either a web page or a downloaded file, chosen by the open_type extra, with the mPath
 * extra giving the URL or the download source. initData builds the content once: type 0 adds a
 * platform WebView with the page and progress clients below, and type 1 adds a TbsReaderView,
 * downloads mPath, drives the progress bar from the download state flow and passes the file to
 * showFile. Back presses step through web view history before closing the screen, and pause,
 * resume and destroy are forwarded to whichever views exist.
 */
package com.dallaza.allscan.web

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.android.common.download.DownloadState
import com.android.common.download.download
import com.android.common.ui.statusbar.StatusBarUtil
import com.dallaza.allscan.activity.BaseVmActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.databinding.FragmentWebBinding
import com.tencent.smtt.sdk.TbsReaderView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.File

class WebActivity : BaseVmActivity<FragmentWebBinding>() {

    /**
     * Read from the open_type extra; only 0 and 1 create a view, and any other value leaves
     * contentView empty.
     */
    private var openType = 0
    /**
     * Stays -1 until showFile first runs; after that any call returns at once, so showFile acts at
     * most once, even when its first call got a null file.
     */
    private var startTime = (-1).toLong()
    private var x5WebView: X5WebView? = null
    private var webView: WebView? = null
    private val client by lazy { WebViewClientImpl() }
    private val x5Client by lazy { X5ClientImpl() }
    private val x5ChromeClient by lazy { X5ChromeClientImpl() }
    private val chromeClient by lazy { WebChromeClientImpl() }
    /**
     * URL for type 0, download source for type 1; null or empty stops initData before any view is
     * made.
     */
    private var mPath: String? = ""

    private var tbsReaderView: TbsReaderView? = null
    /**
     * Passed to the reader as its tempPath entry, placed under the app's cache directory.
     */
    private fun tbsReaderTemp(): String {
        return cacheDir.absolutePath + File.pathSeparator + "TbsReaderTemp"
    }


    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    override fun createBinding(): FragmentWebBinding {
        return FragmentWebBinding.inflate(layoutInflater)
    }

    private fun logTbsMessage(integer: Int?, o: Any?, o1: Any?) {
        LogUtils.e("${integer}  $o   $o1")
    }

    /**
     * Opens the file in the reader only if preOpen accepts its extension; a null file or a missing
     * one only shows the not-found message.
     */
    private fun showFile(file: File?) {
        if (startTime > 0) return
        startTime = System.currentTimeMillis()
        if (file == null) {
            mBinding.tvTips.text = getString(R.string.file_no_exist)
            ToastUtils.showShort(getString(R.string.file_no_exist))
            return
        }
        mBinding.tvTips.visibility = View.GONE
        try {
            if (file.exists()) {
                val bundle = Bundle()
                bundle.putString("filePath", file.absolutePath)
                bundle.putString("tempPath", tbsReaderTemp())
                val preOpen = this.tbsReaderView?.preOpen(
                    FileUtils.getFileExtension(file.name), false
                )
                // preOpen is null when no reader exists, and comparing with true treats that as
                // refusal.
                if (true == preOpen) {
                    tbsReaderView?.openFile(bundle)
                }
            } else {
                ToastUtils.showShort(getString(R.string.file_no_exist))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        openType = intent.getIntExtra("open_type", 0)
        with(mBinding) {
            mPath = intent.getStringExtra("mPath")
            commTitle.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
            contentView.removeAllViews()
            // With no path nothing loads, and contentView stays empty after the clear above.
            if (mPath.isNullOrEmpty()) return
            // 0: web page, 1: file preview in TbsReaderView after download
            when (openType) {
                0 -> {
                    webView = WebView(this@WebActivity).apply {
                        contentView.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                        webChromeClient = chromeClient
                        webViewClient = client
                        loadUrl(mPath!!)
                    }
                    // The download progress bar is not used for pages; page progress goes to pWeb
                    // through the clients.
                    mBinding.progressBar.visibility = View.GONE
                }

                1 -> {
                    commTitle.tvTitle.text = getString(R.string.preview)
                    mBinding.progressBar.visibility = View.VISIBLE
                    tbsReaderView = TbsReaderView(this@WebActivity) { integer, o, o1 ->
                        logTbsMessage(integer, o, o1)
                    }.apply {
                        contentView.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    }
                    mBinding.tvTips.text = "加载中"
                    mBinding.tvTips.visibility = View.VISIBLE
                    val task = GlobalScope.download(mPath!!)
                    // Collected in lifecycleScope, so state updates stop when the activity's
                    // lifecycle ends. Downloading maps percent to an int, so 42.7 shows as 42.
                    task.state().onEach {
                        if (it is DownloadState.Finished) {
                            mBinding.progressBar.visibility = View.GONE
                            // On Finished the file is taken from a download call on lifecycleScope
                            // for the same path, not from task.
                            showFile(this@WebActivity.lifecycleScope.download(mPath!!).file())
                        } else if (it is DownloadState.Downloading) {
                            mBinding.progressBar.progress = it.info().percent().toInt()
                        }
                    }.launchIn(this@WebActivity.lifecycleScope)
                    // A task already done is shown at once; otherwise start() runs it and the
                    // Finished state shows the file. If both routes reach showFile, the startTime
                    // guard keeps only the first.
                    if (task.isDone()) {
                        showFile(task.file())
                    } else {
                        task.start()
                    }
                }
            }
        }
    }


    override fun onBackPressed() {
        // History navigation uses whichever view exists; with neither one, back closes the screen.
        if (null == x5WebView && null == webView) {
            super.onBackPressed()
        } else {
            // x5WebView is checked first, so when both views exist its history is used before
            // webView's.
            when {
                x5WebView?.canGoBack() == true -> {
                    x5WebView!!.goBack()
                }

                webView?.canGoBack() == true -> {
                    webView!!.goBack()
                }
                else -> {
                    super.onBackPressed()
                }
            }
        }

    }

    /**
     * The reader is stopped and the views are removed from contentView before webView is destroyed
     * and both references are cleared.
     */
    override fun onDestroy() {
        x5WebView?.destroy()
        tbsReaderView?.onStop()
        mBinding.contentView.removeAllViews()
        x5WebView = null
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        x5WebView?.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the status bar colour is reapplied after returning from another
        // screen.
        StatusBarUtil.setStatusBarColorLight(this, getColor(R.color.colorPrimary))
        x5WebView?.onResume()
        webView?.onResume()
    }


    override fun onReady() {

    }

    /**
     * Hides pWeb when a page reports 100 percent, in addition to onPageFinished hiding it.
     */
    inner class WebChromeClientImpl : android.webkit.WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            mBinding.pWeb.progress = newProgress
            if (newProgress == 100) {
                mBinding.pWeb.visibility = View.GONE
            }
        }
    }

    inner class WebViewClientImpl : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            view?.title?.let {
                mBinding.commTitle.tvTitle.text = it
            }
            mBinding.pWeb.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            mBinding.pWeb.visibility = View.VISIBLE
        }

        /**
         * Loads every link in this same view and returns true so the system does not handle it; a
         * null request loads nothing but is still claimed.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url?.let {
                view?.loadUrl(it.toString())
            }
            return true
        }
    }

    /**
     * Mirrors WebViewClientImpl for the X5 WebView types, updating the same title and pWeb bar.
     */
    inner class X5ClientImpl : com.tencent.smtt.sdk.WebViewClient() {
        override fun onPageFinished(view: com.tencent.smtt.sdk.WebView?, url: String?) {
            super.onPageFinished(view, url)
            view?.title?.let {
                mBinding.commTitle.tvTitle.text = it
            }
            mBinding.pWeb.visibility = View.GONE
        }

        override fun onPageStarted(view: com.tencent.smtt.sdk.WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            mBinding.pWeb.visibility = View.VISIBLE
        }

        override fun shouldOverrideUrlLoading(view: com.tencent.smtt.sdk.WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    inner class X5ChromeClientImpl : com.tencent.smtt.sdk.WebChromeClient() {
        override fun onProgressChanged(view: com.tencent.smtt.sdk.WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            mBinding.pWeb.progress = newProgress
            if (newProgress == 100) {
                mBinding.pWeb.visibility = View.GONE
            }
        }
    }


}
