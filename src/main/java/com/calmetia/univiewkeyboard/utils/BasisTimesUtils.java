/*
 * Shows the platform TimePickerDialog and passes its outcome to one OnTimerPickerListener: a
 * confirmed time goes to onConfirm and any cancel goes to onCancel. The dialog is already showing
 * when it is returned, so a caller keeps it only to dismiss or change it.
 */
package com.calmetia.univiewkeyboard.utils;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TimePicker;

/**
 * Time picking through the system TimePickerDialog.
 */
public class BasisTimesUtils {

    public interface OnTimerPickerListener {
        void onConfirm(int hourOfDay, int minute);

        void onCancel();
    }

    /**
     * Shows a time picker starting at hourOfDay:minute. Confirm reports the picked time, cancel
     * (button, back key or outside touch) reports onCancel.
     *
     * @param isDark dark or light dialog theme
     */
    public static TimePickerDialog showTimerPickerDialog(Context context, boolean isDark, String title, int hourOfDay,
                                                         int minute, boolean is24HourView, final OnTimerPickerListener listener) {
        int theme = isDark ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        // hourOfDay and minute only set where the picker starts; the values the user picks reach
        // the listener as hour and min.
        TimePickerDialog dialog = new TimePickerDialog(context, theme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int min) {
                // The listener may be null; the dialog then still works but reports nothing.
                if (listener != null) {
                    listener.onConfirm(hour, min);
                }
            }
        }, hourOfDay, minute, is24HourView);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // A null or empty title leaves the title as the dialog sets it.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.show();
        return dialog;
    }
}
