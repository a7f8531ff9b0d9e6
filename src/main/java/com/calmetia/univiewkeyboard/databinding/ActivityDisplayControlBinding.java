/*
 * Typed view holder for the activity_display_control layout, built on Android data binding. Each
 * final field holds one view or one included-layout binding, assigned once in the constructor by
 * ActivityDisplayControlBindingImpl. Callers obtain an instance through the static inflate
 * methods, which build the layout, or through bind, which wraps a view already inflated from it.
 * The single bindable variable is the DisplayControlActivity in mDc, set through the abstract
 * setDc. The Impl forwards this activity to the toolbar and splicingTools bindings and routes the
 * four tab clicks to it.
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
import com.calmetia.univiewkeyboard.activity.DisplayControlActivity;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.ControlClickRelativeLayout;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperStitchView;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperView;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.WithVitualNavRelativeLayout;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.ZoomRelativeLayout;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView;

public abstract class ActivityDisplayControlBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adcSceneDeleteLayout;

  @NonNull
  public final RelativeLayout adcSceneEditLayout;

  @NonNull
  public final RelativeLayout adcScenePollEditLayout;

  @NonNull
  public final View chlLine;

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
  public final DrawingPaperStitchView drawingPaperStitch;

  /**
   * Hosts the included search layout, which the Impl binds into slot 12 under this view's slot 1.
   */
  @NonNull
  public final ControlClickRelativeLayout leftLayout;

  /**
   * Binding of the included nav_bar layout hung under the root view; its whole-object changes
   * reach the Impl's onFieldChange as local field 2.
   */
  @NonNull
  public final NavBarBinding nav;

  @NonNull
  public final TextView noChlResultTips;

  @NonNull
  public final TextView noSceneResultTips;

  @NonNull
  public final TextView noScenespollResultTips;

  @NonNull
  public final TextView noSequenceResultTips;

  @NonNull
  public final View pollLine;

  @NonNull
  public final TextView pollRes;

  /**
   * Clicking it calls DisplayControlActivity.clickSequenceTab through callback id 2 in the Impl.
   */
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

  /**
   * Click routes to clickSceneTab through callback id 3.
   */
  @NonNull
  public final LinearLayout scenesTabLayout;

  @NonNull
  public final View scenespollLine;

  @NonNull
  public final RelativeLayout scenespollListLayout;

  @NonNull
  public final PullToRefreshListView scenespollListView;

  @NonNull
  public final TextView scenespollRes;

  /**
   * Click routes to clickScenepollTab through callback id 4.
   */
  @NonNull
  public final LinearLayout scenespollTabLayout;

  @NonNull
  public final RelativeLayout screenAllLay;

  /**
   * Included search layout binding, local field 3 in the Impl.
   */
  @NonNull
  public final SearchBinding searchLayout;

  @NonNull
  public final RelativeLayout sequenceListLayout;

  @NonNull
  public final PullToRefreshListView sequenceListView;

  /**
   * Included activity_splicing_tools binding, local field 1; it gets the same activity as toolbar
   * whenever the Impl pushes dc.
   */
  @NonNull
  public final ActivitySplicingToolsBinding splicingTools;

  /**
   * Included activity_wall_toolbar binding, local field 0, receiving dc through its own setDc.
   */
  @NonNull
  public final ActivityWallToolbarBinding toolbar;

  /**
   * Parent of both the toolbar and splicingTools included layouts.
   */
  @NonNull
  public final LinearLayout toolbarRootLayout;

  @NonNull
  public final TextView videoChannel;

  @NonNull
  public final RelativeLayout videoChlListLayout;

  /**
   * Click routes to clickChannelTab through callback id 1.
   */
  @NonNull
  public final LinearLayout videoChlTabLayout;

  /**
   * Target of tab clicks; while it is null, the Impl drops clicks instead of calling it.
   */
  @Bindable
  protected DisplayControlActivity mDc;

  /**
   * Only stores the views; _localFieldCount is the number of observed child bindings (4 in the
   * Impl), and the arguments arrive in field order as the Impl casts them from its slot array.
   */
  protected ActivityDisplayControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adcSceneDeleteLayout, RelativeLayout adcSceneEditLayout,
      RelativeLayout adcScenePollEditLayout, View chlLine, PullToRefreshListView chlListView,
      View divider1, View divider2, ZoomRelativeLayout drawingBoard, DrawingPaperView drawingPaper,
      DrawingPaperStitchView drawingPaperStitch, ControlClickRelativeLayout leftLayout,
      NavBarBinding nav, TextView noChlResultTips, TextView noSceneResultTips,
      TextView noScenespollResultTips, TextView noSequenceResultTips, View pollLine,
      TextView pollRes, LinearLayout pollTabLayout, WithVitualNavRelativeLayout rootLayout,
      RelativeLayout sceneListLayout, PullToRefreshListView sceneListView, View scenesLine,
      TextView scenesRes, LinearLayout scenesTabLayout, View scenespollLine,
      RelativeLayout scenespollListLayout, PullToRefreshListView scenespollListView,
      TextView scenespollRes, LinearLayout scenespollTabLayout, RelativeLayout screenAllLay,
      SearchBinding searchLayout, RelativeLayout sequenceListLayout,
      PullToRefreshListView sequenceListView, ActivitySplicingToolsBinding splicingTools,
      ActivityWallToolbarBinding toolbar, LinearLayout toolbarRootLayout, TextView videoChannel,
      RelativeLayout videoChlListLayout, LinearLayout videoChlTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adcSceneDeleteLayout = adcSceneDeleteLayout;
    this.adcSceneEditLayout = adcSceneEditLayout;
    this.adcScenePollEditLayout = adcScenePollEditLayout;
    this.chlLine = chlLine;
    this.chlListView = chlListView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.drawingBoard = drawingBoard;
    this.drawingPaper = drawingPaper;
    this.drawingPaperStitch = drawingPaperStitch;
    this.leftLayout = leftLayout;
    this.nav = nav;
    this.noChlResultTips = noChlResultTips;
    this.noSceneResultTips = noSceneResultTips;
    this.noScenespollResultTips = noScenespollResultTips;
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
    this.scenespollLine = scenespollLine;
    this.scenespollListLayout = scenespollListLayout;
    this.scenespollListView = scenespollListView;
    this.scenespollRes = scenespollRes;
    this.scenespollTabLayout = scenespollTabLayout;
    this.screenAllLay = screenAllLay;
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
   * The Impl marks the binding dirty and requests a rebind here, so child bindings receive the
   * activity on the next binding pass, not during this call.
   */
  public abstract void setDc(@Nullable DisplayControlActivity Dc);

  @Nullable
  public DisplayControlActivity getDc() {
    return mDc;
  }

  @NonNull
  public static ActivityDisplayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot true the inflated layout is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDisplayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_display_control and returns the binding created
    // for it.
    return ViewDataBinding.<ActivityDisplayControlBinding>inflateInternal(inflater, R.layout.activity_display_control, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDisplayControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDisplayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDisplayControlBinding>inflateInternal(inflater, R.layout.activity_display_control, null, false, component);
  }

  public static ActivityDisplayControlBinding bind(@NonNull View view) {
    // Expects a view already inflated from activity_display_control; the result of the generic
    // bind is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDisplayControlBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDisplayControlBinding)bind(component, view, R.layout.activity_display_control);
  }
}
