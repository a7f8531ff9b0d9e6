/*
 * Implements the login binding with one dirty bit per variable plus bit 7 for a full refresh.
 * Setters store a value, set their bit, notify observers by variable id and request a pass;
 * executeBindings then rewires only the listeners and texts whose bits are set. Bits 0 to 6 follow
 * the order more click, login click, user, user list, password, password show click and password
 * delete click. The constructor maps an eleven-slot view array, clears the mapping tags, and calls
 * invalidateAll so the first pass attaches every listener and text. No observable objects are
 * tracked, so onFieldChange always returns false.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.db.table.AccountNumber;

import java.util.List;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids map to slots 7 to 10; slots 0 to 6 are found through the layout's tagged views.
    sViewsWithIds.put(R.id.title, 7);
    sViewsWithIds.put(R.id.user_ll, 8);
    sViewsWithIds.put(R.id.user_img, 9);
    sViewsWithIds.put(R.id.pwd_img, 10);
  }

  public ActivityLoginBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from parameter order: for example, slot 6 is the login button and slot 2
    // is userMore.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (Button) bindings[6]
        , (ImageView) bindings[5]
        , (EditText) bindings[3]
        , (ImageView) bindings[10]
        , (ImageView) bindings[4]
        , (TextView) bindings[7]
        , (EditText) bindings[1]
        , (ImageView) bindings[9]
        , (RelativeLayout) bindings[8]
        , (ImageView) bindings[2]
        );
    this.layoutLogin.setTag(null);
    // login is given the tag "login" instead of having it cleared like the other bound views.
    this.login.setTag("login");
    this.pwdDel.setTag(null);
    this.pwdEt.setTag(null);
    this.pwdShow.setTag(null);
    this.userEt.setTag(null);
    this.userMore.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones start value with bit 7 alone, which appears in every mask of
        // executeBindings.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // An id outside the seven handled returns false; a value of the wrong class fails in its cast.
    if (5 == variableId) {
      setMoreClick((android.view.View.OnClickListener) variable);
    }
    else if (4 == variableId) {
      setLoginClick((android.view.View.OnClickListener) variable);
    }
    else if (12 == variableId) {
      setUser((String) variable);
    }
    else if (13 == variableId) {
      setUserList((java.util.List<com.calmetia.univiewkeyboard.db.table.AccountNumber>) variable);
    }
    else if (7 == variableId) {
      setPwd((String) variable);
    }
    else if (9 == variableId) {
      setPwdShowClick((android.view.View.OnClickListener) variable);
    }
    else if (8 == variableId) {
      setPwdDelClick((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMoreClick(@Nullable View.OnClickListener MoreClick) {
    this.mMoreClick = MoreClick;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of id 5 are notified after the bit is set and before the pass is requested.
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public void setLoginClick(@Nullable View.OnClickListener LoginClick) {
    this.mLoginClick = LoginClick;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setUser(@Nullable String User) {
    this.mUser = User;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setUserList(@Nullable List<AccountNumber> UserList) {
    // Stores the list without setting bit 3 or notifying, so this call alone neither triggers nor
    // affects a pass.
    this.mUserList = UserList;
  }
  @Override
  public void setPwd(@Nullable String Pwd) {
    this.mPwd = Pwd;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  @Override
  public void setPwdShowClick(@Nullable View.OnClickListener PwdShowClick) {
    this.mPwdShowClick = PwdShowClick;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  @Override
  public void setPwdDelClick(@Nullable View.OnClickListener PwdDelClick) {
    this.mPwdDelClick = PwdDelClick;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock lets a set that arrives during the pass raise its bit again and
      // get a later pass.
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener MoreClick = mMoreClick;
    android.view.View.OnClickListener LoginClick = mLoginClick;
    java.lang.String User = mUser;
    java.lang.String Pwd = mPwd;
    android.view.View.OnClickListener PwdShowClick = mPwdShowClick;
    android.view.View.OnClickListener PwdDelClick = mPwdDelClick;
    // Each mask is one variable bit plus 0x80. For example, after setPwd and setUser the flags are
    // 0x14, so only pwdEt (0x90) and userEt (0x84) are rewritten, while every listener stays as
    // attached.
    if ((dirtyFlags & 0x82L) != 0) {
      this.login.setOnClickListener(LoginClick);
    }
    if ((dirtyFlags & 0xc0L) != 0) {
      this.pwdDel.setOnClickListener(PwdDelClick);
    }
    if ((dirtyFlags & 0x90L) != 0) {
      // The password text goes through the same binding adapter as userEt; nothing copies edits
      // back from pwdEt.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pwdEt, Pwd);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
      this.pwdShow.setOnClickListener(PwdShowClick);
    }
    if ((dirtyFlags & 0x84L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userEt, User);
    }
    if ((dirtyFlags & 0x81L) != 0) {
      this.userMore.setOnClickListener(MoreClick);
    }
  }
  /**
   * Starts fully set, so hasPendingBindings reports true from construction until the first pass
   * clears the flags.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): MoreClick
      flag 1 (0x2L): LoginClick
      flag 2 (0x4L): User
      flag 3 (0x8L): UserList
      flag 4 (0x10L): Pwd
      flag 5 (0x20L): PwdShowClick
      flag 6 (0x40L): PwdDelClick
      flag 7 (0x80L): null
    flag mapping end*/
}
