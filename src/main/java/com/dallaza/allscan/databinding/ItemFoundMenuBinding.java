/*
 * View binding for the item_found_menu layout, whose LinearLayout root also serves as the cardRoot
 * field, plus an ImageView and a TextView. inflate creates the view tree, adds it to the parent if
 * asked, and delegates to bind. bind checks the two child ids in order and throws a
 * NullPointerException naming the first one missing.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class ItemFoundMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout cardRoot;

    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final TextView tvCard;

    /**
     * When built by bind, rootView and cardRoot are the same LinearLayout instance.
     */
    private ItemFoundMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardRoot,
            @NonNull ImageView ivCard, @NonNull TextView tvCard) {
        this.rootView = rootView;
        this.cardRoot = cardRoot;
        this.ivCard = ivCard;
        this.tvCard = tvCard;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFoundMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFoundMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not the parent, is returned; a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_found_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFoundMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is taken as cardRoot with no lookup or null check; a root that is not a
            // LinearLayout throws ClassCastException before any id is searched.
            LinearLayout cardRoot = (LinearLayout) rootView;

            id = R.id.ivCard;
            ImageView ivCard = (ImageView) rootView.findViewById(id);
            if (ivCard == null) {
                break missingId;
            }

            id = R.id.tvCard;
            TextView tvCard = (TextView) rootView.findViewById(id);
            if (tvCard == null) {
                break missingId;
            }

            return new ItemFoundMenuBinding((LinearLayout) rootView, cardRoot, ivCard, tvCard);
        }
        // id is always assigned here, because the only ways out of the block after a lookup are
        // the breaks that follow the two id assignments.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
