// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: an ad request.
// The stand-in's only ad is a local splash, so the slot's values are not needed.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    public static final class Builder {
        /**
         * Discarded here; the real slot keeps it.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
