/*
 * Turns input from a hardware keyboard joystick, its zoom knob and button, and an on-screen rocker
 * into PTZ commands for NetDEVSDK. Each direction path picks a command code and a speed, shows a
 * toast naming the move, and hands the SDK call to sendCmd. sendCmd runs the call on a thread pool
 * without waiting for its result. As an enum with one constant, it is a single shared instance, so
 * mlastZoomSpeed and bakJoystickDir carry state across all callers. Separately,
 * handleJoystickInput reduces joystick codes to four directions plus stop and injects one D-pad
 * key event per change of direction. The button only posts an event for upper layers to handle.
 */
package com.calmetia.univiewkeyboard.kb;

import android.app.Activity;
import android.app.Instrumentation;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.tools.RockerView;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ThreadPoolUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.sdk.NetDEVSDK;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public enum JoystickHandle {
    /**
     * Sole instance; callers reach every method through it.
     */
    INSTANCE;

    /**
     * 方向键摇杆控制
     */
    public static final int JOYSTICK_DIRECTION = 1001;

    /**
     * 摇杆旋钮控制
     */
    public static final int JOYSTICK_KNOB = 1002;

    /**
     * 摇杆按键
     */
    public static final int JOYSTICK_BUTTON = 1003;


    /**
     * Key of the last zoom sent, in the form "cmd_<decimal cmd>#speed_<speed>". It is emptied
     * after a stop and compared in joystickKnobControl to drop repeats.
     */
    private String mlastZoomSpeed = "";

    /**
     * Internal direction codes for D-pad injection, separate from the joystick key codes; only
     * handleJoystickInput and handleJoystickDir use them.
     */
    private static final int JOYSTICK_DIR_STOP = 13;
    private static final int JOYSTICK_DIR_LEFT = 14;
    private static final int JOYSTICK_DIR_UP = 15;
    private static final int JOYSTICK_DIR_RIGHT = 16;
    private static final int JOYSTICK_DIR_DOWN = 17;

    /**
     * Last direction handled. Starting at STOP means the first left, up, right or down input
     * injects a key.
     */
    private int bakJoystickDir = JOYSTICK_DIR_STOP;

    /**
     * 多方向遥杆控制
     * 29: 归正位, 30-39: 左, 40-49: 左上, 50-59: 上, 60-69: 右上,
     * 70-79: 右, 80-89: 右下, 90-99: 下, 100-109: 左下
     *
     * @param keyCode    key码值
     * @param lpPlayID   播放id
     * @param dwChannelID 通道id
     */
    public void joystickControl(Activity context, int keyCode, long lpPlayID, int dwChannelID) {
        // These stay 0 for any code the switch does not list, such as 29 (centred). commConvert
        // turns that into the reset command at speed 0.
        int type = 0, mSpeedH = 0, mSpeedV = 0;

        // The tens digit picks the direction and the units digit the speed, with magnitude equal
        // to the units digit plus one: 57 gives type 1 with V = 8, and 34 gives type 3 with H =
        // -5. Positive H means right and positive V means up.
        switch (keyCode) {
            case 30: //向左
                type = 3;
                mSpeedH = -1;
                mSpeedV = 0;
                break;
            case 31:
                type = 3;
                mSpeedH = -2;
                mSpeedV = 0;
                break;
            case 32:
                type = 3;
                mSpeedH = -3;
                mSpeedV = 0;
                break;
            case 33:
                type = 3;
                mSpeedH = -4;
                mSpeedV = 0;
                break;
            case 34:
                type = 3;
                mSpeedH = -5;
                mSpeedV = 0;
                break;
            case 35:
                type = 3;
                mSpeedH = -6;
                mSpeedV = 0;
                break;
            case 36:
                type = 3;
                mSpeedH = -7;
                mSpeedV = 0;
                break;
            case 37:
                type = 3;
                mSpeedH = -8;
                mSpeedV = 0;
                break;
            case 38:
                type = 3;
                mSpeedH = -9;
                mSpeedV = 0;
                break;
            case 39:
                type = 3;
                mSpeedH = -10;
                mSpeedV = 0;
                break;

            case 40: //向左上
                type = 15;
                mSpeedH = -1;
                // Left-up: negating H makes V positive, so 43 gives H = -4 and V = 4.
                mSpeedV = -mSpeedH;
                break;
            case 41:
                type = 15;
                mSpeedH = -2;
                mSpeedV = -mSpeedH;
                break;
            case 42:
                type = 15;
                mSpeedH = -3;
                mSpeedV = -mSpeedH;
                break;
            case 43:
                type = 15;
                mSpeedH = -4;
                mSpeedV = -mSpeedH;
                break;
            case 44:
                type = 15;
                mSpeedH = -5;
                mSpeedV = -mSpeedH;
                break;
            case 45:
                type = 15;
                mSpeedH = -6;
                mSpeedV = -mSpeedH;
                break;
            case 46:
                type = 15;
                mSpeedH = -7;
                mSpeedV = -mSpeedH;
                break;
            case 47:
                type = 15;
                mSpeedH = -8;
                mSpeedV = -mSpeedH;
                break;
            case 48:
                type = 15;
                mSpeedH = -9;
                mSpeedV = -mSpeedH;
                break;
            case 49:
                type = 15;
                mSpeedH = -10;
                mSpeedV = -mSpeedH;
                break;

            case 50: //向上
                type = 1;
                mSpeedH = 0;
                mSpeedV = 1;
                break;
            case 51:
                type = 1;
                mSpeedH = 0;
                mSpeedV = 2;
                break;
            case 52:
                type = 1;
                mSpeedH = 0;
                mSpeedV = 3;
                break;
            case 53:
                type = 1;
                mSpeedH = 0;
                mSpeedV = 4;
                break;
            case 54:
                type = 1;
                mSpeedH = 0;
                mSpeedV = 5;
                break;
            case 55:
                type = 1;
                mSpeedH = 0;
                mSpeedV = 6;
                break;
            case 56:
                type = 1;
                mSpeedH = 0;
                mSpeedV = 7;
                break;
            case 57:
                type = 1;
                mSpeedH = 0;
                mSpeedV = 8;
                break;
            case 58:
                type = 1;
                mSpeedH = 0;
                mSpeedV = 9;
                break;
            case 59:
                type = 1;
                mSpeedH = 0;
                mSpeedV = 10;
                break;

            case 60: //向右上
                type = 17;
                mSpeedH = 1;
                // Right-up: both speeds are positive, so 62 gives 3 and 3.
                mSpeedV = mSpeedH;
                break;
            case 61:
                type = 17;
                mSpeedH = 2;
                mSpeedV = mSpeedH;
                break;
            case 62:
                type = 17;
                mSpeedH = 3;
                mSpeedV = mSpeedH;
                break;
            case 63:
                type = 17;
                mSpeedH = 4;
                mSpeedV = mSpeedH;
                break;
            case 64:
                type = 17;
                mSpeedH = 5;
                mSpeedV = mSpeedH;
                break;
            case 65:
                type = 17;
                mSpeedH = 6;
                mSpeedV = mSpeedH;
                break;
            case 66:
                type = 17;
                mSpeedH = 7;
                mSpeedV = mSpeedH;
                break;
            case 67:
                type = 17;
                mSpeedH = 8;
                mSpeedV = mSpeedH;
                break;
            case 68:
                type = 17;
                mSpeedH = 9;
                mSpeedV = mSpeedH;
                break;
            case 69:
                type = 17;
                mSpeedH = 10;
                mSpeedV = mSpeedH;
                break;

            case 70: //向右
                type = 4;
                mSpeedH = 1;
                mSpeedV = 0;
                break;
            case 71:
                type = 4;
                mSpeedH = 2;
                mSpeedV = 0;
                break;
            case 72:
                type = 4;
                mSpeedH = 3;
                mSpeedV = 0;
                break;
            case 73:
                type = 4;
                mSpeedH = 4;
                mSpeedV = 0;
                break;
            case 74:
                type = 4;
                mSpeedH = 5;
                mSpeedV = 0;
                break;
            case 75:
                type = 4;
                mSpeedH = 6;
                mSpeedV = 0;
                break;
            case 76:
                type = 4;
                mSpeedH = 7;
                mSpeedV = 0;
                break;
            case 77:
                type = 4;
                mSpeedH = 8;
                mSpeedV = 0;
                break;
            case 78:
                type = 4;
                mSpeedH = 9;
                mSpeedV = 0;
                break;
            case 79:
                type = 4;
                mSpeedH = 10;
                mSpeedV = 0;
                break;

            case 80: //向右下
                type = 18;
                mSpeedH = 1;
                // Right-down: H is positive and V negative, so 85 gives H = 6 and V = -6.
                mSpeedV = -mSpeedH;
                break;
            case 81:
                type = 18;
                mSpeedH = 2;
                mSpeedV = -mSpeedH;
                break;
            case 82:
                type = 18;
                mSpeedH = 3;
                mSpeedV = -mSpeedH;
                break;
            case 83:
                type = 18;
                mSpeedH = 4;
                mSpeedV = -mSpeedH;
                break;
            case 84:
                type = 18;
                mSpeedH = 5;
                mSpeedV = -mSpeedH;
                break;
            case 85:
                type = 18;
                mSpeedH = 6;
                mSpeedV = -mSpeedH;
                break;
            case 86:
                type = 18;
                mSpeedH = 7;
                mSpeedV = -mSpeedH;
                break;
            case 87:
                type = 18;
                mSpeedH = 8;
                mSpeedV = -mSpeedH;
                break;
            case 88:
                type = 18;
                mSpeedH = 9;
                mSpeedV = -mSpeedH;
                break;
            case 89:
                type = 18;
                mSpeedH = 10;
                mSpeedV = -mSpeedH;
                break;

            case 90: //向下
                type = 2;
                mSpeedH = 0;
                mSpeedV = -1;
                break;
            case 91:
                type = 2;
                mSpeedH = 0;
                mSpeedV = -2;
                break;
            case 92:
                type = 2;
                mSpeedH = 0;
                mSpeedV = -3;
                break;
            case 93:
                type = 2;
                mSpeedH = 0;
                mSpeedV = -4;
                break;
            case 94:
                type = 2;
                mSpeedH = 0;
                mSpeedV = -5;
                break;
            case 95:
                type = 2;
                mSpeedH = 0;
                mSpeedV = -6;
                break;
            case 96:
                type = 2;
                mSpeedH = 0;
                mSpeedV = -7;
                break;
            case 97:
                type = 2;
                mSpeedH = 0;
                mSpeedV = -8;
                break;
            case 98:
                type = 2;
                mSpeedH = 0;
                mSpeedV = -9;
                break;
            case 99:
                type = 2;
                mSpeedH = 0;
                mSpeedV = -10;
                break;

            case 100://向左下
                type = 16;
                mSpeedH = -1;
                // Left-down: both speeds are negative, so 101 gives -2 and -2.
                mSpeedV = mSpeedH;
                break;
            case 101:
                type = 16;
                mSpeedH = -2;
                mSpeedV = mSpeedH;
                break;
            case 102:
                type = 16;
                mSpeedH = -3;
                mSpeedV = mSpeedH;
                break;
            case 103:
                type = 16;
                mSpeedH = -4;
                mSpeedV = mSpeedH;
                break;
            case 104:
                type = 16;
                mSpeedH = -5;
                mSpeedV = mSpeedH;
                break;
            case 105:
                type = 16;
                mSpeedH = -6;
                mSpeedV = mSpeedH;
                break;
            case 106:
                type = 16;
                mSpeedH = -7;
                mSpeedV = mSpeedH;
                break;
            case 107:
                type = 16;
                mSpeedH = -8;
                mSpeedV = mSpeedH;
                break;
            case 108:
                type = 16;
                mSpeedH = -9;
                mSpeedV = mSpeedH;
                break;
            case 109:
                type = 16;
                mSpeedH = -10;
                mSpeedV = mSpeedH;
                break;
        }

        // Every code reaches this call, listed or not, so each call to joystickControl shows a
        // toast and sends one command.
        commConvert(context, lpPlayID, dwChannelID, type, mSpeedH, mSpeedV);
    }

    /**
     * 摇杆方向矫正
     *
     * @param type   种类
     * @param mSpeedH 水平速度
     * @param mSpeedV 垂直速度
     */
    private void commConvert(Activity context, long lpPlayID, int dwChannelID, int type, int mSpeedH, int mSpeedV) {
        // These defaults apply when type is 0 or matches no case: the reset text with command
        // 0x0908.
        int strId = R.string.reset;
        // Speed is the larger magnitude of the two axes, capped at 9. Codes ending in 9 (magnitude
        // 10) therefore send the same speed as codes ending in 8: 68 gives H = V = 9 and speed 9,
        // and 79 gives 10, clamped to 9. The signs are dropped here, and only type chooses the
        // command.
        int speed = Math.max(Math.abs(mSpeedH), Math.abs(mSpeedV));
        speed = speed > 9 ? 9 : speed;
        int cmd = 0x0908;
        switch (type) {
            case 1:
                strId = R.string.ptz_up;
                cmd = 0x0402;//tilt_up
                break;
            case 2:
                strId = R.string.ptz_down;
                cmd = 0x0404;//tilt_down
                break;
            case 3:
                strId = R.string.ptz_left;
                cmd = 0x0504;//pan_left
                break;
            case 4:
                strId = R.string.ptz_right;
                cmd = 0x0502;//pan_right
                break;
            case 15:
                strId = R.string.ptz_left_upper;
                cmd = 0x0702;//up_left
                break;
            case 16:
                strId = R.string.ptz_left_down;
                cmd = 0x0704;//down_left
                break;
            case 17:
                strId = R.string.ptz_right_upper;
                cmd = 0x0802;//up_right
                break;
            case 18:
                strId = R.string.ptz_right_down;
                cmd = 0x0804;//down_right
                break;
        }
        // The toast is shown before the send, and the send returns as soon as the task is queued.
        ToastUtil.showToastOnTaskThread(context, strId);
        sendCmd(lpPlayID, dwChannelID, cmd, speed);
    }

    /**
     * 焦距调整
     * 111         110
     *  -           +
     * 焦距
     *
     * @param keyCode    按键码值
     * @param lpPlayID   播放id
     * @param dwChannelID 通道id
     */
    public void joystickKnobControl(Activity context, int keyCode, long lpPlayID, int dwChannelID, int dwSpeed) {
        // These defaults describe a zoom stop and apply to any key code other than 110 or 111.
        int id = R.string.reset;
        int cmd = 0x0303;
        String zoomstr = "zoom stop cmd= " + cmd;
        // Stays empty in the stop case, which turns off the repeat check below.
        String lastZoomSpeed = "";
        switch (keyCode) {
            case 110: //焦距+
                id = R.string.ptz_zoom_plus;
                cmd = 0x0302;
                zoomstr = "zoom+ cmd= " + cmd;
                // 0x0302 is concatenated in decimal as 770, so speed 5 gives "cmd_770#speed_5".
                lastZoomSpeed = "cmd_" + cmd + "#speed_" + dwSpeed;
                break;
            case 111: //焦距-
                id = R.string.ptz_zoom_sub;
                cmd = 0x0304;
                zoomstr = "zoom- cmd= " + cmd;
                lastZoomSpeed = "cmd_" + cmd + "#speed_" + dwSpeed;
                break;
        }
        // A zoom with the same command and speed as the last one returns before the toast and the
        // send, so calling 110 at speed 5 twice sends once. A stop is never skipped. Because it
        // stores an empty key, it lets the next zoom through even if that zoom matches the one
        // before the stop.
        if (!TextUtils.isEmpty(lastZoomSpeed) && lastZoomSpeed.equals(mlastZoomSpeed)) {
            return;
        }
        // Stored before the send, so a zoom counts as the last one whatever the SDK call returns.
        mlastZoomSpeed = lastZoomSpeed;
        ToastUtil.showToastOnTaskThread(context, id);
        // The stop path sends 0x0303 and then 0x0301, each as its own pool task. The order in
        // which they reach the SDK depends on how ThreadPoolUtil schedules them.
        if (cmd == 0x0303) {
            sendCmd(lpPlayID, dwChannelID, cmd, dwSpeed);
            sendCmd(lpPlayID, dwChannelID, 0x0301, dwSpeed);
        } else {
            sendCmd(lpPlayID, dwChannelID, cmd, dwSpeed);
        }
        // The log shows the command in decimal, for example "zoom+ cmd= 770".
        LogUtil.print("joystickKnobControl zoomstr " + zoomstr);
    }

    /**
     * 摇杆按键
     *
     * @param keyCode key按键
     */
    public void joystickButtonControl(int keyCode) {
        //回传事件给上层去处理
        EventBusUtil.post(new EventMsg(JOYSTICK_BUTTON));
    }

    /**
     * 虚拟摇杆
     */
    public void virtualJoystick(Activity context, long ipPlayId, int dwChannelID, int speed, RockerView.Direction direction) {
        // The reset defaults stay when speed is 0 or negative, or when direction matches no case;
        // 0x0908 is then sent with that speed.
        int id = R.string.reset;
        int cmd = 0x0908;
        // Unlike commConvert, this path passes speed on as given, with no cap at 9. The command
        // codes for each move match those commConvert uses.
        if (speed > 0) {
            switch (direction) {
                case DIRECTION_UP:
                    id = R.string.ptz_up;
                    cmd = 0x0402;
                    break;
                case DIRECTION_DOWN:
                    id = R.string.ptz_down;
                    cmd = 0x0404;
                    break;
                case DIRECTION_LEFT:
                    id = R.string.ptz_left;
                    cmd = 0x0504;
                    break;
                case DIRECTION_RIGHT:
                    id = R.string.ptz_right;
                    cmd = 0x0502;
                    break;
                case DIRECTION_UP_LEFT:
                    id = R.string.ptz_left_upper;
                    cmd = 0x0702;//up_left
                    break;
                case DIRECTION_UP_RIGHT:
                    id = R.string.ptz_right_upper;
                    cmd = 0x0802;//up_right
                    break;
                case DIRECTION_DOWN_LEFT:
                    id = R.string.ptz_left_down;
                    cmd = 0x0704;//down_left
                    break;
                case DIRECTION_DOWN_RIGHT:
                    id = R.string.ptz_right_down;
                    cmd = 0x0804;//down_right
                    break;
            }
        }
        ToastUtil.showToastOnTaskThread(context, id);
        sendCmd(ipPlayId, dwChannelID, cmd, speed);
    }

    /**
     * 控制命令发送
     *
     * @param lpPlayID      播放id
     * @param dwChannelID    通道id
     * @param dwPTZCommand  命令sdk
     * @param dwSpeed 速度
     */
    private void sendCmd(long lpPlayID, int dwChannelID, int dwPTZCommand, int dwSpeed) {
        // The anonymous Callable captures the four parameters and returns the SDK's result code.
        Callable<Integer> c = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return NetDEVSDK.NETDEV_PTZControl_JNI(lpPlayID, dwChannelID, dwPTZCommand, dwSpeed);
            }
        };
        // Nothing keeps the FutureTask, so its result is never read and the caller does not wait
        // for the SDK call.
        ThreadPoolUtil.execute(new FutureTask<>(c));
    }

    /**
     * 摇杆方向输入，方向变化时转换为方向键事件
     *
     * @param keyCode 按键码值
     */
    public void handleJoystickInput(int keyCode) {
        // Any code other than 29 and the four straight ranges, including the diagonal codes 40–49,
        // 60–69, 80–89 and 100–109, counts as stop.
        int joystickDir = JOYSTICK_DIR_STOP;

        //摇杆归正位
        if (29 == keyCode) {
            joystickDir = JOYSTICK_DIR_STOP;
        } else if (keyCode >= 30 && keyCode <= 39) {
            //向左
            joystickDir = JOYSTICK_DIR_LEFT;
        } else if (keyCode >= 50 && keyCode <= 59) {
            //向上
            joystickDir = JOYSTICK_DIR_UP;
        } else if (keyCode >= 70 && keyCode <= 79) {
            //向右
            joystickDir = JOYSTICK_DIR_RIGHT;
        } else if (keyCode >= 90 && keyCode <= 99) {
            //向下
            joystickDir = JOYSTICK_DIR_DOWN;
        }

        // Keys are injected only on a change of direction: codes 35, 38, 50 inject LEFT, nothing,
        // then UP. Passing through a diagonal counts as stop, so moving left, then left-up, then
        // left again injects LEFT twice.
        if (bakJoystickDir != joystickDir) {
            handleJoystickDir(joystickDir);
        }
        // Updated after the injection, so each comparison is against the previous input.
        bakJoystickDir = joystickDir;
    }

    private void handleJoystickDir(int joystickDir) {
        // A new Instrumentation is made for each change. sendKeyDownUpSync sends a down and an up
        // event synchronously, so the calling thread waits while they are injected.
        Instrumentation inst = new Instrumentation();
        switch (joystickDir) {
            // Returning to centre injects nothing; it only resets the remembered direction.
            case JOYSTICK_DIR_STOP:

                break;
            case JOYSTICK_DIR_LEFT:
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_LEFT);
                break;
            case JOYSTICK_DIR_RIGHT:
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_RIGHT);
                break;
            case JOYSTICK_DIR_UP:
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_UP);
                break;
            case JOYSTICK_DIR_DOWN:
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_DOWN);
                break;
        }
    }

}
