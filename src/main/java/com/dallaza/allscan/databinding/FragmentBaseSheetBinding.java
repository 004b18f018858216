/*
 * Binds the fragment_base_sheet layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up five child views by id and keeps them with the root
 * ConstraintLayout. Every child is required: bind throws a NullPointerException naming the first
 * id it cannot find, checked in the order btn_action, cdv_line, fl_main, guideline, tvTitle. The
 * binding only holds references and has no other state.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class FragmentBaseSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView btnAction;

  @NonNull
  public final ImageFilterView cdvLine;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvTitle;

  private FragmentBaseSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView btnAction,
      @NonNull ImageFilterView cdvLine, @NonNull FrameLayout flMain, @NonNull Guideline guideline,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cdvLine = cdvLine;
    this.flMain = flMain;
    this.guideline = guideline;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root rather than the
    // parent; the parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_base_sheet, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below, so the constructor runs only
    // when all five views were found.
    missingId: {
      id = R.id.btn_action;
      ImageFilterView btnAction = (ImageFilterView) rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.cdv_line;
      ImageFilterView cdvLine = (ImageFilterView) rootView.findViewById(id);
      if (cdvLine == null) {
        break missingId;
      }

      id = R.id.fl_main;
      FrameLayout flMain = (FrameLayout) rootView.findViewById(id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentBaseSheetBinding((ConstraintLayout) rootView, btnAction, cdvLine, flMain,
          guideline, tvTitle);
    }
    // Turns the numeric id into its resource name in "package:type/entry" form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
