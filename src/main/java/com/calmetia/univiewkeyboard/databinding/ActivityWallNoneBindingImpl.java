/*
 * Implements ActivityWallNoneBinding: it maps the inflated views into three slots, treats the nav
 * bar include as a child binding and sends taps on createLayout to the bound NoneWallActivity. The
 * click listener is built once in the constructor and attached only on a full refresh. At tap time
 * _internalCallbackOnClick reads mWn, so a later setWn changes the target without attaching the
 * listener again. mDirtyFlags uses 0x1 for nav changes, 0x2 for a new wn and 0x4 for a full
 * refresh.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityWallNoneBindingImpl extends ActivityWallNoneBinding implements com.calmetia.univiewkeyboard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 is createLayout and 2 is the nav bar included inside the
        // root.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"nav_bar"},
            new int[] {2},
            new int[] {com.calmetia.univiewkeyboard.R.layout.nav_bar});
        // With no id-only views, mapBindings gets no id table.
        sViewsWithIds = null;
    }
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback25;

    public ActivityWallNoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityWallNoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One watched local field, nav at id 0, which matches onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (com.calmetia.univiewkeyboard.databinding.NavBarBinding) bindings[2]
            );
        this.amLlRoot.setTag(null);
        this.createLayout.setTag(null);
        setContainedBinding(this.nav);
        setRootTag(root);
        // listeners
        mCallback25 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 1);
        // Must come after mCallback25 is built, since the first executeBindings attaches it under
        // the 0x4 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (nav.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // 17 is also the id that setWn passes to notifyPropertyChanged; a value of any other
            // type here fails the cast.
            case 17 :
                setWn((com.calmetia.univiewkeyboard.activity.NoneWallActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setWn(@Nullable com.calmetia.univiewkeyboard.activity.NoneWallActivity Wn) {
        // The field is written before the flag is set and observers are told, so the next rebind
        // and any listener read the new activity.
        this.mWn = Wn;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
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
                return onChangeNav((com.calmetia.univiewkeyboard.databinding.NavBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNav(com.calmetia.univiewkeyboard.databinding.NavBarBinding Nav, int fieldId) {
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
            mDirtyFlags = 0;
        }
        com.calmetia.univiewkeyboard.activity.NoneWallActivity wn = mWn;
        // Only the full-refresh bit attaches the listener. setWn alone sets 0x2, which attaches
        // nothing, because the callback reads mWn when tapped.
        if ((dirtyFlags & 0x4L) != 0) {

            this.createLayout.setOnClickListener(mCallback25);
        }
        executeBindingsOn(nav);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is never checked; mCallback25, with id 1, is the only callback this binding
        // builds.
        com.calmetia.univiewkeyboard.activity.NoneWallActivity wn = mWn;
        // wn != null
        boolean wnJavaLangObjectNull = false;



        wnJavaLangObjectNull = (wn) != (null);
        // A tap before setWn, or after setWn(null), does nothing.
        if (wnJavaLangObjectNull) {



            wn.clickCreate();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nav
        flag 1 (0x2L): wn
        flag 2 (0x4L): null
    flag mapping end*/
}
