/*
 * Exposes the views of the activity_system layout: seven LinearLayout items, a divider, a
 * FrameLayout named sysFrag, and the included nav bar as a nested NavBarBinding. It declares no
 * bindable variable, so it only provides typed view references. Each static inflate and bind
 * overload reduces to ViewDataBinding.inflateInternal or bind with R.layout.activity_system and
 * casts the result to this type.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public abstract class ActivitySystemBinding extends ViewDataBinding {
    @NonNull
    public final View divider4;
    @NonNull
    public final FrameLayout sysFrag;
    @NonNull
    public final LinearLayout itemDate;
    @NonNull
    public final LinearLayout itemHardware;
    @NonNull
    public final LinearLayout itemLanguage;
    @NonNull
    public final LinearLayout itemNetwork;
    @NonNull
    public final LinearLayout itemReboot;
    @NonNull
    public final LinearLayout itemSysMaintain;
    @NonNull
    public final LinearLayout itemUser;
    /**
     * Holds the binding of the included nav_bar layout rather than a view. The subclass registers
     * it as a contained binding so it is invalidated and rebound with this one.
     */
    @NonNull
    public final NavBarBinding nav;

    /**
     * Fields are assigned once here from views the subclass pulled out of its bindings array.
     * Parameters follow alphabetical field order.
     */
    protected ActivitySystemBinding(Object bindingComponent, View root, int localFieldCount, View divider4, LinearLayout itemDate, LinearLayout itemHardware, LinearLayout itemLanguage, LinearLayout itemNetwork, LinearLayout itemReboot, LinearLayout itemSysMaintain, LinearLayout itemUser, NavBarBinding nav, FrameLayout sysFrag) {
        super(bindingComponent, root, localFieldCount);
        this.divider4 = divider4;
        this.itemDate = itemDate;
        this.itemHardware = itemHardware;
        this.itemLanguage = itemLanguage;
        this.itemNetwork = itemNetwork;
        this.itemReboot = itemReboot;
        this.itemSysMaintain = itemSysMaintain;
        this.itemUser = itemUser;
        this.nav = nav;
        this.sysFrag = sysFrag;
    }

    /**
     * Supplies DataBindingUtil's default component.
     */
    public static ActivitySystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the tree is added to root, and root's layout params apply to
        // the top view.
        return (ActivitySystemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_system, root, attachToRoot, component);
    }

    public static ActivitySystemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the root view comes back detached.
        return (ActivitySystemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_system, null, false, component);
    }

    public static ActivitySystemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySystemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view tree that is already inflated instead of creating a new one.
        return (ActivitySystemBinding) bind(component, view, R.layout.activity_system);
    }
}
