/*
 * Exposes the wall toolbar layout's eight buttons, each as an ImageView paired with a
 * LinearLayout, as final fields set once in the protected constructor. Callers get an instance
 * through the static inflate overloads, which build the tree from R.layout.wall_toolbar2, or
 * through bind for a view that already exists. The short overloads hand DataBindingUtil's default
 * component to the deprecated long overloads, which call into ViewDataBinding.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

/**
 * Abstract, so an instance always comes from inflate or bind rather than direct construction.
 */
public abstract class WallToolbar2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView batchWindow;

  @NonNull
  public final LinearLayout batchWindowLayout;

  @NonNull
  public final ImageView closeAll;

  @NonNull
  public final LinearLayout closeAllLayout;

  @NonNull
  public final ImageView closeAllWindow;

  @NonNull
  public final LinearLayout closeAllWindowLayout;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final ImageView saveScene;

  @NonNull
  public final LinearLayout saveSceneLayout;

  @NonNull
  public final ImageView singleWindow;

  @NonNull
  public final LinearLayout singleWindowLayout;

  @NonNull
  public final ImageView switchScreen;

  @NonNull
  public final LinearLayout switchScreenLayout;

  @NonNull
  public final ImageView zoom;

  @NonNull
  public final LinearLayout zoomLayout;

  /**
   * Parameters run alphabetically by field name, each icon before its layout. Eight share the
   * ImageView type and eight share LinearLayout, so passing two of them in swapped order still
   * compiles and silently wires the wrong view.
   */
  protected WallToolbar2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView batchWindow, LinearLayout batchWindowLayout, ImageView closeAll,
      LinearLayout closeAllLayout, ImageView closeAllWindow, LinearLayout closeAllWindowLayout,
      ImageView refresh, LinearLayout refreshLayout, ImageView saveScene,
      LinearLayout saveSceneLayout, ImageView singleWindow, LinearLayout singleWindowLayout,
      ImageView switchScreen, LinearLayout switchScreenLayout, ImageView zoom,
      LinearLayout zoomLayout) {
    // The base class receives the binding component, the root view and the count of observed local
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.batchWindow = batchWindow;
    this.batchWindowLayout = batchWindowLayout;
    this.closeAll = closeAll;
    this.closeAllLayout = closeAllLayout;
    this.closeAllWindow = closeAllWindow;
    this.closeAllWindowLayout = closeAllWindowLayout;
    this.refresh = refresh;
    this.refreshLayout = refreshLayout;
    this.saveScene = saveScene;
    this.saveSceneLayout = saveSceneLayout;
    this.singleWindow = singleWindow;
    this.singleWindowLayout = singleWindowLayout;
    this.switchScreen = switchScreen;
    this.switchScreenLayout = switchScreenLayout;
    this.zoom = zoom;
    this.zoomLayout = zoomLayout;
  }

  @NonNull
  public static WallToolbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form but with the default component, which is the overload callers
    // should use.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallToolbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds R.layout.wall_toolbar2 under root and returns the binding typed to
    // this class.
    return ViewDataBinding.<WallToolbar2Binding>inflateInternal(inflater, R.layout.wall_toolbar2, root, attachToRoot, component);
  }

  @NonNull
  public static WallToolbar2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent by way of the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallToolbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the toolbar detached, so the caller must attach it to a parent
    // itself.
    return ViewDataBinding.<WallToolbar2Binding>inflateInternal(inflater, R.layout.wall_toolbar2, null, false, component);
  }

  public static WallToolbar2Binding bind(@NonNull View view) {
    // Wraps an existing toolbar view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallToolbar2Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for R.layout.wall_toolbar2 and casts it, so the view passed in must be
    // the root of that layout.
    return (WallToolbar2Binding)bind(component, view, R.layout.wall_toolbar2);
  }
}
