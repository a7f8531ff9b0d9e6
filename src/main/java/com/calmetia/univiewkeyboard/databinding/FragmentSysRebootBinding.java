/*
 * Holds typed references to four views of the fragment_sys_reboot layout, plus the
 * SysRebootFragment that click handling reads, and offers static factories that inflate the layout
 * or bind to an existing view of it. The fragment is written only through the abstract setRf,
 * which the subclass implements, and is read with getRf. Every factory path ends in
 * inflateInternal or bind with R.layout.fragment_sys_reboot.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.fragement.SysRebootFragment;

public abstract class FragmentSysRebootBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout networkDateSwitchLayout;

  @NonNull
  public final ImageView rebootSwitch;

  @NonNull
  public final TextView time;

  @NonNull
  public final RelativeLayout timeLayout;

  /**
   * The fragment whose click methods the reboot layout's rows call; it is null until setRf
   * supplies one.
   */
  @Bindable
  protected SysRebootFragment mRf;

  /**
   * The argument order decides which view each final field receives, so a subclass must pass them
   * in this sequence.
   */
  protected FragmentSysRebootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout networkDateSwitchLayout, ImageView rebootSwitch, TextView time,
      RelativeLayout timeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.networkDateSwitchLayout = networkDateSwitchLayout;
    this.rebootSwitch = rebootSwitch;
    this.time = time;
    this.timeLayout = timeLayout;
  }

  /**
   * The subclass implementation also raises a dirty flag, notifies property observers and requests
   * a rebind.
   */
  public abstract void setRf(@Nullable SysRebootFragment Rf);

  /**
   * Returns the value setRf last stored, or null if it was never called.
   */
  @Nullable
  public SysRebootFragment getRf() {
    return mRf;
  }

  /**
   * Uses the default component; with attachToRoot false, root only contributes layout parameters.
   */
  @NonNull
  public static FragmentSysRebootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSysRebootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSysRebootBinding>inflateInternal(inflater, R.layout.fragment_sys_reboot, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSysRebootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; inflates detached with a null parent, so the caller must add getRoot() to a
   * hierarchy.
   */
  @NonNull
  @Deprecated
  public static FragmentSysRebootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSysRebootBinding>inflateInternal(inflater, R.layout.fragment_sys_reboot, null, false, component);
  }

  /**
   * Binds to a view already inflated from fragment_sys_reboot; the result is not marked NonNull.
   */
  public static FragmentSysRebootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSysRebootBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSysRebootBinding)bind(component, view, R.layout.fragment_sys_reboot);
  }
}
