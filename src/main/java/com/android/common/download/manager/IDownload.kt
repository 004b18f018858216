/*
 * Declares starting a download and building its system download request.
 */
package com.android.common.download.manager

import android.app.DownloadManager

interface IDownload {
    fun download()
    fun makeRequest(): DownloadManager.Request
}
