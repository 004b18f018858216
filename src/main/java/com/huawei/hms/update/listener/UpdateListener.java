/*
 * Receives a progress listener together with an update error, and a finish signal.
 */
package com.huawei.hms.update.listener;

import lib.sdk.core.update.common.error.UpdateError;

public interface UpdateListener {
    void bindListener(UpdateProgressListener listener, UpdateError updateError);

    void onFinish();
}
