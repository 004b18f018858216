/*
 * Base for the loader strategies. a() forwards to the subclass's loadContext, and the two helpers
 * read module versions from DynamicModule for subclasses to compare.
 */
package dynamic.loader.module;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.base.SmartLog;

public abstract class AbstractModuleLoader implements com.huawei.hms.mlsdk.a.f.b {
    private static final String TAG = "a";

    public abstract Context loadContext(Context appContext, String moduleName);

    @Override
    public Context a(Context appContext, String moduleName) {
        return loadContext(appContext, moduleName);
    }

    public int getLocalVersion(Context appContext, String moduleName) {
        return DynamicModule.getLocalVersion(appContext, moduleName);
    }

    public int getRemoteVersion(Context appContext, String moduleName) {
        // Returns -1 when the remote lookup throws, so callers treat it as no usable remote
        // version, below any positive local version.
        int remoteVersion = -1;
        try {
            remoteVersion = DynamicModule.getRemoteVersion(appContext, moduleName);
        } catch (Exception e) {
            SmartLog.e(TAG, "getRemoteVersion Exception e: " + e);
        }
        return remoteVersion;
    }
}
