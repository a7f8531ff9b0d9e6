/*
 * Concrete binding for the password-change dialog: it finds each view of the layout by id, hands
 * them to the DialogModifyPwdBinding constructor, and keeps a dirty flag that drives rebinds.
 * sViewsWithIds maps each view id to a slot in the array that mapBindings fills, and slot 0 holds
 * the RelativeLayout root. The layout has no bound variables or observed fields, so setVariable,
 * onFieldChange and executeBindings change no views. executeBindings only clears the flag that
 * invalidateAll sets.
 */
package com.calmetia.univiewkeyboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetia.univiewkeyboard.R;

public class DialogModifyPwdBindingImpl extends DialogModifyPwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 17 are assigned here; index 0 is not listed and is read as the root
        // RelativeLayout in the constructor, so the array size passed to mapBindings is 18.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_name_tv, 1);
        sViewsWithIds.put(R.id.user_name_et, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.pwd_tv, 4);
        sViewsWithIds.put(R.id.pwd_et, 5);
        sViewsWithIds.put(R.id.line1, 6);
        sViewsWithIds.put(R.id.pwd_new_tv, 7);
        sViewsWithIds.put(R.id.pwd_new_et, 8);
        sViewsWithIds.put(R.id.line2, 9);
        sViewsWithIds.put(R.id.pwd_strength_tv, 10);
        sViewsWithIds.put(R.id.pwd_strength1, 11);
        sViewsWithIds.put(R.id.pwd_strength2, 12);
        sViewsWithIds.put(R.id.pwd_strength3, 13);
        sViewsWithIds.put(R.id.line3, 14);
        sViewsWithIds.put(R.id.pwd_confirm_tv, 15);
        sViewsWithIds.put(R.id.pwd_confirm_et, 16);
        sViewsWithIds.put(R.id.line4, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DialogModifyPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The views array must be built before the private constructor runs, because the super
        // constructor call has to come first and already needs every view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogModifyPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the alphabetical order the parent constructor expects, not slot
        // order: for example line gets bindings[3] (R.id.line) and userNameTv gets bindings[1]
        // (R.id.user_name_tv). A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[17]
            , (android.widget.EditText) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the view, so a later
        // bind on the same root can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first binding pass is requested right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit, 0x1, is needed because there are no variables to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero flag means a rebind is still pending; after construction this stays true
            // until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so every id is reported as handled and the
        // value is not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting the flag under the same lock keeps an invalidateAll from another
        // thread from being lost between the read and the clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
