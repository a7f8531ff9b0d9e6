/*
 * Fills the fragment_kb_res_manage view fields and turns taps on three LinearLayouts into calls on
 * the bound KbResManageFragment. The constructor maps the views, creates three OnClickListener
 * wrappers with source ids 1 to 3 and requests a full rebind. The first executeBindings attaches
 * them, and each tap comes back through _internalCallbackOnClick, which picks encodeClick,
 * decodeClick or pollClick by source id. mDirtyFlags, guarded by the instance lock, records search
 * changes, a new item and the full rebind; the included search binding is invalidated, checked and
 * executed together with this one.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public class FragmentKbResManageBindingImpl extends FragmentKbResManageBinding implements com.calmetia.univiewkeyboard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots, 0 to 10; the view in slot 4 contains the search include, whose binding
        // goes to slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(4, 
            new String[] {"search"},
            new int[] {5},
            new int[] {com.calmetia.univiewkeyboard.R.layout.search});
        // Id-based slots only. Slots 0 to 4 are missing because the root, enDev, deDev, pollRes
        // and the slot-4 RelativeLayout are found by tag, and slot 5 comes from the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clear, 6);
        sViewsWithIds.put(R.id.add, 7);
        sViewsWithIds.put(R.id.swipe_rl, 8);
        sViewsWithIds.put(R.id.dev_list, 9);
        sViewsWithIds.put(R.id.poll_list, 10);
    }
    /**
     * Each wrapper carries a source id that _internalCallbackOnClick switches on: mCallback35 is 1
     * (encodeClick), mCallback36 is 2 (decodeClick) and mCallback37 is 3 (pollClick).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;

    public FragmentKbResManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentKbResManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field, the search binding. Views are passed in the superclass parameter
        // order, so deDev is slot 2, enDev slot 1 and pollRes slot 3.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ListView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ListView) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (com.calmetia.univiewkeyboard.databinding.SearchBinding) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            );
        // These views have no id entry and are found by tag; clearing the tags afterwards leaves
        // them null.
        this.deDev.setTag(null);
        this.enDev.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.pollRes.setTag(null);
        setContainedBinding(this.search);
        setRootTag(root);
        // Listeners are built after the views are mapped but before invalidateAll, because the
        // first executeBindings attaches them.
        mCallback36 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 2);
        mCallback37 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 3);
        mCallback35 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 0x4 is the full-rebind flag and the only bit that attaches click listeners, so the listeners
     * are set on the first bind and again after any later invalidateAll.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        search.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (search.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 3 is accepted and routed to setItem; any other id returns false and leaves
     * state unchanged. A value of the wrong type for id 3 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setItem((com.calmetia.univiewkeyboard.fragement.KbResManageFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x2, notifies property 3, then asks for a rebind. Listeners only depend on 0x4, so
     * a new item changes no view and is simply read at the next tap. Example: after setItem(null),
     * every later tap does nothing.
     */
    @Override
    public void setItem(@Nullable com.calmetia.univiewkeyboard.fragement.KbResManageFragment Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        search.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearch((com.calmetia.univiewkeyboard.databinding.SearchBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 of the search binding marks flag 0x1 and counts as a change; other ids return
     * false.
     */
    private boolean onChangeSearch(com.calmetia.univiewkeyboard.databinding.SearchBinding Search, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock so bits set during binding survive to the next
     * pass. Example: after the constructor the flags are 0x4, so the three listeners are attached;
     * after only setItem they are 0x2, and no listener is touched. The search binding runs last
     * either way.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmetia.univiewkeyboard.fragement.KbResManageFragment item = mItem;
        if ((dirtyFlags & 0x4L) != 0) {
            this.deDev.setOnClickListener(mCallback36);
            this.enDev.setOnClickListener(mCallback35);
            this.pollRes.setOnClickListener(mCallback37);
        }
        executeBindingsOn(search);
    }

    /**
     * Called by the wrappers with their source id; ids outside 1 to 3 fall through with no action.
     * mItem is read once per tap, and the call is skipped when it is null, so a tap before setItem
     * has no effect.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                com.calmetia.univiewkeyboard.fragement.KbResManageFragment item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.encodeClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                com.calmetia.univiewkeyboard.fragement.KbResManageFragment item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.decodeClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // item
                com.calmetia.univiewkeyboard.fragement.KbResManageFragment item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.pollClick();
                }
                break;
            }
        }
    }
    /**
     * Starts as all ones until the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): search
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
