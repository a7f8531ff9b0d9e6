/*
 * Binds a wall-control toolbar layout and sends each toolbar tap to a method on the
 * DisplayControlActivity held in mDc. The constructor takes 46 located views, hands them to the
 * parent's fields, and builds 22 click listeners, each carrying a source id. It then calls
 * invalidateAll so that the next executeBindings attaches those listeners to 22 of the 23 layouts.
 * A tap arrives in _internalCallbackOnClick, which picks the activity method by source id and does
 * nothing while mDc is null. mDirtyFlags records pending work and is only touched inside
 * synchronized(this).
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetia.univiewkeyboard.R;

public class ActivityWallToolbarBindingImpl extends ActivityWallToolbarBinding implements com.calmetia.univiewkeyboard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. For example, R.id.close_window lands in
     * slot 24, which the private constructor casts to ImageView, so a wrong slot number here would
     * cause a ClassCastException at inflation.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout_g, 23);
        sViewsWithIds.put(R.id.close_window, 24);
        sViewsWithIds.put(R.id.pane, 25);
        sViewsWithIds.put(R.id.unbind, 26);
        sViewsWithIds.put(R.id.clarity, 27);
        sViewsWithIds.put(R.id.polling, 28);
        sViewsWithIds.put(R.id.live, 29);
        sViewsWithIds.put(R.id.ptz, 30);
        sViewsWithIds.put(R.id.top_setting, 31);
        sViewsWithIds.put(R.id.bottom_setting, 32);
        sViewsWithIds.put(R.id.bottom_lock, 33);
        sViewsWithIds.put(R.id.close_all_window, 34);
        sViewsWithIds.put(R.id.refresh, 35);
        sViewsWithIds.put(R.id.close_all, 36);
        sViewsWithIds.put(R.id.splicing, 37);
        sViewsWithIds.put(R.id.reorder, 38);
        sViewsWithIds.put(R.id.single_open_window, 39);
        sViewsWithIds.put(R.id.batch_open_window, 40);
        sViewsWithIds.put(R.id.save_scene, 41);
        sViewsWithIds.put(R.id.wall_zoom, 42);
        sViewsWithIds.put(R.id.lock_img, 43);
        sViewsWithIds.put(R.id.screen_switch, 44);
        sViewsWithIds.put(R.id.screen_config, 45);
    }

    /**
     * Bit 0x1 marks a change of mDc and bit 0x2 marks a full rebind that attaches the listeners.
     * The field starts with every bit set, and the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each mCallbackN is built with source id N minus 45: mCallback46 carries id 1 and mCallback67
     * carries id 22. The fields are final, so a layout keeps the same listener object across
     * rebinds.
     */
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback59;
    private final android.view.View.OnClickListener mCallback67;
    private final android.view.View.OnClickListener mCallback55;
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback62;
    private final android.view.View.OnClickListener mCallback48;
    private final android.view.View.OnClickListener mCallback56;
    private final android.view.View.OnClickListener mCallback63;
    private final android.view.View.OnClickListener mCallback51;
    private final android.view.View.OnClickListener mCallback49;
    private final android.view.View.OnClickListener mCallback57;
    private final android.view.View.OnClickListener mCallback65;
    private final android.view.View.OnClickListener mCallback52;
    private final android.view.View.OnClickListener mCallback64;
    private final android.view.View.OnClickListener mCallback60;
    private final android.view.View.OnClickListener mCallback58;
    private final android.view.View.OnClickListener mCallback46;
    private final android.view.View.OnClickListener mCallback54;
    private final android.view.View.OnClickListener mCallback66;
    private final android.view.View.OnClickListener mCallback53;
    private final android.view.View.OnClickListener mCallback61;

    /**
     * mapBindings fills a 46-slot array from root. Slots 23 to 45 come from sViewsWithIds, and
     * slots 0 to 22 hold the layouts whose tags the private constructor clears.
     */
    public ActivityWallToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private ActivityWallToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor's parameters exactly. The local field
        // count is 0 because no observable fields are tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[40]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.LinearLayout) bindings[19]
            );
        // Each bound layout has already been captured in a field, so its tag is cleared here; the
        // root instead gets this binding registered on it by setRootTag.
        this.batchOpenWindowLayout.setTag(null);
        this.bottomLockLayout.setTag(null);
        this.bottomSettingLayout.setTag(null);
        this.clarityLayout.setTag(null);
        this.closeAllLayout.setTag(null);
        this.closeAllWindowLayout.setTag(null);
        this.closeLayout.setTag(null);
        this.closeWindowLayout.setTag(null);
        this.liveLayout.setTag(null);
        this.lockLayout.setTag(null);
        this.paneLayout.setTag(null);
        this.pollingLayout.setTag(null);
        this.ptzLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.reorderLayout.setTag(null);
        this.saveSceneLayout.setTag(null);
        this.screenConfigLayout.setTag(null);
        this.screenSwitchLayout.setTag(null);
        this.singleOpenWindowLayout.setTag(null);
        this.splicingLayout.setTag(null);
        this.toolbarLayout.setTag(null);
        this.topSettingLayout.setTag(null);
        this.wallZoomLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 2);
        // Source ids 1 to 22 are each used by exactly one of these 22 listeners. The id, not the
        // field name, selects the case in _internalCallbackOnClick.
        mCallback59 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 14);
        mCallback67 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 22);
        mCallback55 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 10);
        mCallback50 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 5);
        mCallback62 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 17);
        mCallback48 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 3);
        mCallback56 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 11);
        mCallback63 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 18);
        mCallback51 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 6);
        mCallback49 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 4);
        mCallback57 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 12);
        mCallback65 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 20);
        mCallback52 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 7);
        mCallback64 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 19);
        mCallback60 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 15);
        mCallback58 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 13);
        mCallback46 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 1);
        mCallback54 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 9);
        mCallback66 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 21);
        mCallback53 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 8);
        mCallback61 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 16);
        // Sets the 0x2 bit; without it, executeBindings would never attach the listeners and no
        // layout would respond to taps.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 rather than OR-ing, which drops a pending 0x1. That loses
     * nothing, because executeBindings acts only on 0x2. requestRebind then schedules
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true for any nonzero flag, including 0x1 alone, even though executeBindings does
     * nothing for that bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 2 is accepted, and it is cast to DisplayControlActivity. Any other id
     * returns false and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setDc((com.calmetia.univiewkeyboard.activity.DisplayControlActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * mDc is stored before the dirty bit is set, so any later click reads the new activity.
     * Observers of property 2, the same id setVariable matches, are then notified. A null argument
     * is allowed, and taps are then ignored.
     */
    @Override
    public void setDc(@Nullable com.calmetia.univiewkeyboard.activity.DisplayControlActivity Dc) {
        this.mDc = Dc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * No observable fields are registered with this binding, so no field change ever triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flags are copied and cleared under the lock, so a setDc that runs during binding sets a
     * fresh bit that is handled on the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmetia.univiewkeyboard.activity.DisplayControlActivity dc = mDc;
        // Trace: after construction the flags are 0x2, and setDc makes them 0x3; 0x3 & 0x2 is
        // nonzero, so the listeners are attached. A later setDc alone leaves 0x1, and 0x1 & 0x2 is
        // 0, so nothing is reattached; the listeners still reach the new activity because they
        // read mDc only when tapped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.batchOpenWindowLayout.setOnClickListener(mCallback62);
            this.bottomLockLayout.setOnClickListener(mCallback55);
            this.bottomSettingLayout.setOnClickListener(mCallback54);
            this.clarityLayout.setOnClickListener(mCallback49);
            this.closeAllLayout.setOnClickListener(mCallback58);
            this.closeAllWindowLayout.setOnClickListener(mCallback56);
            this.closeLayout.setOnClickListener(mCallback48);
            this.closeWindowLayout.setOnClickListener(mCallback46);
            this.liveLayout.setOnClickListener(mCallback51);
            this.lockLayout.setOnClickListener(mCallback65);
            this.paneLayout.setOnClickListener(mCallback47);
            this.pollingLayout.setOnClickListener(mCallback50);
            this.ptzLayout.setOnClickListener(mCallback52);
            this.refreshLayout.setOnClickListener(mCallback57);
            this.reorderLayout.setOnClickListener(mCallback60);
            this.saveSceneLayout.setOnClickListener(mCallback63);
            this.screenConfigLayout.setOnClickListener(mCallback67);
            this.screenSwitchLayout.setOnClickListener(mCallback66);
            this.singleOpenWindowLayout.setOnClickListener(mCallback61);
            this.splicingLayout.setOnClickListener(mCallback59);
            this.topSettingLayout.setOnClickListener(mCallback53);
            this.wallZoomLayout.setOnClickListener(mCallback64);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.calmetia.univiewkeyboard.activity.DisplayControlActivity dc = mDc;
        // sourceId is the id the tapped listener was built with. The activity is read once into dc
        // so that the null check and the call use the same reference even if setDc runs meanwhile.
        boolean dcJavaLangObjectNull = false;



        // Example: tapping closeWindowLayout fires mCallback46, whose id is 1, so case 1 calls
        // clickCloseWindow. An id outside 1 to 22 matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                // Taps made before setDc, or after setDc(null), are dropped without error.
                if (dcJavaLangObjectNull) {




                    dc.clickCloseWindow();
                }
                break;
            }
            case 2: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickSplitScreen();
                }
                break;
            }
            case 3: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickUnbind();
                }
                break;
            }
            case 4: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickClarity();
                }
                break;
            }
            case 5: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickPollPlay();
                }
                break;
            }
            case 6: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickPlay();
                }
                break;
            }
            case 7: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickPtz();
                }
                break;
            }
            case 8: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickPutTop();
                }
                break;
            }
            case 9: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickBottomSetting();
                }
                break;
            }
            case 10: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clicklockOne();
                }
                break;
            }
            case 11: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickCloseAllWindow();
                }
                break;
            }
            case 12: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickRefresh();
                }
                break;
            }
            case 13: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickCloseAll();
                }
                break;
            }
            case 14: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickSplicing();
                }
                break;
            }
            case 15: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickReorder();
                }
                break;
            }
            case 16: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickSingleOpenWindow();
                }
                break;
            }
            case 17: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickBatchOpenWindow();
                }
                break;
            }
            case 18: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickSaveScene();
                }
                break;
            }
            case 19: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickWallZoom();
                }
                break;
            }
            case 20: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    // lockLayout's listener mCallback65 carries id 20, so this case handles that
                    // layout.
                    dc.clicklockAll();
                }
                break;
            }
            case 21: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    // screenSwitchLayout's listener mCallback66 carries id 21.
                    dc.clickScreenSwitch();
                }
                break;
            }
            case 22: {
                // Dc != null
                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {




                    dc.clickScreenSwitch();
                }
                break;
            }
        }
    }
}
