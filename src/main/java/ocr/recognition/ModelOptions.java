/*
 * Immutable pair of model name and analysis mode, built through the nested Builder with defaults
 * and compared on both fields, so it can act as a key.
 */
package ocr.recognition;

import ml.util.ObjectHelper;

public class ModelOptions {
    public static final int OCR_DETECT_MODE = 1;
    public static final int OCR_TRACKING_MODE = 2;

    private final String modelName;
    private final int mode;

    public String getModelName() {
        return modelName;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;

        if (obj == this) return true;

        if (!(obj instanceof ModelOptions)) {
            return false;
        }

        ModelOptions other = (ModelOptions) obj;

        // For builder-made instances modelName is never null, because setModelName ignores null,
        // so this call cannot fail for them.
        if (!modelName.equals(other.getModelName()) || (mode != other.mode)) {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hash(this.modelName, this.mode);
    }

    private ModelOptions(String modelName, int mode) {
        this.modelName = modelName;
        this.mode = mode;
    }

    public static class Builder {
        private String modelName = "rm";
        private int mode = OCR_DETECT_MODE;

        public ModelOptions build() {
            return new ModelOptions(this.modelName, mode);
        }

        /**
         * A null name leaves the previous or default name in place.
         */
        public Builder setModelName(String name) {
            if (name != null) {
                this.modelName = name;
            }
            return this;
        }

        /**
         * Set Analysis Steps
         * @param mode {@link #OCR_DETECT_MODE} {@link #OCR_TRACKING_MODE}
         * @return Return the builder of the analyzer configuration options.
         */
        public Builder setMode(int mode) {
            // Unknown modes reset to detect mode, e.g. setMode(7) stores 1, even if tracking mode
            // was set before.
            if (mode != OCR_DETECT_MODE && mode != OCR_TRACKING_MODE) {
                this.mode = OCR_DETECT_MODE;
            } else {
                this.mode = mode;
            }
            return this;
        }
    }
}
