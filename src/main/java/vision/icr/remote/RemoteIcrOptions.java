/*
 * Immutable options for the cloud recognizer: a side value and a language. They are made by the
 * Builder and compared by value, so RemoteIcrAnalyzer's cache returns one analyzer for equal
 * options on the same app. The position is sent as the request's "side" field.
 */
package vision.icr.remote;

import android.text.TextUtils;

import ml.util.ObjectHelper;

public class RemoteIcrOptions {

    public static final String BACK = "BACK";

    public static final String FRONT = "FRONT";

    private final String position;

    private final String language;

    private RemoteIcrOptions(String position, String language) {
        this.position = position;
        this.language = language;
    }

    /**
     * Returns a builder holding the defaults, not this instance's values.
     */
    public RemoteIcrOptions.Builder newBuilder() {
        return new RemoteIcrOptions.Builder();
    }

    public String getLanguage() {
        return language;
    }

    public String getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object obj) {
        // Checks identity first; otherwise both fields are compared with TextUtils.equals, which
        // treats two nulls as equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteIcrOptions)) {
            return false;
        }

        RemoteIcrOptions other = (RemoteIcrOptions) obj;
        return TextUtils.equals(position, other.position) &&
                TextUtils.equals(language, other.language);
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hash(position, language);
    }

    /**
     * Builder class should be used to create instances for RemoteIcrOptions.
     *
     */
    public static class Builder {
        /**
         * Defaults are FRONT and "CN". The setters store any string unchecked and return the
         * builder for chaining, and each build call snapshots the current values.
         */
        private String position = FRONT;

        private String language = "CN";

        /**
         * build an instance of RemoteIcrOptions
         * @return an instance of RemoteIcrOptions
         */
        public RemoteIcrOptions build() {
            return new RemoteIcrOptions(position, language);
        }

        /**
         * set the language setting
         */
        public RemoteIcrOptions.Builder language(String language) {
            this.language = language;
            return this;
        }

        /**
         * set the position of the document
         */
        public RemoteIcrOptions.Builder position(String position) {
            this.position = position;
            return this;
        }
    }
}
