/*
 * Connects two rows of the reboot layout to a SysRebootFragment: the network-date switch row calls
 * clickSwitch, and the time row calls clickTimeSelect. The listeners are created in the
 * constructor and attached by executeBindings when flag 0x2 is set. Each click reads mRf at that
 * moment, so swapping the fragment through setRf or setVariable needs no new listeners. Flag reads
 * and writes happen under the object's lock.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public class FragmentSysRebootBindingImpl extends FragmentSysRebootBinding implements com.calmetia.univiewkeyboard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the switch image (slot 3) and time text (slot 4) have ids here; slots 1 and 2, the
        // two clickable rows, are found through the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reboot_switch, 3);
        sViewsWithIds.put(R.id.time, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback69;
    @Nullable
    private final android.view.View.OnClickListener mCallback68;

    public FragmentSysRebootBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 for the root LinearLayout, 1 and 2 for the rows, and 3 and 4 from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSysRebootBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, so slot 1 becomes networkDateSwitchLayout
        // and slot 2, though passed last, becomes timeLayout.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the row tags once the views are held in fields.
        this.networkDateSwitchLayout.setTag(null);
        this.timeLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback69 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 2);
        mCallback68 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the listener-attach flag 0x2 and overwrites any pending 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the variable id that setRf also passes to notifyPropertyChanged; any other id
        // returns false.
        if (10 == variableId) {
            setRf((com.calmetia.univiewkeyboard.fragement.SysRebootFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRf(@Nullable com.calmetia.univiewkeyboard.fragement.SysRebootFragment Rf) {
        // The value is stored before the flag and notification, so observers see the new fragment.
        this.mRf = Rf;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmetia.univiewkeyboard.fragement.SysRebootFragment rf = mRf;
        // Runs only when 0x2 is set. After setRf the flags are 0x1, and 0x1 & 0x2 = 0, so the
        // listeners are not reattached and simply read the new mRf on the next click.
        if ((dirtyFlags & 0x2L) != 0) {
                    this.networkDateSwitchLayout.setOnClickListener(mCallback68);
                    this.timeLayout.setOnClickListener(mCallback69);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the id each listener was built with; when mRf is null the click is
        // ignored.
        switch(sourceId) {
            case 1: {
                // rf
                com.calmetia.univiewkeyboard.fragement.SysRebootFragment rf = mRf;
                // rf != null
                boolean rfJavaLangObjectNull = false;


                // The local copy keeps the null check and the call on the same object even if
                // setRf runs in between.
                rfJavaLangObjectNull = (rf) != (null);
                if (rfJavaLangObjectNull) {




                    rf.clickSwitch();
                }
                break;
            }
            case 2: {
                // rf
                com.calmetia.univiewkeyboard.fragement.SysRebootFragment rf = mRf;
                // rf != null
                boolean rfJavaLangObjectNull = false;


                rfJavaLangObjectNull = (rf) != (null);
                if (rfJavaLangObjectNull) {




                    rf.clickTimeSelect();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rf
        flag 1 (0x2L): null
    flag mapping end*/
}
