// Stand-in for AllenLiu's version checker (com.allenliu.versionchecklib), not served here:
// a see-through activity that hosts the app's version dialog (the dialog's close button calls
// this activity's onBackPressed). Leaving it without starting the download calls the mission's
// ForceUpdateListener, if one is set. Needs a manifest entry with a translucent theme.
package com.allenliu.versionchecklib.v2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.allenliu.versionchecklib.R;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;

public class VersionDialogActivity extends Activity {
    private DownloadBuilder builder;
    private Dialog dialog;
    private boolean downloadStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = AllenVersionChecker.getInstance().showing;
        if (builder == null || builder.getCustomVersionDialogListener() == null) {
            finish();
            return;
        }
        dialog = builder.getCustomVersionDialogListener().getCustomVersionDialog(this, builder.getVersionBundle());
        View commit = dialog.findViewById(R.id.versionchecklib_version_dialog_commit);
        if (commit != null) {
            commit.setOnClickListener(v -> {
                downloadStarted = true;
                builder.download(getApplicationContext());
                finish();
            });
        }
        dialog.setOnCancelListener(d -> finish());
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) dialog.dismiss();
        if (isFinishing() && builder != null) {
            AllenVersionChecker checker = AllenVersionChecker.getInstance();
            if (checker.showing == builder) checker.showing = null;
            if (!downloadStarted && builder.getForceUpdateListener() != null) {
                builder.getForceUpdateListener().onShouldForceUpdate();
            }
        }
        super.onDestroy();
    }
}
