/*
 * Holds the views of the pop_kb_menu layout, namely five item rows, their labels, a home row and a
 * user name and profile image, as public final fields. It provides static helpers that inflate
 * that layout or bind an existing view of it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.pop_kb_menu.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public abstract class PopKbMenuBinding extends ViewDataBinding {

  @NonNull
  public final TextView ReplayTv;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final LinearLayout item3;

  @NonNull
  public final LinearLayout item4;

  @NonNull
  public final LinearLayout item5;

  @NonNull
  public final TextView liveTv;

  @NonNull
  public final TextView nvrTv;

  @NonNull
  public final TextView resTv;

  @NonNull
  public final TextView tvWallTv;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userProfile;

  /**
   * A subclass must pass the views in exactly this parameter order, starting with ReplayTv. Every
   * field is final, so the views cannot be replaced after construction.
   */
  protected PopKbMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ReplayTv, LinearLayout home, LinearLayout item1, LinearLayout item2,
      LinearLayout item3, LinearLayout item4, LinearLayout item5, TextView liveTv, TextView nvrTv,
      TextView resTv, TextView tvWallTv, TextView userName, ImageView userProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ReplayTv = ReplayTv;
    this.home = home;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.liveTv = liveTv;
    this.nvrTv = nvrTv;
    this.resTv = resTv;
    this.tvWallTv = tvWallTv;
    this.userName = userName;
    this.userProfile = userProfile;
  }

  @NonNull
  public static PopKbMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopKbMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopKbMenuBinding>inflateInternal(inflater, R.layout.pop_kb_menu, root, attachToRoot, component);
  }

  @NonNull
  public static PopKbMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopKbMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<PopKbMenuBinding>inflateInternal(inflater, R.layout.pop_kb_menu, null, false, component);
  }

  public static PopKbMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopKbMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from pop_kb_menu, since bind returns the binding the library
    // builds for that layout id.
    return (PopKbMenuBinding)bind(component, view, R.layout.pop_kb_menu);
  }
}
