/*
 * Builds a view binding for the found_top layout, rooted at a ConstraintLayout, with seven
 * children: three ImageFilterViews, an avatar image, a status bar view and two text views. inflate
 * inflates the layout and forwards its root to bind. bind finds each child by id in a fixed order.
 * It either returns a binding holding them all or throws a NullPointerException naming the first
 * id it could not find. Unlike CreateCardLayoutBinding, no field here refers to the root.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class FoundTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView bottom;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final ImageFilterView ivSetting;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final ImageFilterView vipBanner;

  private FoundTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView bottom,
      @NonNull AppCompatImageView ivAvatar, @NonNull ImageFilterView ivSetting,
      @NonNull View statusBarView, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvName, @NonNull ImageFilterView vipBanner) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.ivAvatar = ivAvatar;
    this.ivSetting = ivSetting;
    this.statusBarView = statusBarView;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.vipBanner = vipBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoundTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoundTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.found_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoundTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom;
      ImageFilterView bottom = (ImageFilterView) rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = (AppCompatImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageFilterView ivSetting = (ImageFilterView) rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      // status_bar_view is taken as a plain View, so only its presence is checked, not its type.
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = (AppCompatTextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = (AppCompatTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vipBanner;
      ImageFilterView vipBanner = (ImageFilterView) rootView.findViewById(id);
      if (vipBanner == null) {
        break missingId;
      }

      // The root is cast here without a prior check, so a root that is not a ConstraintLayout
      // throws ClassCastException even after every child was found.
      return new FoundTopBinding((ConstraintLayout) rootView, bottom, ivAvatar, ivSetting,
          statusBarView, tvDesc, tvName, vipBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so callers
    // handling a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
