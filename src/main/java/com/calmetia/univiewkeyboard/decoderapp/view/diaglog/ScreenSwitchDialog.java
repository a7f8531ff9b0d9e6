/*
 * Dialog with on and off controls that switch the screens of a given wall through
 * PlayerWrapper.screenControl, reporting the result to an optional DailogCallback and a toast. The
 * Activity constructor builds the PlayerWrapper. dialogShow then creates and shows a second, sized
 * ScreenSwitchDialog holding the inflated layout. The click listeners stay bound to the first
 * instance and read the login value, wall ID and wrapper stored on it.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.diaglog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.DailogCallback;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

public class ScreenSwitchDialog extends Dialog {

    public int wallIDCurrent;
    public long loginValue;//登录用户
    public static int DIOLOG_WIDTH = 240;
    public static int DIOLOG_HEIGHT = 160;
    public PlayerWrapper mPlayerWrapper;
    /**
     * The inner instance that is actually shown; dismiss on the outer instance closes it too.
     */
    private ScreenSwitchDialog mdialog;
    public Activity mContext;
    public int isOn=1;
    private DailogCallback dailogCallback;

    public ScreenSwitchDialog(Activity context) {
        super(context);
        this.mContext = context;
        mPlayerWrapper= new PlayerWrapper();
    }

    /**
     * Sizes the window in pixels and centres it. dialogShow passes 240 dp by 160 dp converted with
     * dip2px.
     */
    public ScreenSwitchDialog(Activity context, int width, int height, View layout) {
        super(context);
        setContentView(layout);
        /**
         * 获取对话框当前的参数值
         */
        Window win = getWindow();
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        LogUtil.e(true, "scene switch: " + layoutParams.height + "\t" + layoutParams.width);
        layoutParams.gravity = Gravity.CENTER;
        win.setAttributes(layoutParams);
    }

    public void setDailogCallback(DailogCallback dailogCallback) {
        this.dailogCallback = dailogCallback;
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss before dialogShow; clearing the reference lets a later
        // dialogShow build a fresh inner dialog.
        if (mdialog != null && mdialog.isShowing()) {
            mdialog.dismiss();
            mdialog = null;
        }
        super.dismiss();
    }

    public void dialogShow(long login,int wallid) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_screen_switch, null);

        mdialog = new ScreenSwitchDialog(mContext, ScreenUtil.dip2px(mContext, DIOLOG_WIDTH), ScreenUtil.dip2px(mContext, DIOLOG_HEIGHT), v);
        // Stored on the outer instance because the listeners attached below are its inner classes.
        loginValue=login;
        wallIDCurrent = wallid;
        mdialog.show();

        LogUtil.printDebug("loginValue " + loginValue + " wallIDCurrent " + wallIDCurrent);
        v.findViewById(R.id.dss_iv_screen_switch_off).setOnClickListener(new SwitchOffListener());
        v.findViewById(R.id.dss_iv_screen_switch_on).setOnClickListener(new SwitchOnListener());
    }

    /**
     * Only notifies the callback and does not dismiss either dialog. Tags are 0 for switch-on
     * success, 1 for switch-off success, 2 for switch-on failure and 3 for switch-off failure.
     */
    private void close(int tag) {
        if (dailogCallback != null) {
            dailogCallback.callback(tag);
        }
    }

    public class SwitchOnListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // screenControl returns 0 on success; this listener passes action 0 and the off
            // listener passes 1.
            if (mPlayerWrapper.screenControl(loginValue, wallIDCurrent, 0) == 0) {
                close(0);
                ToastUtil.showToastOnTaskThread(mContext, R.string.switch_on_succeed);
            }else {
                close(2);
                ToastUtil.showToastOnTaskThread(mContext, R.string.delivery_error);
            }
        }
    }

    public class SwitchOffListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mPlayerWrapper.screenControl(loginValue, wallIDCurrent, 1) == 0) {
                close(1);
                ToastUtil.showToastOnTaskThread(mContext, R.string.switch_off_succeed);
            }else {
                close(3);
                ToastUtil.showToastOnTaskThread(mContext, R.string.delivery_error);
            }
        }
    }
}
