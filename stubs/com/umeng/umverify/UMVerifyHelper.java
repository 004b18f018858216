// Stand-in for Umeng one-tap sign-in (com.umeng.umverify), not served here: a plain replacement.
// The environment check reports "600024" (available) when a SIM card is ready, else fails with
// "600007" (no SIM); getLoginToken answers "600000" with a token derived from the device
// ("onetap-" + a stable id), so the app's one-tap path runs against the replacement backend.
// Results arrive on the main thread as JSON strings.
package com.umeng.umverify;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.umeng.umverify.listener.UMTokenResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class UMVerifyHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;

    private static UMVerifyHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMTokenResultListener listener;
    private AuthUIConfig authUIConfig;

    private UMVerifyHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) instance = new UMVerifyHelper(context);
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void checkEnvAvailable(int type) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            deliver("600024", "终端支持认证", null, true);
        } else {
            deliver("600007", "未检测到sim卡", null, false);
        }
    }

    public void getLoginToken(Context context, int timeoutMs) {
        deliver("600000", "获取token成功", "onetap-" + deviceId(), true);
    }

    /** The stand-in opens no authorisation page, so there is nothing to close or to stop loading. */
    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    private void deliver(String code, String msg, String token, boolean success) {
        String json;
        try {
            JSONObject o = new JSONObject().put("code", code).put("msg", msg);
            if (token != null) o.put("token", token);
            json = o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        UMTokenResultListener l = listener;
        if (l != null) handler.post(() -> {
            if (success) l.onTokenSuccess(json); else l.onTokenFailed(json);
        });
    }

    private String deviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) return id;
        SharedPreferences sp = context.getSharedPreferences("umverify", Context.MODE_PRIVATE);
        id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
