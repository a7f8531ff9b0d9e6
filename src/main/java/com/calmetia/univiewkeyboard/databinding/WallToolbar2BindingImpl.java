/*
 * Looks up the 17 views of R.layout.wall_toolbar2 in one pass over the root and hands them to the
 * parent constructor. mapBindings fills an array indexed by the numbers registered in
 * sViewsWithIds, slot 0 holds the LinearLayout kept as mboundView0, and the private constructor
 * casts each slot into the parent's fields. The layout has no variables or observed fields, so the
 * dirty flags only record that a rebind was requested, and executeBindings clears them without
 * touching any view.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public class WallToolbar2BindingImpl extends WallToolbar2Binding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 1 to 16 alternate between a
        // layout and its icon, and the size 17 passed to mapBindings leaves room for slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_all_window_layout, 1);
        sViewsWithIds.put(R.id.close_all_window, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.close_all_layout, 5);
        sViewsWithIds.put(R.id.close_all, 6);
        sViewsWithIds.put(R.id.single_window_layout, 7);
        sViewsWithIds.put(R.id.single_window, 8);
        sViewsWithIds.put(R.id.batch_window_layout, 9);
        sViewsWithIds.put(R.id.batch_window, 10);
        sViewsWithIds.put(R.id.save_scene_layout, 11);
        sViewsWithIds.put(R.id.save_scene, 12);
        sViewsWithIds.put(R.id.zoom_layout, 13);
        sViewsWithIds.put(R.id.zoom, 14);
        sViewsWithIds.put(R.id.switch_screen_layout, 15);
        sViewsWithIds.put(R.id.switch_screen, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WallToolbar2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the filled array, which the private constructor
        // then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private WallToolbar2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, which matches onFieldChange always returning
        // false. Each index must match sViewsWithIds; for example batchWindow is bindings[10]
        // because R.id.batch_window was put at 10.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root LinearLayout; setRootTag then records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit, replacing the all-ones starting value, under the same
                // lock that executeBindings uses to clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and ignores the value, since this layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags atomically under the lock, so hasPendingBindings returns
        // false once this runs.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
