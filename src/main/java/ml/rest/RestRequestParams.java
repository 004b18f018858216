package ml.rest;

import java.util.HashMap;
import java.util.Map;

import mlkit.core.sdk.ml.config.AnalyzerConfig;

public class RestRequestParams {
    private Map<String, String> params = null;

    private RestRequestParams(Builder builder) {
        // Shares the builder's map; nothing is copied.
        params = builder.params;
    }

    /**
     * Get params
     *
     * @return Map<String, String>
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Builder class for construct RestRequestParams
     */
    public static class Builder {
        private Map<String, String> params = new HashMap<String, String>();

        private RestRequestHeaders headers = null;

        /**
         * constructor of the Builder
         */
        public Builder() {
            // Pre-fills the standard headers from the global AnalyzerConfig. Later puts with the
            // same key replace them.
            headers = new RestRequestHeaders(AnalyzerConfig.getInstance());
            // addHeaders writes into this.params and returns that same map. It can call build()
            // here because field initializers have already run.
            params = headers.addHeaders(this);
        }

        /**
         * add a key-value to params
         *
         * @param key key
         * @param value value
         * @return builder
         */
        public Builder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Build RestRequestParams
         *
         * @return RestRequestParams
         */
        public RestRequestParams build() {
            // The map is shared, so puts made on the builder after build() also change the built
            // params.
            return new RestRequestParams(this);
        }
    }
}
