/*
 * Holds typed references to the views of the activity_wall_toolbar layout, together with static
 * factories that inflate it or bind it. Most toolbar controls are an ImageView paired by name with
 * a LinearLayout ending in Layout, such as live and liveLayout. clarity is a TextView;
 * closeLayout, toolbarLayout and toolbarLayoutG have no matching icon, and unbind has no matching
 * layout. One bindable DisplayControlActivity variable is kept in mDc, and the concrete subclass
 * implements setDc. Each inflate overload ends in inflateInternal with this layout's id, and bind
 * narrows the binding already attached to a view.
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
import com.calmetia.univiewkeyboard.activity.DisplayControlActivity;

public abstract class ActivityWallToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView batchOpenWindow;

  @NonNull
  public final LinearLayout batchOpenWindowLayout;

  @NonNull
  public final ImageView bottomLock;

  @NonNull
  public final LinearLayout bottomLockLayout;

  @NonNull
  public final ImageView bottomSetting;

  @NonNull
  public final LinearLayout bottomSettingLayout;

  /**
   * clarity is the only TextView here; every other control field is an ImageView or a
   * LinearLayout.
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
   * closeLayout has no ImageView of the same stem, unlike the close pairs around it.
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
  public final ImageView lockImg;

  @NonNull
  public final LinearLayout lockLayout;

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

  /**
   * toolbarLayout and toolbarLayoutG are containers with no matching icon field.
   */
  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final LinearLayout toolbarLayoutG;

  @NonNull
  public final ImageView topSetting;

  @NonNull
  public final LinearLayout topSettingLayout;

  /**
   * unbind is an icon with no matching Layout field.
   */
  @NonNull
  public final ImageView unbind;

  @NonNull
  public final ImageView wallZoom;

  @NonNull
  public final LinearLayout wallZoomLayout;

  /**
   * Null until setDc is called, and read back through getDc.
   */
  @Bindable
  protected DisplayControlActivity mDc;

  /**
   * Parameters come in alphabetical order of field name and are stored one to one. Most share a
   * type, so a subclass that passes two in swapped order still compiles but puts views in the
   * wrong fields.
   */
  protected ActivityWallToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView batchOpenWindow, LinearLayout batchOpenWindowLayout, ImageView bottomLock,
      LinearLayout bottomLockLayout, ImageView bottomSetting, LinearLayout bottomSettingLayout,
      TextView clarity, LinearLayout clarityLayout, ImageView closeAll, LinearLayout closeAllLayout,
      ImageView closeAllWindow, LinearLayout closeAllWindowLayout, LinearLayout closeLayout,
      ImageView closeWindow, LinearLayout closeWindowLayout, ImageView live,
      LinearLayout liveLayout, ImageView lockImg, LinearLayout lockLayout, ImageView pane,
      LinearLayout paneLayout, ImageView polling, LinearLayout pollingLayout, ImageView ptz,
      LinearLayout ptzLayout, ImageView refresh, LinearLayout refreshLayout, ImageView reorder,
      LinearLayout reorderLayout, ImageView saveScene, LinearLayout saveSceneLayout,
      ImageView screenConfig, LinearLayout screenConfigLayout, ImageView screenSwitch,
      LinearLayout screenSwitchLayout, ImageView singleOpenWindow,
      LinearLayout singleOpenWindowLayout, ImageView splicing, LinearLayout splicingLayout,
      LinearLayout toolbarLayout, LinearLayout toolbarLayoutG, ImageView topSetting,
      LinearLayout topSettingLayout, ImageView unbind, ImageView wallZoom,
      LinearLayout wallZoomLayout) {
    // _localFieldCount tells the base class how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.batchOpenWindow = batchOpenWindow;
    this.batchOpenWindowLayout = batchOpenWindowLayout;
    this.bottomLock = bottomLock;
    this.bottomLockLayout = bottomLockLayout;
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
    this.lockImg = lockImg;
    this.lockLayout = lockLayout;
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
    this.toolbarLayoutG = toolbarLayoutG;
    this.topSetting = topSetting;
    this.topSettingLayout = topSettingLayout;
    this.unbind = unbind;
    this.wallZoom = wallZoom;
    this.wallZoomLayout = wallZoomLayout;
  }

  /**
   * The subclass records the activity and requests a rebind, as ActivityWallNoneBindingImpl does
   * for setWn.
   */
  public abstract void setDc(@Nullable DisplayControlActivity dc);

  @Nullable
  public DisplayControlActivity getDc() {
    return mDc;
  }

  @NonNull
  public static ActivityWallToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which is null unless one has
    // been set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityWallToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is also added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ActivityWallToolbarBinding>inflateInternal(inflater, R.layout.activity_wall_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWallToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default component as the three-argument overload, but with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityWallToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view gets no layout params from
    // a container.
    return ViewDataBinding.<ActivityWallToolbarBinding>inflateInternal(inflater, R.layout.activity_wall_toolbar, null, false, component);
  }

  public static ActivityWallToolbarBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent for the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityWallToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under activity_wall_toolbar and narrows it to this type.
    return (ActivityWallToolbarBinding)bind(component, view, R.layout.activity_wall_toolbar);
  }
}
