// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: the start-up
// configuration. The stand-in serves no real ads, so none of the options change what it does.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    public static final class Builder {
        /**
         * The app id is dropped here; the real SDK needs it to serve ads.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder needClearTaskReset(String... activities) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
