/*
 * Receives a completion status together with its ResultInfo.
 */
package com.huawei.updatesdk.service.callback;

import lib.sdk.updater.support.common.result.ResultInfo;

public interface ResultCallback {
    void onComplete(int status, ResultInfo resultInfo);
}
