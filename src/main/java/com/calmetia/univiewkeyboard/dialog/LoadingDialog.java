/*
 * Sets up an indeterminate ProgressDialog that neither Back nor a touch outside can close, so only
 * the caller's dismiss removes it.
 */
package com.calmetia.univiewkeyboard.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Modal spinner with a message, e.g. while the keyboard MCU is being updated. It cannot be
 * cancelled by the user; the caller hides it when the work ends.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        setIndeterminate(true);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
