/*
 * Wraps the views of the fragment_search_polling_list layout: a search EditText, a search
 * ImageView, a PullToRefreshListView and the RelativeLayout that holds the search row. The static
 * inflate overloads create the views from R.layout.fragment_search_polling_list. The bind
 * overloads attach to a hierarchy that already exists. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated forms.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView;

/**
 * Abstract holder whose fields are filled once by a subclass through the protected constructor.
 */
public abstract class FragmentSearchPollingListBinding extends ViewDataBinding {
  @NonNull
  public final EditText fsplEtDeviceSearch;

  @NonNull
  public final ImageView fsplIbtnSearchVideo;

  @NonNull
  public final PullToRefreshListView fsplPtrlvPoolingList;

  @NonNull
  public final RelativeLayout fsvRlSearch;

  /**
   * The parameter order must match the order a subclass passes its views in; swapping two of the
   * same type would compile but bind the wrong view.
   */
  protected FragmentSearchPollingListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText fsplEtDeviceSearch, ImageView fsplIbtnSearchVideo,
      PullToRefreshListView fsplPtrlvPoolingList, RelativeLayout fsvRlSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fsplEtDeviceSearch = fsplEtDeviceSearch;
    this.fsplIbtnSearchVideo = fsplIbtnSearchVideo;
    this.fsplPtrlvPoolingList = fsplPtrlvPoolingList;
    this.fsvRlSearch = fsvRlSearch;
  }

  @NonNull
  public static FragmentSearchPollingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that forwards to the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchPollingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_search_polling_list under root; when attachToRoot is false the view is
    // sized from root's layout parameters but not added to it.
    return ViewDataBinding.<FragmentSearchPollingListBinding>inflateInternal(inflater, R.layout.fragment_search_polling_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchPollingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchPollingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with no parent, so parent layout parameters are not applied.
    return ViewDataBinding.<FragmentSearchPollingListBinding>inflateInternal(inflater, R.layout.fragment_search_polling_list, null, false, component);
  }

  public static FragmentSearchPollingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchPollingListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view inflated from fragment_search_polling_list; the base result is cast to this
    // type.
    return (FragmentSearchPollingListBinding)bind(component, view, R.layout.fragment_search_polling_list);
  }
}
