/*
 * Holds typed references to the fragment_web layout: a title include, a FrameLayout container, two
 * ProgressBars and a tips text view. Static factories create the binding by inflating that layout
 * or by wrapping an existing view. Every path uses R.layout.fragment_web and falls back to the
 * default binding component. The concrete subclass builds the instance and passes the views in the
 * order the constructor lists.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallaza.allscan.R;

public abstract class FragmentWebBinding extends ViewDataBinding {
  @NonNull
  public final CommTitleMBinding commTitle;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ProgressBar pWeb;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTips;

  /**
   * Two ProgressBars come in a row, so their order matters: the first goes to pWeb and the second
   * to progressBar.
   */
  public FragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommTitleMBinding commTitle, FrameLayout contentView, ProgressBar webProgressBar,
      ProgressBar progressBar, TextView tipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commTitle = commTitle;
    this.contentView = contentView;
    this.pWeb = webProgressBar;
    this.progressBar = progressBar;
    this.tvTips = tipsText;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent, leaving the root unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false uses root only to size it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_web, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_web, null, false, component);
  }

  public static FragmentWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id to the base-class bind and casts the result to this type.
    return (FragmentWebBinding)bind(component, view, R.layout.fragment_web);
  }
}
