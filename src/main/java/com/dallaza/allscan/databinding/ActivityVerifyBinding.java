/*
 * Binds the activity_verify layout to typed fields for its two buttons, checkbox, two text inputs,
 * three text views and the included title. inflate builds the tree from the layout and passes its
 * root to bind. bind checks each view by id in a fixed order and wraps the title view in a
 * CommTitleBinding. Only when all are present does it call the private constructor, with the root
 * cast to ConstraintLayout.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dallaza.allscan.R;

public final class ActivityVerifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton btnNext;

    @NonNull
    public final AppCompatCheckBox checkbox;

    @NonNull
    public final CommTitleBinding commTitle;

    @NonNull
    public final TextInputEditText etCode;

    @NonNull
    public final TextInputEditText etInput;

    @NonNull
    public final TextView tvCheck;

    /**
     * Despite the tv prefix this field is a MaterialButton, and bind requires the view under
     * tvCountDown to be one.
     */
    @NonNull
    public final MaterialButton tvCountDown;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvTips;

    /**
     * Private; bind is the only caller and passes only non-null views.
     */
    private ActivityVerifyBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnNext, @NonNull AppCompatCheckBox checkbox,
            @NonNull CommTitleBinding commTitle, @NonNull TextInputEditText etCode,
            @NonNull TextInputEditText etInput, @NonNull TextView tvCheck,
            @NonNull MaterialButton tvCountDown, @NonNull TextView tvLogin,
            @NonNull TextView tvTips) {
        this.root = rootView;
        this.btnNext = btnNext;
        this.checkbox = checkbox;
        this.commTitle = commTitle;
        this.etCode = etCode;
        this.etInput = etInput;
        this.tvCheck = tvCheck;
        this.tvCountDown = tvCountDown;
        this.tvLogin = tvLogin;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the root gets no layout parameters from one and is attached nowhere.
     */
    @NonNull
    public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the value returned is the layout root, which bind needs.
        // Attaching, when asked, is done by addView and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVerifyBinding bind(@NonNull View rootView) {
        // Assigned before each lookup; when a lookup breaks out of the block, this is the id named
        // in the exception.
        int id;
        missingId: {
            id = R.id.btnNext;
            MaterialButton btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.checkbox;
            AppCompatCheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.commTitle;
            View commTitle = rootView.findViewById(id);
            if (commTitle == null) {
                break missingId;
            }
            // commTitle is wrapped right after it is found, before et_code and the later ids are
            // checked.
            CommTitleBinding binding_commTitle = CommTitleBinding.bind(commTitle);

            // The layout ids et_code and et_input differ from the field names etCode and etInput;
            // a missing view is reported by its layout name, such as et_code.
            id = R.id.et_code;
            TextInputEditText etCode = rootView.findViewById(id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.et_input;
            TextInputEditText etInput = rootView.findViewById(id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.tvCheck;
            TextView tvCheck = rootView.findViewById(id);
            if (tvCheck == null) {
                break missingId;
            }

            id = R.id.tvCountDown;
            MaterialButton tvCountDown = rootView.findViewById(id);
            if (tvCountDown == null) {
                break missingId;
            }

            id = R.id.tvLogin;
            TextView tvLogin = rootView.findViewById(id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast fails with ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new ActivityVerifyBinding((ConstraintLayout) rootView, btnNext, checkbox,
                    binding_commTitle, etCode, etInput, tvCheck, tvCountDown, tvLogin, tvTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
