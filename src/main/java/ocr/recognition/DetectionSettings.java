/*
 * Immutable set of text detection options (labels, scene, full-scan flag and shape), made through
 * the nested builder, which supplies defaults and normalises input before the private constructor
 * stores it. Equality and hash cover all four fields, so equal settings can serve as lookup keys.
 */
package ocr.recognition;

import ml.util.ObjectHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetectionSettings {
    public static final String ARC = "ARC";
    public static final String NGON = "NGON";
    public static final int OCR_LOOSE_SCENE = 1;
    public static final int OCR_COMPACT_SCENE = 2;

    private final List<String> labels;
    private final int scene;
    private final boolean fullScan;
    private final String shape;

    public String getShape() {
        return shape;
    }

    public List<String> getLabels() {
        return labels;
    }

    public int getScene() {
        return scene;
    }

    public final boolean isFullScan() {
        return fullScan;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;

        if (obj == this) return true;

        if (!(obj instanceof DetectionSettings)) {
            return false;
        }

        DetectionSettings other = (DetectionSettings) obj;

        // Labels are compared as lists, so their order matters; setLabels sorts them, so the same
        // labels given in any order compare equal.
        if(!labels.equals(other.getLabels()) || shape != other.shape || fullScan != other.fullScan || scene != other.scene) {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hash(this.labels, this.shape, this.fullScan, this.scene);
    }

    private DetectionSettings(List<String> labels, int scene, boolean fullScan, String shape) {
        // The builder never passes null, but a direct null still yields an empty list rather than
        // a null field that equals would dereference.
        if (labels == null) {
            this.labels = new ArrayList<>();
        } else {
            this.labels = labels;
        }
        this.scene = scene;
        this.fullScan = fullScan;
        this.shape = shape;
    }
    public static class SettingsBuilder {
        private List<String> labels = new ArrayList<>();
        private int scene = OCR_LOOSE_SCENE;
        private boolean fullScan = false;
        private String shape = NGON;

        public DetectionSettings build() {
            return new DetectionSettings(this.labels, this.scene, this.fullScan, shape);
        }


        public SettingsBuilder enableFullScan() {
            this.fullScan = true;
            return this;
        }

        public SettingsBuilder setShape(String shape) {
            this.shape = shape;
            return this;
        }

        public SettingsBuilder setLabels(List<String> labels) {
            if (labels != null) {
                this.labels = labels;
            }
            // Sorts in place, so the caller's own list is reordered too; a null argument keeps the
            // current list and only sorts it.
            Collections.sort(this.labels);
            return this;
        }

        public SettingsBuilder setScene(int scene) {
            // Any value other than the two scene constants falls back to the loose scene, e.g.
            // setScene(5) stores 1.
            if (scene != OCR_LOOSE_SCENE && scene != OCR_COMPACT_SCENE) {
                this.scene = OCR_LOOSE_SCENE;
            } else {
                this.scene = scene;
            }
            return this;
        }
    }
}
