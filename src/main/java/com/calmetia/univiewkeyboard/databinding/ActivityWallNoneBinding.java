/*
 * Declares the typed view fields and factory methods for the activity_wall_none layout: a root
 * LinearLayout, a createLayout container, the included nav bar binding and one bindable
 * NoneWallActivity variable. Each inflate overload ends in inflateInternal with this layout id,
 * bind narrows the binding found for an existing view, and the concrete subclass supplies setWn.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.NoneWallActivity;

public abstract class ActivityWallNoneBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout amLlRoot;

  @NonNull
  public final LinearLayout createLayout;

  @NonNull
  public final NavBarBinding nav;

  /**
   * Read by the subclass when createLayout is tapped; it is null until setWn runs.
   */
  @Bindable
  protected NoneWallActivity mWn;

  /**
   * _localFieldCount is the number of observable children the subclass watches; the views come in
   * already cast from the mapped bindings array.
   */
  protected ActivityWallNoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout amLlRoot, LinearLayout createLayout, NavBarBinding nav) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amLlRoot = amLlRoot;
    this.createLayout = createLayout;
    this.nav = nav;
  }

  public abstract void setWn(@Nullable NoneWallActivity wn);

  @Nullable
  public NoneWallActivity getWn() {
    return mWn;
  }

  @NonNull
  public static ActivityWallNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which is null unless one has
    // been set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityWallNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is also added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ActivityWallNoneBinding>inflateInternal(inflater, R.layout.activity_wall_none, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWallNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityWallNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityWallNoneBinding>inflateInternal(inflater, R.layout.activity_wall_none, null, false, component);
  }

  public static ActivityWallNoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityWallNoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under activity_wall_none and narrows it to this type.
    return (ActivityWallNoneBinding)bind(component, view, R.layout.activity_wall_none);
  }
}
