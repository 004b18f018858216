/*
 * Gives typed access to a layout whose only view is a NestedScrollWebView, so the root and the web
 * field are the same object. Both inflate overloads inflate R.layout.fragment_web_sheet without
 * attaching it, add it to the parent only on request, and then pass it to bind, which casts the
 * root and builds the holder.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;
import com.dallaza.allscan.web.NestedScrollWebView;

public final class FragmentWebSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollWebView rootView;

  @NonNull
  public final NestedScrollWebView web;

  private FragmentWebSheetBinding(@NonNull NestedScrollWebView rootView,
      @NonNull NestedScrollWebView web) {
    this.rootView = rootView;
    this.web = web;
  }

  @Override
  @NonNull
  public NestedScrollWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebSheetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is the web view itself, so a root of any other type fails this cast with
    // ClassCastException.
    NestedScrollWebView web = (NestedScrollWebView) rootView;

    return new FragmentWebSheetBinding((NestedScrollWebView) rootView, web);
  }
}
