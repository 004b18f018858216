/*
 * Declares the data-binding type for the item_vip_rule layout, exposing its icon and its title and
 * description text views. The inflate and bind overloads that take no component fetch
 * DataBindingUtil's default component and hand off to the deprecated overloads. Those call the
 * ViewDataBinding helpers with the layout id, and the helpers build a concrete subclass such as
 * ItemVipRuleBindingImpl, which supplies the view references to the constructor.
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

public abstract class ItemVipRuleBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * _localFieldCount is the number of observed local fields passed on to ViewDataBinding;
   * ItemVipRuleBindingImpl passes 0.
   */
  public ItemVipRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView ivIcon, AppCompatTextView tvDesc, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemVipRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as parent and false for attach, so the root comes back detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_vip_rule, null, false, component);
  }

  @NonNull
  public static ItemVipRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVipRuleBinding>inflateInternal(inflater, R.layout.item_vip_rule, root, attachToRoot, component);
  }

  public static ItemVipRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVipRuleBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call resolves the binding for the given layout id; the cast assumes it yields
    // this layout's binding type.
    return (ItemVipRuleBinding)bind(component, view, R.layout.item_vip_rule);
  }
}
