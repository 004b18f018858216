/*
 * Strategy that never loads a module; it always returns the app context passed in.
 */
package dynamic.loader.module;

import android.content.Context;

public class LocalLoader extends AbstractModuleLoader {

    // 加载全量  不使用小程序
    @Override
    public Context loadContext(Context appContext, String moduleName) {
        return appContext;
    }
}
