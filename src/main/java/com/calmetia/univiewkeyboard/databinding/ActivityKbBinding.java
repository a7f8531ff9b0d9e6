/*
 * Declares the binding for the keyboard activity layout. It exposes a frame layout, the root
 * relative layout and the binding of an included navigation bar layout as nav. It has no bindable
 * variables. The static inflate and bind methods inflate activity_kb or wrap a view already
 * inflated from it, using the default component unless one is passed.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public abstract class ActivityKbBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout kbMainLayout;

  @NonNull
  public final RelativeLayout kblayout;

  /**
   * nav is itself a binding, so its views are reached through its own fields and its updates run
   * as part of this binding's pass.
   */
  @NonNull
  public final NavBarBinding nav;

  /**
   * Stores the views resolved by the subclass; kblayout receives the root view.
   */
  protected ActivityKbBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout kbMainLayout, RelativeLayout kblayout, NavBarBinding nav) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kbMainLayout = kbMainLayout;
    this.kblayout = kblayout;
    this.nav = nav;
  }

  @NonNull
  public static ActivityKbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added under root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityKbBinding>inflateInternal(inflater, R.layout.activity_kb, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityKbBinding>inflateInternal(inflater, R.layout.activity_kb, null, false, component);
  }

  public static ActivityKbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKbBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails unless the view was inflated from activity_kb.
    return (ActivityKbBinding)bind(component, view, R.layout.activity_kb);
  }
}
