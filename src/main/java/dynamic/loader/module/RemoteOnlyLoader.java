/*
 * Returns only a remotely loaded context: null when the remote version is not positive or the load
 * throws. It never falls back to the app context.
 */
package dynamic.loader.module;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.base.SmartLog;

public class RemoteOnlyLoader extends AbstractModuleLoader {
    private static final String TAG = "e";

    // 仅远程加载模式
    @Override
    public Context loadContext(Context appContext, String moduleName) {

        int remoteVersion = getRemoteVersion(appContext, moduleName);

        // A failed version lookup gives -1, so it also returns null without attempting a load.
        if(remoteVersion <= 0){
            // 远程版本号小于等于0， 不可用远程版本
            return null;
        } else {
            // 仅加载远程 模块
            Context dynamicContext = null;
            try {
                dynamicContext = DynamicModule.load(appContext, DynamicModule.PREFER_REMOTE, moduleName).k();
            } catch (Exception e) {
                SmartLog.e(TAG, "getDynamicContext Exception e: " +e);
            }
            return dynamicContext;
        }
    }
}
