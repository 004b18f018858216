// Stand-in for AllenLiu's version checker (com.allenliu.versionchecklib), not served here:
// runs the version request (an HTTP GET off the main thread, answered on the main thread) and,
// when the app returns a UIData, shows the app's dialog in VersionDialogActivity.
package com.allenliu.versionchecklib.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The mission whose dialog VersionDialogActivity shows. */
    DownloadBuilder showing;

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }

    /** Cancels the requests still running; their listeners hear nothing more. */
    public void cancelAllMission() {
        client.dispatcher().cancelAll();
        showing = null;
    }

    public void execute(DownloadBuilder builder, Context context) {
        RequestVersionListener listener = builder.getRequestVersionListener();
        Request request = new Request.Builder().url(builder.getRequestUrl()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                mainHandler.post(() -> {
                    if (!call.isCanceled()) listener.onRequestVersionFailure(message);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody != null ? responseBody.string() : "";
                }
                mainHandler.post(() -> {
                    if (call.isCanceled()) return;
                    if (!response.isSuccessful()) {
                        listener.onRequestVersionFailure("HTTP " + response.code());
                        return;
                    }
                    UIData versionBundle = listener.onRequestVersionSuccess(builder, body);
                    if (versionBundle != null) {
                        builder.setVersionBundle(versionBundle);
                        showing = builder;
                        Intent intent = new Intent(context, VersionDialogActivity.class);
                        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }
}
