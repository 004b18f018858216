// Stand-in for XPopup (com.lxj.xpopup), not served here: the options a popup is built with.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean autoDismiss = true;
    public boolean hasBlurBg = false;
    public boolean hasStatusBarShadow = false;
    public boolean autoOpenSoftInput = false;
    public boolean isDarkTheme = false;
    public boolean isDestroyOnDismiss = false;
    /** In px; below 0 means 15dp. */
    public float borderRadius = -1f;
    public XPopupCallback xPopupCallback;
}
