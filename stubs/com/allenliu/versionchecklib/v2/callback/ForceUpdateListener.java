// Stand-in for AllenLiu's version checker (com.allenliu.versionchecklib), not served here:
// called when the user cancels a forced update.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
