/*
 * Binds the display-control fragment layout: it holds typed fields for the channel, scene and
 * sequence lists, the drawing board and paper, the tab layouts and the tool areas, plus a
 * DisplayControlFragment variable, mDc. Three fields, searchLayout, splicingTools and toolbar, are
 * bindings of included layouts rather than views, so their own views are reached through them.
 * setDc is abstract, so storing the fragment is left to a concrete subclass, while getDc only
 * reads mDc. Static inflate and bind factories resolve R.layout.fragment_display_control, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.ControlClickRelativeLayout;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperView;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.WithVitualNavRelativeLayout;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.ZoomRelativeLayout;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView;
import com.calmetia.univiewkeyboard.fragement.DisplayControlFragment;

public abstract class FragmentDisplayControlBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adcSceneDeleteLayout;

  @NonNull
  public final RelativeLayout adcSceneEditLayout;

  @NonNull
  public final View chlLine;

  /**
   * One of three PullToRefreshListView fields, next to sceneListView and sequenceListView; each
   * has a matching TextView field for the case with no results.
   */
  @NonNull
  public final PullToRefreshListView chlListView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ZoomRelativeLayout drawingBoard;

  @NonNull
  public final DrawingPaperView drawingPaper;

  @NonNull
  public final ControlClickRelativeLayout leftLayout;

  @NonNull
  public final TextView noChlResultTips;

  @NonNull
  public final TextView noSceneResultTips;

  @NonNull
  public final TextView noSequenceResultTips;

  @NonNull
  public final View pollLine;

  @NonNull
  public final TextView pollRes;

  @NonNull
  public final LinearLayout pollTabLayout;

  @NonNull
  public final WithVitualNavRelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout sceneListLayout;

  @NonNull
  public final PullToRefreshListView sceneListView;

  @NonNull
  public final View scenesLine;

  @NonNull
  public final TextView scenesRes;

  @NonNull
  public final LinearLayout scenesTabLayout;

  /**
   * A nested binding of an included layout, not a View: reach the search views through this
   * object's own fields.
   */
  @NonNull
  public final SearchBinding searchLayout;

  @NonNull
  public final RelativeLayout sequenceListLayout;

  @NonNull
  public final PullToRefreshListView sequenceListView;

  /**
   * Like searchLayout, this is a binding of an included layout; its views are reached through its
   * own fields, not found directly.
   */
  @NonNull
  public final FragmentSplicingToolsBinding splicingTools;

  /**
   * Also a nested binding rather than a view, distinct from toolbarRootLayout, which is an
   * ordinary LinearLayout.
   */
  @NonNull
  public final FragmentWallToolbarBinding toolbar;

  @NonNull
  public final LinearLayout toolbarRootLayout;

  @NonNull
  public final TextView videoChannel;

  @NonNull
  public final RelativeLayout videoChlListLayout;

  @NonNull
  public final LinearLayout videoChlTabLayout;

  /**
   * Stays null until a subclass's setDc assigns it, so code that reads getDc must handle null; it
   * is protected so that the subclass can write it.
   */
  @Bindable
  protected DisplayControlFragment mDc;

  /**
   * Views and included bindings come in alphabetical order of field name. A subclass must match
   * that order exactly: swapping two arguments of the same type, such as the three
   * PullToRefreshListView ones, would compile and still assign the wrong fields.
   */
  protected FragmentDisplayControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout adcSceneDeleteLayout,
      RelativeLayout adcSceneEditLayout, View chlLine, PullToRefreshListView chlListView,
      View divider1, View divider2, ZoomRelativeLayout drawingBoard, DrawingPaperView drawingPaper,
      ControlClickRelativeLayout leftLayout, TextView noChlResultTips, TextView noSceneResultTips,
      TextView noSequenceResultTips, View pollLine, TextView pollRes, LinearLayout pollTabLayout,
      WithVitualNavRelativeLayout rootLayout, RelativeLayout sceneListLayout,
      PullToRefreshListView sceneListView, View scenesLine, TextView scenesRes,
      LinearLayout scenesTabLayout, SearchBinding searchLayout, RelativeLayout sequenceListLayout,
      PullToRefreshListView sequenceListView, FragmentSplicingToolsBinding splicingTools,
      FragmentWallToolbarBinding toolbar, LinearLayout toolbarRootLayout, TextView videoChannel,
      RelativeLayout videoChlListLayout, LinearLayout videoChlTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adcSceneDeleteLayout = adcSceneDeleteLayout;
    this.adcSceneEditLayout = adcSceneEditLayout;
    this.chlLine = chlLine;
    this.chlListView = chlListView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.drawingBoard = drawingBoard;
    this.drawingPaper = drawingPaper;
    this.leftLayout = leftLayout;
    this.noChlResultTips = noChlResultTips;
    this.noSceneResultTips = noSceneResultTips;
    this.noSequenceResultTips = noSequenceResultTips;
    this.pollLine = pollLine;
    this.pollRes = pollRes;
    this.pollTabLayout = pollTabLayout;
    this.rootLayout = rootLayout;
    this.sceneListLayout = sceneListLayout;
    this.sceneListView = sceneListView;
    this.scenesLine = scenesLine;
    this.scenesRes = scenesRes;
    this.scenesTabLayout = scenesTabLayout;
    this.searchLayout = searchLayout;
    this.sequenceListLayout = sequenceListLayout;
    this.sequenceListView = sequenceListView;
    this.splicingTools = splicingTools;
    this.toolbar = toolbar;
    this.toolbarRootLayout = toolbarRootLayout;
    this.videoChannel = videoChannel;
    this.videoChlListLayout = videoChlListLayout;
    this.videoChlTabLayout = videoChlTabLayout;
  }

  /**
   * Accepts null; how the value reaches mDc and when the views refresh is decided by the concrete
   * subclass.
   */
  public abstract void setDc(@Nullable DisplayControlFragment dc);

  @Nullable
  public DisplayControlFragment getDc() {
    // Returns whatever the last setDc stored in mDc, or null if nothing has been set.
    return mDc;
  }

  @NonNull
  public static FragmentDisplayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the view;
    // a fragment usually returns this root from its view-creation callback.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDisplayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the binding found for R.layout.fragment_display_control extends this class.
    return (FragmentDisplayControlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_display_control, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDisplayControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDisplayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return (FragmentDisplayControlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_display_control, null, false, component);
  }

  public static FragmentDisplayControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDisplayControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an already inflated fragment_display_control tree for
    // the cast to hold.
    return (FragmentDisplayControlBinding)bind(component, view, R.layout.fragment_display_control);
  }
}
