/*
 * Holds typed references to the fragment_see_all_thing layout: a title include, an ImageFilterView
 * and a RecyclerView. Static factories create the binding either by inflating the layout or by
 * wrapping an existing view. All inflate overloads end in ViewDataBinding.inflateInternal with
 * this layout's id, and each bind overload passes that id to the base-class bind. The concrete
 * subclass calls the constructor once the views have been mapped.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallaza.allscan.R;

public abstract class FragmentSeeAllThingBinding extends ViewDataBinding {
  @NonNull
  public final CommTitleMBinding commTitle;

  @NonNull
  public final ImageFilterView ivImg;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Parameters map in order onto commTitle, ivImg and rvContent, each assigned exactly once.
   */
  public FragmentSeeAllThingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommTitleMBinding commTitle, ImageFilterView imageView, RecyclerView contentRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commTitle = commTitle;
    this.ivImg = imageView;
    this.rvContent = contentRecycler;
  }

  @NonNull
  public static FragmentSeeAllThingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the returned root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSeeAllThingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSeeAllThingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_see_all_thing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSeeAllThingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_see_all_thing, null, false, component);
  }

  public static FragmentSeeAllThingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSeeAllThingBinding bind(@NonNull View view, @Nullable Object component) {
    // Supplies this layout's id so the base class binds the view for this layout, and the result
    // is cast to this type.
    return (FragmentSeeAllThingBinding)bind(component, view, R.layout.fragment_see_all_thing);
  }
}
