/*
 * Immutable cloud labeling options made of a minimum confidence, an enabled flag and a result
 * limit, created only through the nested builder. The builder starts at 0.5f confidence, disabled
 * and zero results, and range-checks only the confidence. Equality over all three values decides
 * whether ImageLabeler reuses a cached cloud labeler.
 */
package vision.label;

import ml.util.ObjectHelper;

public class RemoteLabelerOptions {

    private final float minConfidence;

    private final boolean enabled;

    private final int maxResults;

    /**
     * RemoteLabelerOptions
     * @param minConfidence minimum confidence.
     * @param enabled enabled.
     * @param maxResults results.
     */
    private RemoteLabelerOptions(float minConfidence, boolean enabled, int maxResults) {
        this.minConfidence = minConfidence;
        this.enabled = enabled;
        this.maxResults = maxResults;
    }

    /**
     * getMaxResults
     * @return results.
     */
    public int getMaxResults() {
        return this.maxResults;
    }

    /**
     * getMinConfidence
     * @return minimum confidence.
     */
    public float getMinConfidence() {
        return this.minConfidence;
    }

    /**
     * isEnabled
     * @return enabled.
     */
    public boolean isEnabled() {
        return this.enabled;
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

        if (!(obj instanceof RemoteLabelerOptions)) {
            return false;
        }

        RemoteLabelerOptions other = (RemoteLabelerOptions) obj;
        // All three fields must match; the float goes through Float.compare, so 0.5f equals 0.5f
        // but -0.0f and 0.0f count as different.
        return Float.compare(minConfidence, other.minConfidence) == 0
                && enabled == other.enabled
                && maxResults == other.maxResults;
    }

    /**
     * hashcode
     * @return hashcode.
     */
    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return ObjectHelper.hash(minConfidence, enabled, maxResults);
    }

    public static class RemoteLabelerOptionsBuilder {
        private static final float DEFAULT_CONFIDENCE = 0.5f;

        private float minConfidence = DEFAULT_CONFIDENCE;

        private int maxResults = 0;

        private boolean enabled = false;

        /**
         *setMaxResults
         * @param maxResults results.
         */
        public RemoteLabelerOptionsBuilder setMaxResults(int maxResults) {
            // Stored as given, without any range check.
            this.maxResults = maxResults;
            return this;
        }

        /**
         *setMinConfidence
         * @param minConfidence minimum confidence.
         */
        public RemoteLabelerOptionsBuilder setMinConfidence(float minConfidence) {
            // Inclusive range: 1.0f is accepted, while 1.5f throws before the field changes.
            if (minConfidence < 0.0f || minConfidence > 1.0f) {
                throw new IllegalArgumentException(
                        "Minimum possibility should be in range [0.0f, 1.0f].");
            }
            this.minConfidence = minConfidence;
            return this;
        }

        /**
         *enable
         * @return this builder.
         */
        public RemoteLabelerOptionsBuilder enable() {
            // The only way to set the flag; the builder has no call that sets it back to false.
            this.enabled = true;
            return this;
        }

        /**
         *build
         * @return options.
         */
        public RemoteLabelerOptions build() {
            // Builds a new object from the current fields on each call.
            return new RemoteLabelerOptions(minConfidence, enabled, maxResults);
        }
    }
}
