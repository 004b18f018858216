// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: the constants
// in use.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;

    public static final int INTERACTION_TYPE_BROWSER = 2;

    private TTAdConstant() {
    }
}
