/*
 * Declares the typed view fields and the wa variable for the wall-editing layout, and offers
 * static inflate and bind entry points for it. ActivityWallEditBindingImpl supplies the
 * constructor arguments and implements setWa, while callers work with this abstract type. Each
 * overload without a component argument forwards, with DataBindingUtil's default component, to the
 * deprecated overload that names R.layout.activity_wall_edit.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.WallEditActivity;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.EditWallDrawingPaperView;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView;

public abstract class ActivityWallEditBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final LinearLayout amLlRoot;

  @NonNull
  public final ImageView bindAll;

  @NonNull
  public final LinearLayout bindAllLayout;

  @NonNull
  public final CheckBox checkBindChl;

  @NonNull
  public final ImageView closeAll;

  @NonNull
  public final LinearLayout createLayout;

  @NonNull
  public final RelativeLayout decodeDrop;

  @NonNull
  public final PullToRefreshListView decodeList;

  @NonNull
  public final TextView decodeText;

  /**
   * The wall editing drawing view; the subclass casts slot 19 of the mapped views to this type.
   */
  @NonNull
  public final EditWallDrawingPaperView drawingPaper;

  @NonNull
  public final ImageView editFormat;

  @NonNull
  public final TextView hor;

  /**
   * The included nav_bar binding. The subclass registers it as a contained binding, so it is
   * invalidated, given the lifecycle owner and bound along with this one.
   */
  @NonNull
  public final NavBarBinding nav;

  @NonNull
  public final LinearLayout unbindAllLayout;

  @NonNull
  public final TextView ver;

  @NonNull
  public final Spinner wallClarityEt;

  @NonNull
  public final TextView wallClarityTv;

  @NonNull
  public final TextView wallFormat;

  @NonNull
  public final EditText wallNameEt;

  @NonNull
  public final TextView wallNameTv;

  @NonNull
  public final TextView x;

  /**
   * Written only through setWa, which uses property id 15. The subclass's click handlers read it
   * at click time and do nothing while it is null.
   */
  @Bindable
  protected WallEditActivity mWa;

  /**
   * Stores every view exactly as passed, without checks. _localFieldCount is the number of
   * observed fields, which the subclass passes as 1 for nav.
   */
  protected ActivityWallEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addLayout, LinearLayout amLlRoot, ImageView bindAll,
      LinearLayout bindAllLayout, CheckBox checkBindChl, ImageView closeAll,
      LinearLayout createLayout, RelativeLayout decodeDrop, PullToRefreshListView decodeList,
      TextView decodeText, EditWallDrawingPaperView drawingPaper, ImageView editFormat,
      TextView hor, NavBarBinding nav, LinearLayout unbindAllLayout, TextView ver,
      Spinner wallClarityEt, TextView wallClarityTv, TextView wallFormat, EditText wallNameEt,
      TextView wallNameTv, TextView x) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLayout = addLayout;
    this.amLlRoot = amLlRoot;
    this.bindAll = bindAll;
    this.bindAllLayout = bindAllLayout;
    this.checkBindChl = checkBindChl;
    this.closeAll = closeAll;
    this.createLayout = createLayout;
    this.decodeDrop = decodeDrop;
    this.decodeList = decodeList;
    this.decodeText = decodeText;
    this.drawingPaper = drawingPaper;
    this.editFormat = editFormat;
    this.hor = hor;
    this.nav = nav;
    this.unbindAllLayout = unbindAllLayout;
    this.ver = ver;
    this.wallClarityEt = wallClarityEt;
    this.wallClarityTv = wallClarityTv;
    this.wallFormat = wallFormat;
    this.wallNameEt = wallNameEt;
    this.wallNameTv = wallNameTv;
    this.x = x;
  }

  /**
   * The implementation stores the activity, sets its dirty bit, notifies property 15 and requests
   * a rebind.
   */
  public abstract void setWa(@Nullable WallEditActivity wa);

  @Nullable
  public WallEditActivity getWa() {
    return mWa;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated views are not
   * added to it.
   */
  @NonNull
  public static ActivityWallEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityWallEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_wall_edit and returns the binding created for that layout, cast
    // to this type.
    return ViewDataBinding.<ActivityWallEditBinding>inflateInternal(inflater, R.layout.activity_wall_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWallEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityWallEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the inflated tree stands alone until the caller places its
    // root.
    return ViewDataBinding.<ActivityWallEditBinding>inflateInternal(inflater, R.layout.activity_wall_edit, null, false, component);
  }

  @NonNull
  public static ActivityWallEditBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityWallEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view under R.layout.activity_wall_edit and casts the result to
    // this type.
    return (ActivityWallEditBinding)bind(component, view, R.layout.activity_wall_edit);
  }
}
