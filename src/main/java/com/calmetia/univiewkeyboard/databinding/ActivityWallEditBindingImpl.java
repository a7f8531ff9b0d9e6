/*
 * Connects the wall-editing layout to a WallEditActivity. After the layout is mapped, five
 * clickable views get listeners on the first executeBindings, and each click is routed by source
 * id to a method on the current activity. setWa, invalidateAll, onChangeNav and executeBindings
 * share the flags in mDirtyFlags, and executeBindings reads and clears them under the object's
 * lock. The included nav_bar binding follows this one through invalidation, pending checks, the
 * lifecycle owner and each binding pass. setWa or setVariable with id 15 must supply the activity,
 * or clicks are ignored.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetia.univiewkeyboard.R;

public class ActivityWallEditBindingImpl extends ActivityWallEditBinding implements com.calmetia.univiewkeyboard.generated.callback.OnClickListener.Listener {

    /**
     * Tells mapBindings there are 22 slots, and that the root in slot 0 includes nav_bar into slot
     * 6.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to slot for the id-only views, slots 7 to 21, which need no tag to be found.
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
     * All bits set until the constructor's invalidateAll overwrites the field with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityWallEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 22-entry view array once, then hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityWallEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view in that slot, or construction fails with a
        // ClassCastException. Slot 19 is the EditWallDrawingPaperView, and 1 is the count of
        // observed local fields, covering nav alone.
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
            , (com.calmetia.univiewkeyboard.decoderapp.view.custom.EditWallDrawingPaperView) bindings[19]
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
        // Clears the tags on slots 0 to 5, which mapBindings used to locate these views.
        this.amLlRoot.setTag(null);
        this.bindAllLayout.setTag(null);
        this.createLayout.setTag(null);
        this.decodeDrop.setTag(null);
        this.editFormat.setTag(null);
        // Links nav so its changes and rebinds travel with this binding.
        setContainedBinding(this.nav);
        this.unbindAllLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 2);
        mCallback29 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 4);
        mCallback30 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 5);
        mCallback28 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 3);
        mCallback26 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 1);
        // Makes the first pass attach all five listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x4, the only bit executeBindings acts on for
                // this layout's own views.
                mDirtyFlags = 0x4L;
        }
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
        // Reports pending work also when only the included nav bar is dirty.
        if (nav.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is handled; for other ids the method returns false and stores nothing. A
        // non-null value of the wrong type fails the cast.
        if (15 == variableId) {
            setWa((com.calmetia.univiewkeyboard.activity.WallEditActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWa(@Nullable com.calmetia.univiewkeyboard.activity.WallEditActivity Wa) {
        // Handlers read this field at click time, so swapping the activity needs no new listeners.
        // The 0x2 bit only marks the binding dirty.
        this.mWa = Wa;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 15 matches the one setVariable accepts.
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
                // Only local field 0 exists, namely nav; any other id reports no change.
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
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags together lets a concurrent setWa set bits for the next
            // pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.calmetia.univiewkeyboard.activity.WallEditActivity wa = mWa;

        // For example, right after construction the flags are 0x4, so this branch runs. After a
        // later setWa the flags are 0x2, so it is skipped and the listeners already attached stay
        // in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.bindAllLayout.setOnClickListener(mCallback29);
            this.createLayout.setOnClickListener(mCallback30);
            this.decodeDrop.setOnClickListener(mCallback26);
            this.editFormat.setOnClickListener(mCallback27);
            this.unbindAllLayout.setOnClickListener(mCallback28);
        }
        // Binds the nav bar on every pass, regardless of which bits were set.
        executeBindingsOn(nav);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // wa
                com.calmetia.univiewkeyboard.activity.WallEditActivity wa = mWa;
                // wa != null
                boolean wa___clickDecodeDrop_dlViewImageEditDecodeMenuAndroidViewViewNull = false;


                // The check and the call below use the same local copy, so a concurrent setWa to
                // null cannot slip in between them.
                wa___clickDecodeDrop_dlViewImageEditDecodeMenuAndroidViewViewNull = (wa) != (null);
                if (wa___clickDecodeDrop_dlViewImageEditDecodeMenuAndroidViewViewNull) {


                    // Passes the tapped view along, unlike the other four handlers.
                    wa.clickDecodeDrop(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // wa != null
                boolean wa___clickShowWallFormatDialogJavaLangObjectNull = false;
                // wa
                com.calmetia.univiewkeyboard.activity.WallEditActivity wa = mWa;


                // With a null activity the tap is silently dropped.
                wa___clickShowWallFormatDialogJavaLangObjectNull = (wa) != (null);
                if (wa___clickShowWallFormatDialogJavaLangObjectNull) {


                    wa.clickShowWallFormatDialog();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // wa
                com.calmetia.univiewkeyboard.activity.WallEditActivity wa = mWa;
                // wa != null
                boolean wa___clickUnbindAllJavaLangObjectNull = false;


                wa___clickUnbindAllJavaLangObjectNull = (wa) != (null);
                if (wa___clickUnbindAllJavaLangObjectNull) {


                    wa.clickUnbindAll();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // wa
                com.calmetia.univiewkeyboard.activity.WallEditActivity wa = mWa;
                // wa != null
                boolean wa___clickBindAllJavaLangObjectNull = false;


                wa___clickBindAllJavaLangObjectNull = (wa) != (null);
                if (wa___clickBindAllJavaLangObjectNull) {


                    wa.clickBindAll();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // wa
                com.calmetia.univiewkeyboard.activity.WallEditActivity wa = mWa;
                // wa != null
                boolean wa___clickCreateJavaLangObjectNull = false;


                wa___clickCreateJavaLangObjectNull = (wa) != (null);
                if (wa___clickCreateJavaLangObjectNull) {


                    wa.clickCreate();
                }
                break;
            }
        }
    }
    // Listeners
    private final View.OnClickListener mCallback27;
    /**
     * Final listeners built in the constructor; executeBindings attaches the same instances each
     * time the 0x4 bit is set.
     */
    private final View.OnClickListener mCallback29;
    private final View.OnClickListener mCallback30;
    private final View.OnClickListener mCallback28;
    private final View.OnClickListener mCallback26;
    /* flag mapping
        flag 0 (0x1L): nav.all
        flag 1 (0x2L): wa
        flag 2 (0x4L): null
    flag mapping end*/
}
