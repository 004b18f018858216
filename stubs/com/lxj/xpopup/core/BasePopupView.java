// Stand-in for XPopup (com.lxj.xpopup), not served here: a popup is a full-window view (shadow or
// blurred background, its content in the middle or at the bottom) shown in a translucent Dialog.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected FrameLayout contentContainer;
    private Dialog dialog;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The popup's layout; 0 when it builds its views in code (createImplView). */
    protected int getImplLayoutId() {
        return 0;
    }

    protected View createImplView() {
        return null;
    }

    /** Where the content sits in the window. */
    protected FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Widest the content may be; 0: no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Corner radii of the content background: top-left, top-right, bottom-right, bottom-left. */
    protected float[] getCornerRadii(float r) {
        return new float[]{r, r, r, r, r, r, r, r};
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    /**
     * The popup appears and disappears at once, without the enter and exit animations that XPopup
     * plays.
     */
    public BasePopupView show() {
        if (showing) return this;
        if (!created) {
            created = true;
            build();
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
        }
        if (dialog == null) createDialog();
        if (popupInfo.hasBlurBg) setBackground(blurredScreen());
        showing = true;
        dialog.show();
        if (popupInfo.autoOpenSoftInput) {
            EditText editText = firstEditText(this);
            if (editText != null) {
                editText.requestFocus();
                editText.post(() -> ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT));
            }
        }
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            if (popupInfo.isDestroyOnDismiss) {
                if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
                dialog = null;
            }
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
    }

    private void build() {
        contentContainer = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int max = getMaxWidth();
                if (max > 0 && (MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(widthSpec) > max)) {
                    widthSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
                }
                // A layout of fixed width (e.g. 300dp) is narrowed to the limit too.
                for (int i = 0; max > 0 && i < getChildCount(); i++) {
                    ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
                    if (lp.width > max) lp.width = max;
                }
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        contentContainer.setClickable(true);
        float radius = popupInfo.borderRadius >= 0 ? popupInfo.borderRadius : 15 * getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(popupInfo.isDarkTheme ? Color.parseColor("#333333") : Color.WHITE);
        bg.setCornerRadii(getCornerRadii(radius));
        int layoutId = getImplLayoutId();
        View impl = layoutId != 0 ? LayoutInflater.from(getContext()).inflate(layoutId, contentContainer, false) : createImplView();
        if (impl != null) contentContainer.addView(impl);
        // A layout with a background of its own keeps it.
        if (impl == null || impl.getBackground() == null) contentContainer.setBackground(bg);
        addView(contentContainer, getContentLayoutParams());
        setBackgroundColor(0x7F000000);
    }

    private void createDialog() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(false);
        // Back press, or the window going away with its activity, ends up here as well.
        dialog.setOnDismissListener(d -> dismiss());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (popupInfo.hasStatusBarShadow) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /** The activity's screen scaled down to 1/8 and drawn back stretched, under the shadow. */
    private Drawable blurredScreen() {
        // XPopup runs a real blur over the captured screen, while this stub only scales it down
        // and relies on the stretching to soften it.
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        View screen = c instanceof Activity ? ((Activity) c).getWindow().getDecorView() : null;
        if (screen == null || screen.getWidth() < 8 || screen.getHeight() < 8) return new ColorDrawable(0x7F000000);
        Bitmap small = Bitmap.createBitmap(screen.getWidth() / 8, screen.getHeight() / 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1 / 8f, 1 / 8f);
        screen.draw(canvas);
        BitmapDrawable blur = new BitmapDrawable(getResources(), small);
        blur.setFilterBitmap(true);
        return new LayerDrawable(new Drawable[]{blur, new ColorDrawable(0x3F000000)});
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Touches that reach this view fell outside the content (the content is clickable). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) dismiss();
        return true;
    }

    /** Looks up a view by its id name, so layouts of the app that use the library's ids are found. */
    protected <T extends View> T findViewByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }
}
