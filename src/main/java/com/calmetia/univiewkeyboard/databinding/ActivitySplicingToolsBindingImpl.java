/*
 * Connects four image views of the splicing tools layout to click methods on a
 * DisplayControlActivity. The constructor maps the views and wraps one OnClickListener per button
 * with source ids 1 to 4. It then calls invalidateAll, which sets dirty bit 2 so the first
 * executeBindings attaches those listeners. Each click comes back through
 * _internalCallbackOnClick, which reads mDc at click time, so setDc can swap or clear the target
 * without reattaching listeners. mDirtyFlags is read and written only inside synchronized(this).
 */
package com.calmetia.univiewkeyboard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.DisplayControlActivity;
import com.calmetia.univiewkeyboard.generated.callback.OnClickListener;

public class ActivitySplicingToolsBindingImpl extends ActivitySplicingToolsBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array. Slots 5
     * and 6 hold the two wrapper layouts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener mCallback74;
    private final View.OnClickListener mCallback75;
    private final View.OnClickListener mCallback72;
    private final View.OnClickListener mCallback73;
    /**
     * Bit 1 marks a new dc value and bit 2 a full invalidation. It starts at -1, and the
     * constructor's invalidateAll then narrows it to 2.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.splicing_cancel_lay, 5);
        sViewsWithIds.put(R.id.splicing_execute_lay, 6);
    }

    public ActivitySplicingToolsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 to 4 are the tagged image views, and 5 and 6 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivitySplicingToolsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: root 0, close 1, cancel 2, execute 3, save 4.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[5], (ImageView) bindings[1], (ImageView) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[0], (ImageView) bindings[4]);
        // Clears the tags used to locate the views during mapping.
        this.splicingCancel.setTag(null);
        this.splicingClose.setTag(null);
        this.splicingExecute.setTag(null);
        this.splicingRootLayout.setTag(null);
        this.splicingSave.setTag(null);
        setRootTag(root);
        // Source ids match the cases in _internalCallbackOnClick (1 close, 2 cancel, 3 execute, 4
        // save), not the numbers in the field names.
        this.mCallback74 = new OnClickListener(this, 3);
        this.mCallback75 = new OnClickListener(this, 4);
        this.mCallback72 = new OnClickListener(this, 1);
        this.mCallback73 = new OnClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, dropping any pending bit 1. Bit 2 alone suffices
            // because it reattaches the listeners, and the listeners read mDc on each click.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 is the variable id for dc. Any other id is rejected by returning false.
        if (2 == variableId) {
            setDc((DisplayControlActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDc(@Nullable DisplayControlActivity Dc) {
        this.mDc = Dc;
        synchronized (this) {
            // executeBindings tests only bit 2, so a new dc alone updates no views. The later
            // rebind just clears the flags.
            this.mDirtyFlags |= 1;
        }
        // Uses id 2, the same id setVariable treats as dc.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change is ever reported.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and resetting under the lock means a change arriving during binding sets
            // fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // For example, after setDc alone dirtyFlags is 1, and 1 & 2 is 0, so listeners are not
        // reattached. After invalidateAll, 2 & 2 is nonzero and all four are set.
        if ((2 & dirtyFlags) != 0) {
            this.splicingCancel.setOnClickListener(this.mCallback73);
            this.splicingClose.setOnClickListener(this.mCallback72);
            this.splicingExecute.setOnClickListener(this.mCallback74);
            this.splicingSave.setOnClickListener(this.mCallback75);
        }
    }

    /**
     * Reads mDc when the click happens and ignores the click if it is null. Source ids outside 1
     * to 4 do nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean dcJavaLangObjectNull = false;
        DisplayControlActivity dc;
        switch (sourceId) {
            case 1:
                dc = this.mDc;
                if (dc != null) {
                    dcJavaLangObjectNull = true;
                }
                if (dcJavaLangObjectNull) {
                    dc.clickSplicingClose();
                    return;
                }
                return;
            case 2:
                dc = this.mDc;
                if (dc != null) {
                    dcJavaLangObjectNull = true;
                }
                if (dcJavaLangObjectNull) {
                    dc.clickSplicingCancel();
                    return;
                }
                return;
            case 3:
                dc = this.mDc;
                if (dc != null) {
                    dcJavaLangObjectNull = true;
                }
                if (dcJavaLangObjectNull) {
                    dc.clickSplicingExecute();
                    return;
                }
                return;
            case 4:
                dc = this.mDc;
                if (dc != null) {
                    dcJavaLangObjectNull = true;
                }
                if (dcJavaLangObjectNull) {
                    dc.clickSplicingSave();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
