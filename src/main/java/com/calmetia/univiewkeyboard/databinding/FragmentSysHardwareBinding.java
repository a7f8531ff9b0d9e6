/*
 * Holds typed references to the views of the fragment_sys_hardware layout: two ImageView switches,
 * each inside its own RelativeLayout. The static inflate overloads create the views from
 * R.layout.fragment_sys_hardware. The bind overloads wrap a hierarchy that already exists.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(), so the short and long
 * forms agree.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

/**
 * Abstract holder; a subclass supplies the views and the binding logic.
 */
public abstract class FragmentSysHardwareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView soundSwitch;

  @NonNull
  public final RelativeLayout soundSwitchLayout;

  @NonNull
  public final ImageView statusbarSwitch;

  @NonNull
  public final RelativeLayout statusbarSwitchLayout;

  /**
   * Assigns the four views once. ImageView and RelativeLayout parameters alternate, so the
   * argument order must match the field pairs.
   */
  protected FragmentSysHardwareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView soundSwitch, RelativeLayout soundSwitchLayout, ImageView statusbarSwitch,
      RelativeLayout statusbarSwitchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.soundSwitch = soundSwitch;
    this.soundSwitchLayout = soundSwitchLayout;
    this.statusbarSwitch = statusbarSwitch;
    this.statusbarSwitchLayout = statusbarSwitchLayout;
  }

  @NonNull
  public static FragmentSysHardwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSysHardwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_sys_hardware with root as the parent and attaches the
    // result only when asked to.
    return ViewDataBinding.<FragmentSysHardwareBinding>inflateInternal(inflater, R.layout.fragment_sys_hardware, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSysHardwareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSysHardwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with a null parent, so parent layout parameters are not applied.
    return ViewDataBinding.<FragmentSysHardwareBinding>inflateInternal(inflater, R.layout.fragment_sys_hardware, null, false, component);
  }

  public static FragmentSysHardwareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSysHardwareBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_sys_hardware; the base result is cast to this type.
    return (FragmentSysHardwareBinding)bind(component, view, R.layout.fragment_sys_hardware);
  }
}
