/*
 * Launches the resolution intent carried in a Bundle on the foreground activity reported by
 * ActivityTracker, and tells the caller whether the launch happened; AvailabilityGate stores that
 * boolean so it prompts only once.
 */
package ml.availability;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.ml.common.base.SmartLog;

import mlkit.core.sdk.app.lifecycle.ActivityTracker;

public class ResolutionNotifier {
  private static final String TAG = "d";
  private static final Object LOCK = new byte[0];
  private boolean notified = false;

  public void init(Context context) {
  }

  public ResolutionNotifier() {
  }

  /**
   * Returns true only when errcode is 2, the "resolution" parcelable is non-null, the foreground
   * activity exists and is not destroyed, and startActivity does not throw; a null bundle or a
   * missing errcode, which defaults to -1, gives false.
   */
  public boolean startResolution(Bundle bundle) {
    if (bundle == null) {
      return false;
    }
    int errcode = bundle.getInt("errcode", -1);
    Intent intent = bundle.getParcelable("resolution");
    Activity foregroundActivity = ActivityTracker.INST.getCurrentActivity();
    // start the resolution intent on the foreground activity if error code 2 is reported
    boolean resolution = errcode == 2;
    if (resolution && intent != null && foregroundActivity != null && !foregroundActivity.isDestroyed()) {
      try {
        foregroundActivity.startActivity(intent);
        return true;
      } catch (ActivityNotFoundException e) {
        SmartLog.e(TAG, "notifyDownloadModuleIfNeeded e: " + e);
      } catch (Exception e) {
        SmartLog.e(TAG, "notifyDownloadModuleIfNeeded e: " + e);
      }
    }
    return false;
  }
}
