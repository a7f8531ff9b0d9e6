/*
 * Declares a typed binding for the fragment_kb_live layout, holding a final reference to each view
 * that the layout gives an id, including a nested SearchBinding. Instances are created only
 * through the static inflate and bind methods, which pass the layout resource and a binding
 * component to the ViewDataBinding helpers. Those helpers fill the fields through the protected
 * constructor, and a concrete subclass supplies the actual binding logic.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.calmetia.univiewkeyboard.R;

/**
 * Abstract because executeBindings and the variable handling come from a concrete subclass; this
 * class only provides the view fields and the factory methods.
 */
public abstract class FragmentKbLiveBinding extends ViewDataBinding {
  /**
   * Field names follow the layout ids as they stand, including the capitalised Replay, so renaming
   * an id in the layout changes the field name here.
   */
  @NonNull
  public final ImageView Replay;

  @NonNull
  public final View chlLine;

  @NonNull
  public final TextView clarity;

  @NonNull
  public final LinearLayout clarityLayout;

  @NonNull
  public final TextView clarityTv;

  @NonNull
  public final LinearLayout closeAllLayout;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final ImageView closeWindow;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout fullLayout;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final TextView fullTv;

  @NonNull
  public final RelativeLayout leftLayout;

  /**
   * The FrameLayout fields go from live0 to live15 and from live20 to live27; the constructor
   * takes each one as its own parameter, in the same order as the fields.
   */
  @NonNull
  public final FrameLayout live0;

  @NonNull
  public final FrameLayout live1;

  @NonNull
  public final FrameLayout live10;

  @NonNull
  public final FrameLayout live11;

  @NonNull
  public final FrameLayout live12;

  @NonNull
  public final FrameLayout live13;

  @NonNull
  public final FrameLayout live14;

  @NonNull
  public final FrameLayout live15;

  @NonNull
  public final FrameLayout live2;

  @NonNull
  public final FrameLayout live20;

  @NonNull
  public final FrameLayout live21;

  @NonNull
  public final FrameLayout live22;

  @NonNull
  public final FrameLayout live23;

  @NonNull
  public final FrameLayout live24;

  @NonNull
  public final FrameLayout live25;

  @NonNull
  public final FrameLayout live26;

  @NonNull
  public final FrameLayout live27;

  @NonNull
  public final FrameLayout live3;

  @NonNull
  public final FrameLayout live4;

  @NonNull
  public final FrameLayout live5;

  @NonNull
  public final FrameLayout live6;

  @NonNull
  public final FrameLayout live7;

  @NonNull
  public final FrameLayout live8;

  @NonNull
  public final FrameLayout live9;

  /**
   * A FlexboxLayout from the Google flexbox library; the other fields use platform widget types.
   */
  @NonNull
  public final FlexboxLayout playLayout;

  @NonNull
  public final RelativeLayout playRl;

  @NonNull
  public final View pollLine;

  @NonNull
  public final ListView pollListView;

  @NonNull
  public final TextView pollRes;

  @NonNull
  public final LinearLayout pollTabLayout;

  @NonNull
  public final ImageView ptz;

  @NonNull
  public final LinearLayout ptzLayout;

  @NonNull
  public final TextView ptzTv;

  @NonNull
  public final ImageView record;

  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final TextView recordTv;

  @NonNull
  public final LinearLayout replayLayout;

  /**
   * A nested binding for an included layout rather than a view; its own views are reached through
   * its fields.
   */
  @NonNull
  public final SearchBinding searchLayout;

  @NonNull
  public final ImageView splitScreen;

  @NonNull
  public final LinearLayout splitScreenLayout;

  @NonNull
  public final ImageView stopAll;

  @NonNull
  public final ImageView takephoto;

  @NonNull
  public final LinearLayout takephotoLayout;

  @NonNull
  public final TextView takephotoTv;

  @NonNull
  public final TextView videoChannel;

  @NonNull
  public final LinearLayout videoChlTabLayout;

  @NonNull
  public final ListView videoListView;

  @NonNull
  public final LinearLayout yunToolsLayout;

