// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), not served here: changes an item by its place,
// position 0 being the centre and -1/1 one item width to the left/right.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
