/*
 * Holds typed references to the views of the fragment_result layout and offers static factories
 * that produce the binding. The views are a title include, an image, a NestedScrollView, an
 * editable text, a bottom background view, three text buttons and one MaterialButton. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_result, using
 * the default binding component when the caller gives none. bind wraps a view that is already
 * inflated. The constructor is called by the concrete subclass, which supplies each view after
 * mapping the layout.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dallaza.allscan.R;

public abstract class FragmentResultBinding extends ViewDataBinding {
  @NonNull
  public final View bgBot;

  @NonNull
  public final AppCompatTextView btnAllSelect;

  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final AppCompatTextView btnCopy;

  @NonNull
  public final MaterialButton btnVerify;

  @NonNull
  public final CommTitleMBinding commTitle;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final NestedScrollView nsv;

  /**
   * Every field is final and set once here. Views arrive in parameter order, so the last argument
   * is stored in nsv.
   */
  public FragmentResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgBot, AppCompatTextView btnAllSelect, AppCompatTextView btnBack,
      AppCompatTextView btnCopy, MaterialButton btnVerify, CommTitleMBinding commTitle,
      AppCompatEditText etContent, ImageView ivImg, NestedScrollView nestedScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBot = bgBot;
    this.btnAllSelect = btnAllSelect;
    this.btnBack = btnBack;
    this.btnCopy = btnCopy;
    this.btnVerify = btnVerify;
    this.commTitle = commTitle;
    this.etContent = etContent;
    this.ivImg = ivImg;
    this.nsv = nestedScrollView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload, which inflates with no parent and without attaching,
    // so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater rules, attachToRoot true adds the inflated view to root, while
    // false uses root only for layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_result, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no layout parameters from a container until it is
    // added to one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_result, null, false, component);
  }

  public static FragmentResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id to the base-class bind and casts the result to this type.
    return (FragmentResultBinding)bind(component, view, R.layout.fragment_result);
  }
}
