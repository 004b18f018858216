/*
 * Immutable segmentation options, namely type, accuracy flag and mode, assembled by a Builder.
 * Value-based equals and hashCode make equal settings compare and hash alike when used inside map
 * keys.
 */
package vision.segment;

import java.util.Arrays;

public class SegmentSettings {
    /**
     * Values for setType; BODY_SEG (0) matches the Builder's default type.
     */
    public static final int IMAGE_SEG = 1;
    public static final int BODY_SEG = 0;
    private final int type;
    private final boolean accurate;
    private final int mode;

    public int getType() {
        return this.type;
    }

    public int getMode() {
        return this.mode;
    }

    public boolean isAccurate() {
        return this.accurate;
    }

    @Override
    public boolean equals(Object paramObject) {
        // There is no identity shortcut: null and other classes fail instanceof, and only the
        // three fields decide equality.
        if (!(paramObject instanceof SegmentSettings))
            return false;
        SegmentSettings segmentSettings = (SegmentSettings)paramObject;
        return (segmentSettings.type == this.type && segmentSettings.accurate == this.accurate && segmentSettings.mode == this.mode);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping the two consistent.
        return Arrays.hashCode(new Object[] { Integer.valueOf(this.type), Boolean.valueOf(this.accurate), Integer.valueOf(this.mode) });
    }

    private SegmentSettings(int type, boolean isAccurate, int mode) {
        this.type = type;
        this.accurate = isAccurate;
        this.mode = mode;
    }

    public static class Builder {
        /**
         * Defaults are not accurate, type BODY_SEG and mode ALL; the setters accept any int
         * without checking.
         */
        private boolean accurate = false;

        private int type = 0;

        private int mode = 0;

        public SegmentSettings build() {
            return new SegmentSettings(this.type, this.accurate, this.mode);
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setAccurate(boolean accurate) {
            this.accurate = accurate;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }
    }
}
