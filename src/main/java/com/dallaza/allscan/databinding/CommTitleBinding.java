/*
 * Builds a view binding for the comm_title layout, whose root is a Toolbar. inflate creates the
 * view tree and delegates to bind. bind looks up the required children and returns them together,
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class CommTitleBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Button commTitleBtnRight;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private CommTitleBinding(@NonNull Toolbar rootView, @NonNull Button commTitleBtnRight,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.commTitleBtnRight = commTitleBtnRight;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CommTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout parameters, but attachToRoot is always false
    // here. Attaching is done by the next step, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.comm_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commTitle_btn_right;
      Button commTitleBtnRight = (Button) rootView.findViewById(id);
      if (commTitleBtnRight == null) {
        break missingId;
      }

      // No lookup here: the toolbar field is the root itself, so rootView must be a Toolbar or
      // this cast throws ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CommTitleBinding((Toolbar) rootView, commTitleBtnRight, toolbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
