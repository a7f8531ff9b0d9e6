/*
 * Implements the keyboard binding as a shell around the included nav bar binding. It has no
 * variables of its own, so invalidation, pending checks, the lifecycle owner and each binding pass
 * are forwarded to nav. The static tables place the root at slot 0, the include at slot 1 and
 * kb_main_layout at slot 2 of a three-slot array. nav is tracked as local field 0, and a change it
 * reports for field 0 sets bit 0 of the dirty flags.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.calmetia.univiewkeyboard.R;

public class ActivityKbBindingImpl extends ActivityKbBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0, the root, contains one include named nav_bar, placed at binding slot 1 and inflated
    // from R.layout.nav_bar.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
            new String[] {"nav_bar"},
            new int[] {1},
            new int[] {R.layout.nav_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.kb_main_layout, 2);
  }

  public ActivityKbBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityKbBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the nav binding, is tracked for changes.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[2]
        , (RelativeLayout) bindings[0]
        , (NavBarBinding) bindings[1]
        );
    this.kblayout.setTag(null);
    // Makes this binding the container of nav, so changes nav reports are routed here.
    setContainedBinding(this.nav);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // nav is invalidated as well, since its views are refreshed only through its own flags.
    nav.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in nav counts as pending here even when this binding's own flags are zero.
    if (nav.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // The class has no variable fields, so nothing is stored and every id yields true.
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    nav.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeNav((NavBarBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 sets bit 0 and returns true; any other field id returns false.
   */
  private boolean onChangeNav(NavBarBinding Nav, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The snapshot is cleared, but no view here depends on it; the only work is running nav's
      // pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(nav);
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): nav
      flag 1 (0x2L): null
    flag mapping end*/
}
