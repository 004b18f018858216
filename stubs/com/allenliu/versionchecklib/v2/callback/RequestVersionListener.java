// Stand-in for AllenLiu's version checker (com.allenliu.versionchecklib), not served here:
// answers the version request. The returned UIData shows the version dialog; null shows nothing.
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result);

    void onRequestVersionFailure(String message);
}
