/*
 * Declares the typed handle for R.layout.fragment_kb_res_dev: three public view fields filled once
 * by a subclass constructor, plus static factories that either inflate that layout or attach to an
 * existing view. Every path ends in ViewDataBinding.inflateInternal or bind with that layout id.
 * The overloads without a component use DataBindingUtil.getDefaultComponent.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public abstract class FragmentKbResDevBinding extends ViewDataBinding {
  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ListView devList;

  /**
   * _localFieldCount tells the base class how many observable fields subclasses track; the view
   * arguments are stored as given.
   */
  protected FragmentKbResDevBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView add, ImageView clear, ListView devList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.clear = clear;
    this.devList = devList;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentKbResDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKbResDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentKbResDevBinding>inflateInternal(inflater, R.layout.fragment_kb_res_dev, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKbResDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKbResDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentKbResDevBinding>inflateInternal(inflater, R.layout.fragment_kb_res_dev, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_kb_res_dev, reusing a binding stored on it if one
   * exists.
   */
  public static FragmentKbResDevBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKbResDevBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentKbResDevBinding)bind(component, view, R.layout.fragment_kb_res_dev);
  }
}
