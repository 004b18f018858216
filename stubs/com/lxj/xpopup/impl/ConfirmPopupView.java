// Stand-in for XPopup (com.lxj.xpopup), not served here: a confirm dialog. With a bound layout its
// views tv_title/tv_content/tv_cancel/tv_confirm are filled; without one the views are built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * With bindLayoutId 0, XPopup inflates its own confirm layout, but this stub builds the title,
 * content and two buttons in code. With a bound layout, it looks the views up by the names
 * tv_title, tv_content, tv_cancel and tv_confirm rather than by the library's ids.
 */
public class ConfirmPopupView extends CenterPopupView {
    protected final int bindLayoutId;
    protected CharSequence title, content, cancelText, confirmText;
    protected OnConfirmListener confirmListener;
    protected OnCancelListener cancelListener;
    protected boolean isHideCancel;
    protected TextView tvTitle, tvContent, tvCancel, tvConfirm;

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText) {
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected View createImplView() {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setPadding((int) (20 * dp), (int) (20 * dp), (int) (20 * dp), (int) (8 * dp));
        tvTitle = new TextView(getContext());
        tvTitle.setTextSize(18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvContent = new TextView(getContext());
        tvContent.setTextSize(15);
        tvContent.setPadding(0, (int) (12 * dp), 0, (int) (12 * dp));
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        tvCancel = new TextView(getContext());
        tvCancel.setText(android.R.string.cancel);
        tvConfirm = new TextView(getContext());
        tvConfirm.setText(android.R.string.ok);
        // The confirm text is always this fixed blue here, while XPopup colours it with its
        // configurable primary colour.
        tvConfirm.setTextColor(Color.parseColor("#1E88E5"));
        for (TextView button : new TextView[]{tvCancel, tvConfirm}) {
            button.setTextSize(15);
            button.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
            buttons.addView(button);
        }
        root.addView(tvTitle);
        root.addView(tvContent);
        root.addView(buttons);
        return root;
    }

    @Override
    protected void onCreate() {
        if (bindLayoutId != 0) {
            tvTitle = findViewByName("tv_title");
            tvContent = findViewByName("tv_content");
            tvCancel = findViewByName("tv_cancel");
            tvConfirm = findViewByName("tv_confirm");
        }
        fill(tvTitle, title);
        fill(tvContent, content);
        if (tvCancel != null) {
            if (!TextUtils.isEmpty(cancelText)) tvCancel.setText(cancelText);
            tvCancel.setVisibility(isHideCancel ? GONE : VISIBLE);
            tvCancel.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onCancel();
                if (popupInfo.autoDismiss) dismiss();
            });
        }
        if (tvConfirm != null) {
            if (!TextUtils.isEmpty(confirmText)) tvConfirm.setText(confirmText);
            tvConfirm.setOnClickListener(v -> {
                onConfirmClick();
                if (popupInfo.autoDismiss) dismiss();
            });
        }
    }

    protected void onConfirmClick() {
        if (confirmListener != null) confirmListener.onConfirm();
    }

    private static void fill(TextView view, CharSequence text) {
        if (view == null) return;
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(GONE);
        } else {
            view.setText(text);
            view.setVisibility(VISIBLE);
        }
    }
}
