/*
 * Builds a view binding for the create_card_layout layout, rooted at a ConstraintLayout. inflate
 * inflates the layout against the optional parent and then calls bind. bind finds two
 * ImageFilterViews and a Guideline by id and returns them with the root. The root also fills the
 * llRoot field, so rootView and llRoot are the same object. A missing child ends the lookup with a
 * NullPointerException naming it.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class CreateCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivCardBack;

  @NonNull
  public final ImageFilterView ivCardMain;

  @NonNull
  public final Guideline line;

  @NonNull
  public final ConstraintLayout llRoot;

  private CreateCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivCardBack, @NonNull ImageFilterView ivCardMain,
      @NonNull Guideline line, @NonNull ConstraintLayout llRoot) {
    this.rootView = rootView;
    this.ivCardBack = ivCardBack;
    this.ivCardMain = ivCardMain;
    this.line = line;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attaching, when requested, happens through addView below;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.create_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_card_back;
      ImageFilterView ivCardBack = (ImageFilterView) rootView.findViewById(id);
      if (ivCardBack == null) {
        break missingId;
      }

      id = R.id.iv_card_main;
      ImageFilterView ivCardMain = (ImageFilterView) rootView.findViewById(id);
      if (ivCardMain == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = (Guideline) rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // llRoot takes the root view itself with no lookup; the cast fails with ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      return new CreateCardLayoutBinding((ConstraintLayout) rootView, ivCardBack, ivCardMain, line,
          llRoot);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null; for
    // example, R.id.line when both card images exist but the guideline does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