  /**
   * The parameter order must match the order in which the concrete subclass passes the mapped
   * views, because every parameter is cast and assigned by position.
   */
  protected FragmentKbLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView Replay, View chlLine, TextView clarity, LinearLayout clarityLayout,
      TextView clarityTv, LinearLayout closeAllLayout, LinearLayout closeLayout,
      ImageView closeWindow, View divider1, View divider2, LinearLayout fullLayout,
      ImageView fullScreen, TextView fullTv, RelativeLayout leftLayout, FrameLayout live0,
      FrameLayout live1, FrameLayout live10, FrameLayout live11, FrameLayout live12,
      FrameLayout live13, FrameLayout live14, FrameLayout live15, FrameLayout live2,
      FrameLayout live20, FrameLayout live21, FrameLayout live22, FrameLayout live23,
      FrameLayout live24, FrameLayout live25, FrameLayout live26, FrameLayout live27,
      FrameLayout live3, FrameLayout live4, FrameLayout live5, FrameLayout live6,
      FrameLayout live7, FrameLayout live8, FrameLayout live9, FlexboxLayout playLayout,
      RelativeLayout playRl, View pollLine, ListView pollListView, TextView pollRes,
      LinearLayout pollTabLayout, ImageView ptz, LinearLayout ptzLayout, TextView ptzTv,
      ImageView record, LinearLayout recordLayout, TextView recordTv, LinearLayout replayLayout,
      SearchBinding searchLayout, ImageView splitScreen, LinearLayout splitScreenLayout,
      ImageView stopAll, ImageView takephoto, LinearLayout takephotoLayout, TextView takephotoTv,
      TextView videoChannel, LinearLayout videoChlTabLayout, ListView videoListView,
      LinearLayout yunToolsLayout) {
    // _localFieldCount tells the base class how many observable fields, such as nested bindings,
    // the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.Replay = Replay;
    this.chlLine = chlLine;
    this.clarity = clarity;
    this.clarityLayout = clarityLayout;
    this.clarityTv = clarityTv;
    this.closeAllLayout = closeAllLayout;
    this.closeLayout = closeLayout;
    this.closeWindow = closeWindow;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.fullLayout = fullLayout;
    this.fullScreen = fullScreen;
    this.fullTv = fullTv;
    this.leftLayout = leftLayout;
    this.live0 = live0;
    this.live1 = live1;
    this.live10 = live10;
    this.live11 = live11;
    this.live12 = live12;
    this.live13 = live13;
    this.live14 = live14;
    this.live15 = live15;
    this.live2 = live2;
    this.live20 = live20;
    this.live21 = live21;
    this.live22 = live22;
    this.live23 = live23;
    this.live24 = live24;
    this.live25 = live25;
    this.live26 = live26;
    this.live27 = live27;
    this.live3 = live3;
    this.live4 = live4;
    this.live5 = live5;
    this.live6 = live6;
    this.live7 = live7;
    this.live8 = live8;
    this.live9 = live9;
    this.playLayout = playLayout;
    this.playRl = playRl;
    this.pollLine = pollLine;
    this.pollListView = pollListView;
    this.pollRes = pollRes;
    this.pollTabLayout = pollTabLayout;
    this.ptz = ptz;
    this.ptzLayout = ptzLayout;
    this.ptzTv = ptzTv;
    this.record = record;
    this.recordLayout = recordLayout;
    this.recordTv = recordTv;
    this.replayLayout = replayLayout;
    this.searchLayout = searchLayout;
    this.splitScreen = splitScreen;
    this.splitScreenLayout = splitScreenLayout;
    this.stopAll = stopAll;
    this.takephoto = takephoto;
    this.takephotoLayout = takephotoLayout;
    this.takephotoTv = takephotoTv;
    this.videoChannel = videoChannel;
    this.videoChlTabLayout = videoChlTabLayout;
    this.videoListView = videoListView;
    this.yunToolsLayout = yunToolsLayout;
  }

  /**
   * Uses the default binding component set through DataBindingUtil; with attachToRoot false, root
   * supplies only layout parameters and the view is not added to it.
   */
  @NonNull
  public static FragmentKbLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated by its annotation; it lets the caller pass an explicit component and
   * inflates fragment_kb_live through inflateInternal.
   */
  @Deprecated
  @NonNull
  public static FragmentKbLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentKbLiveBinding>inflateInternal(inflater, R.layout.fragment_kb_live, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters from the root of fragment_kb_live are not
   * resolved against a container.
   */
  @NonNull
  public static FragmentKbLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKbLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached view hierarchy that the caller must
    // attach.
    return ViewDataBinding.<FragmentKbLiveBinding>inflateInternal(inflater, R.layout.fragment_kb_live, null, false, component);
  }

  /**
   * Binds to a view that has already been inflated; the view is expected to come from
   * fragment_kb_live, since the layout id is passed along for the lookup.
   */
  public static FragmentKbLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKbLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind call producing the subclass registered for
    // fragment_kb_live.
    return (FragmentKbLiveBinding)bind(component, view, R.layout.fragment_kb_live);
  }
}
