/*
 * Gives typed access to the views of the activity_splicing_tools layout and holds a bindable
 * DisplayControlActivity. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that single layout id and casts the result, so
 * callers get whichever concrete binding the library maps to the layout, such as
 * ActivitySplicingToolsBindingImpl. View fields are fixed at construction. Only mDc changes later,
 * through the abstract setDc that a subclass implements.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.DisplayControlActivity;

public abstract class ActivitySplicingToolsBinding extends ViewDataBinding {
    /**
     * Target of the four button clicks. It stays null until setDc runs, and click handling checks
     * it for null before calling into it.
     */
    @Bindable
    protected DisplayControlActivity mDc;
    @NonNull
    public final ImageView splicingCancel;
    @NonNull
    public final LinearLayout splicingCancelLay;
    @NonNull
    public final ImageView splicingClose;
    @NonNull
    public final ImageView splicingExecute;
    @NonNull
    public final LinearLayout splicingExecuteLay;
    @NonNull
    public final LinearLayout splicingRootLayout;
    @NonNull
    public final ImageView splicingSave;

    /**
     * Parameters come in alphabetical order of field name, and callers must keep that order
     * because several share a type. localFieldCount is handed unchanged to ViewDataBinding.
     */
    protected ActivitySplicingToolsBinding(Object bindingComponent, View root, int localFieldCount, ImageView splicingCancel, LinearLayout splicingCancelLay, ImageView splicingClose, ImageView splicingExecute, LinearLayout splicingExecuteLay, LinearLayout splicingRootLayout, ImageView splicingSave) {
        super(bindingComponent, root, localFieldCount);
        this.splicingCancel = splicingCancel;
        this.splicingCancelLay = splicingCancelLay;
        this.splicingClose = splicingClose;
        this.splicingExecute = splicingExecute;
        this.splicingExecuteLay = splicingExecuteLay;
        this.splicingRootLayout = splicingRootLayout;
        this.splicingSave = splicingSave;
    }

    /**
     * Supplies DataBindingUtil's default component so callers need not pass one.
     */
    public static ActivitySplicingToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySplicingToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root, following LayoutInflater
        // rules.
        return (ActivitySplicingToolsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_splicing_tools, root, attachToRoot, component);
    }

    public static ActivitySplicingToolsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySplicingToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root view comes back detached.
        return (ActivitySplicingToolsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_splicing_tools, null, false, component);
    }

    public static ActivitySplicingToolsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySplicingToolsBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view tree that is already inflated instead of creating a new one.
        return (ActivitySplicingToolsBinding) bind(component, view, R.layout.activity_splicing_tools);
    }

    public DisplayControlActivity getDc() {
        return this.mDc;
    }

    /**
     * The subclass decides how a new value is stored, marked dirty and rebound.
     */
    public abstract void setDc(@Nullable DisplayControlActivity displayControlActivity);
}
