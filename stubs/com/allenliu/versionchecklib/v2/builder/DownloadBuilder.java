// Stand-in for AllenLiu's version checker (com.allenliu.versionchecklib), not served here:
// one update mission: the version request, the dialog options and the APK download, which is
// handed to Android's DownloadManager; once that download completes, the package installer opens on it.
package com.allenliu.versionchecklib.v2.builder;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

public class DownloadBuilder {
    private final String requestUrl;
    private final RequestVersionListener requestVersionListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private ForceUpdateListener forceUpdateListener;
    private UIData versionBundle;

    DownloadBuilder(String requestUrl, RequestVersionListener requestVersionListener) {
        this.requestUrl = requestUrl;
        this.requestVersionListener = requestVersionListener;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        customVersionDialogListener = listener;
        return this;
    }

    /** The stand-in has no downloading dialog: progress shows in DownloadManager's notification. */
    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        // The argument is ignored here, so no progress dialog ever shows; in the library, true
        // (its default) shows a dialog with the download's progress.
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        forceUpdateListener = listener;
        return this;
    }

    public void executeMission(Context context) {
        AllenVersionChecker.getInstance().execute(this, context);
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public RequestVersionListener getRequestVersionListener() {
        return requestVersionListener;
    }

    public CustomVersionDialogListener getCustomVersionDialogListener() {
        return customVersionDialogListener;
    }

    public ForceUpdateListener getForceUpdateListener() {
        return forceUpdateListener;
    }

    public UIData getVersionBundle() {
        return versionBundle;
    }

    public void setVersionBundle(UIData versionBundle) {
        this.versionBundle = versionBundle;
    }

    /**
     * Enqueues the APK of versionBundle in DownloadManager, into the app's external Download folder,
     * and starts the package installer on it when DownloadManager reports it complete.
     */
    public void download(Context context) {
        String url = versionBundle == null ? null : versionBundle.getDownloadUrl();
        if (url == null || url.isEmpty()) return;
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) name = "update.apk";
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(versionBundle.getTitle())
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return;
                context.unregisterReceiver(this);
                Uri apk = manager.getUriForDownloadedFile(id);
                if (apk == null) return;
                context.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(apk, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13 a receiver of another app's broadcasts is registered as exported.
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else context.registerReceiver(receiver, filter);
    }
}
