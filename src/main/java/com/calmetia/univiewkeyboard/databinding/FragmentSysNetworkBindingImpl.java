/*
 * Connects two rows of the network layout to a SysNetworkFragment: a click on the switch row calls
 * clickSwitch, and a click on the IP row calls clickNetLayout. Both listeners are built once in
 * the constructor and attached by executeBindings on the pass where flag 0x2 is set. Each click
 * reads mNet when it happens, so replacing the fragment through setNet or setVariable takes effect
 * without attaching the listeners again. The dirty-flag word is read and written only under the
 * object's lock.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public class FragmentSysNetworkBindingImpl extends FragmentSysNetworkBinding implements com.calmetia.univiewkeyboard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Lists only the five views with ids; slots 1 and 2 (networkSwitchLayout and
        // networkIpLayout) are absent, so mapBindings locates those two through the layout's
        // binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.network_switch, 3);
        sViewsWithIds.put(R.id.network_ip, 4);
        sViewsWithIds.put(R.id.network_status, 5);
        sViewsWithIds.put(R.id.network_set_layout, 6);
        sViewsWithIds.put(R.id.networkset, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback70;
    @Nullable
    private final android.view.View.OnClickListener mCallback71;

    public FragmentSysNetworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 for the root LinearLayout, 1 and 2 for the clickable rows, and 3 to 7
        // from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSysNetworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, so networkIp comes first from slot 4 and
        // networkIpLayout second from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the two clickable rows after they are captured, just as for the root.
        this.networkIpLayout.setTag(null);
        this.networkSwitchLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback70 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 1);
        mCallback71 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 2);
        // Called after the listeners exist, so the pass it schedules can attach non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2), the listener-attach flag; any pending 0x1 from setNet is
                // dropped, which is harmless because clicks read mNet directly.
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
        // 6 is the variable id that the setter also uses for notifyPropertyChanged; any other id
        // returns false to show nothing was stored.
        if (6 == variableId) {
            setNet((com.calmetia.univiewkeyboard.fragement.SysNetworkFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNet(@Nullable com.calmetia.univiewkeyboard.fragement.SysNetworkFragment Net) {
        // Stores the value before raising flag 0 and notifying, so observers and the rebind see
        // the new fragment.
        this.mNet = Net;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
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
        // The fragment is read once here, but click handling rereads mNet at click time.
        com.calmetia.univiewkeyboard.fragement.SysNetworkFragment net = mNet;
        // Only flag 0x2 attaches listeners. A later setNet raises just 0x1, so 0x1 & 0x2 = 0 skips
        // this block and the existing listeners stay in place.
        if ((dirtyFlags & 0x2L) != 0) {
                    this.networkIpLayout.setOnClickListener(mCallback71);
                    this.networkSwitchLayout.setOnClickListener(mCallback70);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each OnClickListener was built with; a click that arrives while
        // mNet is null does nothing.
        switch(sourceId) {
            case 1: {
                // net
                com.calmetia.univiewkeyboard.fragement.SysNetworkFragment net = mNet;
                // net != null
                boolean netJavaLangObjectNull = false;


                // Reads the field into a local first, so a concurrent setNet(null) cannot null it
                // between the check and the call.
                netJavaLangObjectNull = (net) != (null);
                if (netJavaLangObjectNull) {




                    net.clickSwitch();
                }
                break;
            }
            case 2: {
                // net
                com.calmetia.univiewkeyboard.fragement.SysNetworkFragment net = mNet;
                // net != null
                boolean netJavaLangObjectNull = false;


                netJavaLangObjectNull = (net) != (null);
                if (netJavaLangObjectNull) {




                    net.clickNetLayout();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): net
        flag 1 (0x2L): null
    flag mapping end*/
}
