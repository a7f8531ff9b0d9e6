/*
 * Abstract binding for R.layout.dialog_common that holds 13 of its views: two buttons, three
 * images, two text views, three linear layouts, one relative layout and two plain views. The
 * protected constructor only stores the views a subclass hands in. The static inflate and bind
 * overloads route through ViewDataBinding with the dialog_common layout id, and fall back to
 * DataBindingUtil's default component when none is given.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public abstract class DialogCommonBinding extends ViewDataBinding {
  /**
   * Each view field is public and final: callers read the views directly, and each is set once in
   * the constructor.
   */
  public final Button btnLeft;

  public final Button btnRight;

  public final View columnLine;

  public final LinearLayout dialogBottom;

  public final LinearLayout dialogRootLayout;

  public final RelativeLayout dialogTitle;

  public final ImageView image;

  public final ImageView imgLeft;

  public final ImageView imgRight;

  public final LinearLayout llContentView;

  public final TextView message;

  public final TextView title;

  public final View titleLine;

  /**
   * The parameter order is fixed, and a subclass's super call must pass the views in exactly this
   * order.
   */
  protected DialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLeft, Button btnRight, View columnLine, LinearLayout dialogBottom,
      LinearLayout dialogRootLayout, RelativeLayout dialogTitle, ImageView image, ImageView imgLeft,
      ImageView imgRight, LinearLayout llContentView, TextView message, TextView title,
      View titleLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.columnLine = columnLine;
    this.dialogBottom = dialogBottom;
    this.dialogRootLayout = dialogRootLayout;
    this.dialogTitle = dialogTitle;
    this.image = image;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.llContentView = llContentView;
    this.message = message;
    this.title = title;
    this.titleLine = titleLine;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root; root may be null.
   */
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCommonBinding>inflateInternal(inflater, R.layout.dialog_common, root, attachToRoot, component);
  }

  /**
   * Passes null and false, so the returned view has no parent.
   */
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCommonBinding>inflateInternal(inflater, R.layout.dialog_common, null, false, component);
  }

  /**
   * view should be the root of a dialog_common layout; the library result is cast to this type.
   */
  public static DialogCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DialogCommonBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCommonBinding)bind(component, view, R.layout.dialog_common);
  }
}
