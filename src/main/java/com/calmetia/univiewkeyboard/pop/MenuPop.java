/*
 * Shows a side menu, inflated from a layout, in a CommPopupWindow at the start edge of the parent
 * view. createMenuPop builds and shows it, showMenuPop shows the existing one again, and
 * dismissPop hides it and drops it.
 */
package com.calmetia.univiewkeyboard.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calmetia.univiewkeyboard.R;

/**
 * 键盘菜单弹出框
 */
public class MenuPop {
    private View parent;
    private CommPopupWindow mPopupWindow;
    private Activity activity;

    public MenuPop(Activity activity, View parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public void createMenuPop() {

        View mPopupView = activity.getLayoutInflater().inflate(R.layout.pop_kb_menu, null);
        ImageView user_profile = mPopupView.findViewById(R.id.user_profile);
        LinearLayout item1 = mPopupView.findViewById(R.id.item1);
        LinearLayout item2 = mPopupView.findViewById(R.id.item2);
        LinearLayout item3 = mPopupView.findViewById(R.id.item3);
        LinearLayout item4 = mPopupView.findViewById(R.id.item4);
        LinearLayout item5 = mPopupView.findViewById(R.id.item5);

        LinearLayout home = mPopupView.findViewById(R.id.home);

        // Alpha 1 keeps the activity window opaque; the width is 320 px, and -1 makes the height
        // match the parent.
        mPopupWindow = new CommPopupWindow.Builder(activity)
                .setContentView(mPopupView)
                .setBackgroundAlpha(1f)
                .setOutsideTouchable(true)
                .setWidthAndHeight(320, -1)
                .setAnimStyle(R.style.AnimationLeftFade)
                .create();


        // 在父布局左侧显示菜单
        mPopupWindow.showAtLocation(parent, Gravity.START, 0, 0);

    }

    public void showMenuPop() {
        // Needs a window from createMenuPop; after dismissPop the field is null and this throws
        // NullPointerException.
        mPopupWindow.showAtLocation(parent, Gravity.START, 0, 0);
    }

    public void dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            // Clearing the field lets a later createMenuPop build a fresh window and makes repeat
            // calls do nothing.
            mPopupWindow = null;
        }
    }
}
