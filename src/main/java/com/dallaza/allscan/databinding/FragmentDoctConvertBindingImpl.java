/*
 * Concrete binding for fragment_doct_convert, with no variables and no observed fields. The
 * constructor maps the inflated tree into an array indexed by view, fills the base class fields
 * from it, tags the root and marks everything dirty. pendingFlags is the only state: invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it, each under the instance
 * lock, and there are no view values to apply.
 */
package com.dallaza.allscan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dallaza.allscan.R;

public class FragmentDoctConvertBindingImpl extends FragmentDoctConvertBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array: commTitle to 1, srf to 2, rvList to 3;
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commTitle, 1);
        sViewsWithIds.put(R.id.srf, 2);
        sViewsWithIds.put(R.id.rvList, 3);
    }
    private @NonNull
    final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set until the constructor's invalidateAll sets it to 1.
     */
    private long pendingFlags = -1;
    public FragmentDoctConvertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root plus the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDoctConvertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots are crossed to match the parameter order: rvList is slot 3 and srf is
        // slot 2, and commTitle is wrapped with CommTitleBinding.bind only when its view was
        // found.
        super(bindingComponent, root, 0
            , bindings[1] != null ? CommTitleBinding.bind((View) bindings[1]) : null
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag; setRootTag then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so one binding pass is scheduled after
        // construction.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending; executeBindings resets the value to 0.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and true is returned for every
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever asks for a rebind.
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all this pass does, since no view takes a bound value.
            pendingFlags = 0;
        }
    }
}
