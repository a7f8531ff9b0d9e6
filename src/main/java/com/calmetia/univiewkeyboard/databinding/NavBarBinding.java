/*
 * Holds the views of the nav_bar layout as public final fields and offers static helpers that
 * either inflate that layout or bind an existing view of it. Each helper returns a binding of this
 * type. The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones, which do the work through ViewDataBinding.inflateInternal or bind with
 * R.layout.nav_bar.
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
import com.calmetia.univiewkeyboard.decoderapp.view.custom.ControlClickRelativeLayout;
import com.calmetia.univiewkeyboard.decoderapp.view.listview.HorizontalListView;

public abstract class NavBarBinding extends ViewDataBinding {

  @NonNull
  public final ImageView navLeftImg;

  @NonNull
  public final LinearLayout navLeftImgLayout;

  @NonNull
  public final ImageView navRightImg;

  @NonNull
  public final LinearLayout navRightImgLayout;

  @NonNull
  public final TextView navTitle;

  @NonNull
  public final ControlClickRelativeLayout rootNavBar;

  @NonNull
  public final HorizontalListView wallList;

  /**
   * Called by a concrete subclass with the views it located. _localFieldCount is forwarded to
   * ViewDataBinding unchanged, and each view is stored exactly as given.
   */
  protected NavBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView navLeftImg, LinearLayout navLeftImgLayout, ImageView navRightImg,
      LinearLayout navRightImgLayout, TextView navTitle, ControlClickRelativeLayout rootNavBar,
      HorizontalListView wallList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navLeftImg = navLeftImg;
    this.navLeftImgLayout = navLeftImgLayout;
    this.navRightImg = navRightImg;
    this.navRightImgLayout = navRightImgLayout;
    this.navTitle = navTitle;
    this.rootNavBar = rootNavBar;
    this.wallList = wallList;
  }

  @NonNull
  public static NavBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NavBarBinding>inflateInternal(inflater, R.layout.nav_bar, root, attachToRoot, component);
  }

  @NonNull
  public static NavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<NavBarBinding>inflateInternal(inflater, R.layout.nav_bar, null, false, component);
  }

  public static NavBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from nav_bar, since bind returns whatever binding the
    // library builds for that layout id.
    return (NavBarBinding)bind(component, view, R.layout.nav_bar);
  }
}
