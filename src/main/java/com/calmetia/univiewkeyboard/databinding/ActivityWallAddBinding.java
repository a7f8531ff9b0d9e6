/*
 * Gives typed access to the views of the activity_wall_add layout and holds a bindable
 * WallAddActivity. Besides plain text and image views, it exposes a PullToRefreshListView, an
 * AddWallDrawingPaperView, a Spinner, an EditText, a CheckBox, and the included nav bar as a
 * NavBarBinding. Every inflate and bind overload reaches ViewDataBinding.inflateInternal or bind
 * with R.layout.activity_wall_add and casts the result. View fields are final after construction,
 * and only mWa changes, through the abstract setWa.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.WallAddActivity;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.AddWallDrawingPaperView;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView;

public abstract class ActivityWallAddBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout addLayout;
    @NonNull
    public final LinearLayout amLlRoot;
    @NonNull
    public final ImageView bindAll;
    @NonNull
    public final LinearLayout bindAllLayout;
    @NonNull
    public final CheckBox checkBindChl;
    @NonNull
    public final ImageView closeAll;
    @NonNull
    public final LinearLayout createLayout;
    @NonNull
    public final RelativeLayout decodeDrop;
    /**
     * Typed as the custom PullToRefreshListView, so whatever builds this binding must pass that
     * class, not a plain ListView.
     */
    @NonNull
    public final PullToRefreshListView decodeList;
    @NonNull
    public final TextView decodeText;
    /**
     * Custom drawing view from the decoderapp package. The binding holds only the reference.
     */
    @NonNull
    public final AddWallDrawingPaperView drawingPaper;
    @NonNull
    public final ImageView editFormat;
    @NonNull
    public final TextView hor;
    /**
     * Binding for the included nav bar, not a view.
     */
    @NonNull
    public final NavBarBinding nav;
    @NonNull
    public final LinearLayout unbindAllLayout;
    @NonNull
    public final TextView ver;
    @NonNull
    public final Spinner wallClarityEt;
    @NonNull
    public final TextView wallClarityTv;
    @NonNull
    public final TextView wallFormat;
    @NonNull
    public final EditText wallNameEt;
    @NonNull
    public final TextView wallNameTv;
    @NonNull
    public final TextView x;
    /**
     * Starts null. The only writer declared here is the abstract setWa.
     */
    @Bindable
    protected WallAddActivity mWa;

    /**
     * Parameters follow alphabetical field order. Callers must match it exactly, since many share
     * a type and a swap would compile silently.
     */
    protected ActivityWallAddBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout addLayout, LinearLayout amLlRoot, ImageView bindAll, LinearLayout bindAllLayout, CheckBox checkBindChl, ImageView closeAll, LinearLayout createLayout, RelativeLayout decodeDrop, PullToRefreshListView decodeList, TextView decodeText, AddWallDrawingPaperView drawingPaper, ImageView editFormat, TextView hor, NavBarBinding nav, LinearLayout unbindAllLayout, TextView ver, Spinner wallClarityEt, TextView wallClarityTv, TextView wallFormat, EditText wallNameEt, TextView wallNameTv, TextView x) {
        super(bindingComponent, root, localFieldCount);
        this.addLayout = addLayout;
        this.amLlRoot = amLlRoot;
        this.bindAll = bindAll;
        this.bindAllLayout = bindAllLayout;
        this.checkBindChl = checkBindChl;
        this.closeAll = closeAll;
        this.createLayout = createLayout;
        this.decodeDrop = decodeDrop;
        this.decodeList = decodeList;
        this.decodeText = decodeText;
        this.drawingPaper = drawingPaper;
        this.editFormat = editFormat;
        this.hor = hor;
        this.nav = nav;
        this.unbindAllLayout = unbindAllLayout;
        this.ver = ver;
        this.wallClarityEt = wallClarityEt;
        this.wallClarityTv = wallClarityTv;
        this.wallFormat = wallFormat;
        this.wallNameEt = wallNameEt;
        this.wallNameTv = wallNameTv;
        this.x = x;
    }

    /**
     * Supplies DataBindingUtil's default component.
     */
    public static ActivityWallAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWallAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root.
        return (ActivityWallAddBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_wall_add, root, attachToRoot, component);
    }

    public static ActivityWallAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWallAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root view comes back detached.
        return (ActivityWallAddBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_wall_add, null, false, component);
    }

    public static ActivityWallAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWallAddBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds over an existing view tree rather than inflating a new one.
        return (ActivityWallAddBinding) bind(component, view, R.layout.activity_wall_add);
    }

    /**
     * Returns the current activity, or null if none has been set.
     */
    public WallAddActivity getWa() {
        return this.mWa;
    }

    /**
     * A subclass decides how a new activity is stored and how the views are rebound.
     */
    public abstract void setWa(@Nullable WallAddActivity wallAddActivity);
}
