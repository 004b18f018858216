/*
 * Abstract data-binding base for the fragment_doct_convert layout, exposing an included title
 * binding, a RecyclerView and a SwipeRefreshLayout. Its static inflate and bind methods pass the
 * layout id to ViewDataBinding's helpers along with a binding component, which defaults to the one
 * from DataBindingUtil. Subclasses such as FragmentDoctConvertBindingImpl fill the three fields
 * through the constructor.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dallaza.allscan.R;

public abstract class FragmentDoctConvertBinding extends ViewDataBinding {
    @NonNull
    public final CommTitleBinding commTitle;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * _localFieldCount is the number of observable fields the base class tracks;
     * FragmentDoctConvertBindingImpl passes 0.
     */
    public FragmentDoctConvertBinding(Object _bindingComponent, View _root, int _localFieldCount, CommTitleBinding commTitle, RecyclerView rvList, SwipeRefreshLayout srf) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commTitle = commTitle;
        this.rvList = rvList;
        this.swipeRefresh = srf;
    }
    @NonNull
    public static FragmentDoctConvertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentDoctConvertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_doct_convert, attaches it to root only when
        // attachToRoot is true, and returns the binding typed as this class.
        return ViewDataBinding.<FragmentDoctConvertBinding>inflateInternal(inflater, R.layout.fragment_doct_convert, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentDoctConvertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentDoctConvertBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and leaves the result detached.
        return ViewDataBinding.<FragmentDoctConvertBinding>inflateInternal(inflater, R.layout.fragment_doct_convert, null, false, component);
    }
    public static FragmentDoctConvertBinding bind(@NonNull View view) {
        // Binds an existing view tree using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDoctConvertBinding bind(@NonNull View view, @Nullable Object component) {
        // The protected ViewDataBinding.bind returns a general ViewDataBinding, so the result is
        // cast to this layout's type.
        return (FragmentDoctConvertBinding)bind(component, view, R.layout.fragment_doct_convert);
    }
}
