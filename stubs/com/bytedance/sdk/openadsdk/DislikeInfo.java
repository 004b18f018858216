// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: what a custom
// dislike dialog lists.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {
    List<FilterWord> getFilterWords();

    PersonalizationPrompt getPersonalizationPrompt();
}
