/*
 * Builds a view binding for the comm_title_m layout. It looks up the same ids and root type as
 * CommTitleBinding, so both layouts must supply a commTitle_btn_right Button and a tvTitle
 * TextView inside a Toolbar root. inflate creates the tree and bind collects the children,
 * throwing a NullPointerException for the first missing id.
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

public final class CommTitleMBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Button commTitleBtnRight;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private CommTitleMBinding(@NonNull Toolbar rootView, @NonNull Button commTitleBtnRight,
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
  public static CommTitleMBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommTitleMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comm_title_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommTitleMBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commTitle_btn_right;
      Button commTitleBtnRight = (Button) rootView.findViewById(id);
      // The check order decides which id is reported: if both children are absent, only
      // commTitle_btn_right appears in the message.
      if (commTitleBtnRight == null) {
        break missingId;
      }

      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CommTitleMBinding((Toolbar) rootView, commTitleBtnRight, toolbar, tvTitle);
    }
    // id still holds the last id tried, so getResourceName returns its full name, in the form
    // package:id/tvTitle when tvTitle was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
