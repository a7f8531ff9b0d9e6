/*
 * Binds the views of the live-view layout to typed fields and keeps one included search layout in
 * step with it. A static table maps each view id to a slot in the array that mapBindings fills
 * from the inflated tree, and the private constructor casts those slots into the superclass
 * fields. Dirty state lives in mDirtyFlags, guarded by the instance lock: invalidateAll and
 * onFieldChange set bits, hasPendingBindings reads them, and executeBindings clears them and then
 * runs the search binding's pending work. The layout binds no values of its own, so a rebind only
 * reaches the included search binding.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public class FragmentKbLiveBindingImpl extends FragmentKbLiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot array holds 63 entries, indices 0 to 62, which is the highest index used below
        // (62) plus one; the same 63 is passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(63);
        // Declares that the view in slot 1 contains an include tagged search, built from
        // R.layout.search, whose binding goes into slot 2; the constructor later reads slot 2 as a
        // SearchBinding.
        sIncludes.setIncludes(1, 
            new String[] {"search"},
            new int[] {2},
            new int[] {com.calmetia.univiewkeyboard.R.layout.search});
        // Maps each view id to its slot. For example, R.id.live0 goes to slot 23, so bindings[23]
        // is the FrameLayout the constructor passes as the first live frame. Slots 0, 1 and 2 have
        // no entry here because they are not found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_chl_tab_layout, 3);
        sViewsWithIds.put(R.id.video_channel, 4);
        sViewsWithIds.put(R.id.chl_line, 5);
        sViewsWithIds.put(R.id.poll_tab_layout, 6);
        sViewsWithIds.put(R.id.poll_res, 7);
        sViewsWithIds.put(R.id.poll_line, 8);
        sViewsWithIds.put(R.id.divider1, 9);
        sViewsWithIds.put(R.id.divider2, 10);
        sViewsWithIds.put(R.id.video_list_view, 11);
        sViewsWithIds.put(R.id.poll_list_view, 12);
        sViewsWithIds.put(R.id.play_rl, 13);
        sViewsWithIds.put(R.id.live20, 14);
        sViewsWithIds.put(R.id.live21, 15);
        sViewsWithIds.put(R.id.live22, 16);
        sViewsWithIds.put(R.id.live23, 17);
        sViewsWithIds.put(R.id.live24, 18);
        sViewsWithIds.put(R.id.live25, 19);
        sViewsWithIds.put(R.id.live26, 20);
        sViewsWithIds.put(R.id.live27, 21);
        sViewsWithIds.put(R.id.play_layout, 22);
        sViewsWithIds.put(R.id.live0, 23);
        sViewsWithIds.put(R.id.live1, 24);
        sViewsWithIds.put(R.id.live2, 25);
        sViewsWithIds.put(R.id.live3, 26);
        sViewsWithIds.put(R.id.live4, 27);
        sViewsWithIds.put(R.id.live5, 28);
        sViewsWithIds.put(R.id.live6, 29);
        sViewsWithIds.put(R.id.live7, 30);
        sViewsWithIds.put(R.id.live8, 31);
        sViewsWithIds.put(R.id.live9, 32);
        sViewsWithIds.put(R.id.live10, 33);
        sViewsWithIds.put(R.id.live11, 34);
        sViewsWithIds.put(R.id.live12, 35);
        sViewsWithIds.put(R.id.live13, 36);
        sViewsWithIds.put(R.id.live14, 37);
        sViewsWithIds.put(R.id.live15, 38);
        sViewsWithIds.put(R.id.yun_tools_layout, 39);
        sViewsWithIds.put(R.id.close_layout, 40);
        sViewsWithIds.put(R.id.close_window, 41);
        sViewsWithIds.put(R.id.ptz_layout, 42);
        sViewsWithIds.put(R.id.ptz, 43);
        sViewsWithIds.put(R.id.ptz_tv, 44);
        sViewsWithIds.put(R.id.takephoto_layout, 45);
        sViewsWithIds.put(R.id.takephoto, 46);
        sViewsWithIds.put(R.id.takephoto_tv, 47);
        sViewsWithIds.put(R.id.record_layout, 48);
        sViewsWithIds.put(R.id.record, 49);
        sViewsWithIds.put(R.id.record_tv, 50);
        sViewsWithIds.put(R.id.clarity_layout, 51);
        sViewsWithIds.put(R.id.clarity, 52);
        sViewsWithIds.put(R.id.clarity_tv, 53);
        sViewsWithIds.put(R.id.replay_layout, 54);
        sViewsWithIds.put(R.id.Replay, 55);
        sViewsWithIds.put(R.id.split_screen_layout, 56);
        sViewsWithIds.put(R.id.split_screen, 57);
        sViewsWithIds.put(R.id.close_all_layout, 58);
        sViewsWithIds.put(R.id.stop_all, 59);
        sViewsWithIds.put(R.id.full_layout, 60);
        sViewsWithIds.put(R.id.full_screen, 61);
        sViewsWithIds.put(R.id.full_tv, 62);
    }
    /**
     * Root LinearLayout from slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Public entry point: mapBindings walks root once and fills a 63-slot array, which the private
     * constructor then unpacks.
     */
    public FragmentKbLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view class at that slot, or construction throws ClassCastException.
     * The arguments follow the superclass constructor's parameter order, not slot order, so
     * bindings[55] comes first.
     */
    private FragmentKbLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the only one is the search binding, handled
        // as field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[55]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[52]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.TextView) bindings[53]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.ImageView) bindings[41]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.TextView) bindings[62]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[33]
            , (android.widget.FrameLayout) bindings[34]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.FrameLayout) bindings[36]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.FrameLayout) bindings[32]
            , (com.google.android.flexbox.FlexboxLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.view.View) bindings[8]
            , (android.widget.ListView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.TextView) bindings[50]
            , (android.widget.LinearLayout) bindings[54]
            , (com.calmetia.univiewkeyboard.databinding.SearchBinding) bindings[2]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ListView) bindings[11]
            , (android.widget.LinearLayout) bindings[39]
            );
        // Slots 0 and 1 have no entry in sViewsWithIds, so mapBindings locates them by tag;
        // clearing the tag afterwards leaves it null for the app.
        this.leftLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the search binding's container, so a rebind requested by the child is
        // forwarded here and run from executeBindings.
        setContainedBinding(this.searchLayout);
        // Stores this binding on the root view so a later bind call on that view finds it instead
        // of building a new one.
        setRootTag(root);
        // Schedules the first bind; this also replaces the all-ones initial value of mDirtyFlags
        // with 0x2.
        invalidateAll();
    }

    /**
     * Marks everything dirty: 0x2 is flag 1 in the mapping, the full-rebind flag. The search
     * binding is invalidated too, then one rebind is requested for both.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        searchLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any local flag is set or the search binding has its own; either
     * alone is enough.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts any variable id and returns true without storing anything; executeBindings reads no
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passes the same owner to the search binding so its lifecycle-aware observers follow the same
     * owner as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 is the search binding; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchLayout((com.calmetia.univiewkeyboard.databinding.SearchBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks flag 0x1 dirty and returns true; other field ids are ignored and return
     * false.
     */
    private boolean onChangeSearchLayout(com.calmetia.univiewkeyboard.databinding.SearchBinding SearchLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock, so a change made while binding is kept for
     * the next pass rather than lost. No view here depends on them, so the only work is running
     * the search binding's pending bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(searchLayout);
    }
    /**
     * Starts with every bit set so the binding counts as dirty before the constructor runs
     * invalidateAll, which narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
