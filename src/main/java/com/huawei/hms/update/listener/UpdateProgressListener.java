/*
 * Reports either an update error with its code, or download progress together with the resulting
 * file.
 */
package com.huawei.hms.update.listener;

import lib.sdk.core.update.common.error.UpdateError;

import java.io.File;

public interface UpdateProgressListener {
    void onError(int code, UpdateError updateError);

    void onDownloaded(int times, int speed, int progress, File file);
}
