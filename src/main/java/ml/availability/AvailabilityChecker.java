package ml.availability;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.huawei.hms.adapter.AvailableAdapter;
import com.huawei.hms.ml.common.base.SmartLog;

import mlkit.core.sdk.app.lifecycle.ActivityTracker;

/**
 * Checks the availability of the framework apk and prompts for an update when needed.
 */
public class AvailabilityChecker {
  private static final String TAG = "c";
  private static final Object LOCK = new byte[0];
  private boolean available = false;
  private boolean prompting = false;

  public AvailabilityChecker() {
  }

  /**
   * Whether this app is a system app. Specify the PackageName of the application that needs to be
   * determined that is a system app.
   *
   * @param context Context Object
   * @param packageName Package name
   * @return Result If it is a system app, true is returned. Otherwise, false is returned.
   */
  public static final boolean isSystemPackage(Context context, String packageName) {
    boolean result = false;
    try {
      // A package that is not installed throws here. The exception is caught and the result stays
      // false.
      PackageInfo pmpackageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
      if ((pmpackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
        result = true;
      }
    } catch (Exception e) {
      SmartLog.e(TAG, "isPackageInternal Exception e: " + e);
    }
    return result;
  }

  /**
   * @param context Context Object
   */
  public void init(Context context) {

  }

  public boolean isAvailable() {
    return available;
  }

  /**
   * Is true if current app version is right.
   *
   * @param context Context Object
   */
  public boolean isVersionAvailable(Context context, int requiredVersion) {
    // Only code 0 counts. Any other code, even one the adapter can resolve, means not available.
    return getAvailabilityCode(context, requiredVersion) == 0;
  }

  /**
   * Returns the availability code of the AvailableAdapter for the required version.
   *
   * @param context Context Object
   * @return Interface errorCode interface return
   */
  public int getAvailabilityCode(Context context, int requiredVersion) {
    // A fresh adapter each call, so nothing is cached between checks.
    AvailableAdapter adapter = new AvailableAdapter(requiredVersion);
    return adapter.f(context);
  }

  // reset the availability. PLEASE mind the usage of this method. Only use it when you sure your
  // engine needs reset.
  public void reset() {
    // Clears only available. prompting stays as it is, so an open dialog still blocks a new
    // prompt.
    available = false;
  }

  /**
   * Shows the update dialog on the foreground activity when the required version is not available
   * and the error can be resolved.
   */
  public void promptUpdate(Context context, int requiredVersion) {
    // At most one dialog at a time. Only the callback clears this, so if it never fires, no later
    // prompt is shown.
    if (prompting) {
      return;
    }
    AvailableAdapter adapter = new AvailableAdapter(requiredVersion);
    int errorCode = adapter.f(context);
    if (errorCode == 0) {
      return;
    }
    // Errors that g() rejects return without any dialog.
    boolean check = adapter.g(errorCode);
    if (!check) {
      return;
    }
    // When the errorCode is shown, we should keep the app's same error dialog showing at most once.
    Activity foregroundActivity = ActivityTracker.INST.getCurrentActivity();
    // With no live foreground activity nothing is shown and prompting stays false, so a later call
    // can retry.
    if (foregroundActivity != null && !foregroundActivity.isDestroyed()) {
      prompting = true;
      adapter.h(foregroundActivity, callback);
    }
  }

  /**
   * Field initializers run before the constructor body, so callback is set before any promptUpdate
   * call.
   */
  private final AvailableAdapter.AvailableCallBack callback =
      new AvailableAdapter.AvailableCallBack() {
        @Override
        public void onComplete(int returnCode) {
          prompting = false;
          // Completion with 0 is the only way available becomes true. AvailabilityGate reads this
          // flag.
          available = returnCode == 0;
        }
      };

  public static boolean isHsfInstalled(Context context) {
    // Installed means present as a system package. A user-installed copy counts as absent.
    return isSystemPackage(context, "com.huawei.android.hsf");
  }
}
