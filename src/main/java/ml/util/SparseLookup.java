package ml.util;

import android.util.SparseArray;

public class SparseLookup {

  private SparseArray<Integer> reverseMap = new SparseArray<>();
  private SparseArray<Integer> map = new SparseArray<>();
  private static int counter = 0;
  private static final Object lock = new Object();

  /**
   * Looks up the value mapped to the given key.
   *
   * @return the mapped value, or -1 if there is none.
   */
  public int lookup(int longId) {
    // The lock is static, so all instances share it.
    synchronized (lock) {
      // A missing key gives -1, the same as a stored -1.
      if (map.get(longId) != null) {
        return map.get(longId);
      }
      else
      {
        return -1;
      }
    }
  }

}
