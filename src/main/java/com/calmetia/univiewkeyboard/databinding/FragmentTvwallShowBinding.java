/*
 * Gives typed access to the views of the fragment_tvwall_show layout, including the project's
 * WallScreenPageView and HorizontalListView widgets, either by inflating the layout or by binding
 * to a root already inflated from it. The inflate and bind overloads all pass
 * R.layout.fragment_tvwall_show to ViewDataBinding. The overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent() before delegating. Its eight view fields are final
 * and are assigned only in the constructor.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.view.listview.HorizontalListView;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.view.WallScreenPageView;

public abstract class FragmentTvwallShowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout ftsRightLine;

  @NonNull
  public final WallScreenPageView ftsViewWallPageview;

  @NonNull
  public final ImageButton ftvwsHsvAccountInfo;

  @NonNull
  public final ImageButton ftvwsHsvSystemInfo;

  @NonNull
  public final HorizontalListView ftvwsHsvTvwallList;

  @NonNull
  public final LinearLayout ftvwsLlWallShow;

  @NonNull
  public final LinearLayout ftvwsRlLayout1;

  @NonNull
  public final LinearLayout ftvwsRlLayout2;

  protected FragmentTvwallShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout ftsRightLine, WallScreenPageView ftsViewWallPageview,
      ImageButton ftvwsHsvAccountInfo, ImageButton ftvwsHsvSystemInfo,
      HorizontalListView ftvwsHsvTvwallList, LinearLayout ftvwsLlWallShow,
      LinearLayout ftvwsRlLayout1, LinearLayout ftvwsRlLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ftsRightLine = ftsRightLine;
    this.ftsViewWallPageview = ftsViewWallPageview;
    this.ftvwsHsvAccountInfo = ftvwsHsvAccountInfo;
    this.ftvwsHsvSystemInfo = ftvwsHsvSystemInfo;
    this.ftvwsHsvTvwallList = ftvwsHsvTvwallList;
    this.ftvwsLlWallShow = ftvwsLlWallShow;
    this.ftvwsRlLayout1 = ftvwsRlLayout1;
    this.ftvwsRlLayout2 = ftvwsRlLayout2;
  }

  @NonNull
  public static FragmentTvwallShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root only supplies layout params and the
    // caller adds the returned view later; with attachToRoot true, the view is added to root
    // during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTvwallShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTvwallShowBinding>inflateInternal(inflater, R.layout.fragment_tvwall_show, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTvwallShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTvwallShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTvwallShowBinding>inflateInternal(inflater, R.layout.fragment_tvwall_show, null, false, component);
  }

  public static FragmentTvwallShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTvwallShowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from an inflation of fragment_tvwall_show; the cast assumes the library
    // returns a binding for that layout id.
    return (FragmentTvwallShowBinding)bind(component, view, R.layout.fragment_tvwall_show);
  }
}
