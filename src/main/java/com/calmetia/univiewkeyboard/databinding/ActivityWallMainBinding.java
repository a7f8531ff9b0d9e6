/*
 * Holds typed references to the wall main layout's views, including two included bindings, nav and
 * searchLayout. Instances are created through static inflate and bind methods keyed to
 * R.layout.activity_wall_main. Unlike the wall edit binding, it declares no bindable variable and
 * no abstract setter, so a subclass only has views to supply. The overloads without a component
 * forward, with DataBindingUtil's default component, to the deprecated ones that name the layout.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.view.WallScreenPageView;

public abstract class ActivityWallMainBinding extends ViewDataBinding {
  @NonNull
  public final View chlLine;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final FrameLayout listLayout;

  /**
   * Included nav_bar binding, the same type the wall add and wall edit screens hold.
   */
  @NonNull
  public final NavBarBinding nav;

  @NonNull
  public final View pollLine;

  @NonNull
  public final TextView pollRes;

  @NonNull
  public final LinearLayout pollTabLayout;

  @NonNull
  public final View scenesLine;

  @NonNull
  public final TextView scenesRes;

  @NonNull
  public final LinearLayout scenesTabLayout;

  /**
   * A second included binding, of type SearchBinding. Like nav, it reaches this class through the
   * constructor rather than being looked up here.
   */
  @NonNull
  public final SearchBinding searchLayout;

  @NonNull
  public final TextView videoChannel;

  @NonNull
  public final LinearLayout videoChlTabLayout;

  /**
   * A WallScreenPageView, the only custom view type among these fields.
   */
  @NonNull
  public final WallScreenPageView wallShowLayout;

  /**
   * Stores each argument as given. The fields are final, so no view reference can be swapped after
   * construction.
   */
  protected ActivityWallMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View chlLine, View divider1, View divider2, RelativeLayout leftLayout,
      FrameLayout listLayout, NavBarBinding nav, View pollLine, TextView pollRes,
      LinearLayout pollTabLayout, View scenesLine, TextView scenesRes,
      LinearLayout scenesTabLayout, SearchBinding searchLayout, TextView videoChannel,
      LinearLayout videoChlTabLayout, WallScreenPageView wallShowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chlLine = chlLine;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.leftLayout = leftLayout;
    this.listLayout = listLayout;
    this.nav = nav;
    this.pollLine = pollLine;
    this.pollRes = pollRes;
    this.pollTabLayout = pollTabLayout;
    this.scenesLine = scenesLine;
    this.scenesRes = scenesRes;
    this.scenesTabLayout = scenesTabLayout;
    this.searchLayout = searchLayout;
    this.videoChannel = videoChannel;
    this.videoChlTabLayout = videoChlTabLayout;
    this.wallShowLayout = wallShowLayout;
  }

  @NonNull
  public static ActivityWallMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityWallMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_wall_main and returns its binding, cast to this type.
    return ViewDataBinding.<ActivityWallMainBinding>inflateInternal(inflater, R.layout.activity_wall_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWallMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityWallMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching to one.
    return ViewDataBinding.<ActivityWallMainBinding>inflateInternal(inflater, R.layout.activity_wall_main, null, false, component);
  }

  @NonNull
  public static ActivityWallMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityWallMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view under R.layout.activity_wall_main and casts it to this
    // type.
    return (ActivityWallMainBinding)bind(component, view, R.layout.activity_wall_main);
  }
}
