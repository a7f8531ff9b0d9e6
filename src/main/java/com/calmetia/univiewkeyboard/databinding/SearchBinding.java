/*
 * Holds typed references to the search layout's close button, text field and search button, and
 * offers static ways to get an instance. The inflate overloads build the view tree from
 * R.layout.search, while bind wraps a view that already exists. The overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads, so every path
 * ends in inflateInternal or the ViewDataBinding bind with the same layout id.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

/**
 * Abstract, so instances come from inflate or bind; the protected constructor receives each view
 * already looked up and stores it once in a final field.
 */
public abstract class SearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView searchCloseBtn;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ImageView searchImgBtn;

  protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView searchCloseBtn, EditText searchEt, ImageView searchImgBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchCloseBtn = searchCloseBtn;
    this.searchEt = searchEt;
    this.searchImgBtn = searchImgBtn;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot pair is passed through unchanged, so the caller decides whether
    // the inflated tree joins root.
    return ViewDataBinding.<SearchBinding>inflateInternal(inflater, R.layout.search, root, attachToRoot, component);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated tree stays detached and the caller must add it
    // to a parent.
    return ViewDataBinding.<SearchBinding>inflateInternal(inflater, R.layout.search, null, false, component);
  }

  public static SearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding bind call works from the layout id, and its result is cast to this type.
    return (SearchBinding)bind(component, view, R.layout.search);
  }
}
