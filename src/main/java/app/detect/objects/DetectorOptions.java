package app.detect.objects;

import java.util.Arrays;

/**
 * Configurator class for the object detection analyzer.
 */
public class DetectorOptions {
    /**
     * Detection type for static pictures.
     */
    public static final int TYPE_PICTURE = 0;

    /**
     * Detection type for camera stream data.
     */
    public static final int TYPE_VIDEO = 1;

    /**
     * All fields are final, so an instance cannot change after build(). That makes it fit to be
     * part of an ObjectAnalyzer cache key.
     */
    private final int analysisType;

    private final boolean multipleObjects;

    private final boolean classification;

    private DetectorOptions(int analysisType, boolean multipleObjects, boolean classification) {
        this.analysisType = analysisType;
        this.multipleObjects = multipleObjects;
        this.classification = classification;
    }

    /**
     * Obtains the detection type of the configured detector.
     *
     * @return Detection type of the configured detector.
     */
    public final int getAnalysisType() {
        return this.analysisType;
    }

    /**
     * Obtains information whether object can be classified by the configured detector.
     *
     * @return Whether the object can be classified. The value true means that the object can be
     * classified, false otherwise.
     */
    public final boolean getClassification() {
        return this.classification;
    }

    /**
     * Obtains information whether multiple objects can be detected by the configured detector.
     *
     * @return Whether multiple objects can be detected. The value true means that multiple objects can
     * be detected, false otherwise.
     * @see Builder#enableMultipleObjects()
     */
    public final boolean isMultipleObjects() {
        return this.multipleObjects;
    }

    /**
     * equals and hashCode cover the same three fields. Options built with equal values therefore
     * map to one cached ObjectAnalyzer.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null.
        if (!(o instanceof DetectorOptions)) {
            return false;
        } else {
            DetectorOptions other = (DetectorOptions)o;
            return other.analysisType == this.analysisType && other.classification == this.classification && other.multipleObjects == this.multipleObjects;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.analysisType, this.classification, this.multipleObjects});
    }

    /**
     * Configurator builder class. By using this class, you can create a detector configurator object.
     */
    public static class Builder {
        private int analysisType;

        private boolean multipleObjects;

        private boolean classification;

        /**
         * Defaults are video analysis, a single object and no classification.
         */
        public Builder() {
            this.analysisType = TYPE_VIDEO;
            this.multipleObjects = false;
            this.classification = false;
        }

        /**
         * Enables classification. The detected objects can be classified into categories.
         */
        public DetectorOptions.Builder enableClassification() {
            this.classification = true;
            return this;
        }

        /**
         * Enables multi-object detection.
         */
        public DetectorOptions.Builder enableMultipleObjects() {
            this.multipleObjects = true;
            return this;
        }

        /**
         * Creates an object detection configurator.
         *
         * @return Object detection configurator.
         */
        public DetectorOptions build() {
            // Later builder calls do not change an options object that was already built.
            return new DetectorOptions(this.analysisType, this.multipleObjects, this.classification);
        }

        /**
         * Sets the detection type of the configurator created for the configured detector.
         *
         * @param analysisType Detection type of the configurator. Valid values are as follows:
         *                     TYPE_PICTURE   Static image detection
         *                     TYPE_VIDEO     Camera stream detection
         * @return Object detection configurator builder to be created.
         */
        public Builder setAnalysisType(int analysisType) {
            // There is no range check. ObjectAnalyzer treats every value other than TYPE_PICTURE
            // as video, sending parcel mode 1.
            this.analysisType = analysisType;
            return this;
        }
    }
}
