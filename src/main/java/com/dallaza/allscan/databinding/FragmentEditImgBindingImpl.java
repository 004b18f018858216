/*
 * Builds the FragmentEditImgBinding fields from an inflated view tree. mapBindings collects the
 * root and fourteen views with IDs into a fifteen-slot array. The private constructor hands each
 * slot, cast to its type, to the superclass in the order of that constructor's parameters. With no
 * variables and no observed fields, a rebind only toggles the dirty flag. invalidateAll,
 * hasPendingBindings and executeBindings each touch the flag under this object's lock, so reads
 * and writes from different threads stay consistent.
 */
package com.dallaza.allscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallaza.allscan.R;

public class FragmentEditImgBindingImpl extends FragmentEditImgBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // The slot numbers here must agree with the indices read in the private constructor. Slot
        // 0 is the root, so 14 IDs need the 15 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.commTitle, 1);
        sViewsWithIds.put(R.id.bgBot, 2);
        sViewsWithIds.put(R.id.btnOrl, 3);
        sViewsWithIds.put(R.id.tvTop, 4);
        sViewsWithIds.put(R.id.btnTarget, 5);
        sViewsWithIds.put(R.id.vpMain, 6);
        sViewsWithIds.put(R.id.bg_control, 7);
        sViewsWithIds.put(R.id.btn_left, 8);
        sViewsWithIds.put(R.id.tv_indicate, 9);
        sViewsWithIds.put(R.id.btn_right, 10);
        sViewsWithIds.put(R.id.btnScan, 11);
        sViewsWithIds.put(R.id.iv_vip_logo, 12);
        sViewsWithIds.put(R.id.btnBack, 13);
        sViewsWithIds.put(R.id.btnRotating, 14);
    }

    public FragmentEditImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentEditImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: bgBot comes first from
        // slot 2, bgControl second from slot 7, and btnBack third from slot 13.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , bindings[1] != null ? com.dallaza.allscan.databinding.CommTitleMBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared, then setRootTag stores this binding on the root so it
        // can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since the layout has nothing else to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so only the flag is reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
