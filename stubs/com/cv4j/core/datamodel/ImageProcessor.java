// Stand-in for cv4j's core (com.cv4j.core), not served here: the pixels of a CV4JImage
// (ARGB, row by row), which filters read and change.
package com.cv4j.core.datamodel;

public class ImageProcessor {
    private final CV4JImage image;
    private final int width;
    private final int height;
    private final int[] pixels;

    ImageProcessor(CV4JImage image, int width, int height, int[] pixels) {
        this.image = image;
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getPixels() {
        return pixels;
    }

    public CV4JImage getImage() {
        return image;
    }
}
