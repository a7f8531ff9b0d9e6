/*
 * Builds a progress dialog entirely in code: a centred vertical layout holding a spinner and a
 * white tip on a transparent window, optionally dimming what is behind. The static show method
 * builds, configures and shows the dialog in one call; the caller keeps the returned dialog to
 * dismiss it. The constructor alone yields a dialog with no content.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Busy mask: a spinner with a tip, shown over the screen while a device operation runs.
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context);
    }

    /**
     * Builds and shows the mask. With isMask the screen behind is dimmed; a null or empty tip
     * shows the spinner alone.
     */
    public static CustomProgress show(Context context, String tip, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener, boolean isMask) {
        CustomProgress dialog = new CustomProgress(context);
        // requestWindowFeature must come before setContentView, otherwise Android throws when
        // content has already been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels; at density 2.0 that gives 32 px of padding on each side.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText(tip);
        // GONE rather than INVISIBLE, so an empty tip takes no room and the spinner stays centred.
        message.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        content.addView(message);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        // Touches outside never close the mask; with cancelable set, only the back key cancels it
        // and calls cancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        Window window = dialog.getWindow();
        // A transparent background removes the dialog frame, so only the spinner and tip are
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // dimAmount sets how strong the dimming is, while FLAG_DIM_BEHIND below turns it on or
        // off; both are set so the non-mask case has no dim at all.
        params.dimAmount = isMask ? 0.5f : 0f;
        window.setAttributes(params);
        if (isMask) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
        return dialog;
    }
}
