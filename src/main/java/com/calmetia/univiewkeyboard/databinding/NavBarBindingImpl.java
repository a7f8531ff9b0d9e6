/*
 * Binds the nav_bar layout. The public constructor has the base class find the root by its layout
 * tag and six child views by id, then hands them to NavBarBinding's fields and marks the binding
 * stale. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags: a set bit means
 * a rebind is queued, and a cleared bit means it has run. With no variables, every rebind pass
 * only clears that bit under the object's lock.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

/**
 * Concrete binding for nav_bar. The layout has no variables or expressions, so the binding only
 * maps its views into the fields and a rebind pass just clears the dirty flag.
 */
public class NavBarBindingImpl extends NavBarBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its layout tag; slots 1 to 6 are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot index in the array mapBindings returns, and the constructor reads
        // the views back by the same indices, so an id moved here must move in the casts too.
        sViewsWithIds.put(R.id.nav_left_img_layout, 1);
        sViewsWithIds.put(R.id.nav_left_img, 2);
        sViewsWithIds.put(R.id.nav_title, 3);
        sViewsWithIds.put(R.id.wall_list, 4);
        sViewsWithIds.put(R.id.nav_right_img_layout, 5);
        sViewsWithIds.put(R.id.nav_right_img, 6);
    }

    public NavBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root plus the six ids. It must equal the largest index above
        // plus one, or the array is too short.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NavBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class this binding watches no observable fields. The views follow
        // the parameter order of NavBarBinding, not slot order, which is why slot 2 comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.calmetia.univiewkeyboard.decoderapp.view.custom.ControlClickRelativeLayout) bindings[0]
            , (com.calmetia.univiewkeyboard.decoderapp.view.listview.HorizontalListView) bindings[4]
            );
        // The root carried the layout tag used for mapping; it is not needed any more.
        this.rootNavBar.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value of mDirtyFlags is replaced
        // by the single bit before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag; it maps to no variable and just marks the binding stale.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the base class schedules executeBindings for a later pass
        // instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings has cleared the bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables: nothing is stored and every id reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change report never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and cleared under the lock; there is nothing else to apply.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
