/*
 * Concrete binding for fragment_see_all_thing with no variables and no expressions to evaluate.
 * Construction maps the root into a four-slot array, with slot 0 for the root and slots 1 to 3 for
 * the ids in sViewsWithIds. It then passes those slots to the parent in the order commTitle,
 * ivImg, rvContent. Afterwards only mDirtyFlags changes: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reads it, all under the instance lock.
 */
package com.dallaza.allscan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallaza.allscan.R;

public class FragmentSeeAllThingBindingImpl extends FragmentSeeAllThingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The slot numbers here must match the bindings indexes cast in the private constructor; three
    // ids plus the root give the 4 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.commTitle, 1);
    sViewsWithIds.put(R.id.ivImg, 2);
    sViewsWithIds.put(R.id.rvContent, 3);
  }

  /**
   * All bits set at first, so the binding is pending before invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public FragmentSeeAllThingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private FragmentSeeAllThingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The include is bound only when slot 1 was found; if not, commTitle is left null.
    super(bindingComponent, root, 0, bindings[1] != null ? CommTitleMBinding.bind((View) bindings[1]) : null, (ImageFilterView) bindings[2], (RecyclerView) bindings[3]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's tag and then stores this binding on it through setRootTag.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 1 is the single dirty bit; requestRebind schedules the executeBindings pass that clears
      // it.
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
      // Nothing is bound here, so executing just resets the flag to 0, and hasPendingBindings
      // returns false until the next invalidation.
      mDirtyFlags = 0;
    }
  }
}
