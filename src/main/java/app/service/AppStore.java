/*
 * Keeps one store per application id and reads or writes that application's statistics opt-in flag
 * in a private shared preferences file. getAppStore caches stores in a static map under the map's
 * own lock. Later lookups for an id therefore get the first store made, even if they pass a
 * different config object.
 */
package app.service;

import android.content.Context;
import android.content.SharedPreferences;
import app.kit.ml.service.config.AnalyzerConfig;
import java.util.HashMap;
import java.util.Map;

public final class AppStore {
    private static final Map<String, AppStore> stores = new HashMap<>();

    private final AnalyzerConfig appContext;

    private AppStore(AnalyzerConfig appContext) {
        this.appContext = appContext;
    }

    public static AppStore getAppStore(AnalyzerConfig appContext) {
        final String key = appContext.getAppId();
        synchronized (stores) {
            if (!stores.containsKey(key)) {
                stores.put(key, new AppStore(appContext));
            }
            return stores.get(key);
        }
    }

    public final synchronized boolean isStatisticsAllowed() {
        SharedPreferences prefs = appContext.getContext().getSharedPreferences("com.huawei.hms.mlsdk", Context.MODE_PRIVATE);
        // The key embeds the app id, so apps sharing this preferences file keep separate flags,
        // and a flag never written reads as allowed.
        return prefs.getBoolean(String.format("statistics allowed %s", appContext.getAppId()), true);
    }

    public final synchronized void setStatisticsAllowed(boolean allowed) {
        SharedPreferences prefs = appContext.getContext().getSharedPreferences("com.huawei.hms.mlsdk", Context.MODE_PRIVATE);
        // The edit is committed with apply, which updates memory at once and writes to disk in the
        // background.
        prefs.edit().putBoolean(String.format("statistics allowed %s", appContext.getAppId()), allowed).apply();
    }
}
