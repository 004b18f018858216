/*
 * Declares the data-binding holder for R.layout.item_file_convert_title, exposing an image and a
 * name text view, and leaves rebinding to a subclass. Each inflate overload reaches
 * ViewDataBinding.inflateInternal and each bind reaches ViewDataBinding.bind with this layout ID.
 * The overloads without a component supply DataBindingUtil.getDefaultComponent().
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

public abstract class ItemFileConvertTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView imgFile;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Passes the component, root and local field count to ViewDataBinding and keeps the two child
   * views found by the subclass. It has no tvParent, unlike the item_file_convert holder.
   */
  public ItemFileConvertTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView imgFile, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFile = imgFile;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemFileConvertTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFileConvertTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the root to a hierarchy.
    return ViewDataBinding.<ItemFileConvertTitleBinding>inflateInternal(inflater, R.layout.item_file_convert_title, null, false, component);
  }

  @NonNull
  public static ItemFileConvertTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFileConvertTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, when attachToRoot is true, receives the new view.
    return ViewDataBinding.<ItemFileConvertTitleBinding>inflateInternal(inflater, R.layout.item_file_convert_title, root, attachToRoot, component);
  }

  public static ItemFileConvertTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFileConvertTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFileConvertTitleBinding)bind(component, view, R.layout.item_file_convert_title);
  }
}
