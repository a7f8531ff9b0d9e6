/*
 * Concrete data binding for activity_display_control. Static tables tell mapBindings where the 41
 * binding slots come from: tagged views, included layouts and views looked up by id. After
 * construction, invalidateAll marks the binding dirty. executeBindings then attaches the four tab
 * click listeners and pushes the DisplayControlActivity into the toolbar and splicing-tools
 * bindings when it changes, before running the pending work of the four included layouts. Tab
 * clicks return through _internalCallbackOnClick with a source id from 1 to 4 and are forwarded to
 * the matching activity method. mDirtyFlags, guarded by synchronized(this), records what still
 * needs rebinding.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.BR;
import com.calmetia.univiewkeyboard.R;

public class ActivityDisplayControlBindingImpl extends ActivityDisplayControlBinding implements com.calmetia.univiewkeyboard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 41 slots in all: 0 to 10 are tagged views, 11 to 14 are included layouts and 15 to 40
        // are the views listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(41);
        // The root view (slot 0) includes nav_bar, bound into slot 11.
        sIncludes.setIncludes(0, 
            new String[] {"nav_bar"},
            new int[] {11},
            new int[] {com.calmetia.univiewkeyboard.R.layout.nav_bar});
        // Slot 1, leftLayout, includes the search layout at slot 12.
        sIncludes.setIncludes(1, 
            new String[] {"search"},
            new int[] {12},
            new int[] {com.calmetia.univiewkeyboard.R.layout.search});
        // Slot 10, toolbarRootLayout, includes two layouts, paired by array position: the wall
        // toolbar at slot 13 and the splicing tools at slot 14.
        sIncludes.setIncludes(10, 
            new String[] {"activity_wall_toolbar", "activity_splicing_tools"},
            new int[] {13, 14},
            new int[] {com.calmetia.univiewkeyboard.R.layout.activity_wall_toolbar,
                com.calmetia.univiewkeyboard.R.layout.activity_splicing_tools});
        // Views without binding expressions, found only by id; each id maps to the slot its view
        // fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 15);
        sViewsWithIds.put(R.id.video_channel, 16);
        sViewsWithIds.put(R.id.chl_line, 17);
        sViewsWithIds.put(R.id.poll_res, 18);
        sViewsWithIds.put(R.id.poll_line, 19);
        sViewsWithIds.put(R.id.scenes_res, 20);
        sViewsWithIds.put(R.id.scenes_line, 21);
        sViewsWithIds.put(R.id.scenespoll_res, 22);
        sViewsWithIds.put(R.id.scenespoll_line, 23);
        sViewsWithIds.put(R.id.divider1, 24);
        sViewsWithIds.put(R.id.divider2, 25);
        sViewsWithIds.put(R.id.video_chl_list_layout, 26);
        sViewsWithIds.put(R.id.no_chl_result_tips, 27);
        sViewsWithIds.put(R.id.chl_list_view, 28);
        sViewsWithIds.put(R.id.sequence_list_layout, 29);
        sViewsWithIds.put(R.id.no_sequence_result_tips, 30);
        sViewsWithIds.put(R.id.sequence_list_view, 31);
        sViewsWithIds.put(R.id.scene_list_layout, 32);
        sViewsWithIds.put(R.id.no_scene_result_tips, 33);
        sViewsWithIds.put(R.id.scene_list_view, 34);
        sViewsWithIds.put(R.id.scenespoll_list_layout, 35);
        sViewsWithIds.put(R.id.no_scenespoll_result_tips, 36);
        sViewsWithIds.put(R.id.scenespoll_list_view, 37);
        sViewsWithIds.put(R.id.drawing_board, 38);
        sViewsWithIds.put(R.id.drawing_paper, 39);
        sViewsWithIds.put(R.id.drawing_paper_stitch, 40);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Click listeners made in the constructor and attached in executeBindings; the number in each
     * name is not the source id, which runs 1 to 4 for mCallback21 to mCallback24.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback23;
    @NonNull
    private final android.view.View.OnClickListener mCallback21;
    @NonNull
    private final android.view.View.OnClickListener mCallback24;
    @NonNull
    private final android.view.View.OnClickListener mCallback22;

    /**
     * mapBindings walks the root view and fills a 41-slot array from the include and id tables
     * above.
     */
    public ActivityDisplayControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ActivityDisplayControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed local fields, the four included bindings that onFieldChange
        // tells apart by ids 0 to 3; each cast must match the slot tables, or it throws
        // ClassCastException or binds the wrong view.
        super(bindingComponent, root, 4
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[17]
            , (com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView) bindings[28]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (com.calmetia.univiewkeyboard.decoderapp.view.custom.ZoomRelativeLayout) bindings[38]
            , (com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperView) bindings[39]
            , (com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperStitchView) bindings[40]
            , (com.calmetia.univiewkeyboard.decoderapp.view.custom.ControlClickRelativeLayout) bindings[1]
            , (com.calmetia.univiewkeyboard.databinding.NavBarBinding) bindings[11]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[3]
            , (com.calmetia.univiewkeyboard.decoderapp.view.custom.WithVitualNavRelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[32]
            , (com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView) bindings[34]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[23]
            , (android.widget.RelativeLayout) bindings[35]
            , (com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView) bindings[37]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.calmetia.univiewkeyboard.databinding.SearchBinding) bindings[12]
            , (android.widget.RelativeLayout) bindings[29]
            , (com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView) bindings[31]
            , (com.calmetia.univiewkeyboard.databinding.ActivitySplicingToolsBinding) bindings[14]
            , (com.calmetia.univiewkeyboard.databinding.ActivityWallToolbarBinding) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find slots 0 to 10.
        this.adcSceneDeleteLayout.setTag(null);
        this.adcSceneEditLayout.setTag(null);
        this.adcScenePollEditLayout.setTag(null);
        this.leftLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of each included binding, so a rebind that a child
        // requests is run through this binding.
        setContainedBinding(this.nav);
        this.pollTabLayout.setTag(null);
        this.scenesTabLayout.setTag(null);
        this.scenespollTabLayout.setTag(null);
        this.screenAllLay.setTag(null);
        setContainedBinding(this.searchLayout);
        setContainedBinding(this.splicingTools);
        setContainedBinding(this.toolbar);
        this.toolbarRootLayout.setTag(null);
        this.videoChlTabLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 3);
        mCallback21 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 1);
        mCallback24 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 4);
        mCallback22 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 2);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: earlier bits are replaced by 0x20, which makes
                // executeBindings reattach the listeners and, through the 0x30 mask, resend dc.
                mDirtyFlags = 0x20L;
        }
        // Children are invalidated too, because their pending work runs from this binding's
        // executeBindings.
        nav.invalidateAll();
        searchLayout.invalidateAll();
        toolbar.invalidateAll();
        splicingTools.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding or any of the four included bindings still has dirty
            // state.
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (splicingTools.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id that setDc passes to notifyPropertyChanged; any other id returns false so
        // the caller knows this binding has no such variable.
        if (2 == variableId) {
            setDc((com.calmetia.univiewkeyboard.activity.DisplayControlActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDc(@Nullable com.calmetia.univiewkeyboard.activity.DisplayControlActivity Dc) {
        // The field is written before the dirty bit and the rebind request, so the next
        // executeBindings reads this value.
        this.mDc = Dc;
        synchronized(this) {
            // Bit 0x10 marks a dc change; executeBindings matches it with the 0x30 mask and calls
            // setDc on splicingTools and toolbar.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down to every included binding so their observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        nav.setLifecycleOwner(lifecycleOwner);
        searchLayout.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        splicingTools.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Mapping: 0 toolbar, 1 splicingTools, 2 nav, 3 searchLayout; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.calmetia.univiewkeyboard.databinding.ActivityWallToolbarBinding) object, fieldId);
            case 1 :
                return onChangeSplicingTools((com.calmetia.univiewkeyboard.databinding.ActivitySplicingToolsBinding) object, fieldId);
            case 2 :
                return onChangeNav((com.calmetia.univiewkeyboard.databinding.NavBarBinding) object, fieldId);
            case 3 :
                return onChangeSearchLayout((com.calmetia.univiewkeyboard.databinding.SearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.calmetia.univiewkeyboard.databinding.ActivityWallToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit; a change to a single property of the
        // child returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // executeBindings tests no bit below 0x10, so bits 0x1 to 0x8 only keep
                    // mDirtyFlags non-zero and hasPendingBindings true until the next pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSplicingTools(com.calmetia.univiewkeyboard.databinding.ActivitySplicingToolsBinding SplicingTools, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNav(com.calmetia.univiewkeyboard.databinding.NavBarBinding Nav, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchLayout(com.calmetia.univiewkeyboard.databinding.SearchBinding SearchLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset under the lock, so a setDc arriving during the pass sets
        // fresh bits and gets a pass of its own.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmetia.univiewkeyboard.activity.DisplayControlActivity dc = mDc;
        // Only invalidateAll sets 0x20, so listeners are attached on the first pass and after
        // every full invalidation, not on each dc change.
        if ((dirtyFlags & 0x20L) != 0) {
            this.pollTabLayout.setOnClickListener(mCallback22);
            this.scenesTabLayout.setOnClickListener(mCallback23);
            this.scenespollTabLayout.setOnClickListener(mCallback24);
            this.videoChlTabLayout.setOnClickListener(mCallback21);
        }
        // Example: setDc leaves 0x10, and 0x10 & 0x30 = 0x10, so both children get the new
        // activity; after invalidateAll, 0x20 & 0x30 = 0x20 sends it too, even while it is still
        // null.
        if ((dirtyFlags & 0x30L) != 0) {
            this.splicingTools.setDc(dc);
            this.toolbar.setDc(dc);
        }
        // Children run after dc has been pushed into them, so their own bindings see the current
        // activity.
        executeBindingsOn(nav);
        executeBindingsOn(searchLayout);
        executeBindingsOn(toolbar);
        executeBindingsOn(splicingTools);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg) {
        // localize variables for thread safety
        com.calmetia.univiewkeyboard.activity.DisplayControlActivity dc = mDc;


        boolean dcNotNull = false;

        // A null dc drops the click; ids match the constructor's callbacks, so id 2 from
        // pollTabLayout goes to clickSequenceTab, and an unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // dc.clickChannelTab()
                dcNotNull = dc != null;
                if (dcNotNull) {
                    dc.clickChannelTab();
                }
                break;
            }
            case 2: {
                // dc.clickSequenceTab()
                dcNotNull = dc != null;
                if (dcNotNull) {
                    dc.clickSequenceTab();
                }
                break;
            }
            case 3: {
                // dc.clickSceneTab()
                dcNotNull = dc != null;
                if (dcNotNull) {
                    dc.clickSceneTab();
                }
                break;
            }
            case 4: {
                // dc.clickScenepollTab()
                dcNotNull = dc != null;
                if (dcNotNull) {
                    dc.clickScenepollTab();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): splicingTools
        flag 2 (0x4L): nav
        flag 3 (0x8L): searchLayout
        flag 4 (0x10L): dc
        flag 5 (0x20L): null
    flag mapping end*/
}
