/*
 * Declares the data-binding base for the bottom_filter layout. It holds ten view references that a
 * subclass constructor passes in, and offers static bind and inflate factories. The non-deprecated
 * factories fetch the default binding component from DataBindingUtil and pass it to the deprecated
 * overloads. Those overloads call ViewDataBinding's bind or inflateInternal with
 * R.layout.bottom_filter and cast the result to this type. BottomFilterBindingImpl, a subclass in
 * this document, fills the fields.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallaza.allscan.R;

public abstract class BottomFilterBinding extends ViewDataBinding {
  @NonNull
  public final View bgBot;

  @NonNull
  public final ImageFilterView btnClose;

  @NonNull
  public final ImageFilterView btnOk;

  @NonNull
  public final ConstraintLayout clOrl;

  @NonNull
  public final CardView cv;

  @NonNull
  public final FrameLayout flOrl;

  @NonNull
  public final AppCompatImageView ivOrl;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final AppCompatTextView tvCard;

  /**
   * Stores each view after passing the component, the root and the count of observed local fields
   * to ViewDataBinding; BottomFilterBindingImpl passes zero for that count.
   */
  public BottomFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgBot, ImageFilterView btnClose, ImageFilterView btnOk, ConstraintLayout clOrl,
      CardView cv, FrameLayout flOrl, AppCompatImageView ivOrl, View line,
      RecyclerView rvContent, AppCompatTextView tvCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBot = bgBot;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.clOrl = clOrl;
    this.cv = cv;
    this.flOrl = flOrl;
    this.ivOrl = ivOrl;
    this.line = line;
    this.rvContent = rvContent;
    this.tvCard = tvCard;
  }

  public static BottomFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // Routes through the component-aware bind of ViewDataBinding, keyed by the layout id, then
    // narrows the returned ViewDataBinding to this type.
    return (BottomFilterBinding)bind(component, view, R.layout.bottom_filter);
  }

  @Deprecated
  @NonNull
  public static BottomFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BottomFilterBinding)inflateInternal(inflater, R.layout.bottom_filter, root, attachToRoot, component);
  }

  @NonNull
  public static BottomFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return (BottomFilterBinding)inflateInternal(inflater, R.layout.bottom_filter, null, false, component);
  }
}
