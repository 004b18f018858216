package ml.availability;

import android.content.Context;

import ml.unlock.UnlockThrottle;

/**
 * Controls the module availability by checking the framework apk.
 */
public abstract class AvailabilityGate {
  private AvailabilityChecker checker;
  private ResolutionNotifier resolutionNotifier;
  private boolean available;
  private boolean prompted;

  public AvailabilityGate() {
    available = false;
    prompted = false;
    checker = new AvailabilityChecker();
    resolutionNotifier = new ResolutionNotifier();
  }

  public void init(Context context) {
    checker.init(context);
    resolutionNotifier.init(context);
  }

  /**
   * Check the module availability and the framework apk version. If the module is still not
   * available, its resolution is started at most once.
   *
   * @param context
   * @param mlSdkModule
   * @return whether the module is available
   */
  public boolean checkAvailability(Context context, com.huawei.hms.mlsdk.a.b mlSdkModule) {
    // if not available, avoid running code
    if (!available) {
      // The throttle is a shared singleton, so every gate uses the same 3 s window. While it cools
      // down, an unavailable module returns false without rechecking.
      if (UnlockThrottle.getInstance().isCoolingDown()) {
        return false;
      }
    }
    // When e() is true, g() alone decides and the framework is not checked.
    if (mlSdkModule.e()) {
      available = mlSdkModule.g();
    } else {
      // If the framework is not a system package, available keeps its previous value.
      if (AvailabilityChecker.isHsfInstalled(context)) {
        if (!checker.isVersionAvailable(context, getRequiredVersion())) {
          available = false;
        } else {
          available = mlSdkModule.g();
        }
      }
    }
    // if the dialog has already been shown, we don't want to prompt another dialog afterwards, so
    // we don't compute availability
    if (!available && checker.isAvailable() && !prompted) {
      prompted = resolutionNotifier.startResolution(mlSdkModule.f());
    }
    return available;
  }

  /**
   * Resets the prompt state and checks again: prompts for an update if the framework version is
   * not available, otherwise starts the module's resolution.
   *
   * @param context
   * @param mlSdkModule
   */
  public synchronized void recheck(Context context, com.huawei.hms.mlsdk.a.b mlSdkModule) {
    // Clearing both flags lets the next checkAvailability prompt again.
    prompted = false;
    checker.reset();
    // On the e() path, recheck shows nothing.
    if (mlSdkModule.e()){
      return;
    }
    if (AvailabilityChecker.isHsfInstalled(context)) {
      if (!checker.isVersionAvailable(context, getRequiredVersion())) {
        checker.promptUpdate(context, getRequiredVersion());
      }
      else
      {
        resolutionNotifier.startResolution(mlSdkModule.f());
      }
    }
  }

  /**
   * Returns the current required version
   *
   * @return the required framework version
   */
  public abstract int getRequiredVersion();
}
