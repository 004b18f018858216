/*
 * Immutable options for landmark recognition: a result limit, a pattern constant and a
 * classification flag. Values are collected on a Builder and fixed by build(). equals and hashCode
 * cover all three fields, so two separately built but equal settings compare and hash alike when
 * used inside map keys.
 */
package vision.landmark;

import ml.util.ObjectHelper;

public class LandmarkSettings {

    public static final int STEADY_PATTERN = 1;

    public static final int NEWEST_PATTERN = 2;

    /**
     * Built from the Builder defaults: 10 results, STEADY_PATTERN and classification off.
     */
    public static final LandmarkSettings DEFAULT_SETTINGS =
            new Builder().build();

    private final int maxResults;

    private final int pattern;

    private final boolean classifyEnabled;

    /**
     * Returns a fresh Builder with default values; it does not copy this instance's fields.
     */
    public Builder newBuilder() {
        return new Builder();
    }

    public int getMaxResults() {
        return this.maxResults;
    }

    public int getPattern() {
        return this.pattern;
    }

    public final boolean isClassifyEnabled() {
        return this.classifyEnabled;
    }

    @Override
    public boolean equals(Object paramObject) {
        if (paramObject == this)
            return true;
        if (!(paramObject instanceof LandmarkSettings))
            return false;
        LandmarkSettings setting = (LandmarkSettings)paramObject;
        return (this.maxResults == setting.maxResults && this.pattern == setting.pattern &&
                this.classifyEnabled == setting.classifyEnabled);
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hash(Integer.valueOf(this.maxResults),
                Integer.valueOf(this.pattern), Boolean.valueOf(this.classifyEnabled));
    }

    private LandmarkSettings(int resultSize, int pattern, boolean isClassify) {
        this.maxResults = resultSize;
        this.pattern = pattern;
        this.classifyEnabled = isClassify;
    }

    public static class Builder {

        private int maxResults = 10;

        /**
         * Equals STEADY_PATTERN; setPattern accepts any int without checking it against the two
         * constants.
         */
        private int pattern = 1;

        private boolean classifyEnabled = false;

        public LandmarkSettings build() {
            return new LandmarkSettings(this.maxResults, this.pattern, this.classifyEnabled);
        }

        /**
         * Nothing on the Builder turns classification back off once this is called.
         */
        public Builder enableClassification() {
            this.classifyEnabled = true;
            return this;
        }

        public Builder setMaxResults(int maxResults) {
            this.maxResults = maxResults;
            return this;
        }

        public Builder setPattern(int pattern) {
            this.pattern = pattern;
            return this;
        }
    }
}
