/*
 * Gives typed access to the views of the fragment_setting_key_test layout: six buttons and one
 * TextView named input. Static inflate overloads create the hierarchy from
 * R.layout.fragment_setting_key_test, and bind overloads wrap a view already inflated from it.
 * Each overload that takes no component substitutes DataBindingUtil.getDefaultComponent().
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

/**
 * Abstract holder; a subclass passes in the views and runs the binding.
 */
public abstract class FragmentSettingKeyTestBinding extends ViewDataBinding {
  @NonNull
  public final Button cleartv;

  @NonNull
  public final Button getver;

  @NonNull
  public final TextView input;

  @NonNull
  public final Button play;

  @NonNull
  public final Button start;

  @NonNull
  public final Button stop;

  @NonNull
  public final Button udpateMcu;

  /**
   * Assigns the seven views to final fields. Five of the parameters share the type Button, so the
   * argument order alone decides which field gets which button.
   */
  protected FragmentSettingKeyTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cleartv, Button getver, TextView input, Button play, Button start,
      Button stop, Button udpateMcu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cleartv = cleartv;
    this.getver = getver;
    this.input = input;
    this.play = play;
    this.start = start;
    this.stop = stop;
    this.udpateMcu = udpateMcu;
  }

  @NonNull
  public static FragmentSettingKeyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingKeyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_setting_key_test under root and attaches the result only if attachToRoot
    // is true.
    return ViewDataBinding.<FragmentSettingKeyTestBinding>inflateInternal(inflater, R.layout.fragment_setting_key_test, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingKeyTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingKeyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller must add the root view itself.
    return ViewDataBinding.<FragmentSettingKeyTestBinding>inflateInternal(inflater, R.layout.fragment_setting_key_test, null, false, component);
  }

  public static FragmentSettingKeyTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingKeyTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_setting_key_test; the base result is cast to this type.
    return (FragmentSettingKeyTestBinding)bind(component, view, R.layout.fragment_setting_key_test);
  }
}
