/*
 * View binding for fragment_result_table. It inflates that layout, finds a title include, an
 * image, a MaterialButton and a text view by id, and returns an object holding those four plus the
 * root. inflate always goes through bind, which throws a NullPointerException naming the first id
 * it cannot find. An instance is therefore built only after every lookup has succeeded, and its
 * fields never change afterwards.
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

public final class FragmentResultTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommTitleMBinding commTitle;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final MaterialButton pBtn;

  @NonNull
  public final TextView tvName;

  private FragmentResultTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommTitleMBinding commTitle, @NonNull ImageView ivImg,
      @NonNull MaterialButton pBtn, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.commTitle = commTitle;
    this.ivImg = ivImg;
    this.pBtn = pBtn;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultTableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout parameters until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout parameters, then attaches
    // through addView only when asked.
    View root = inflater.inflate(R.layout.fragment_result_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultTableBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the missing view. For
    // example, if pBtn is absent, id holds R.id.pBtn and the commTitle and ivImg already found are
    // discarded.
    missingId: {
      id = R.id.commTitle;
      View commTitle = rootView.findViewById(id);
      if (commTitle == null) {
        break missingId;
      }
      // The include's root is wrapped in its own binding before the remaining lookups run.
      CommTitleMBinding binding_commTitle = CommTitleMBinding.bind(commTitle);

      id = R.id.ivImg;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.pBtn;
      MaterialButton pBtn = rootView.findViewById(id);
      if (pBtn == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new FragmentResultTableBinding((ConstraintLayout) rootView, binding_commTitle, ivImg,
          pBtn, tvName);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
