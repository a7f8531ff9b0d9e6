/*
 * Connects the wall main screen's views to the fields of ActivityWallMainBinding and holds the two
 * included layouts, a nav bar and a search bar, as child bindings. The static tables tell
 * mapBindings which slot of the bindings array each include or id-only view goes to, and the
 * private constructor casts those slots into the superclass fields. One mDirtyFlags word records
 * what needs rebinding: 0x1 for a nav change, 0x2 for searchLayout and 0x4 for a full refresh. No
 * variables are bound here, so executeBindings only clears the flags and runs the two child
 * bindings.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityWallMainBindingImpl extends ActivityWallMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 17 to match the count given to mapBindings. The nav_bar include sits inside the
        // view at slot 0 and is stored at slot 2; the search include sits inside slot 1 and goes
        // to slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"nav_bar"},
            new int[] {2},
            new int[] {com.calmetia.univiewkeyboard.R.layout.nav_bar});
        sIncludes.setIncludes(1, 
            new String[] {"search"},
            new int[] {3},
            new int[] {com.calmetia.univiewkeyboard.R.layout.search});
        // Views found only by id, each at a fixed slot; slots 4 to 16 follow straight after the
        // two include slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.video_chl_tab_layout, 4);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.video_channel, 5);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.chl_line, 6);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.poll_tab_layout, 7);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.poll_res, 8);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.poll_line, 9);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.scenes_tab_layout, 10);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.scenes_res, 11);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.scenes_line, 12);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.divider1, 13);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.divider2, 14);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.list_layout, 15);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.wall_show_layout, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityWallMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and fills the 17-slot array from both
        // tables before the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityWallMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of watched local fields: nav is 0 and searchLayout is 1, the ids that
        // onFieldChange switches on. Each slot is cast in the order of the superclass parameters,
        // so changing only one side hands a field the wrong view or fails a cast.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[15]
            , (com.calmetia.univiewkeyboard.databinding.NavBarBinding) bindings[2]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (com.calmetia.univiewkeyboard.databinding.SearchBinding) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.calmetia.univiewkeyboard.decoderapp.view.wall.view.WallScreenPageView) bindings[16]
            );
        this.leftLayout.setTag(null);
        // Slot 0 is the root LinearLayout, which has no superclass field and is kept only here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.nav);
        setContainedBinding(this.searchLayout);
        setRootTag(root);
        // Runs last, so every field above is set before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR drops any pending 0x1 or 0x2 bits; the children
                // are invalidated directly below instead.
                mDirtyFlags = 0x4L;
        }
        nav.invalidateAll();
        searchLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked under the lock; each child is then asked outside
        // it, nav first.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nav.hasPendingBindings()) {
            return true;
        }
        if (searchLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        nav.setLifecycleOwner(lifecycleOwner);
        searchLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any localFieldId other than 0 or 1 reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeNav((com.calmetia.univiewkeyboard.databinding.NavBarBinding) object, fieldId);
            case 1 :
                return onChangeSearchLayout((com.calmetia.univiewkeyboard.databinding.SearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNav(com.calmetia.univiewkeyboard.databinding.NavBarBinding Nav, int fieldId) {
        // Only fieldId 0 sets the bit; other property ids from the child return false and mark
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchLayout(com.calmetia.univiewkeyboard.databinding.SearchBinding SearchLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset together under the lock, so a change that arrives while the bindings
            // run sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both children run on every pass, whatever bits were set.
        executeBindingsOn(nav);
        executeBindingsOn(searchLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nav
        flag 1 (0x2L): searchLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
