/*
 * Abstract data binding base for the item_see_all_thing_content layout, exposing three
 * AppCompatTextViews as final fields. The static inflate and bind methods route through
 * ViewDataBinding with the layout id, so the concrete binding class is chosen by the data binding
 * library. The overloads without a component fill in DataBindingUtil.getDefaultComponent and
 * delegate to the deprecated overloads that take one.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallaza.allscan.R;

public abstract class ItemSeeAllThingContentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvScore;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Subclasses pass the three text views in the order tvContent, tvScore, tvTitle, together with
     * the count of observed local fields.
     */
    public ItemSeeAllThingContentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvContent, AppCompatTextView tvScore, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvScore = tvScore;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemSeeAllThingContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default binding component and delegates to the deprecated four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSeeAllThingContentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under the given parent and returns the binding the
        // library maps to this layout id.
        return ViewDataBinding.<ItemSeeAllThingContentBinding>inflateInternal(inflater, R.layout.item_see_all_thing_content, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSeeAllThingContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default component, and the overload it calls always uses a null parent with
        // no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSeeAllThingContentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and false attach give a detached root.
        return ViewDataBinding.<ItemSeeAllThingContentBinding>inflateInternal(inflater, R.layout.item_see_all_thing_content, null, false, component);
    }

    public static ItemSeeAllThingContentBinding bind(@NonNull View view) {
        // Binds to an already-inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSeeAllThingContentBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding.bind with this layout id and casts the result to this type.
        return (ItemSeeAllThingContentBinding)bind(component, view, R.layout.item_see_all_thing_content);
    }
}
