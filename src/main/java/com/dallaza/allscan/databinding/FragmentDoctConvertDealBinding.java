/*
 * Abstract data-binding base for the fragment_doct_convert_deal layout, exposing an included title
 * binding, a ProgressBar and a content TextView. Its static inflate and bind methods pass this
 * layout's id to ViewDataBinding's helpers with a binding component, defaulting to
 * DataBindingUtil's, and a concrete subclass sets the three fields through the constructor.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallaza.allscan.R;

public abstract class FragmentDoctConvertDealBinding extends ViewDataBinding {
    @NonNull
    public final CommTitleBinding commTitle;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvContent;
    /**
     * _localFieldCount tells the base class how many observable fields a subclass tracks; the view
     * arguments are stored as given.
     */
    public FragmentDoctConvertDealBinding(Object _bindingComponent, View _root, int _localFieldCount, CommTitleBinding commTitle, ProgressBar progressBar, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commTitle = commTitle;
        this.progressBar = progressBar;
        this.tvContent = tvContent;
    }
    @NonNull
    public static FragmentDoctConvertDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentDoctConvertDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_doct_convert_deal, attaches it to root only when
        // attachToRoot is true, and returns the binding as this type.
        return ViewDataBinding.<FragmentDoctConvertDealBinding>inflateInternal(inflater, R.layout.fragment_doct_convert_deal, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentDoctConvertDealBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, through the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentDoctConvertDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated tree is returned detached.
        return ViewDataBinding.<FragmentDoctConvertDealBinding>inflateInternal(inflater, R.layout.fragment_doct_convert_deal, null, false, component);
    }
    public static FragmentDoctConvertDealBinding bind(@NonNull View view) {
        // Binds an existing view tree using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDoctConvertDealBinding bind(@NonNull View view, @Nullable Object component) {
        // The protected ViewDataBinding.bind is keyed by this layout id and returns a general
        // ViewDataBinding, hence the cast.
        return (FragmentDoctConvertDealBinding)bind(component, view, R.layout.fragment_doct_convert_deal);
    }
}
