/*
 * Contract for an SDK module that is initialized, released, queried for state and metadata, and
 * exposes a remote interface.
 */
package com.huawei.hms.mlsdk.module;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

public interface MlSdkModule {
    Bundle getMetaData();

    Context getContext();

    void initialize(Context context);

    void release();

    boolean isLoaded();

    boolean isAvailable();

    IInterface getRemoteInterface();
}
