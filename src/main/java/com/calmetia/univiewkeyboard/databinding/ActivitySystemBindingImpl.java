/*
 * Binds the activity_system layout, which has no variables of its own and one included nav_bar
 * binding. The constructor maps eleven slots, registers nav as a contained binding and
 * invalidates. Afterwards invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each forward to nav, so the included bar updates together with this layout. Its own dirty flags
 * drive no view updates: executeBindings only resets them and rebinds nav.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.calmetia.univiewkeyboard.R;

public class ActivitySystemBindingImpl extends ActivitySystemBinding {
    /**
     * Eleven slots. setIncludes records that the root at index 0 includes nav_bar, bound into slot
     * 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes.setIncludes(0, new String[]{"nav_bar"}, new int[]{1}, new int[]{R.layout.nav_bar});
        sViewsWithIds.put(R.id.item_user, 2);
        sViewsWithIds.put(R.id.item_network, 3);
        sViewsWithIds.put(R.id.item_date, 4);
        sViewsWithIds.put(R.id.item_language, 5);
        sViewsWithIds.put(R.id.divider4, 6);
        sViewsWithIds.put(R.id.item_hardware, 7);
        sViewsWithIds.put(R.id.item_reboot, 8);
        sViewsWithIds.put(R.id.item_sys_maintain, 9);
        sViewsWithIds.put(R.id.sys_frag, 10);
    }

    public ActivitySystemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivitySystemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because nav is watched as local field 0. Slot 1 holds the nav
        // binding and slots 2 to 10 come from sViewsWithIds.
        super(bindingComponent, root, 1, (View) bindings[6], (LinearLayout) bindings[4], (LinearLayout) bindings[7], (LinearLayout) bindings[5], (LinearLayout) bindings[3], (LinearLayout) bindings[8], (LinearLayout) bindings[9], (LinearLayout) bindings[2], (NavBarBinding) bindings[1], (FrameLayout) bindings[10]);
        // The root LinearLayout has no public field and is kept here to clear its tag.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links nav to this binding as its container so their updates stay tied together.
        setContainedBinding(this.nav);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Invalidates nav as well, so a full refresh reaches the included bar.
        this.nav.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in nav counts as pending here even when this binding's own flags are 0.
        if (this.nav.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id but stores nothing.
        return true;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on to nav.
        this.nav.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is nav. Any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeNav((NavBarBinding) object, fieldId);
    }

    private boolean onChangeNav(NavBarBinding Nav, int fieldId) {
        // Only field id 0 from nav sets bit 1. Other ids return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The copied value goes unused, but clearing under the lock still resets pending
            // state.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Rebinding nav is the only work this layout has.
        executeBindingsOn(this.nav);
    }
}
