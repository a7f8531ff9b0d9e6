/*
 * Holds the views of the fragment_splicing_tools layout: four ImageViews inside a LinearLayout. It
 * also holds one bindable variable, a DisplayControlFragment kept in mDc. The static factories
 * inflate or bind R.layout.fragment_splicing_tools as in the other bindings. The variable is set
 * through the abstract setDc, which FragmentSplicingToolsBindingImpl implements, and is read back
 * with getDc. The implementation uses that fragment as the target of the four click handlers, so
 * the fragment must be set for clicks to have any effect.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.fragement.DisplayControlFragment;

/**
 * Abstract; FragmentSplicingToolsBindingImpl supplies the views, the setDc logic and the click
 * routing.
 */
public abstract class FragmentSplicingToolsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView splicingCancel;

  @NonNull
  public final ImageView splicingClose;

  @NonNull
  public final ImageView splicingExecute;

  @NonNull
  public final LinearLayout splicingRootLayout;

  @NonNull
  public final ImageView splicingSave;

  /**
   * Protected so the subclass can write it in setDc and read it when a click arrives; it stays
   * null until setDc is called.
   */
  @Bindable
  protected DisplayControlFragment mDc;

  protected FragmentSplicingToolsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView splicingCancel, ImageView splicingClose,
      ImageView splicingExecute, LinearLayout splicingRootLayout, ImageView splicingSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splicingCancel = splicingCancel;
    this.splicingClose = splicingClose;
    this.splicingExecute = splicingExecute;
    this.splicingRootLayout = splicingRootLayout;
    this.splicingSave = splicingSave;
  }

  /**
   * The implementation stores the value, marks it dirty, notifies observers of property id 2 and
   * requests a rebind.
   */
  public abstract void setDc(@Nullable DisplayControlFragment Dc);

  @Nullable
  public DisplayControlFragment getDc() {
    return mDc;
  }

  @NonNull
  public static FragmentSplicingToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplicingToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_splicing_tools and returns the binding that matches this
    // layout.
    return ViewDataBinding.<FragmentSplicingToolsBinding>inflateInternal(inflater, R.layout.fragment_splicing_tools, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplicingToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplicingToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent and no attachment.
    return ViewDataBinding.<FragmentSplicingToolsBinding>inflateInternal(inflater, R.layout.fragment_splicing_tools, null, false, component);
  }

  public static FragmentSplicingToolsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplicingToolsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_splicing_tools; the base result is cast to this type.
    return (FragmentSplicingToolsBinding)bind(component, view, R.layout.fragment_splicing_tools);
  }
}
