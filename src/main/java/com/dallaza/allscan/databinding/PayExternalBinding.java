/*
 * Declares the data-binding type for the pay_external layout, with three Button fields: authV2,
 * btnSdkVersion and payV2. Overloads without a component argument read DataBindingUtil's default
 * component and forward to the deprecated ones. Those inflate or bind through ViewDataBinding with
 * the pay_external layout id. A concrete subclass such as PayExternalBindingImpl supplies the
 * three buttons to the public constructor.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallaza.allscan.R;

public abstract class PayExternalBinding extends ViewDataBinding {
  @NonNull
  public final Button authV2;

  @NonNull
  public final Button btnSdkVersion;

  @NonNull
  public final Button payV2;

  public PayExternalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button authV2, Button btnSdkVersion, Button payV2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authV2 = authV2;
    this.btnSdkVersion = btnSdkVersion;
    this.payV2 = payV2;
  }

  @NonNull
  public static PayExternalBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, which gives a detached root with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.pay_external, null, false, component);
  }

  @NonNull
  public static PayExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the overloads above, attachToRoot is passed through to inflateInternal, so the
    // library does the attaching.
    return ViewDataBinding.<PayExternalBinding>inflateInternal(inflater, R.layout.pay_external, root, attachToRoot, component);
  }

  public static PayExternalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayExternalBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result to this type; the view must have been inflated from pay_external.
    return (PayExternalBinding)bind(component, view, R.layout.pay_external);
  }
}
