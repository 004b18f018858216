/*
 * Reports a download task's success or failure together with its result.
 */
package com.huawei.updatesdk.download;

import lib.sdk.updater.support.common.download.task.DownloadTask;

public interface TaskCallback {
    void onSuccess(DownloadTask downloadTask, DownloadResult downloadResult);

    void onFailure(DownloadTask downloadTask, DownloadResult downloadResult);
}
