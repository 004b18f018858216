/*
 * Binds the activity_vip_rules layout to two fields: the included title, wrapped in a
 * CommTitleBinding, and a RecyclerView. inflate builds the tree and passes its root to bind. bind
 * checks commTitle and then rlContent, and either builds the binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class ActivityVipRulesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CommTitleBinding commTitle;

    @NonNull
    public final RecyclerView rlContent;

    /**
     * Private; bind is the only caller.
     */
    private ActivityVipRulesBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommTitleBinding commTitle, @NonNull RecyclerView rlContent) {
        this.root = rootView;
        this.commTitle = commTitle;
        this.rlContent = rlContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVipRulesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipRulesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the layout root; attaching is left to addView and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_vip_rules, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipRulesBinding bind(@NonNull View rootView) {
        int id;
        // Checked in order, commTitle then rlContent: if both are absent, only commTitle is named.
        missingId: {
            id = R.id.commTitle;
            View commTitle = rootView.findViewById(id);
            if (commTitle == null) {
                break missingId;
            }
            CommTitleBinding binding_commTitle = CommTitleBinding.bind(commTitle);

            id = R.id.rlContent;
            RecyclerView rlContent = rootView.findViewById(id);
            if (rlContent == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed, or a
            // ClassCastException is thrown.
            return new ActivityVipRulesBinding((ConstraintLayout) rootView, binding_commTitle,
                    rlContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
