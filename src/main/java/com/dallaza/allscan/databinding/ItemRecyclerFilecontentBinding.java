/*
 * View binding for the item_recycler_filecontent layout: a ConstraintLayout root with two
 * ImageFilterViews and three AppCompatTextViews. inflate creates the tree, adds it to a parent if
 * asked, and passes it to bind. bind resolves the five ids in a fixed order and builds the
 * instance only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class ItemRecyclerFilecontentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageFilterView ibMenu;

    @NonNull
    public final ImageFilterView imgFile;

    @NonNull
    public final AppCompatTextView txFileSize;

    @NonNull
    public final AppCompatTextView txFileTime;

    @NonNull
    public final AppCompatTextView txName;

    /**
     * Private, so every instance comes from bind with all five fields already checked as non-null.
     */
    private ItemRecyclerFilecontentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageFilterView ibMenu, @NonNull ImageFilterView imgFile,
            @NonNull AppCompatTextView txFileSize, @NonNull AppCompatTextView txFileTime,
            @NonNull AppCompatTextView txName) {
        this.rootView = rootView;
        this.ibMenu = ibMenu;
        this.imgFile = imgFile;
        this.txFileSize = txFileSize;
        this.txFileTime = txFileTime;
        this.txName = txName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerFilecontentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root's layout attributes do not become LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerFilecontentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not the parent, is returned for
        // binding; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_recycler_filecontent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerFilecontentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming the view that was not found; for
        // example, a missing size label ends with id equal to R.id.tx_file_size.
        missingId: {
            id = R.id.ibMenu;
            ImageFilterView ibMenu = (ImageFilterView) rootView.findViewById(id);
            if (ibMenu == null) {
                break missingId;
            }

            // The ids in snake case, such as img_file, tx_file_size, tx_file_time and tx_name, are
            // stored in camel-case fields.
            id = R.id.img_file;
            ImageFilterView imgFile = (ImageFilterView) rootView.findViewById(id);
            if (imgFile == null) {
                break missingId;
            }

            id = R.id.tx_file_size;
            AppCompatTextView txFileSize = (AppCompatTextView) rootView.findViewById(id);
            if (txFileSize == null) {
                break missingId;
            }

            id = R.id.tx_file_time;
            AppCompatTextView txFileTime = (AppCompatTextView) rootView.findViewById(id);
            if (txFileTime == null) {
                break missingId;
            }

            id = R.id.tx_name;
            AppCompatTextView txName = (AppCompatTextView) rootView.findViewById(id);
            if (txName == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all five lookups succeed.
            return new ItemRecyclerFilecontentBinding((ConstraintLayout) rootView, ibMenu, imgFile,
                    txFileSize, txFileTime, txName);
        }
        // getResourceName turns the int id into a readable package:type/entry string for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
