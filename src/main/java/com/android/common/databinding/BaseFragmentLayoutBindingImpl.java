/*
 * Concrete binding for base_fragment_layout that has no variables and no observed fields. Its only
 * state is mDirtyFlags. The constructor calls invalidateAll, which sets the flags and requests a
 * rebind, and executeBindings clears them. hasPendingBindings reports nothing more than whether
 * the flags are set.
 */
package com.android.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BaseFragmentLayoutBindingImpl extends BaseFragmentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray SPARSE_INCLUDES = null;

    /**
     * The initial -1 marks every bit as dirty until the constructor's invalidateAll sets the value
     * to 1.
     */
    private long mDirtyFlags = -1L;

    public BaseFragmentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view from root into an array. Index 0 is the FrameLayout, which
        // the private constructor passes to the superclass as baseContainer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, SPARSE_INCLUDES));
    }
    private BaseFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            );
        // The container's tag is cleared once the views are mapped, and setRootTag then links the
        // root view to this binding.
        this.baseContainer.setTag(null);
        setRootTag(root);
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
            // This stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and reported as set, but nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing the bindings only clears the
            // dirty flags.
            mDirtyFlags = 0;
        }
    }
}
