/*
 * Connects the wall toolbar's views to a DisplayControlFragment held in mDc, so that each of
 * twenty toolbar layouts calls one of that fragment's click methods. The constructor maps the
 * inflated view tree into a 41-slot array and passes those views to the superclass fields. It then
 * creates twenty click listeners, each tagged with a source id, and calls invalidateAll so that
 * the first executeBindings pass attaches them. A click reaches _internalCallbackOnClick, which
 * switches on the id and calls the matching fragment method only when mDc is non-null. mDirtyFlags
 * is guarded by synchronized(this) and records pending work: bit 0x1 after setDc, bit 0x2 after
 * invalidateAll.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so each listener below can hand its source id back to this
 * binding. mDc is read only at click time, so swapping the fragment needs no re-attachment of
 * listeners.
 */
public class FragmentWallToolbarBindingImpl extends FragmentWallToolbarBinding implements OnClickListener.Listener {

    /**
     * Stays null and is passed straight to mapBindings, so no included layouts are registered for
     * this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings slots 21 to 40 for the views found by id. Slots 0 to 20 hold the
     * toolbar root and the twenty clickable layouts, whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * One of twenty final listeners, mCallback1 to mCallback20. The number in each name equals the
     * source id it is built with and, by the wiring in executeBindings, the bindings slot of the
     * layout it is attached to.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback15;
    @NonNull
    private final android.view.View.OnClickListener mCallback11;
    @NonNull
    private final android.view.View.OnClickListener mCallback19;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback16;
    @NonNull
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    private final android.view.View.OnClickListener mCallback9;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback17;
    @NonNull
    private final android.view.View.OnClickListener mCallback13;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback20;
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    private final android.view.View.OnClickListener mCallback10;
    @NonNull
    private final android.view.View.OnClickListener mCallback18;
    @NonNull
    private final android.view.View.OnClickListener mCallback7;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Starting at -1L sets every bit, so hasPendingBindings reports true even before the
     * constructor's invalidateAll narrows the value to 0x2. Bit 0x1 means dc changed; bit 0x2
     * means a full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slot numbers continue after the clickable layouts: close_window takes 21 and
        // screen_config takes 40. Because the highest slot is 40, the size passed to mapBindings
        // must stay 41.
        sViewsWithIds.put(R.id.close_window, 21);
        sViewsWithIds.put(R.id.pane, 22);
        sViewsWithIds.put(R.id.unbind, 23);
        sViewsWithIds.put(R.id.clarity, 24);
        sViewsWithIds.put(R.id.polling, 25);
        sViewsWithIds.put(R.id.live, 26);
        sViewsWithIds.put(R.id.ptz, 27);
        sViewsWithIds.put(R.id.top_setting, 28);
        sViewsWithIds.put(R.id.bottom_setting, 29);
        sViewsWithIds.put(R.id.close_all_window, 30);
        sViewsWithIds.put(R.id.refresh, 31);
        sViewsWithIds.put(R.id.close_all, 32);
        sViewsWithIds.put(R.id.splicing, 33);
        sViewsWithIds.put(R.id.reorder, 34);
        sViewsWithIds.put(R.id.single_open_window, 35);
        sViewsWithIds.put(R.id.batch_open_window, 36);
        sViewsWithIds.put(R.id.save_scene, 37);
        sViewsWithIds.put(R.id.wall_zoom, 38);
        sViewsWithIds.put(R.id.screen_switch, 39);
        sViewsWithIds.put(R.id.screen_config, 40);
    }


    /**
     * Entry point for an inflated root: mapBindings walks root once and fills a 41-slot Object
     * array, which the private constructor unpacks.
     */
    public FragmentWallToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    private FragmentWallToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are watched. Each cast
        // must match the type at that position in the superclass constructor, or a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[36]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[24]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.ImageView) bindings[31]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.ImageView) bindings[34]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.ImageView) bindings[37]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.ImageView) bindings[40]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.ImageView) bindings[39]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.ImageView) bindings[35]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[38]
                , (android.widget.LinearLayout) bindings[18]
        );
        // Clears the tags by which mapBindings located these layouts, so no leftover tag stays on
        // them. setRootTag then marks root so this binding can be found from it.
        this.batchOpenWindowLayout.setTag(null);
        this.bottomSettingLayout.setTag(null);
        this.clarityLayout.setTag(null);
        this.closeAllLayout.setTag(null);
        this.closeAllWindowLayout.setTag(null);
        this.closeLayout.setTag(null);
        this.closeWindowLayout.setTag(null);
        this.liveLayout.setTag(null);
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
        mCallback15 = new OnClickListener(this, 15);
        mCallback11 = new OnClickListener(this, 11);
        mCallback19 = new OnClickListener(this, 19);
        mCallback6 = new OnClickListener(this, 6);
        mCallback2 = new OnClickListener(this, 2);
        mCallback16 = new OnClickListener(this, 16);
        mCallback12 = new OnClickListener(this, 12);
        mCallback9 = new OnClickListener(this, 9);
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback17 = new OnClickListener(this, 17);
        mCallback13 = new OnClickListener(this, 13);
        mCallback8 = new OnClickListener(this, 8);
        mCallback4 = new OnClickListener(this, 4);
        mCallback20 = new OnClickListener(this, 20);
        mCallback14 = new OnClickListener(this, 14);
        mCallback10 = new OnClickListener(this, 10);
        mCallback18 = new OnClickListener(this, 18);
        mCallback7 = new OnClickListener(this, 7);
        mCallback3 = new OnClickListener(this, 3);
        // Schedules the first binding pass, which attaches the twenty listeners to their layouts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so a pending 0x1 bit is replaced by 0x2. No information is
        // lost, because 0x2 already makes executeBindings do everything it does.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock as the writers. It stays true while any bit is left, for
        // example 0x1 after setDc until executeBindings clears it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only variable id 2, the dc variable. Any other id changes nothing and returns
        // false so the caller knows it was not applied. A value that is not a
        // DisplayControlFragment throws ClassCastException at the cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setDc((com.calmetia.univiewkeyboard.fragement.DisplayControlFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDc(@Nullable com.calmetia.univiewkeyboard.fragement.DisplayControlFragment Dc) {
        // Stores the fragment before flagging and notifying, so observers of property 2 and any
        // later click see the new value. Null is allowed and makes every toolbar click do nothing.
        this.mDc = Dc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Schedules executeBindings. With only bit 0x1 set, that pass touches no views, since each
        // click reads mDc itself.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setDc that lands while views are being
        // updated therefore leaves its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
        // Bit 0x2 comes only from invalidateAll, so listeners are attached on the first pass and
        // after later full invalidations, never on a dc-only change. Each layout gets the listener
        // numbered like its bindings slot: closeWindowLayout in slot 1 gets mCallback1,
        // screenConfigLayout in slot 20 gets mCallback20.
        if ((dirtyFlags & 0x2L) != 0) {

            this.batchOpenWindowLayout.setOnClickListener(mCallback16);
            this.bottomSettingLayout.setOnClickListener(mCallback9);
            this.clarityLayout.setOnClickListener(mCallback4);
            this.closeAllLayout.setOnClickListener(mCallback12);
            this.closeAllWindowLayout.setOnClickListener(mCallback10);
            this.closeLayout.setOnClickListener(mCallback3);
            this.closeWindowLayout.setOnClickListener(mCallback1);
            this.liveLayout.setOnClickListener(mCallback6);
            this.paneLayout.setOnClickListener(mCallback2);
            this.pollingLayout.setOnClickListener(mCallback5);
            this.ptzLayout.setOnClickListener(mCallback7);
            this.refreshLayout.setOnClickListener(mCallback11);
            this.reorderLayout.setOnClickListener(mCallback14);
            this.saveSceneLayout.setOnClickListener(mCallback17);
            this.screenConfigLayout.setOnClickListener(mCallback20);
            this.screenSwitchLayout.setOnClickListener(mCallback19);
            this.singleOpenWindowLayout.setOnClickListener(mCallback15);
            this.splicingLayout.setOnClickListener(mCallback13);
            this.topSettingLayout.setOnClickListener(mCallback8);
            this.wallZoomLayout.setOnClickListener(mCallback18);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id a listener was built with. Each case reads mDc once into a local, so
        // a setDc on another thread cannot make it null between the check and the call. Each case
        // does nothing when no fragment is set, and an id outside 1 to 20 matches no case and is
        // ignored.
        switch(sourceId)
        {
            // Reached from closeWindowLayout.
            case 1: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickCloseWindow();
                }
                break;
            }
            // Reached from singleOpenWindowLayout.
            case 15: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickSingleOpenWindow();
                }
                break;
            }
            // Reached from refreshLayout.
            case 11: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickRefresh();
                }
                break;
            }
            // Reached from screenSwitchLayout.
            case 19: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickScreenSwitch();
                }
                break;
            }
            // Reached from liveLayout, which calls clickPlay.
            case 6: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickPlay();
                }
                break;
            }
            // Reached from paneLayout, which calls clickSplitScreen.
            case 2: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickSplitScreen();
                }
                break;
            }
            // Reached from batchOpenWindowLayout.
            case 16: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickBatchOpenWindow();
                }
                break;
            }
            // Reached from closeAllLayout.
            case 12: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickCloseAll();
                }
                break;
            }
            // Reached from bottomSettingLayout.
            case 9: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickBottomSetting();
                }
                break;
            }
            // Reached from pollingLayout, which calls clickPollPlay.
            case 5: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickPollPlay();
                }
                break;
            }
            // Reached from saveSceneLayout.
            case 17: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickSaveScene();
                }
                break;
            }
            // Reached from splicingLayout.
            case 13: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickSplicing();
                }
                break;
            }
            // Reached from topSettingLayout, which calls clickPutTop.
            case 8: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickPutTop();
                }
                break;
            }
            // Reached from clarityLayout.
            case 4: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickClarity();
                }
                break;
            }
            // Reached from screenConfigLayout; it calls clickScreenSwitch, the same method case 19
            // calls.
            case 20: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickScreenSwitch();
                }
                break;
            }
            // Reached from reorderLayout.
            case 14: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickReorder();
                }
                break;
            }
            // Reached from closeAllWindowLayout.
            case 10: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickCloseAllWindow();
                }
                break;
            }
            // Reached from wallZoomLayout.
            case 18: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickWallZoom();
                }
                break;
            }
            // Reached from ptzLayout.
            case 7: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickPtz();
                }
                break;
            }
            // Reached from closeLayout, which calls clickUnbind.
            case 3: {
                // localize variables for thread safety
                com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
                // dc != null
                boolean dcJavaLangObjectNull = false;

                dcJavaLangObjectNull = (dc) != (null);
                if (dcJavaLangObjectNull) {

                    dc.clickUnbind();
                }
                break;
            }
        }
    }
}
