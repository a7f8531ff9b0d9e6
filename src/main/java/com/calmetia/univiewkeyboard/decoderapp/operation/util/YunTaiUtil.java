/*
 * Sends pan-tilt commands to a device through one shared PlayerWrapper, running each command on a
 * background pool so the caller does not wait. getInstance must be called first; it builds the
 * single instance and wrapper once and stores the latest Activity. startCommand reads the saved
 * speed and hands off the command, and a nonzero result from the wrapper shows an error toast.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import android.app.Activity;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YunTaiUtil {

    private static final int mStopCmd = 0;
    private Activity context;

    private static YunTaiUtil yunTaiUtil;

    private static PlayerWrapper playerWrapper;

    private static final byte[] lock = new byte[0];

    /**
     * A cached pool starts threads as needed and reuses idle ones, so several commands can run at
     * once with no set order between them.
     */
    private static ExecutorService yunTaiOptionThreadPool = Executors.newCachedThreadPool();

    private YunTaiUtil(Activity context) {
        this.context = context;
    }
    /**
     * Each call keeps its Activity in place of the earlier one. playerWrapper is
     * created once, under the same lock.
     */
    public static YunTaiUtil getInstance(Activity context) {
        synchronized (lock) {
            if (yunTaiUtil == null) {
                yunTaiUtil = new YunTaiUtil(context);
                playerWrapper = new PlayerWrapper();
            }
            yunTaiUtil.context = context;
            return yunTaiUtil;
        }
    }


    public void startCommand(int sdkType, long loginHandle, int channelID, int dwPTZCommand) {
        // The speed comes from preference file "yunTai", key "ptzSpeed", and is 6 when nothing is
        // saved.
        final int speed = (Integer) SPUtil.get(context, "yunTai", "ptzSpeed", 6);
        LogUtil.e(true, "dcapp ===ptz speed 3 : ptzSpeed" +channelID+ "\t" + speed);
        handleYunTaiCmd(sdkType,loginHandle, channelID, dwPTZCommand, speed);
    }

    void stopCommand(int sdkType, long loginHandle, int channelID, int dwPTZCommand, int speed) {
    }

    private void handleYunTaiCmd(final int sdkType, final long loginHandle, final int channelID, final int dwPTZCommand, final int speed) {
        try {

            yunTaiOptionThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    int result = playerWrapper.PTZControlOther(sdkType, loginHandle, channelID, dwPTZCommand, speed);
                    if (result != 0) {
                        // context is read when the task runs, so the toast uses whichever Activity
                        // getInstance stored last.
                        ToastUtil.showToastOnTaskThread(context,R.string.delivery_error);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
