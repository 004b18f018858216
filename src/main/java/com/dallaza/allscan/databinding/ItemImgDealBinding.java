/*
 * View binding for the item_img_deal layout, whose RelativeLayout root also serves as the
 * container field, alongside a smartcropper CropImageView and an XPopup LoadingView. inflate
 * builds the tree, attaches it if asked, and passes it to bind. bind resolves the two child views
 * by id in order and throws a NullPointerException naming the first missing id.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;
import com.lxj.xpopup.widget.LoadingView;

import me.pqpo.smartcropperlib.view.CropImageView;

public final class ItemImgDealBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final CropImageView cropImg;

    @NonNull
    public final LoadingView loading;

    /**
     * When built by bind, rootView and container refer to the same RelativeLayout.
     */
    private ItemImgDealBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
            @NonNull CropImageView cropImg, @NonNull LoadingView loading) {
        this.rootView = rootView;
        this.container = container;
        this.cropImg = cropImg;
        this.loading = loading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImgDealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImgDealBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the inflated root; a true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_img_deal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImgDealBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is used directly as container, with no id lookup; a root of another type
            // throws ClassCastException before any child lookup.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.cropImg;
            CropImageView cropImg = (CropImageView) rootView.findViewById(id);
            if (cropImg == null) {
                break missingId;
            }

            id = R.id.loading;
            // The cast fails with ClassCastException if a view with this id is not an XPopup
            // LoadingView.
            LoadingView loading = (LoadingView) rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            return new ItemImgDealBinding((RelativeLayout) rootView, container, cropImg, loading);
        }
        // id holds R.id.cropImg or R.id.loading, whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
