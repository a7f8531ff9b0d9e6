/*
 * Connects the wall-adding screen's layout to a WallAddActivity. The constructor pulls 22 views
 * out of the inflated tree, and the first executeBindings attaches five click listeners. Each
 * click comes back through _internalCallbackOnClick to a method on the current activity. setWa,
 * invalidateAll, onChangeNav and executeBindings share the bit field mDirtyFlags, and
 * executeBindings reads and clears it under the object's lock. The included nav_bar binding is
 * invalidated, checked for pending work, given the lifecycle owner and bound together with this
 * one. While no activity has been set, every click is ignored.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetia.univiewkeyboard.R;

public class ActivityWallAddBindingImpl extends ActivityWallAddBinding implements com.calmetia.univiewkeyboard.generated.callback.OnClickListener.Listener {

    /**
     * Slot table for mapBindings: 22 slots in all, with the root in slot 0 including nav_bar into
     * slot 6.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view that has an id but no binding expression to its slot, 7 to 21. With slots 0
     * to 6 this fills all 22.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"nav_bar"},
            new int[] {6},
            new int[] {R.layout.nav_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_layout, 7);
        sViewsWithIds.put(R.id.decode_text, 8);
        sViewsWithIds.put(R.id.decode_list, 9);
        sViewsWithIds.put(R.id.wall_name_tv, 10);
        sViewsWithIds.put(R.id.wall_name_et, 11);
        sViewsWithIds.put(R.id.wall_clarity_tv, 12);
        sViewsWithIds.put(R.id.wall_clarity_et, 13);
        sViewsWithIds.put(R.id.wall_format, 14);
        sViewsWithIds.put(R.id.hor, 15);
        sViewsWithIds.put(R.id.x, 16);
        sViewsWithIds.put(R.id.ver, 17);
        sViewsWithIds.put(R.id.check_bind_chl, 18);
        sViewsWithIds.put(R.id.drawing_paper, 19);
        sViewsWithIds.put(R.id.bind_all, 20);
        sViewsWithIds.put(R.id.close_all, 21);
    }
    /**
     * Starts with every bit set, so nothing reads as clean before the constructor's invalidateAll
     * replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityWallAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the 22-entry array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityWallAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and must follow the base constructor's parameter order. The 1
        // is the count of observed local fields; the only one is nav at local id 0, which
        // onFieldChange relies on.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.calmetia.univiewkeyboard.decoderapp.view.custom.AddWallDrawingPaperView) bindings[19]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (com.calmetia.univiewkeyboard.databinding.NavBarBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            );
        // Slots 0 to 5 are the views that carry tags for mapBindings. Once the views are found,
        // the tags are cleared.
        this.amLlRoot.setTag(null);
        this.bindAllLayout.setTag(null);
        this.createLayout.setTag(null);
        this.decodeDrop.setTag(null);
        this.editFormat.setTag(null);
        // Registers nav as a child binding, so it is tracked and rebound together with this one.
        setContainedBinding(this.nav);
        this.unbindAllLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 2);
        mCallback42 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 5);
        mCallback40 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 3);
        mCallback38 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 1);
        mCallback41 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 4);
        // Sets flag 0x4, so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending 0x1 or 0x2 bit. 0x4 is the bit
                // that makes executeBindings attach the listeners again.
                mDirtyFlags = 0x4L;
        }
        nav.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means this binding still owes a pass. Otherwise the included nav may
            // still have work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nav.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the property id for wa, the same one setWa reports through notifyPropertyChanged.
        // Any other id returns false. A non-null value that is not a WallAddActivity fails the
        // cast with a ClassCastException.
        if (15 == variableId) {
            setWa((com.calmetia.univiewkeyboard.activity.WallAddActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWa(@Nullable com.calmetia.univiewkeyboard.activity.WallAddActivity Wa) {
        // The field is written outside the lock. The click handlers read it when a click arrives,
        // so a new activity takes effect without reattaching listeners.
        this.mWa = Wa;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        nav.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is nav, the single observed field counted in the constructor.
                return onChangeNav((com.calmetia.univiewkeyboard.databinding.NavBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNav(com.calmetia.univiewkeyboard.databinding.NavBarBinding Nav, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a change made during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmetia.univiewkeyboard.activity.WallAddActivity wa = mWa;

        // 0x4 comes only from invalidateAll, so listeners are attached on the first pass and after
        // each later invalidateAll. A plain setWa, which sets only 0x2, does not reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.bindAllLayout.setOnClickListener(mCallback41);
            this.createLayout.setOnClickListener(mCallback42);
            this.decodeDrop.setOnClickListener(mCallback38);
            this.editFormat.setOnClickListener(mCallback39);
            this.unbindAllLayout.setOnClickListener(mCallback40);
        }
        // Runs on every pass, whatever bits were set, so the nav bar is bound along with this
        // layout.
        executeBindingsOn(nav);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.activity.WallAddActivity wa = mWa;
                boolean wa___clickDecodeDrop_dlViewImageAddDecodeMenuAndroidViewViewNull = false;

                // mWa is read once into a local, so the null check and the call use the same
                // object even if setWa runs meanwhile. While the activity is null the click is
                // dropped.
                wa___clickDecodeDrop_dlViewImageAddDecodeMenuAndroidViewViewNull = (wa) != (null);
                if (wa___clickDecodeDrop_dlViewImageAddDecodeMenuAndroidViewViewNull) {


                    // Only this case passes the clicked view on to the activity; the other four
                    // call methods without arguments.
                    wa.clickDecodeDrop(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.activity.WallAddActivity wa = mWa;
                // wa.clickShowWallFormatDialog()
                boolean wa___clickShowWallFormatDialog = false;

                wa___clickShowWallFormatDialog = (wa) != (null);
                if (wa___clickShowWallFormatDialog) {


                    wa.clickShowWallFormatDialog();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.activity.WallAddActivity wa = mWa;
                // wa.clickUnbindAll()
                boolean wa___clickUnbindAll = false;

                wa___clickUnbindAll = (wa) != (null);
                if (wa___clickUnbindAll) {


                    wa.clickUnbindAll();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.activity.WallAddActivity wa = mWa;
                // wa.clickBindAll()
                boolean wa___clickBindAll = false;

                wa___clickBindAll = (wa) != (null);
                if (wa___clickBindAll) {


                    wa.clickBindAll();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.activity.WallAddActivity wa = mWa;
                // wa.clickCreate()
                boolean wa___clickCreate = false;

                wa___clickCreate = (wa) != (null);
                if (wa___clickCreate) {


                    wa.clickCreate();
                }
                break;
            }
        }
    }
    // Listeners
    private final View.OnClickListener mCallback39;
    /**
     * All five listeners are final and created in the constructor before invalidateAll, so they
     * exist by the time executeBindings attaches them.
     */
    private final View.OnClickListener mCallback42;
    private final View.OnClickListener mCallback40;
    private final View.OnClickListener mCallback38;
    private final View.OnClickListener mCallback41;
    /* flag mapping
        flag 0 (0x1L): nav.all
        flag 1 (0x2L): wa
        flag 2 (0x4L): null
    flag mapping end*/
}
