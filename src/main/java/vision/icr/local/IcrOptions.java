/*
 * Immutable settings for the on-device card recognizer: a side value and a language. They are
 * built through the nested Builder and compared by value, so equal settings map to the same cached
 * analyzer in LocalIcrAnalyzer.
 */
package vision.icr.local;

import android.text.TextUtils;

import java.util.Arrays;

public class IcrOptions {

    public static final String BACK = "BACK";

    public static final String FRONT = "FRONT";

    private final String position;

    private final String language;

    private IcrOptions(final String position,  final String language) {
        this.position = position;
        this.language = language;
    }

    public final String getLanguage() {
        return language;
    }

    public final String getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IcrOptions)) {
            return false;
        }

        IcrOptions another = (IcrOptions) obj;

        // TextUtils.equals counts two nulls as equal, so options holding null fields still compare
        // by value.
        return TextUtils.equals(another.position, this.position) && TextUtils.equals(another.language, this.language);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{position, language});
    }

    /**
     *	Builder class should be used to create instances for IcrOptions.
     *
     */
    public static class Builder {

        /**
         * Defaults are FRONT and "CN"; the setters accept any string without checking it against
         * BACK or FRONT, and each build call snapshots the current values.
         */
        private String position = FRONT;

        private String language = "CN";

        public IcrOptions build() {
            return new IcrOptions(position, language);
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder position(String position) {
            this.position = position;
            return this;
        }
    }
}
