/*
 * Holds typed references to the eight views of the fragment_sys_maintain layout (five
 * RelativeLayouts, two TextViews and one ImageView) and offers static factories that inflate that
 * layout or bind to an existing view of it. All factory paths funnel into inflateInternal or bind
 * with R.layout.fragment_sys_maintain. The concrete subclass resolves the views and passes them to
 * the protected constructor, which stores them in final fields that never change afterwards.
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

public abstract class FragmentSysMaintainBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout export;

  @NonNull
  public final TextView networkIp;

  @NonNull
  public final RelativeLayout recover;

  @NonNull
  public final RelativeLayout simpleReset;

  @NonNull
  public final RelativeLayout softUpgrade;

  @NonNull
  public final ImageView sysImg;

  @NonNull
  public final TextView sysVersion;

  @NonNull
  public final RelativeLayout wholeReset;

  /**
   * Parameter order, not layout order, decides which view lands in which field, so a subclass must
   * pass them exactly in this sequence.
   */
  protected FragmentSysMaintainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout export, TextView networkIp, RelativeLayout recover,
      RelativeLayout simpleReset, RelativeLayout softUpgrade, ImageView sysImg,
      TextView sysVersion, RelativeLayout wholeReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.export = export;
    this.networkIp = networkIp;
    this.recover = recover;
    this.simpleReset = simpleReset;
    this.softUpgrade = softUpgrade;
    this.sysImg = sysImg;
    this.sysVersion = sysVersion;
    this.wholeReset = wholeReset;
  }

  /**
   * Delegates with the library's default component; attachToRoot true adds the layout to root,
   * false leaves root only as the source of layout parameters.
   */
  @NonNull
  public static FragmentSysMaintainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that forwards an explicit component object to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentSysMaintainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSysMaintainBinding>inflateInternal(inflater, R.layout.fragment_sys_maintain, root, attachToRoot, component);
  }

  /**
   * Inflates detached with a null parent, so the caller is responsible for adding getRoot() to a
   * hierarchy.
   */
  @NonNull
  public static FragmentSysMaintainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSysMaintainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSysMaintainBinding>inflateInternal(inflater, R.layout.fragment_sys_maintain, null, false, component);
  }

  /**
   * Binds to a view already inflated from fragment_sys_maintain; the result is not annotated
   * NonNull.
   */
  public static FragmentSysMaintainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the cast relies on the layout id matching this binding class.
   */
  @Deprecated
  public static FragmentSysMaintainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSysMaintainBinding)bind(component, view, R.layout.fragment_sys_maintain);
  }
}
