/*
 * Concrete binding for fragment_result with no variables or expressions. It maps the layout's
 * views into an array once and hands them to the abstract parent, keeping only a dirty flag. The
 * public constructor calls mapBindings to fill a 10-slot array, and the private one casts each
 * slot into its typed field. invalidateAll sets the flag and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports it; all three use the instance lock.
 */
package com.dallaza.allscan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dallaza.allscan.R;

public class FragmentResultBindingImpl extends FragmentResultBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
    // nine ids take slots 1 to 9, which is why mapBindings is asked for 10 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.commTitle, 1);
    sViewsWithIds.put(R.id.ivImg, 2);
    sViewsWithIds.put(R.id.nsv, 3);
    sViewsWithIds.put(R.id.etContent, 4);
    sViewsWithIds.put(R.id.bgBot, 5);
    sViewsWithIds.put(R.id.btnAllSelect, 6);
    sViewsWithIds.put(R.id.btnBack, 7);
    sViewsWithIds.put(R.id.btnCopy, 8);
    sViewsWithIds.put(R.id.btnVerify, 9);
  }

  /**
   * Starts with all bits set, so the binding reads as pending even before the constructor's
   * invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public FragmentResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private FragmentResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order must match sViewsWithIds, e.g. slot 5 becomes bgBot and slot 9 becomes btnVerify.
    // The include in slot 1 is wrapped with CommTitleMBinding.bind only when it was found;
    // otherwise commTitle is null.
    super(bindingComponent, root, 0, (View) bindings[5], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8], (MaterialButton) bindings[9], bindings[1] != null ? CommTitleMBinding.bind((View) bindings[1]) : null, (AppCompatEditText) bindings[4], (ImageView) bindings[2], (NestedScrollView) bindings[3]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 1 is the only dirty bit this binding uses; requestRebind then schedules executeBindings.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
      // With no expressions to evaluate, executing only clears the flag, and hasPendingBindings
      // returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
