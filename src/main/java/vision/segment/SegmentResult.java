/*
 * Holds one segmentation output, a byte mask plus foreground and grayscale bitmaps, exposed as
 * public fields and through getters that return the same references.
 */
package vision.segment;

import android.graphics.Bitmap;

public class SegmentResult {


    public byte[] mask;

    public Bitmap foreground;
    public Bitmap grayscale;

    public SegmentResult(byte[] mask, Bitmap foreground, Bitmap grayscale){
        super();
        this.mask = mask;
        this.foreground = foreground;
        this.grayscale = grayscale;
    }


    public Bitmap getForeground() {
        return this.foreground;
    }

    public Bitmap getGrayscale() {
        return this.grayscale;
    }

    public byte[] getMask() {
        return this.mask;
    }
}
