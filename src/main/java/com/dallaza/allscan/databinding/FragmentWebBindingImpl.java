/*
 * Concrete binding for fragment_web with no variables or expressions. Its constructor maps the
 * root into a six-slot array, with slot 0 for the root and slots 1 to 5 keyed by sViewsWithIds,
 * and passes the slots to the parent in parameter order. After that only mDirtyFlags changes:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it, all under
 * the instance lock.
 */
package com.dallaza.allscan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallaza.allscan.R;

public class FragmentWebBindingImpl extends FragmentWebBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers do not follow parameter order. contentView is slot 3 but the parent's second
    // argument, so the cast in the private constructor must use these same numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.commTitle, 1);
    sViewsWithIds.put(R.id.pWeb, 2);
    sViewsWithIds.put(R.id.contentView, 3);
    sViewsWithIds.put(R.id.tvTips, 4);
    sViewsWithIds.put(R.id.progress_bar, 5);
  }

  /**
   * All bits set so a fresh binding reads as pending before invalidateAll stores 1.
   */
  private long mDirtyFlags = -1L;

  public FragmentWebBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private FragmentWebBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Traced against sViewsWithIds: slot 2 becomes pWeb, slot 5 (progress_bar) becomes
    // progressBar, and slot 4 becomes tvTips. The include in slot 1 is bound only when found;
    // otherwise commTitle is null.
    super(bindingComponent, root, 0, bindings[1] != null ? CommTitleMBinding.bind((View) bindings[1]) : null, (FrameLayout) bindings[3], (ProgressBar) bindings[2], (ProgressBar) bindings[5], (TextView) bindings[4]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root after clearing the root's own tag.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    // Schedules executeBindings, which clears the flag set just above.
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
      // With nothing to bind, executing only resets the flag, and hasPendingBindings returns false
      // until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
