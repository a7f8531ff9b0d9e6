/*
 * Wraps a PopupWindow around a layout inflated from a resource id and decides where to show it
 * from the mode given at construction. Callers fetch views through getPopView or wire clicks with
 * setOnClickListener, then call showPopUpWindow, which shows the popup at a window position or as
 * a drop-down under the anchor.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.diaglog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup holding an inflated layout. Mode 1 shows it at the absolute position (x, y) in the
 * window of the parent view (found by id in the activity); any other mode drops it down below the
 * anchor, offset by (x, y). It is not focusable, so a second tap on the anchor can close it.
 */
public class PopUpDialog extends PopupWindow {
    private static final int MODE_AT_LOCATION = 1;

    private final Activity mActivity;
    private final int mParentId;
    private final View mAnchor;
    private final int mMode;
    private final int mX;
    private final int mY;
    private final View mPopView;

    public PopUpDialog(int parentId, int layoutId, View anchor, int mode, int width, int height,
                       Activity activity, int x, int y) {
        // Inflating with a null root drops the layout root's own layout params, so the width and
        // height given here size the popup; the last argument makes it non-focusable.
        super(LayoutInflater.from(activity).inflate(layoutId, null), width, height, false);
        mActivity = activity;
        mParentId = parentId;
        mAnchor = anchor;
        mMode = mode;
        mX = x;
        mY = y;
        mPopView = getContentView();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are not used to dismiss the popup; since it is not focusable, they reach
        // the window below, so the anchor can close it with a second tap.
        setOutsideTouchable(false);
    }

    /**
     * The inflated layout, for looking up its views.
     */
    public View getPopView() {
        return mPopView;
    }

    /**
     * Sets one listener on each view of the layout with one of the ids; missing ids are skipped.
     */
    public void setOnClickListener(int[] ids, View.OnClickListener listener) {
        // One listener serves all the ids, so it must tell the clicks apart by view id.
        for (int id : ids) {
            View view = mPopView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void showPopUpWindow() {
        // Repeated calls while showing do nothing, and a finishing activity is skipped so nothing
        // is attached to a window that is going away.
        if (isShowing() || mActivity.isFinishing()) {
            return;
        }
        if (mMode == MODE_AT_LOCATION) {
            View parent = mActivity.findViewById(mParentId);
            // If the id is not found, the anchor's root view or the activity's decor view is used
            // instead; showAtLocation only needs a view from the same window.
            if (parent == null) {
                parent = mAnchor != null ? mAnchor.getRootView() : mActivity.getWindow().getDecorView();
            }
            // TOP|START gravity makes (x, y) an offset from the top-left corner of the window.
            showAtLocation(parent, Gravity.TOP | Gravity.START, mX, mY);
        } else {
            showAsDropDown(mAnchor, mX, mY);
        }
    }
}
