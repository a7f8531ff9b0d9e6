/*
 * Fills the three view fields of fragment_kb_res_dev and owns an included search binding that is
 * not exposed publicly. The slot table sends clear, add and dev_list to slots 3, 4 and 5, while
 * slot 2 holds the search binding inside the slot-1 RelativeLayout. There are no observed fields
 * and no values of its own. Its dirty flags only track whether a full rebind is pending, and
 * executeBindings just forwards to the search binding.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public class FragmentKbResDevBindingImpl extends FragmentKbResDevBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots, 0 to 5; slot 1 contains the include whose binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"search"},
            new int[] {2},
            new int[] {com.calmetia.univiewkeyboard.R.layout.search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clear, 3);
        sViewsWithIds.put(R.id.add, 4);
        sViewsWithIds.put(R.id.dev_list, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Child binding from slot 2, held only here; its invalidation, pending check and lifecycle
     * owner all follow this binding's.
     */
    @Nullable
    private final com.calmetia.univiewkeyboard.databinding.SearchBinding mboundView11;

    public FragmentKbResDevBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentKbResDevBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so onFieldChange has nothing to dispatch. The view order is add
        // (slot 4), clear (slot 3), devList (slot 5).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ListView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slots 0 and 1 are found by tag rather than id; clearing the tags afterwards leaves them
        // null.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.calmetia.univiewkeyboard.databinding.SearchBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind is pending if this binding or the search child still has work.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * With no observed fields, every change report returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Zeroes the flags under the lock, then runs only the search child's pending bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView11);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
