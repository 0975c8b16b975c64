/*
 * Concrete binding for the activity_upload layout that has nothing to bind. Its constructor picks
 * out the root FrameLayout and the container view and then calls invalidateAll, which sets the
 * single dirty flag and requests a rebind. When executeBindings runs, all it does is clear the
 * flag.
 */
package com.elvalia.cosplaylib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import app.res2.ViewIds;

public class ActivityUploadBindingImpl extends ActivityUploadBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 of the bindings array is filled with the container view and slot 0 with the root,
    // which matches the size of 2 passed to mapBindings.
    sViewsWithIds.put(ViewIds.container, 1);
  }
  // views
  @NonNull
  public final FrameLayout mboundView0;
  public long mDirtyFlags = -1L;

  public ActivityUploadBindingImpl(@NonNull View root, DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }
  private ActivityUploadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    // the mapped container must be a FragmentContainerView
    FragmentContainerView container = (FragmentContainerView) bindings[1];
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // hasPendingBindings returns true for as long as this stays nonzero, and only
        // executeBindings zeroes it.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
