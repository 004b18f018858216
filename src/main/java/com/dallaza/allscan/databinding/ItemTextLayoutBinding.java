/*
 * Binds the item_text_layout layout, whose root is a FrameLayout, to its single text view. Both
 * inflate overloads inflate without attaching, optionally add the root to parent, then defer to
 * bind. bind looks up the view with id text_view and throws a NullPointerException naming that id
 * if it is absent.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class ItemTextLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView text;

  private ItemTextLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent's layout parameters; attaching happens only
    // through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.item_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextLayoutBinding bind(@NonNull View rootView) {
    // The field is named text but the lookup uses R.id.text_view, so a layout change must keep
    // that id.
    AppCompatTextView text = rootView.findViewById(R.id.text_view);
    if (text == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_view)));
    }

    // The root must be a FrameLayout or this cast throws.
    return new ItemTextLayoutBinding((FrameLayout) rootView, text);
  }
}
