/*
 * Exposes the views of the password-change dialog layout as public final fields and supplies
 * static factories to inflate R.layout.dialog_modify_pwd or to bind an existing view tree of it.
 * The layout pairs a TextView label with an EditText for the user name, the current password, the
 * new password and its confirmation. It also has three pwdStrength TextViews with a pwdStrengthTv
 * label, and line to line4 are plain View fields. Each factory without a component argument
 * delegates to its overload with DataBindingUtil.getDefaultComponent(), and those call
 * ViewDataBinding's inflateInternal or bind and cast the result.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public abstract class DialogModifyPwdBinding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final EditText pwdConfirmEt;

  @NonNull
  public final TextView pwdConfirmTv;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final EditText pwdNewEt;

  @NonNull
  public final TextView pwdNewTv;

  @NonNull
  public final TextView pwdStrength1;

  @NonNull
  public final TextView pwdStrength2;

  @NonNull
  public final TextView pwdStrength3;

  @NonNull
  public final TextView pwdStrengthTv;

  @NonNull
  public final TextView pwdTv;

  @NonNull
  public final EditText userNameEt;

  @NonNull
  public final TextView userNameTv;

  /**
   * Arguments come in alphabetical order of field name, not in layout order, so a subclass must
   * pass them in exactly this sequence; several share a type (five Views, four EditTexts), so a
   * swap would still compile and silently assign the wrong view.
   */
  protected DialogModifyPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line, View line1, View line2, View line3, View line4, EditText pwdConfirmEt,
      TextView pwdConfirmTv, EditText pwdEt, EditText pwdNewEt, TextView pwdNewTv,
      TextView pwdStrength1, TextView pwdStrength2, TextView pwdStrength3, TextView pwdStrengthTv,
      TextView pwdTv, EditText userNameEt, TextView userNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.pwdConfirmEt = pwdConfirmEt;
    this.pwdConfirmTv = pwdConfirmTv;
    this.pwdEt = pwdEt;
    this.pwdNewEt = pwdNewEt;
    this.pwdNewTv = pwdNewTv;
    this.pwdStrength1 = pwdStrength1;
    this.pwdStrength2 = pwdStrength2;
    this.pwdStrength3 = pwdStrength3;
    this.pwdStrengthTv = pwdStrengthTv;
    this.pwdTv = pwdTv;
    this.userNameEt = userNameEt;
    this.userNameTv = userNameTv;
  }

  @NonNull
  public static DialogModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root and attachToRoot are passed through unchanged; with attachToRoot false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the binding found for R.layout.dialog_modify_pwd extends this class, as
    // DialogModifyPwdBindingImpl does.
    return (DialogModifyPwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_modify_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static DialogModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view has no parent
    // until the caller adds it.
    return (DialogModifyPwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_modify_pwd, null, false, component);
  }

  public static DialogModifyPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogModifyPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of R.layout.dialog_modify_pwd for the cast to this type
    // to hold.
    return (DialogModifyPwdBinding)bind(component, view, R.layout.dialog_modify_pwd);
  }
}
