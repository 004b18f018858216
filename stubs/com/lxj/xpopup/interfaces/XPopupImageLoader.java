// Stand-in for XPopup (com.lxj.xpopup), not served here: image loading for image popups, implemented by the app.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    File getImageFile(Context context, Object uri);

    void loadImage(int position, Object url, ImageView imageView);
}
