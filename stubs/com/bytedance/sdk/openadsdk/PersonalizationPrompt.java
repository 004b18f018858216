// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: the "why this
// ad" entry of the dislike dialog.
package com.bytedance.sdk.openadsdk;

public interface PersonalizationPrompt {
    String getName();
}
