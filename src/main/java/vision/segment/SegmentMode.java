/*
 * Integer codes for SegmentSettings.setMode, which stores them unchecked; ALL is the Builder
 * default.
 */
package vision.segment;

public class SegmentMode{

    public static final int ALL = 0;

    public static final int MASK_ONLY = 1;

    public static final int FOREGROUND_ONLY = 2;

    public static final int GRAYSCALE_ONLY = 3;

}
