/*
 * Base broadcast receiver that turns each received Intent into a ResultInfo and hands it to
 * onAction; onReceive is final, so subclasses implement only onAction.
 */
package com.huawei.updatesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.sdk.updater.support.common.result.ResultInfo;

public abstract class ActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        onAction(context, ResultInfo.fromIntent(intent));
    }

    public abstract void onAction(Context context, ResultInfo resultInfo);
}
