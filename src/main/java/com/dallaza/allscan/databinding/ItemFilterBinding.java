/*
 * View binding for the item_filter layout, giving typed non-null access to its FrameLayout root
 * and four descendant views. inflate builds the view tree, optionally adds it to a parent, then
 * passes it to bind. bind looks each view up by id in a fixed order and constructs the instance
 * only when all four are found. Through the shared id variable, a missing view yields a
 * NullPointerException that names the resource being searched.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class ItemFilterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout cardRoot;

    @NonNull
    public final AppCompatImageView ivCard;

    @NonNull
    public final ImageFilterView ivDot;

    @NonNull
    public final AppCompatTextView tvCard;

    /**
     * Private, so instances come only from bind, which has already checked that every field is
     * non-null.
     */
    private ItemFilterBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout cardRoot,
            @NonNull AppCompatImageView ivCard, @NonNull ImageFilterView ivDot,
            @NonNull AppCompatTextView tvCard) {
        this.rootView = rootView;
        this.cardRoot = cardRoot;
        this.ivCard = ivCard;
        this.ivDot = ivDot;
        this.tvCard = tvCard;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root's layout attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root rather than the parent,
        // which is the view bind needs; the manual addView then does the attaching. Passing
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out with id still set to the id just searched; for example,
        // if ivDot is absent the block exits with id equal to R.id.ivDot, and the message names
        // it.
        missingId: {
            id = R.id.cardRoot;
            // findViewById searches the root and its descendants, and the cast throws
            // ClassCastException if a view with that id has another type.
            ConstraintLayout cardRoot = (ConstraintLayout) rootView.findViewById(id);
            if (cardRoot == null) {
                break missingId;
            }

            id = R.id.ivCard;
            AppCompatImageView ivCard = (AppCompatImageView) rootView.findViewById(id);
            if (ivCard == null) {
                break missingId;
            }

            id = R.id.ivDot;
            ImageFilterView ivDot = (ImageFilterView) rootView.findViewById(id);
            if (ivDot == null) {
                break missingId;
            }

            id = R.id.tvCard;
            AppCompatTextView tvCard = (AppCompatTextView) rootView.findViewById(id);
            if (tvCard == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed, so a non-FrameLayout root
            // fails here with ClassCastException rather than with the missing-id error.
            return new ItemFilterBinding((FrameLayout) rootView, cardRoot, ivCard, ivDot, tvCard);
        }
        // getResourceName gives the full package:type/entry form, such as
        // com.dallaza.allscan:id/ivDot.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
