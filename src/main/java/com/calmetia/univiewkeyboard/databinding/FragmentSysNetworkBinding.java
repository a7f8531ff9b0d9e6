/*
 * Holds typed references to seven views of the fragment_sys_network layout, plus the
 * SysNetworkFragment that the layout's click handling reads, and offers static factories that
 * inflate the layout or bind to an existing view of it. The fragment is stored in mNet only
 * through setNet, which the subclass implements, and is read back with getNet. Factory paths all
 * end in inflateInternal or bind with R.layout.fragment_sys_network.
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
import com.calmetia.univiewkeyboard.fragement.SysNetworkFragment;

public abstract class FragmentSysNetworkBinding extends ViewDataBinding {
  @NonNull
  public final TextView networkIp;

  @NonNull
  public final RelativeLayout networkIpLayout;

  @NonNull
  public final RelativeLayout networkSetLayout;

  @NonNull
  public final TextView networkStatus;

  @NonNull
  public final ImageView networkSwitch;

  @NonNull
  public final RelativeLayout networkSwitchLayout;

  @NonNull
  public final TextView networkset;

  /**
   * The fragment whose click methods the layout's listeners invoke; it stays null until setNet is
   * called.
   */
  @Bindable
  protected SysNetworkFragment mNet;

  /**
   * Views arrive already resolved and are stored in final fields; the argument order fixes which
   * view becomes which field.
   */
  protected FragmentSysNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView networkIp, RelativeLayout networkIpLayout, RelativeLayout networkSetLayout,
      TextView networkStatus, ImageView networkSwitch, RelativeLayout networkSwitchLayout,
      TextView networkset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.networkIp = networkIp;
    this.networkIpLayout = networkIpLayout;
    this.networkSetLayout = networkSetLayout;
    this.networkStatus = networkStatus;
    this.networkSwitch = networkSwitch;
    this.networkSwitchLayout = networkSwitchLayout;
    this.networkset = networkset;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty, notifies property observers
   * and requests a rebind.
   */
  public abstract void setNet(@Nullable SysNetworkFragment Net);

  /**
   * Returns whatever setNet last stored, or null if it was never called.
   */
  @Nullable
  public SysNetworkFragment getNet() {
    return mNet;
  }

  /**
   * Uses the default component; attachToRoot decides whether the layout is added to root or root
   * merely supplies layout parameters.
   */
  @NonNull
  public static FragmentSysNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets the caller choose the component object.
   */
  @NonNull
  @Deprecated
  public static FragmentSysNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSysNetworkBinding>inflateInternal(inflater, R.layout.fragment_sys_network, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the caller must add getRoot() to a
   * hierarchy.
   */
  @NonNull
  public static FragmentSysNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSysNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSysNetworkBinding>inflateInternal(inflater, R.layout.fragment_sys_network, null, false, component);
  }

  /**
   * Binds to a view already inflated from fragment_sys_network; the result is not marked NonNull.
   */
  public static FragmentSysNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSysNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSysNetworkBinding)bind(component, view, R.layout.fragment_sys_network);
  }
}
