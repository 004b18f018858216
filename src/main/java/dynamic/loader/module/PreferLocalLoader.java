/*
 * Uses the local copy when it is at least as new as the remote one, and loads the remote module
 * only when the remote version is newer. If that load fails, it falls back to the app context when
 * a local copy exists, and otherwise returns null.
 */
package dynamic.loader.module;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.base.SmartLog;

public class PreferLocalLoader extends AbstractModuleLoader {
    private static final String TAG = "c";

    @Override
    public Context loadContext(Context appContext, String moduleName) {

        int localVersion = getLocalVersion(appContext, moduleName);
        int remoteVersion = getRemoteVersion(appContext, moduleName);

        // Example: local 2, remote 2 gives the app context. Local 1, remote 3 loads the remote
        // module, and a failed load still returns the app context. Local 0 with remote 0 or -1
        // returns null.
        if(localVersion > 0 && localVersion >= remoteVersion){
            // 本地版本存在，并且本地版本号大于等于远程版本
            return appContext;
        } else if (remoteVersion > 0 && remoteVersion > localVersion) {
            // 远程版本号大于本地版本号， 调用远程版本
            try {
                return DynamicModule.load(appContext, DynamicModule.PREFER_REMOTE, moduleName).k();
            } catch (Exception e) {
                SmartLog.e(TAG, "getDynamicContext Exception e: " +e);
            }
        }
        // 本地版本存在则使用本地 context
        return (localVersion > 0) ? appContext : null;
    }
}
