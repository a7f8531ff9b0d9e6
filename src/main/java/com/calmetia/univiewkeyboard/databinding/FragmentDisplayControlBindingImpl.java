/*
 * Binds the display-control fragment layout to a DisplayControlFragment held in mDc. It wires
 * three tab views to click callbacks and passes that fragment down to the nested toolbar and
 * splicing-tools bindings. Setters and nested-binding change notifications set bits in mDirtyFlags
 * under the instance lock and request a rebind. executeBindings later takes those bits, applies
 * only the work they select, then runs the nested search, toolbar and splicing-tools bindings.
 * Clicks on the three tabs all come back through _internalCallbackOnClick, which routes each one
 * by the numeric id given to its callback.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click-listener Listener interface so that each tab's OnClickListener can call
 * back into this object with its own source id instead of needing a separate listener class.
 */
public class FragmentDisplayControlBindingImpl extends FragmentDisplayControlBinding implements com.calmetia.univiewkeyboard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to 30 to match the slot count passed to mapBindings; every index used below (0 to
        // 29) must stay under this size.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        // The view in slot 1 contains the included search layout, whose binding goes into slot 8
        // and reaches the base class as searchLayout.
        sIncludes.setIncludes(1, 
            new String[] {"search"},
            new int[] {8},
            new int[] {com.calmetia.univiewkeyboard.R.layout.search});
        // The view in slot 7 contains two includes, and the two arrays stay in step: the wall
        // toolbar fills slot 9 and the splicing tools fill slot 10.
        sIncludes.setIncludes(7, 
            new String[] {"fragment_wall_toolbar", "fragment_splicing_tools"},
            new int[] {9, 10},
            new int[] {com.calmetia.univiewkeyboard.R.layout.fragment_wall_toolbar,
                com.calmetia.univiewkeyboard.R.layout.fragment_splicing_tools});
        // Views with an id but no binding expression still get slots, from 11 to 29, so the
        // constructor can hand them to the base class as typed fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.video_channel, 11);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.chl_line, 12);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.poll_res, 13);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.poll_line, 14);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.scenes_res, 15);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.scenes_line, 16);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.divider1, 17);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.divider2, 18);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.video_chl_list_layout, 19);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.no_chl_result_tips, 20);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.chl_list_view, 21);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.sequence_list_layout, 22);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.no_sequence_result_tips, 23);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.sequence_list_view, 24);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.scene_list_layout, 25);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.no_scene_result_tips, 26);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.scene_list_view, 27);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.drawing_board, 28);
        sViewsWithIds.put(com.calmetia.univiewkeyboard.R.id.drawing_paper, 29);
    }

    /**
     * Bit set of pending work: 0x1 toolbar, 0x2 splicing tools, 0x4 search layout, 0x8 dc, 0x10
     * full rebind; it starts at -1 (every bit set), and the constructor's invalidateAll replaces
     * that with 0x10.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each callback is created once in the constructor and reused on every rebind; 45 is the scene
     * tab, 43 the channel tab and 44 the sequence tab.
     */
    private final View.OnClickListener mCallback45;
    private final View.OnClickListener mCallback43;
    private final View.OnClickListener mCallback44;

    /**
     * Included bindings do not inherit the owner on their own, so it is passed to each of the
     * three nested bindings after the base class stores it.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.searchLayout.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.splicingTools.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * mapBindings walks the inflated tree and fills a 30-slot array, using sIncludes and
     * sViewsWithIds to decide which object goes into which slot.
     */
    public FragmentDisplayControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 is the number of observed local fields; the ids 0, 1 and 2 are later dispatched in
     * onFieldChange to the toolbar, splicing tools and search layout.
     */
    private FragmentDisplayControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.view.View) bindings[12]
            , (com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView) bindings[21]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            , (com.calmetia.univiewkeyboard.decoderapp.view.custom.ZoomRelativeLayout) bindings[28]
            , (com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperView) bindings[29]
            , (com.calmetia.univiewkeyboard.decoderapp.view.custom.ControlClickRelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (com.calmetia.univiewkeyboard.decoderapp.view.custom.WithVitualNavRelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[25]
            , (com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView) bindings[27]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (com.calmetia.univiewkeyboard.databinding.SearchBinding) bindings[8]
            , (android.widget.RelativeLayout) bindings[22]
            , (com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView) bindings[24]
            , (com.calmetia.univiewkeyboard.databinding.FragmentSplicingToolsBinding) bindings[10]
            , (com.calmetia.univiewkeyboard.databinding.FragmentWallToolbarBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clears the tags that the layout uses to mark bound views, so they do not stay on the
        // views after the views have been mapped.
        this.adcSceneDeleteLayout.setTag(null);
        this.adcSceneEditLayout.setTag(null);
        this.leftLayout.setTag(null);
        this.pollTabLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.scenesTabLayout.setTag(null);
        // Registers each included binding as a child, so its changes reach onFieldChange and it is
        // tied to this binding's lifecycle.
        setContainedBinding(this.searchLayout);
        setContainedBinding(this.splicingTools);
        setContainedBinding(this.toolbar);
        this.toolbarRootLayout.setTag(null);
        this.videoChlTabLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 3);
        mCallback43 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 1);
        mCallback44 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 2);
        // Forces the first executeBindings pass to attach the click listeners and to push mDc,
        // even though it is still null, into the children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so any earlier bits are dropped; 0x10 alone still
                // drives both branches in executeBindings because 0x10 & 0x18 is nonzero.
                mDirtyFlags = 0x10L;
        }
        searchLayout.invalidateAll();
        toolbar.invalidateAll();
        splicingTools.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding or any of its three nested bindings has work waiting; the lock is held
     * only while reading this binding's own flags.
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (splicingTools.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 2 (dc) is accepted; any other id returns false so the caller knows the
     * variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setDc((com.calmetia.univiewkeyboard.fragement.DisplayControlFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fragment before setting bit 0x8, so a rebind triggered by requestRebind reads the
     * new value.
     */
    @Override
    public void setDc(@Nullable com.calmetia.univiewkeyboard.fragement.DisplayControlFragment Dc) {
        this.mDc = Dc;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Id 2 is the same id that setVariable accepts for dc, so observers of this binding are
        // told that dc changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Maps the local field id to its nested binding; an unknown id returns false, so no rebind is
     * scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.calmetia.univiewkeyboard.databinding.FragmentWallToolbarBinding) object, fieldId);
            case 1 :
                return onChangeSplicingTools((com.calmetia.univiewkeyboard.databinding.FragmentSplicingToolsBinding) object, fieldId);
            case 2 :
                return onChangeSearchLayout((com.calmetia.univiewkeyboard.databinding.SearchBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 (any change on the nested binding) marks bit 0x1 and returns true; other
     * field ids are ignored.
     */
    private boolean onChangeToolbar(com.calmetia.univiewkeyboard.databinding.FragmentWallToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSplicingTools(com.calmetia.univiewkeyboard.databinding.FragmentSplicingToolsBinding SplicingTools, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchLayout(com.calmetia.univiewkeyboard.databinding.SearchBinding SearchLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the dirty bits and clears them under the lock, so a change that arrives during this
     * pass sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
        // Click listeners are attached only on a full rebind (0x10); an update that only sets dc,
        // with flags 0x8, skips this branch.
        if ((dirtyFlags & 0x10L) != 0) {

            this.pollTabLayout.setOnClickListener(mCallback44);
            this.scenesTabLayout.setOnClickListener(mCallback45);
            this.videoChlTabLayout.setOnClickListener(mCallback43);
        }
        // 0x18 covers dc changes and full rebinds. For example, flags 0x8 give 0x8 & 0x18 = 0x8,
        // so the fragment is pushed to the splicing tools and the toolbar, but not to the search
        // layout.
        if ((dirtyFlags & 0x18L) != 0) {

            this.splicingTools.setDc(dc);
            this.toolbar.setDc(dc);
        }
        // Nested bindings are run in the same pass, after the parent, so they see any dc value set
        // just above.
        executeBindingsOn(searchLayout);
        executeBindingsOn(toolbar);
        executeBindingsOn(splicingTools);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {switch(sourceId) {
        // Scene tab. mDc is read once into a local so a concurrent setDc cannot turn it null
        // between the check and the call; a null fragment makes the click do nothing.
        case 3: {
            // localize variables for thread safety
            com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
            // dc != null
            boolean dcJavaLangObjectNull = false;



            dcJavaLangObjectNull = (dc) != (null);
            if (dcJavaLangObjectNull) {


                dc.clickSceneTab();
            }
            break;
        }
        // Channel tab; like the other cases, it calls clickChannelTab only when a fragment is set.
        case 1: {
            // localize variables for thread safety
            com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
            // dc != null
            boolean dcJavaLangObjectNull = false;



            dcJavaLangObjectNull = (dc) != (null);
            if (dcJavaLangObjectNull) {


                dc.clickChannelTab();
            }
            break;
        }
        // Sequence tab; it calls clickSequenceTab only when a fragment is set.
        case 2: {
            // localize variables for thread safety
            com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
            // dc != null
            boolean dcJavaLangObjectNull = false;



            dcJavaLangObjectNull = (dc) != (null);
            if (dcJavaLangObjectNull) {


                dc.clickSequenceTab();
            }
            break;
        }
    }
}
}
