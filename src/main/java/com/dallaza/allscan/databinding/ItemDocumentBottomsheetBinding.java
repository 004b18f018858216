/*
 * Binds R.layout.item_document_bottomsheet, a ConstraintLayout holding delete, finish and edit
 * text views, an ImageFilterView, size and time text views, and a title. Both inflate overloads
 * build the view without attaching it, attach it to the parent only if requested, and pass it to
 * bind. bind resolves the seven children by ID in declaration order. It throws a
 * NullPointerException naming the first missing ID, and on success the final fields keep pointing
 * at those views.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class ItemDocumentBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatTextView btnFinish;

  /**
   * Declared and looked up as an AppCompatTextView, so a view of an unrelated type under
   * R.id.ivEdit makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView ivEdit;

  @NonNull
  public final ImageFilterView ivImg;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemDocumentBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnDelete, @NonNull AppCompatTextView btnFinish,
      @NonNull AppCompatTextView ivEdit, @NonNull ImageFilterView ivImg, @NonNull TextView tvSize,
      @NonNull TextView tvTime, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnFinish = btnFinish;
    this.ivEdit = ivEdit;
    this.ivImg = ivImg;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point. It is dereferenced below when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_document_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDelete;
      AppCompatTextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      // This lookup uses the snake-case ID btn_finish, so the layout ID and this line must change
      // together.
      id = R.id.btn_finish;
      AppCompatTextView btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatTextView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageFilterView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemDocumentBottomsheetBinding((ConstraintLayout) rootView, btnDelete, btnFinish,
          ivEdit, ivImg, tvSize, tvTime, tvTitle);
    }
    // Reached only by break; id is the first of the seven IDs whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
