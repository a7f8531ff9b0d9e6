/*
 * Gives typed access to the wall toolbar views of the fragment_wall_toolbar layout and carries one
 * bindable DisplayControlFragment property. Most toolbar actions appear as an ImageView icon
 * paired with a LinearLayout container; the exceptions are the clarity TextView and the outer
 * toolbarLayout. Instances come from the static inflate and bind overloads, which all reach
 * ViewDataBinding with R.layout.fragment_wall_toolbar. The views are fixed in the constructor,
 * while the fragment is supplied afterwards through setDc and read back through getDc, which
 * returns null until a value is stored.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.fragement.DisplayControlFragment;

public abstract class FragmentWallToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView batchOpenWindow;

  @NonNull
  public final LinearLayout batchOpenWindowLayout;

  @NonNull
  public final ImageView bottomSetting;

  @NonNull
  public final LinearLayout bottomSettingLayout;

  /**
   * clarity is the only TextView among the toolbar controls, so it shows text rather than an icon.
   */
  @NonNull
  public final TextView clarity;

  @NonNull
  public final LinearLayout clarityLayout;

  @NonNull
  public final ImageView closeAll;

  @NonNull
  public final LinearLayout closeAllLayout;

  @NonNull
  public final ImageView closeAllWindow;

  @NonNull
  public final LinearLayout closeAllWindowLayout;

  /**
   * closeLayout has no ImageView field of its own, unlike the other close-related containers.
   */
  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final ImageView closeWindow;

  @NonNull
  public final LinearLayout closeWindowLayout;

  @NonNull
  public final ImageView live;

  @NonNull
  public final LinearLayout liveLayout;

  @NonNull
  public final ImageView pane;

  @NonNull
  public final LinearLayout paneLayout;

  @NonNull
  public final ImageView polling;

  @NonNull
  public final LinearLayout pollingLayout;

  @NonNull
  public final ImageView ptz;

  @NonNull
  public final LinearLayout ptzLayout;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final ImageView reorder;

  @NonNull
  public final LinearLayout reorderLayout;

  @NonNull
  public final ImageView saveScene;

  @NonNull
  public final LinearLayout saveSceneLayout;

  @NonNull
  public final ImageView screenConfig;

  @NonNull
  public final LinearLayout screenConfigLayout;

  @NonNull
  public final ImageView screenSwitch;

  @NonNull
  public final LinearLayout screenSwitchLayout;

  @NonNull
  public final ImageView singleOpenWindow;

  @NonNull
  public final LinearLayout singleOpenWindowLayout;

  @NonNull
  public final ImageView splicing;

  @NonNull
  public final LinearLayout splicingLayout;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final ImageView topSetting;

  @NonNull
  public final LinearLayout topSettingLayout;

  /**
   * unbind is an ImageView with no matching Layout field, unlike most icons here.
   */
  @NonNull
  public final ImageView unbind;

  @NonNull
  public final ImageView wallZoom;

  @NonNull
  public final LinearLayout wallZoomLayout;

  @Bindable
  protected DisplayControlFragment mDc;

  /**
   * The views arrive in alphabetical order of their field names, and each is stored in the field
   * of the same name; _localFieldCount goes to the base class.
   */
  protected FragmentWallToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView batchOpenWindow, LinearLayout batchOpenWindowLayout, ImageView bottomSetting,
      LinearLayout bottomSettingLayout, TextView clarity, LinearLayout clarityLayout,
      ImageView closeAll, LinearLayout closeAllLayout, ImageView closeAllWindow,
      LinearLayout closeAllWindowLayout, LinearLayout closeLayout, ImageView closeWindow,
      LinearLayout closeWindowLayout, ImageView live, LinearLayout liveLayout, ImageView pane,
      LinearLayout paneLayout, ImageView polling, LinearLayout pollingLayout, ImageView ptz,
      LinearLayout ptzLayout, ImageView refresh, LinearLayout refreshLayout, ImageView reorder,
      LinearLayout reorderLayout, ImageView saveScene, LinearLayout saveSceneLayout,
      ImageView screenConfig, LinearLayout screenConfigLayout, ImageView screenSwitch,
      LinearLayout screenSwitchLayout, ImageView singleOpenWindow,
      LinearLayout singleOpenWindowLayout, ImageView splicing, LinearLayout splicingLayout,
      LinearLayout toolbarLayout, ImageView topSetting, LinearLayout topSettingLayout,
      ImageView unbind, ImageView wallZoom, LinearLayout wallZoomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batchOpenWindow = batchOpenWindow;
    this.batchOpenWindowLayout = batchOpenWindowLayout;
    this.bottomSetting = bottomSetting;
    this.bottomSettingLayout = bottomSettingLayout;
    this.clarity = clarity;
    this.clarityLayout = clarityLayout;
    this.closeAll = closeAll;
    this.closeAllLayout = closeAllLayout;
    this.closeAllWindow = closeAllWindow;
    this.closeAllWindowLayout = closeAllWindowLayout;
    this.closeLayout = closeLayout;
    this.closeWindow = closeWindow;
    this.closeWindowLayout = closeWindowLayout;
    this.live = live;
    this.liveLayout = liveLayout;
    this.pane = pane;
    this.paneLayout = paneLayout;
    this.polling = polling;
    this.pollingLayout = pollingLayout;
    this.ptz = ptz;
    this.ptzLayout = ptzLayout;
    this.refresh = refresh;
    this.refreshLayout = refreshLayout;
    this.reorder = reorder;
    this.reorderLayout = reorderLayout;
    this.saveScene = saveScene;
    this.saveSceneLayout = saveSceneLayout;
    this.screenConfig = screenConfig;
    this.screenConfigLayout = screenConfigLayout;
    this.screenSwitch = screenSwitch;
    this.screenSwitchLayout = screenSwitchLayout;
    this.singleOpenWindow = singleOpenWindow;
    this.singleOpenWindowLayout = singleOpenWindowLayout;
    this.splicing = splicing;
    this.splicingLayout = splicingLayout;
    this.toolbarLayout = toolbarLayout;
    this.topSetting = topSetting;
    this.topSettingLayout = topSettingLayout;
    this.unbind = unbind;
    this.wallZoom = wallZoom;
    this.wallZoomLayout = wallZoomLayout;
  }

  /**
   * Abstract, so the effect of setting the fragment is defined by the concrete subclass; getDc
   * reads mDc directly and reflects only what that subclass stores there.
   */
  public abstract void setDc(@Nullable DisplayControlFragment dc);

  @Nullable
  public DisplayControlFragment getDc() {
    return mDc;
  }

  @NonNull
  public static FragmentWallToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless DataBindingUtil.setDefaultComponent has
    // stored one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component overloads are deprecated but remain the only path to inflateInternal. root and
    // attachToRoot follow LayoutInflater rules, so with attachToRoot false a non-null root only
    // supplies layout params.
    return ViewDataBinding.<FragmentWallToolbarBinding>inflateInternal(inflater, R.layout.fragment_wall_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWallToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place the returned root
    // view in a container.
    return ViewDataBinding.<FragmentWallToolbarBinding>inflateInternal(inflater, R.layout.fragment_wall_toolbar, null, false, component);
  }

  public static FragmentWallToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a fragment_wall_toolbar inflation; after binding, getDc stays
    // null until a fragment has been stored through setDc.
    return (FragmentWallToolbarBinding)bind(component, view, R.layout.fragment_wall_toolbar);
  }
}
