/*
 * Declares the data-binding holder for R.layout.item_file_convert with an image and two text
 * views, and leaves rebinding to a concrete subclass. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind in ViewDataBinding.bind, each given this layout
 * ID. The forms without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallaza.allscan.R;

public abstract class ItemFileConvertBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView imgFile;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvParent;

  /**
   * Hands the component, root and local field count to ViewDataBinding and stores the three child
   * views the subclass resolved.
   */
  public ItemFileConvertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView imgFile, AppCompatTextView tvName, AppCompatTextView tvParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFile = imgFile;
    this.tvName = tvName;
    this.tvParent = tvParent;
  }

  @NonNull
  public static ItemFileConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFileConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached, so the caller places the root itself.
    return ViewDataBinding.<ItemFileConvertBinding>inflateInternal(inflater, R.layout.item_file_convert, null, false, component);
  }

  @NonNull
  public static ItemFileConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFileConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFileConvertBinding>inflateInternal(inflater, R.layout.item_file_convert, root, attachToRoot, component);
  }

  public static ItemFileConvertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFileConvertBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding found for this view under R.layout.item_file_convert is cast to this class.
    return (ItemFileConvertBinding)bind(component, view, R.layout.item_file_convert);
  }
}
