/*
 * Gives typed access to the views of the fragment_sys_user layout, either by inflating that layout
 * or by attaching to a view tree already inflated from it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_sys_user, so the
 * layout id is fixed for this class. The six view fields are final and set once in the
 * constructor, so a binding always points at the views of a single inflation.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public abstract class FragmentSysUserBinding extends ViewDataBinding {
  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView userDevNumber;

  @NonNull
  public final RelativeLayout userModifyPwd;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userProfile;

  @NonNull
  public final TextView userType;

  /**
   * Only stores the views handed in; _localFieldCount goes to the base class, which uses it to
   * size its table of observed fields.
   */
  protected FragmentSysUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView logout, TextView userDevNumber, RelativeLayout userModifyPwd, TextView userName,
      ImageView userProfile, TextView userType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logout = logout;
    this.userDevNumber = userDevNumber;
    this.userModifyPwd = userModifyPwd;
    this.userName = userName;
    this.userProfile = userProfile;
    this.userType = userType;
  }

  @NonNull
  public static FragmentSysUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last stored, or null
    // if nothing was ever set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSysUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSysUserBinding>inflateInternal(inflater, R.layout.fragment_sys_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSysUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSysUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new root detached and without parent layout
    // params, so the caller must add it to a container.
    return ViewDataBinding.<FragmentSysUserBinding>inflateInternal(inflater, R.layout.fragment_sys_user, null, false, component);
  }

  public static FragmentSysUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSysUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSysUserBinding)bind(component, view, R.layout.fragment_sys_user);
  }
}
