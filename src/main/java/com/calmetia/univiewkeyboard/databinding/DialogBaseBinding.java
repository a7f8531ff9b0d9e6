/*
 * Abstract binding for R.layout.dialog_base that exposes only its root LinearLayout. Every static
 * inflate and bind overload passes that layout id to ViewDataBinding's inflateInternal or bind,
 * and uses DataBindingUtil's default component when none is given.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public abstract class DialogBaseBinding extends ViewDataBinding {
  public final LinearLayout dialogRootLayout;

  protected DialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dialogRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogRootLayout = dialogRootLayout;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root; root may be null.
   */
  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBaseBinding>inflateInternal(inflater, R.layout.dialog_base, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the view is returned detached.
   */
  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBaseBinding>inflateInternal(inflater, R.layout.dialog_base, null, false, component);
  }

  /**
   * view should be the root of a dialog_base layout; the result of the library bind is cast to
   * this type.
   */
  public static DialogBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DialogBaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBaseBinding)bind(component, view, R.layout.dialog_base);
  }
}
