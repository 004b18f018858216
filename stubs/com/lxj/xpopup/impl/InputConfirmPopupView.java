// Stand-in for XPopup (com.lxj.xpopup), not served here: a confirm dialog with a text field
// (et_input of the bound layout; a layout without one gets an EditText in place of tv_content).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    protected CharSequence inputContent, hint;
    protected OnInputConfirmListener inputConfirmListener;
    protected EditText etInput;

    public InputConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    public InputConfirmPopupView setInput(CharSequence inputContent, CharSequence hint, OnInputConfirmListener listener) {
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputConfirmListener = listener;
        return this;
    }

    public EditText getEditText() {
        return etInput;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etInput = findViewByName("et_input");
        if (etInput == null && tvContent != null && tvContent.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) tvContent.getParent();
            etInput = new EditText(getContext());
            etInput.setId(tvContent.getId());
            int index = parent.indexOfChild(tvContent);
            ViewGroup.LayoutParams params = tvContent.getLayoutParams();
            parent.removeView(tvContent);
            parent.addView(etInput, index, params);
        }
        if (etInput != null) {
            etInput.setVisibility(VISIBLE);
            etInput.setHint(hint);
            if (inputContent != null) {
                etInput.setText(inputContent);
                etInput.setSelection(etInput.getText().length());
            }
        }
    }

    @Override
    protected void onConfirmClick() {
        if (inputConfirmListener != null) inputConfirmListener.onConfirm(etInput == null ? "" : etInput.getText().toString());
    }
}
