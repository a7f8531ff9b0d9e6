/*
 * Holds typed references to the views of the date-picking dialog layout and offers static
 * factories that either inflate R.layout.dialog_date_pick or attach to a view tree already
 * inflated from it. The factories without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those overloads call
 * ViewDataBinding's inflateInternal or bind and cast the result to this type. Year, month and day
 * are separate PickerView fields, next to a title and the confirm and cancel buttons.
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

public abstract class DialogDatePickBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final View columnLine;

  @NonNull
  public final Button confirm;

  @NonNull
  public final PickerView day;

  @NonNull
  public final PickerView month;

  @NonNull
  public final TextView title;

  @NonNull
  public final PickerView year;

  /**
   * Receives each view already found by a concrete subclass and stores it once in a final field,
   * so the fields never change for the life of the binding; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected DialogDatePickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, View columnLine, Button confirm, PickerView day, PickerView month,
      TextView title, PickerView year) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.columnLine = columnLine;
    this.confirm = confirm;
    this.day = day;
    this.month = month;
    this.title = title;
    this.year = year;
  }

  @NonNull
  public static DialogDatePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is true, the inflated layout is added to root; when
    // attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDatePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogDatePickBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_date_pick, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDatePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDatePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a parent itself.
    return (DialogDatePickBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_date_pick, null, false, component);
  }

  public static DialogDatePickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDatePickBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of R.layout.dialog_date_pick, since the result is cast
    // to this type.
    return (DialogDatePickBinding)bind(component, view, R.layout.dialog_date_pick);
  }
}
