/*
 * Wraps the LinearLayout root of the pay_result layout; no child views are referenced by id.
 * inflate inflates the root detached, optionally attaches it to parent, and passes it to bind,
 * which rejects a null view and casts it.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class PayResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PayResultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; addView attaches the root when asked.
    View root = inflater.inflate(R.layout.pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayResultBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the cast and be stored; here it fails at once with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a LinearLayout.
    return new PayResultBinding((LinearLayout) rootView);
  }
}
