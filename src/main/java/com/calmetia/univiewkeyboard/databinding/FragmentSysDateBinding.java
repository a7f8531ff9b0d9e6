/*
 * Gives typed access to the views of the fragment_sys_date layout. The layout has TextViews for
 * date, time and time zone, each inside its own RelativeLayout, plus an ImageView switch inside
 * another RelativeLayout. The static inflate overloads create the views from
 * R.layout.fragment_sys_date, and the bind overloads wrap a view already inflated from it.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * forms.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

/**
 * Abstract holder; a subclass locates the eight views and hands them to the constructor.
 */
public abstract class FragmentSysDateBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final RelativeLayout dateLayout;

  /**
   * An ImageView, not a checkable widget, so any on/off state has to be kept and drawn by the code
   * that uses this binding.
   */
  @NonNull
  public final ImageView dateSwitch;

  @NonNull
  public final RelativeLayout networkDateSwitchLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final TextView timeZone;

  @NonNull
  public final RelativeLayout zoneLayout;

  /**
   * Fills the eight final fields in parameter order. Four parameters are RelativeLayouts and three
   * are TextViews, so a swapped argument of the same type would compile and bind the wrong view.
   */
  protected FragmentSysDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, RelativeLayout dateLayout, ImageView dateSwitch,
      RelativeLayout networkDateSwitchLayout, TextView time, RelativeLayout timeLayout,
      TextView timeZone, RelativeLayout zoneLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.dateLayout = dateLayout;
    this.dateSwitch = dateSwitch;
    this.networkDateSwitchLayout = networkDateSwitchLayout;
    this.time = time;
    this.timeLayout = timeLayout;
    this.timeZone = timeZone;
    this.zoneLayout = zoneLayout;
  }

  @NonNull
  public static FragmentSysDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSysDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_sys_date under root and attaches the result only if attachToRoot is true.
    return ViewDataBinding.<FragmentSysDateBinding>inflateInternal(inflater, R.layout.fragment_sys_date, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSysDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSysDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller must place the root view.
    return ViewDataBinding.<FragmentSysDateBinding>inflateInternal(inflater, R.layout.fragment_sys_date, null, false, component);
  }

  public static FragmentSysDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSysDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_sys_date; the base result is cast to this type.
    return (FragmentSysDateBinding)bind(component, view, R.layout.fragment_sys_date);
  }
}
