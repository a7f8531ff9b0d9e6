/*
 * Declares the binding for the login layout. It holds eleven view references covering the user and
 * password edit texts, the icons beside them and the login button. It also holds seven bindable
 * values: five click listeners, the user and password strings, and a list of AccountNumber
 * entries. Getters return the protected fields as stored, and the subclass implements the abstract
 * setters and decides which of them mark views for refresh. The static inflate methods inflate
 * activity_login under a parent or detached, and bind wraps a view already inflated from it.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.db.table.AccountNumber;

import java.util.List;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final Button login;

  @NonNull
  public final ImageView pwdDel;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final ImageView pwdImg;

  @NonNull
  public final ImageView pwdShow;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText userEt;

  @NonNull
  public final ImageView userImg;

  @NonNull
  public final RelativeLayout userLl;

  @NonNull
  public final ImageView userMore;

  /**
   * Listener fields are attached to their views only during a binding pass, so a listener set here
   * takes effect after the next pass, not at once.
   */
  @Bindable
  protected View.OnClickListener mLoginClick;

  @Bindable
  protected View.OnClickListener mMoreClick;

  @Bindable
  protected String mPwd;

  @Bindable
  protected View.OnClickListener mPwdShowClick;

  @Bindable
  protected View.OnClickListener mPwdDelClick;

  /**
   * Held for callers of getUserList; the binding pass of the subclass reads no list.
   */
  @Bindable
  protected List<AccountNumber> mUserList;

  @Bindable
  protected String mUser;

  /**
   * Views arrive already cast by the subclass; layoutLogin receives the root view.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutLogin, Button login, ImageView pwdDel, EditText pwdEt, ImageView pwdImg,
      ImageView pwdShow, TextView title, EditText userEt, ImageView userImg, RelativeLayout userLl,
      ImageView userMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutLogin = layoutLogin;
    this.login = login;
    this.pwdDel = pwdDel;
    this.pwdEt = pwdEt;
    this.pwdImg = pwdImg;
    this.pwdShow = pwdShow;
    this.title = title;
    this.userEt = userEt;
    this.userImg = userImg;
    this.userLl = userLl;
    this.userMore = userMore;
  }

  public abstract void setLoginClick(@Nullable View.OnClickListener LoginClick);

  @Nullable
  public View.OnClickListener getLoginClick() {
    return mLoginClick;
  }

  public abstract void setMoreClick(@Nullable View.OnClickListener MoreClick);

  @Nullable
  public View.OnClickListener getMoreClick() {
    return mMoreClick;
  }

  public abstract void setPwdShowClick(@Nullable View.OnClickListener PwdShowClick);

  @Nullable
  public View.OnClickListener getPwdShowClick() {
    return mPwdShowClick;
  }

  public abstract void setPwdDelClick(@Nullable View.OnClickListener PwdDelClick);

  @Nullable
  public View.OnClickListener getPwdDelClick() {
    return mPwdDelClick;
  }

  public abstract void setUserList(@Nullable List<AccountNumber> UserList);

  @Nullable
  public List<AccountNumber> getUserList() {
    return mUserList;
  }

  /**
   * setUser and setPwd feed the two edit texts one way only; text typed into them never flows back
   * into mUser or mPwd, so read the views for current input.
   */
  public abstract void setUser(@Nullable String User);

  @Nullable
  public String getUser() {
    return mUser;
  }

  public abstract void setPwd(@Nullable String Pwd);

  @Nullable
  public String getPwd() {
    return mPwd;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_login with the given component; root only supplies layout parameters
    // unless attachToRoot is true.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails unless view was inflated from activity_login; the cast narrows the shared return type.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
