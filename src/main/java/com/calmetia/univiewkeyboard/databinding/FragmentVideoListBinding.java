/*
 * Gives typed access to the search field, search button, search container and list view of the
 * fragment_video_list layout, either by inflating that layout or by binding to a root already
 * inflated from it. All inflate and bind overloads reach ViewDataBinding with
 * R.layout.fragment_video_list, and those without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public abstract class FragmentVideoListBinding extends ViewDataBinding {
  @NonNull
  public final EditText deviceSearch;

  @NonNull
  public final RelativeLayout fsvRlSearch;

  @NonNull
  public final ImageView fvlIvBtnSearchVideo;

  @NonNull
  public final ListView videoList;

  /**
   * Stores the four views once; _localFieldCount is handed to the base class for its table of
   * observed fields.
   */
  protected FragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText deviceSearch, RelativeLayout fsvRlSearch, ImageView fvlIvBtnSearchVideo,
      ListView videoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceSearch = deviceSearch;
    this.fsvRlSearch = fsvRlSearch;
    this.fvlIvBtnSearchVideo = fvlIvBtnSearchVideo;
    this.videoList = videoList;
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoListBinding>inflateInternal(inflater, R.layout.fragment_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToRoot false, so the returned root has
    // no parent layout params until the caller adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoListBinding>inflateInternal(inflater, R.layout.fragment_video_list, null, false, component);
  }

  public static FragmentVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a fragment_video_list inflation; the result is cast to this
    // class without any further check here.
    return (FragmentVideoListBinding)bind(component, view, R.layout.fragment_video_list);
  }
}
