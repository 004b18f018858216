/*
 * Concrete binding for pay_external, whose root is a ScrollView, with no variables or observed
 * fields. mapBindings fills four slots, with the root at 0 and the buttons placed in the order of
 * sViewsWithIds. The private constructor reorders those slots into the parent's parameters before
 * marking itself dirty. executeBindings only resets the dirty flag, since no view value is bound.
 */
package com.dallaza.allscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PayExternalBindingImpl extends PayExternalBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These indexes decide the slots: payV2 goes to 1, authV2 to 2 and btnSdkVersion to 3.
        sViewsWithIds.put(com.dallaza.allscan.R.id.payV2, 1);
        sViewsWithIds.put(com.dallaza.allscan.R.id.authV2, 2);
        sViewsWithIds.put(com.dallaza.allscan.R.id.btnSdkVersion, 3);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public PayExternalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PayExternalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is authV2, btnSdkVersion, payV2, so the slots go in as 2, 3, 1;
        // changing the indexes above requires changing these casts.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            );
        // The cast requires the root to be a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the all-ones initial value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
