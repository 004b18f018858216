/*
 * Immutable on-device labeling options holding one minimum confidence. They are created only
 * through the nested builder, which defaults the value to 0.5f and rejects values outside [0.0f,
 * 1.0f]. Value equality lets equal options share a cached labeler in ImageLabeler.
 */
package vision.label;

import ml.util.ObjectHelper;

public class LocalLabelerOptions {

    private final float minConfidence;

    /**
     * getMinConfidence
     *
     * @return minimum confidence.
     */
    public float getMinConfidence() {
        return this.minConfidence;
    }

    /**
     * equals
     *
     * @param obj object.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LocalLabelerOptions)) {
            return false;
        }
        LocalLabelerOptions other = (LocalLabelerOptions) obj;
        // Compares the single field with ==, so two options built with the same confidence, such
        // as 0.7f, are equal.
        return minConfidence == other.minConfidence;
    }

    /**
     * hashcode
     * @return hashcode.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(minConfidence);
    }

    private LocalLabelerOptions(float minConfidence) {
        this.minConfidence = minConfidence;
    }

    public static class LocalLabelerOptionsBuilder {
        private static final float DEFAULT_CONFIDENCE = 0.5f;

        private float minConfidence = DEFAULT_CONFIDENCE;

        /**
         * setMinConfidence
         *
         * @param minConfidence minimum confidence.
         * @return this builder.
         */
        public LocalLabelerOptionsBuilder setMinConfidence(float minConfidence) {
            // Both bounds are inclusive: 0.0f and 1.0f pass, while 1.01f or -0.1f throws and
            // leaves the previous value in place.
            if (minConfidence < 0.0f || minConfidence > 1.0f) {
                throw new IllegalArgumentException(
                        "Minimum possibility should be in range [0.0f, 1.0f].");
            }
            this.minConfidence = minConfidence;
            return this;
        }

        /**
         * build
         * @return options.
         */
        public LocalLabelerOptions build() {
            // Each call creates a new object from the current value, so the builder can be reused.
            return new LocalLabelerOptions(minConfidence);
        }
    }
}
