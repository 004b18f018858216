// Stand-in for XPopup (com.lxj.xpopup), not served here: a small centred popup with a spinning
// LoadingView and an optional title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.widget.LoadingView;

public class LoadingPopupView extends CenterPopupView {
    private CharSequence title;
    private TextView tvTitle;
    private LoadingView loadingView;

    public LoadingPopupView(@NonNull Context context) {
        super(context);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
        return this;
    }

    @Override
    protected View createImplView() {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setPadding((int) (20 * dp), (int) (20 * dp), (int) (20 * dp), (int) (20 * dp));
        loadingView = new LoadingView(getContext());
        root.addView(loadingView, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
        tvTitle = new TextView(getContext());
        tvTitle.setPadding(0, (int) (12 * dp), 0, 0);
        root.addView(tvTitle);
        setTitle(title);
        return root;
    }

    @Override
    protected void onShow() {
        loadingView.start();
    }

    @Override
    protected void onDismiss() {
        loadingView.stop();
    }
}
