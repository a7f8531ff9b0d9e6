/*
 * Declares the binding for the home page layout. It holds eight view references taken from the
 * inflated hierarchy and four bindable strings (time, date, week, username) that the subclass
 * writes into text views. The static inflate methods inflate activity_home_page, either under a
 * parent or detached. The bind methods wrap a view already inflated from that layout, and both
 * routes return a binding. The getters read the protected fields directly, while the abstract
 * setters leave storing the value and scheduling a rebind to the subclass, so values must go
 * through the setters for the views to change.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public abstract class ActivityHomePageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout homeKb;

  @NonNull
  public final LinearLayout homePf;

  @NonNull
  public final LinearLayout homeSys;

  @NonNull
  public final ImageView homeUserImg;

  @NonNull
  public final TextView homeUserTv;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeek;

  /**
   * The four protected strings hold the latest values given to the setters; the subclass reads
   * them on the next binding pass, not on each set.
   */
  @Bindable
  protected String mTime;

  @Bindable
  protected String mDate;

  @Bindable
  protected String mWeek;

  @Bindable
  protected String mUsername;

  /**
   * Stores views already located and cast by the subclass; _localFieldCount tells the base class
   * how many observable fields it tracks.
   */
  protected ActivityHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout homeKb, LinearLayout homePf, LinearLayout homeSys, ImageView homeUserImg,
      TextView homeUserTv, TextView tvDate, TextView tvTime, TextView tvWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeKb = homeKb;
    this.homePf = homePf;
    this.homeSys = homeSys;
    this.homeUserImg = homeUserImg;
    this.homeUserTv = homeUserTv;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
  }

  public abstract void setTime(@Nullable String Time);

  @Nullable
  public String getTime() {
    return mTime;
  }

  public abstract void setDate(@Nullable String Date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  public abstract void setWeek(@Nullable String Week);

  @Nullable
  public String getWeek() {
    return mWeek;
  }

  public abstract void setUsername(@Nullable String Username);

  @Nullable
  public String getUsername() {
    return mUsername;
  }

  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false, root only supplies layout
    // parameters and the caller must add the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomePageBinding>inflateInternal(inflater, R.layout.activity_home_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is not attached to anything.
    return ViewDataBinding.<ActivityHomePageBinding>inflateInternal(inflater, R.layout.activity_home_page, null, false, component);
  }

  public static ActivityHomePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomePageBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails unless view was inflated from activity_home_page; the cast narrows the shared return
    // type to this binding.
    return (ActivityHomePageBinding)bind(component, view, R.layout.activity_home_page);
  }
}
