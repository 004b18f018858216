// Stand-in for cv4j's core (com.cv4j.core), not served here: an image as ARGB pixels, made from
// and turned back into a Bitmap.
package com.cv4j.core.datamodel;

import android.graphics.Bitmap;

public class CV4JImage {
    private final ImageProcessor processor;

    public CV4JImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        processor = new ImageProcessor(this, width, height, pixels);
    }

    public ImageProcessor getProcessor() {
        return processor;
    }

    public Bitmap toBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(processor.getWidth(), processor.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(processor.getPixels(), 0, processor.getWidth(), 0, 0, processor.getWidth(), processor.getHeight());
        return bitmap;
    }
}
