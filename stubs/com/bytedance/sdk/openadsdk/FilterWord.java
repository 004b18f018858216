// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: one dislike
// reason, possibly with second-level options.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface FilterWord {
    String getName();

    List<FilterWord> getOptions();

    boolean hasSecondOptions();
}
