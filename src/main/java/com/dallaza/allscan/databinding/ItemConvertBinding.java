/*
 * Binds R.layout.item_convert, a ConstraintLayout holding desc and title text views, an icon and a
 * MaterialButton pBtn. inflate creates the view unattached, adds it to the parent only when asked,
 * then calls bind. bind resolves the four children by ID in the order desc, icon, pBtn, title and
 * throws on the first missing one.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.dallaza.allscan.R;

public final class ItemConvertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 描述
   */
  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton pBtn;

  @NonNull
  public final TextView title;

  private ItemConvertBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull ImageView icon, @NonNull MaterialButton pBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon = icon;
    this.pBtn = pBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_convert, parent, false);
    // attachToParent true needs a non-null parent, since the parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConvertBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved so the error after the block can report it. For example, a
    // layout that has desc and icon but lacks pBtn ends with id equal to R.id.pBtn.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pBtn;
      MaterialButton pBtn = rootView.findViewById(id);
      if (pBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast.
      return new ItemConvertBinding((ConstraintLayout) rootView, desc, icon, pBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
