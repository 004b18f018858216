package ml.unlock;

import android.os.SystemClock;

import android.util.Log;

public class UnlockThrottle {
  private static final String TAG = "a";
  private static final long DELAY = 3000;
  private long lastUnlockTime = -1;

  public static UnlockThrottle getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * Throttles the unlock time. Within 3s of the last recorded unlock it returns true; otherwise it
   * records the current time as the new unlock time and returns false.
   *
   * @return true when it's still cooling down, false otherwise.
   */
  public synchronized boolean isCoolingDown() {
    // elapsedRealtime is unaffected by wall-clock changes. The start value of -1 lets the first
    // call pass unless the device booted under 3 s ago.
    if ((SystemClock.elapsedRealtime() - lastUnlockTime) < DELAY) {
      return true;
    }
    // Only a passing call restarts the window. Calls made while cooling down do not extend it.
    lastUnlockTime = SystemClock.elapsedRealtime();
    Log.i(TAG, "unlock time = " + lastUnlockTime);
    return false;
  }

  private UnlockThrottle() {

  }

  public static final class InstanceHolder {
    private static final UnlockThrottle INSTANCE = new UnlockThrottle();

    public static UnlockThrottle getInstance() {
      return INSTANCE;
    }
  }
}
