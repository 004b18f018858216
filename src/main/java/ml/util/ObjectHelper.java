package ml.util;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ObjectHelper provides functions to expand features for Objects in SDKs
 */
public class ObjectHelper {
  /**
   * Generate hash code for multiple parameters
   *
   * @param values multiple parameters
   * @return hash code
   */
  public static int hash(Object... values) {
    // Order matters: hash(a, b) and hash(b, a) usually differ. Null elements hash as 0.
    return Arrays.hashCode(values);
  }

  /**
   * Create a new ToStringHelper
   *
   * @param instance the instance of a class
   * @return ToStringHelper
   */
  public static ToStringHelper toStringHelper(Object instance) {
    return new ToStringHelper(instance);
  }

  /**
   * Use it to help generate toString
   */
  public static final class ToStringHelper {
    private Object instance;
    private Map<String, Object> values;

    private ToStringHelper(Object instance) {
      // Insertion order is kept, so fields print in the order they were added. Adding the same
      // name again replaces the value but keeps its first position.
      this.values = new LinkedHashMap<>();
      this.instance = instance;
    }

    /**
     * Add a key-value pair
     *
     * @param name key
     * @param value value
     * @return ToStringHelper
     */
    public ToStringHelper add(String name, Object value) {
      this.values.put(name, value);
      return this;
    }

    @Override
    public String toString() {
      // 71 is only the starting capacity. The buffer grows as needed.
      StringBuffer sb = new StringBuffer(71);
      // A null instance fails here, when toString() runs, not when the helper is made.
      sb.append(instance.getClass().getName());
      sb.append("{");
      for (Map.Entry<String, Object> entry : values.entrySet()) {
        String name = entry.getKey();
        Object value = entry.getValue();
        if (value == null) {
          sb.append(name + "=null");
        } else if (instance.getClass().isPrimitive()) {
          sb.append(name + "=" + value.toString());
        } else {
          sb.append(name + "={" + value.toString() + "}");
        }
        sb.append(",");
      }
      // Drops the trailing comma. With no entries the last char is '{', giving "pkg.Cls{}".
      // add("a", 1) gives "pkg.Cls{a={1}}".
      if (sb.charAt(sb.length() - 1) == ',') {
        sb.deleteCharAt(sb.length() - 1);
      }
      return sb.append("}").toString();
    }
  }
}
