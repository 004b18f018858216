/*
 * View binding for the item_loading layout: a ConstraintLayout root with an XPopup LoadingView and
 * an AppCompatTextView. inflate creates the view tree, adds it to a parent if asked, and hands it
 * to bind. bind finds the loading view first, then the text view, and throws a
 * NullPointerException naming whichever id is missing first.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;
import com.lxj.xpopup.widget.LoadingView;

public final class ItemLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final AppCompatTextView tvAction;

  private ItemLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingView loading,
      @NonNull AppCompatTextView tvAction) {
    this.rootView = rootView;
    this.loading = loading;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, because attachToRoot is false; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the error message: if both views are missing, only R.id.loading is
      // reported.
      id = R.id.loading;
      LoadingView loading = (LoadingView) rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tvAction;
      AppCompatTextView tvAction = (AppCompatTextView) rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed.
      return new ItemLoadingBinding((ConstraintLayout) rootView, loading, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
