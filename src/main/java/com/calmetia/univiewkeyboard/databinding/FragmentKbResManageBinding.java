/*
 * Declares the typed handle for R.layout.fragment_kb_res_manage. It has nine public view fields,
 * among them the included search binding and a SwipeRefreshLayout, set once in the constructor,
 * plus a bindable mItem of type KbResManageFragment. Static inflate and bind overloads all route
 * through ViewDataBinding with that layout id; those without a component use
 * DataBindingUtil.getDefaultComponent. setItem is left to the subclass, which stores the value and
 * schedules the rebind; getItem returns whatever was last set.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.fragement.KbResManageFragment;

public abstract class FragmentKbResManageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final LinearLayout deDev;

  @NonNull
  public final ListView devList;

  @NonNull
  public final LinearLayout enDev;

  @NonNull
  public final ListView pollList;

  @NonNull
  public final LinearLayout pollRes;

  /**
   * Binding of the included search layout rather than a view; the subclass tracks it as observed
   * field 0.
   */
  @NonNull
  public final SearchBinding search;

  @NonNull
  public final SwipeRefreshLayout swipeRl;

  /**
   * The object whose encodeClick, decodeClick and pollClick the subclass's click handlers call;
   * when it is null, taps do nothing.
   */
  @Bindable
  protected KbResManageFragment mItem;

  protected FragmentKbResManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView add, ImageView clear, LinearLayout deDev, ListView devList, LinearLayout enDev,
      ListView pollList, LinearLayout pollRes, SearchBinding search, SwipeRefreshLayout swipeRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.clear = clear;
    this.deDev = deDev;
    this.devList = devList;
    this.enDev = enDev;
    this.pollList = pollList;
    this.pollRes = pollRes;
    this.search = search;
    this.swipeRl = swipeRl;
  }

  /**
   * Implementations must store item in mItem and request a rebind; the click handlers read mItem
   * at tap time.
   */
  public abstract void setItem(@Nullable KbResManageFragment item);

  @Nullable
  public KbResManageFragment getItem() {
    return mItem;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root; with false, root is used only for
   * layout parameters.
   */
  @NonNull
  public static FragmentKbResManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKbResManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentKbResManageBinding>inflateInternal(inflater, R.layout.fragment_kb_res_manage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKbResManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKbResManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentKbResManageBinding>inflateInternal(inflater, R.layout.fragment_kb_res_manage, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_kb_res_manage, reusing a binding stored on it if
   * one exists.
   */
  public static FragmentKbResManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKbResManageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentKbResManageBinding)bind(component, view, R.layout.fragment_kb_res_manage);
  }
}
