/*
 * Implements the splicing-tools binding: it finds the five views, gives each of the four
 * ImageViews a click listener and sends clicks to the DisplayControlFragment held in mDc. Pending
 * work is tracked in mDirtyFlags. invalidateAll sets bit 0x2, and the next executeBindings then
 * attaches the listeners. setDc sets only bit 0x1 and requests a rebind. Each listener is a
 * callback OnClickListener built with this binding as its Listener and a source id from 1 to 4.
 * _internalCallbackOnClick switches on that id and reads mDc at click time, so a fragment set
 * after the listeners were attached is still used.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSplicingToolsBindingImpl extends FragmentSplicingToolsBinding implements com.calmetia.univiewkeyboard.generated.callback.OnClickListener.Listener {

  /**
   * Both tables are null, so mapBindings receives no included layouts and no extra id lookups.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // listeners
  private final android.view.View.OnClickListener mCallback34;
  /**
   * Created once in the constructor and reused. The last digit of each name gives its source id
   * minus 30: mCallback31 is 1, and so on up to mCallback34, which is 4.
   */
  private final android.view.View.OnClickListener mCallback32;
  private final android.view.View.OnClickListener mCallback33;
  private final android.view.View.OnClickListener mCallback31;

  public FragmentSplicingToolsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills a five-slot array with the tagged views; the private
    // constructor casts them by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentSplicingToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index map: 0 is the root LinearLayout, 1 close, 2 cancel, 3 execute and 4 save. The 0 means
    // no observable fields are tracked, which matches onFieldChange returning false.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[2]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.LinearLayout) bindings[0]
      , (android.widget.ImageView) bindings[4]
      );
    // The tags that mapBindings used to locate the views are cleared. root is then tagged with
    // this binding so DataBindingUtil.getBinding(root) can return it.
    this.splicingCancel.setTag(null);
    this.splicingClose.setTag(null);
    this.splicingExecute.setTag(null);
    this.splicingRootLayout.setTag(null);
    this.splicingSave.setTag(null);
    setRootTag(root);
    // listeners
    mCallback34 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 4);
    mCallback32 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 2);
    mCallback33 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 3);
    mCallback31 = new com.calmetia.univiewkeyboard.generated.callback.OnClickListener(this, 1);
    // Must come after the listeners are built, because the rebind it requests is the pass that
    // attaches them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment, not OR: a pending 0x1 is dropped, which does no harm because
        // executeBindings acts only on 0x2.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, whether it is 0x1 from setDc or 0x2 from invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 is the one setDc passes to notifyPropertyChanged. Any other id returns false, which
    // tells the caller this binding has no such variable.
    if (2 == variableId) {
      setDc((com.calmetia.univiewkeyboard.fragement.DisplayControlFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setDc(@Nullable com.calmetia.univiewkeyboard.fragement.DisplayControlFragment Dc) {
    // Click handlers read this field directly, so a new fragment takes effect on the next click
    // even though executeBindings does nothing for bit 0x1.
    this.mDc = Dc;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change needs a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a setDc or invalidateAll that arrives during this
    // pass sets fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.calmetia.univiewkeyboard.fragement.DisplayControlFragment mDc = this.mDc;
    // Example: after construction the flags are 0x2, so all four listeners are set. A later setDc
    // leaves only 0x1, and this block is skipped.
    if ((dirtyFlags & 0x2L) != 0) {

      this.splicingCancel.setOnClickListener(mCallback32);
      this.splicingClose.setOnClickListener(mCallback31);
      this.splicingExecute.setOnClickListener(mCallback33);
      this.splicingSave.setOnClickListener(mCallback34);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Source ids map to the views: 1 close, 2 cancel, 3 execute and 4 save. Any other id falls
    // through and does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
        // dc != null
        boolean dcJavaLangObjectNull = false;



        // With no fragment set the click is dropped. The call uses the same local reference that
        // passed the check, and each of the four cases follows this pattern.
        dcJavaLangObjectNull = (dc) != (null);
        if (dcJavaLangObjectNull) {




          dc.clickSplicingClose();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
        // dc != null
        boolean dcJavaLangObjectNull = false;



        dcJavaLangObjectNull = (dc) != (null);
        if (dcJavaLangObjectNull) {




          dc.clickSplicingCancel();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
        // dc != null
        boolean dcJavaLangObjectNull = false;



        dcJavaLangObjectNull = (dc) != (null);
        if (dcJavaLangObjectNull) {




          dc.clickSplicingExecute();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        com.calmetia.univiewkeyboard.fragement.DisplayControlFragment dc = mDc;
        // dc != null
        boolean dcJavaLangObjectNull = false;



        dcJavaLangObjectNull = (dc) != (null);
        if (dcJavaLangObjectNull) {




          dc.clickSplicingSave();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): dc
      flag 1 (0x2L): null
    flag mapping end*/
}
