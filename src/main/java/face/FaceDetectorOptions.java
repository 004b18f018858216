/*
 * Immutable set of seven face detection settings, produced by the nested Builder and used by
 * FaceAnalyzer as part of its cache key. equals and hashCode both cover every field and compare
 * the float through its bit pattern, so equal settings hash alike. The type constants reuse the
 * same numbers across groups, so a value only has meaning for the field it is stored in. The four
 * marker annotations tag the int fields but carry no values.
 */
package face;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import ml.util.ObjectHelper;

public class FaceDetectorOptions {
    /**
     * Values by field: key points use 1 for on and 0 for off, shapes 2 for on and 3 for off,
     * features 1 for on and 2 for off, and performance 1 for precision and 2 for speed. For
     * example, TYPE_FEATURES, TYPE_KEYPOINTS and TYPE_PRECISION are all 1.
     */
    public static final int TYPE_FEATURES = 1;
    public static final int TYPE_KEYPOINTS = 1;
    public static final int TYPE_PRECISION = 1;
    public static final int TYPE_SHAPES = 2;
    public static final int TYPE_SPEED = 2;
    public static final int TYPE_UNSUPPORT_FEATURES = 2;
    public static final int TYPE_UNSUPPORT_KEYPOINTS = 0;
    public static final int TYPE_UNSUPPORT_SHAPES = 3;
    @KeyPointType
    private final int keyPointType;
    @ShapeMode
    private final int shapeMode;
    @FeatureType
    private final int featureType;
    @PerformanceType
    private final int performanceType;
    private final boolean tracingAllowed;
    private final boolean maxSizeFaceOnly;
    /**
     * Stored as given. This class does not check the 0 to 1 range that FaceAnalyzer.Builder
     * enforces.
     */
    private final float minFaceProportion;

    /**
     * performanceType comes before the two booleans, and maxSizeFaceOnly before minFaceProportion;
     * build passes its values in this same order.
     */
    public FaceDetectorOptions(int keyPointType, int shapeMode, int featureType,
                               int performanceType, boolean tracingAllowed, boolean maxSizeFaceOnly, float minFaceProportion) {
        this.keyPointType = keyPointType;
        this.shapeMode = shapeMode;
        this.featureType = featureType;
        this.performanceType = performanceType;
        this.tracingAllowed = tracingAllowed;
        this.maxSizeFaceOnly = maxSizeFaceOnly;
        this.minFaceProportion = minFaceProportion;
    }

    public int getFeatureType() {
        return this.featureType;
    }

    public int getKeyPointType() {
        return this.keyPointType;
    }

    public float getMinFaceProportion() {
        return this.minFaceProportion;
    }

    public int getPerformanceType() {
        return this.performanceType;
    }

    public int getShapeMode() {
        return this.shapeMode;
    }

    public boolean isMaxSizeFaceOnly() {
        return this.maxSizeFaceOnly;
    }

    public boolean isTracingAllowed() {
        return this.tracingAllowed;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof FaceDetectorOptions)) return false;
        // All seven fields must match. The float is compared by its bits, so two NaN values are
        // equal while 0.0 and -0.0 differ; this matches how hashCode treats the float.
        FaceDetectorOptions options = (FaceDetectorOptions) object;
        return (
                (
                        (
                                (
                                        (Float.floatToIntBits(this.minFaceProportion)
                                                == Float.floatToIntBits(options.minFaceProportion))
                                        )
                                )
                    && (
                                    (this.keyPointType == options.keyPointType)
                                    )
                        )
            && (
                        ((this.shapeMode == options.shapeMode)
                        )
                && (
                            (this.featureType == options.featureType)
                        )
                    )
            && (
                        ((this.tracingAllowed == options.tracingAllowed)
                        )
                )
                    && ((this.performanceType == options.performanceType))
        )
                && (
                        ((this.maxSizeFaceOnly == options.maxSizeFaceOnly))
                );
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields, with the same bit pattern for the float, as equals
        // compares. The argument order differs from equals, which does not affect correctness.
        return Objects.hash(Integer.valueOf(Float.floatToIntBits(this.minFaceProportion)),
                Integer.valueOf(this.keyPointType),
                Integer.valueOf(this.shapeMode),
                Integer.valueOf(this.featureType),
                Boolean.valueOf(this.tracingAllowed),
                Boolean.valueOf(this.maxSizeFaceOnly),
                Integer.valueOf(this.performanceType));
    }

    @Override
    public String toString() {
        return ObjectHelper.toStringHelper(this)
                .add("keyPointType", this.keyPointType)
                .add("shapeMode", this.shapeMode)
                .add("featureType", this.featureType)
                .add("performanceType", this.performanceType)
                .add("isTracingAllowed", this.tracingAllowed)
                .add("minFaceProportion", this.minFaceProportion)
                .add("isMaxSizeFaceOnly", this.maxSizeFaceOnly)
                .toString();
    }

    /**
     * These markers declare no members and restrict no values. Class retention keeps them in class
     * files but not readable through reflection at run time.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface KeyPointType {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface ShapeMode {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface FeatureType {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface PerformanceType {
    }

    /**
     * Defaults are key points on, shapes on, features on, precision mode, tracing off,
     * maxSizeFaceOnly false and a minimum proportion of 0.1. The setters here accept any value
     * without checking it.
     */
    public static class Builder {
        /**
         * Written as TYPE_PRECISION, but equal to TYPE_KEYPOINTS (1), so key points are on by
         * default.
         */
        @KeyPointType
        private int keyPointType = TYPE_PRECISION;

        @ShapeMode
        private int shapeMode = TYPE_SHAPES;

        /**
         * TYPE_PRECISION equals TYPE_FEATURES (1), so features are on by default.
         */
        @FeatureType
        private int featureType = TYPE_PRECISION;

        @PerformanceType
        private int performanceType = TYPE_PRECISION;

        private boolean tracingAllowed = false;

        private float minFaceProportion = 0.1F;

        private boolean maxSizeFaceOnly = false;

        public Builder setKeyPointType(int keyPointType) {
            this.keyPointType = keyPointType;
            return this;
        }

        public Builder setShapeMode(int shapeModel) {
            this.shapeMode = shapeModel;
            return this;
        }

        public Builder setFeatureType(int featureType) {
            this.featureType = featureType;
            return this;
        }

        public Builder setPerformanceType(int performanceType) {
            this.performanceType = performanceType;
            return this;
        }

        public Builder setTracingAllowed(boolean isTracingAllowed) {
            this.tracingAllowed = isTracingAllowed;
            return this;
        }

        public Builder setMinFaceProportion(float minFaceProportion) {
            this.minFaceProportion = minFaceProportion;
            return this;
        }

        public Builder setMaxSizeFaceOnly(boolean maxSizeFaceOnly) {
            this.maxSizeFaceOnly = maxSizeFaceOnly;
            return this;
        }

        /**
         * Shorthand for setTracingAllowed(true).
         */
        public Builder enableTracing() {
            this.tracingAllowed = true;
            return this;
        }

        /**
         * Each call creates a new options object from the current values, so one builder can
         * produce several different instances.
         */
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this.keyPointType, this.shapeMode, this.featureType, this.performanceType, this.tracingAllowed, this.maxSizeFaceOnly, this.minFaceProportion);
        }
    }
}
