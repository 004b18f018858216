// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: base of a
// custom dislike dialog; it sets the subclass's layout as the content view.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract ViewGroup.LayoutParams getLayoutParams();

    public abstract int[] getTTDislikeListViewIds();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) setContentView(content, params);
        else setContentView(content);
    }

    /** The stand-in has no personalisation page to open, so the dialog just closes. */
    public void startPersonalizePromptActivity() {
        dismiss();
    }
}
