/*
 * Fills a PopKbMenuBinding from an inflated view tree. It declares no variables and watches no
 * fields, so its binding pass has nothing to update. The constructor maps 14 slots, the root
 * RelativeLayout at 0 and thirteen views found by id at 1 to 13. It passes them to the superclass
 * and calls invalidateAll, after which executeBindings only clears mDirtyFlags.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public class PopKbMenuBindingImpl extends PopKbMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starting at -1L keeps hasPendingBindings true until the first binding pass. invalidateAll
     * narrows it to 0x1, the only bit this class sets.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 13 follow the id order here. With slot 0 for the root, mapBindings needs the
        // array size 14 used below.
        sViewsWithIds.put(R.id.user_profile, 1);
        sViewsWithIds.put(R.id.user_name, 2);
        sViewsWithIds.put(R.id.item1, 3);
        sViewsWithIds.put(R.id.live_tv, 4);
        sViewsWithIds.put(R.id.item2, 5);
        sViewsWithIds.put(R.id.Replay_tv, 6);
        sViewsWithIds.put(R.id.item3, 7);
        sViewsWithIds.put(R.id.tv_wall_tv, 8);
        sViewsWithIds.put(R.id.item4, 9);
        sViewsWithIds.put(R.id.nvr_tv, 10);
        sViewsWithIds.put(R.id.item5, 11);
        sViewsWithIds.put(R.id.res_tv, 12);
        sViewsWithIds.put(R.id.home, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PopKbMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PopKbMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass constructor, not the slot numbers: bindings[6] comes
        // first because ReplayTv is its first view parameter, and the ImageView in slot 1 comes
        // last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // The root RelativeLayout has no superclass field, so it is kept here. Its tag is cleared
        // before setRootTag marks root with this binding.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock as invalidateAll and executeBindings, and stays true only
            // until the next binding pass clears the flags.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only clears the flags under the lock, because no view needs updating. Once cleared,
        // hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
