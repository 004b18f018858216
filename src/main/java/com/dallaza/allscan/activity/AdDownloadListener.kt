/*
 * Turns download callbacks from a splash ad into short toasts on the owning SplashActivity, with
 * one message for each state change; the idle callback shows nothing. SplashAdListener attaches it
 * only for ads of one interaction type.
 */
package com.dallaza.allscan.activity

import com.bytedance.sdk.openadsdk.TTAppDownloadListener

/**
 * 开屏广告下载监听
 */
class AdDownloadListener(private val activity: SplashActivity) : TTAppDownloadListener {

    /**
     * Set on the first active callback, so repeated progress callbacks show the downloading toast
     * only once; nothing in this class resets it.
     */
    var downloading = false

    override fun onDownloadFailed(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
    ) {
        activity.showToast("下载失败...")
    }

    override fun onDownloadActive(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
    ) {
        if (!downloading) {
            activity.showToast("下载中...")
            downloading = true
        }
    }

    override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
        activity.showToast("下载完成...")
    }

    override fun onInstalled(fileName: String, appName: String) {
        activity.showToast("安装完成...")
    }

    override fun onIdle() {
    }

    override fun onDownloadPaused(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
    ) {
        activity.showToast("下载暂停...")
    }


}
