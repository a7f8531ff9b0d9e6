/*
 * Holds typed references to the eight views of the fragment_sys_language layout (three ImageViews
 * and five RelativeLayouts) and supplies static factories that either inflate that layout or
 * attach to a view already inflated from it. Every factory ends in ViewDataBinding's
 * inflateInternal or bind with the same layout id. A subclass then fills the final fields once
 * through the protected constructor, so callers read views from fields instead of looking them up
 * by id.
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

public abstract class FragmentSysLanguageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView en;

  @NonNull
  public final RelativeLayout enLayout;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final RelativeLayout inputswichLayout;

  @NonNull
  public final ImageView ko;

  @NonNull
  public final RelativeLayout koLayout;

  @NonNull
  public final ImageView zh;

  @NonNull
  public final RelativeLayout zhLayout;

  /**
   * Subclasses pass views already resolved from the inflated layout. Because the fields are final,
   * the references never change after construction, and _localFieldCount goes to ViewDataBinding
   * for its observed-field tracking.
   */
  protected FragmentSysLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView en, RelativeLayout enLayout, RelativeLayout inputLayout,
      RelativeLayout inputswichLayout, ImageView ko, RelativeLayout koLayout, ImageView zh,
      RelativeLayout zhLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.en = en;
    this.enLayout = enLayout;
    this.inputLayout = inputLayout;
    this.inputswichLayout = inputswichLayout;
    this.ko = ko;
    this.koLayout = koLayout;
    this.zh = zh;
    this.zhLayout = zhLayout;
  }

  /**
   * Uses the library's default DataBindingComponent. When attachToRoot is true the new layout is
   * added to root; otherwise root only supplies layout parameters and may be null.
   */
  @NonNull
  public static FragmentSysLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; it lets the caller pick the component object handed to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentSysLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSysLanguageBinding>inflateInternal(inflater, R.layout.fragment_sys_language, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() into a view
   * hierarchy itself.
   */
  @NonNull
  public static FragmentSysLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSysLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSysLanguageBinding>inflateInternal(inflater, R.layout.fragment_sys_language, null, false, component);
  }

  /**
   * Wraps an existing view inflated from fragment_sys_language instead of creating a new one;
   * unlike inflate, the result carries no NonNull annotation.
   */
  public static FragmentSysLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSysLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSysLanguageBinding)bind(component, view, R.layout.fragment_sys_language);
  }
}
