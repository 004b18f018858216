/*
 * Loads the remote module unless the local copy is strictly newer. On a failed load, it falls back
 * to the app context when a local copy exists.
 */
package dynamic.loader.module;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.base.SmartLog;

public class PreferRemoteLoader extends AbstractModuleLoader {
    private static final String TAG = "d";

    // PreferRemote 模式  有新版本优先使用
    @Override
    public Context loadContext(Context appContext, String moduleName) {

        int localVersion = getLocalVersion(appContext, moduleName);
        int remoteVersion = getRemoteVersion(appContext, moduleName);

        // Equal versions go remote, so local 2, remote 2 loads remote. The load is tried even when
        // the remote version is 0 or -1, and with local 0 a failure then gives null.
        if(localVersion > 0 && localVersion > remoteVersion){
            // 本地版本存在, 并且本地版本比远程版本高， 调用本地版本
            return appContext;
        } else {
            try {
                return DynamicModule.load(appContext, DynamicModule.PREFER_REMOTE, moduleName).k();
            } catch (Exception e) {
                SmartLog.e(TAG, "getDynamicContext Exception e: " +e);
                return (localVersion > 0) ? appContext : null;
            }
        }
    }
}
