/*
 * Callback that is handed a ResultCallback on start and on stop, and an int with a ResultInfo on
 * result.
 */
package com.huawei.updatesdk.service.callback;

import lib.sdk.updater.support.common.result.ResultInfo;

public interface ServiceCallback {
    void onStart(ResultCallback callback);

    void onResult(int was, ResultInfo ri);

    void onStop(ResultCallback callback);
}
