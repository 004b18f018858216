/*
 * Declares typed fields for the views of fragment_edit_img and the static factories that produce
 * them. Every bind and inflate overload ends in ViewDataBinding.bind or inflateInternal with
 * R.layout.fragment_edit_img. Those calls resolve the layout to its binding class, such as
 * FragmentEditImgBindingImpl, whose constructor fills the fields through this class's constructor.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent(). Callers work with
 * this abstract type and reach views through the public final fields.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.dallaza.allscan.R;

public abstract class FragmentEditImgBinding extends ViewDataBinding {
  @NonNull
  public final View bgBot;

  @NonNull
  public final LinearLayout bgControl;

  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final ImageFilterView btnLeft;

  @NonNull
  public final MaterialButton btnOrl;

  @NonNull
  public final ImageFilterView btnRight;

  @NonNull
  public final AppCompatTextView btnRotating;

  @NonNull
  public final MaterialButton btnScan;

  @NonNull
  public final MaterialButton btnTarget;

  /**
   * Holds a binding object for the included title layout, not a View; the Impl constructor creates
   * it with CommTitleMBinding.bind.
   */
  @NonNull
  public final CommTitleMBinding commTitle;

  @NonNull
  public final ImageFilterView ivVipLogo;

  @NonNull
  public final TextView tvIndicate;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final ViewPager2 vpMain;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and the Impl passes
   * 0. Each view argument is stored unchanged in the final field of the same name.
   */
  public FragmentEditImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgBot, LinearLayout bgControl, AppCompatTextView btnBack, ImageFilterView btnLeft,
      MaterialButton btnOrl, ImageFilterView btnRight, AppCompatTextView btnRotating,
      MaterialButton btnScan, MaterialButton btnTarget, CommTitleMBinding commTitle,
      ImageFilterView ivVipLogo, TextView tvIndicate, TextView tvTop, ViewPager2 vpMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBot = bgBot;
    this.bgControl = bgControl;
    this.btnBack = btnBack;
    this.btnLeft = btnLeft;
    this.btnOrl = btnOrl;
    this.btnRight = btnRight;
    this.btnRotating = btnRotating;
    this.btnScan = btnScan;
    this.btnTarget = btnTarget;
    this.commTitle = commTitle;
    this.ivVipLogo = ivVipLogo;
    this.tvIndicate = tvIndicate;
    this.tvTop = tvTop;
    this.vpMain = vpMain;
  }

  public static FragmentEditImgBinding bind(@NonNull View view) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditImgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast works only if view is the root of fragment_edit_img, so that the layout resolves to
    // a FragmentEditImgBinding subclass.
    return (FragmentEditImgBinding)bind(component, view, R.layout.fragment_edit_img);
  }

  @Deprecated
  @NonNull
  public static FragmentEditImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it, adding the view to root only when
    // attachToRoot is true.
    return (FragmentEditImgBinding)inflateInternal(inflater, R.layout.fragment_edit_img, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains through the deprecated overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root carries no parent layout params and
    // stays unattached.
    return (FragmentEditImgBinding)inflateInternal(inflater, R.layout.fragment_edit_img, null, false, component);
  }
}
