/*
 * Holds typed references to the four text views of the item_vip layout under a ConstraintLayout
 * root. Inflation goes through inflate, which may attach the root to a parent, and always ends in
 * bind. bind checks tvDesc, tvDescOld, tvNum and tvUin in that order and stops at the first one
 * not found, naming it in a NullPointerException. Because the constructor is private, bind is the
 * only way to obtain an instance, so every instance has all four views.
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

public final class ItemVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvDescOld;

  @NonNull
  public final AppCompatTextView tvNum;

  @NonNull
  public final AppCompatTextView tvUin;

  private ItemVipBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvDescOld, @NonNull AppCompatTextView tvNum,
      @NonNull AppCompatTextView tvUin) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvDescOld = tvDescOld;
    this.tvNum = tvNum;
    this.tvUin = tvUin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form has no parent, so the root gets no layout parameters from a
    // container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order, and the first absent view breaks out with id still holding its
    // resource id. When two views are missing only the first is reported: with tvNum and tvUin
    // both absent, the error names tvNum.
    missingId: {
      id = R.id.tvDesc;
      AppCompatTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDescOld;
      AppCompatTextView tvDescOld = rootView.findViewById(id);
      if (tvDescOld == null) {
        break missingId;
      }

      id = R.id.tvNum;
      AppCompatTextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvUin;
      AppCompatTextView tvUin = rootView.findViewById(id);
      if (tvUin == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemVipBinding((ConstraintLayout) rootView, tvDesc, tvDescOld, tvNum, tvUin);
    }
    // Resolves the id left by the failed lookup to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
