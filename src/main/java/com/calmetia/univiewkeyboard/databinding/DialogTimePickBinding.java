/*
 * Gives typed access to the views of the time-picking dialog: hour and minute PickerView fields, a
 * title, confirm and cancel buttons, and a plain View named columnLine. It has the same fields as
 * DialogDatePickBinding, except that hour and minute replace year, month and day. The static
 * inflate and bind factories resolve R.layout.dialog_time_pick through ViewDataBinding, and the
 * overloads without a component supply DataBindingUtil.getDefaultComponent().
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.tools.PickerView;

public abstract class DialogTimePickBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final View columnLine;

  @NonNull
  public final Button confirm;

  @NonNull
  public final PickerView hour;

  @NonNull
  public final PickerView minute;

  @NonNull
  public final TextView title;

  /**
   * Each view arrives already found by a concrete subclass, in alphabetical field order, and is
   * stored once in a final field.
   */
  protected DialogTimePickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, View columnLine, Button confirm, PickerView hour, PickerView minute,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.columnLine = columnLine;
    this.confirm = confirm;
    this.hour = hour;
    this.minute = minute;
    this.title = title;
  }

  @NonNull
  public static DialogTimePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTimePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a root lets the inflater take layout parameters from the parent even when
    // attachToRoot is false.
    return (DialogTimePickBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_time_pick, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTimePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTimePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the root has no parent layout parameters until the
    // caller adds it somewhere.
    return (DialogTimePickBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_time_pick, null, false, component);
  }

  public static DialogTimePickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTimePickBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of R.layout.dialog_time_pick, since the result is cast
    // to this type.
    return (DialogTimePickBinding)bind(component, view, R.layout.dialog_time_pick);
  }
}
