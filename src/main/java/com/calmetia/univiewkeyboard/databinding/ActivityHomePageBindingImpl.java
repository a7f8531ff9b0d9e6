/*
 * Implements the home page binding with a word of dirty flags. Each setter stores its string, sets
 * its bit, notifies observers and requests a rebind; executeBindings later copies only the changed
 * strings into their text views. Bits 0 to 3 belong to username, date, time and week, and bit 4 is
 * set by invalidateAll to force every view to refresh. The constructor maps the view hierarchy
 * into a nine-slot array, pulls the views out by index, and ends with invalidateAll so the first
 * pass fills every text view. The flag word is only read or changed inside synchronized blocks, so
 * a set that races a pass is either seen by that pass or left for the next one.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public class ActivityHomePageBindingImpl extends ActivityHomePageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.home_user_img, 5);
    sViewsWithIds.put(R.id.home_sys, 6);
    sViewsWithIds.put(R.id.home_kb, 7);
    sViewsWithIds.put(R.id.home_pf, 8);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityHomePageBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityHomePageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields means no observable objects are tracked, so onFieldChange has nothing to
    // handle. Slot order differs from parameter order: for example, slot 7 becomes homeKb and slot
    // 1 becomes tvTime.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[6]
        , (ImageView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        );
    // Resets the tags that were used to find these views during mapping.
    this.homeUserTv.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvDate.setTag(null);
    this.tvTime.setTag(null);
    this.tvWeek.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, replacing the all-ones start value with bit 4 alone; bit 4 is
        // in every mask of executeBindings, so all four text views refresh.
        mDirtyFlags = 0x10L;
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
    // Routes a variable id to its typed setter; an unknown id returns false, and a value of the
    // wrong class fails in the cast.
    if (14 == variableId) {
      setUsername((String) variable);
    }
    else if (1 == variableId) {
      setDate((String) variable);
    }
    else if (11 == variableId) {
      setTime((String) variable);
    }
    else if (16 == variableId) {
      setWeek((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUsername(@Nullable String Username) {
    this.mUsername = Username;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Order is store, flag, notify observers of id 14, then request a pass. Repeated sets before
    // the pass collapse into one update because the bit is already set.
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  @Override
  public void setDate(@Nullable String Date) {
    this.mDate = Date;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setTime(@Nullable String Time) {
    this.mTime = Time;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Override
  public void setWeek(@Nullable String Week) {
    this.mWeek = Week;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(16);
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
      // Snapshots and clears the flags under the lock, so a set arriving during this pass raises a
      // fresh bit and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String username = mUsername;
    java.lang.String Date = mDate;
    java.lang.String Time = mTime;
    java.lang.String Week = mWeek;
    // Each mask pairs one variable bit with bit 4. For example, after only setDate the flags are
    // 0x2, so 0x2 & 0x12 is nonzero and only tvDate is rewritten.
    if ((dirtyFlags & 0x11L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeUserTv, username);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, Date);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, Time);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeek, Week);
    }
  }
  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to 0x10.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): username
      flag 1 (0x2L): Date
      flag 2 (0x4L): Time
      flag 3 (0x8L): Week
      flag 4 (0x10L): null
    flag mapping end*/
}
