/*
 * Turns numeric key codes into a number buffer and event-bus messages, through one enum instance
 * shared by all callers. kbCmdHandle is the entry point. Digit, point and delete keys edit the
 * shared StringBuilder and set a sticky mode flag to number mode. Keys 1 to 6 set the directional
 * mode, 0 clears the mode, and 120 clears both mode and buffer. After that, the current mode alone
 * decides what, if anything, is posted through EventBusUtil. Delete (18) also injects a real
 * delete keystroke through Instrumentation.
 */
package com.calmetia.univiewkeyboard.kb;

import android.app.Instrumentation;
import android.view.KeyEvent;

import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.sdk.NetDEVSDK;

/**
 * 键盘操作事件处理类
 */

public enum KbHandle {
    INSTANCE;
    /**
     * Mode values held in mCmdFlag; only LEFT_UP_KEY and NUMBER_KEY make kbCmdHandle post
     * anything, so NULL and RESET leave the post step silent.
     */
    private static final int KB_TYPE_NULL = 0;
    public static final int KB_TYPE_LEFT_UP_KEY = 2001;
    public static final int KB_TYPE_NUMBER_KEY = 2002;
    public static final int KB_TYPE_POINT_KEY = 2003;
    public static final int KB_TYPE_RESET = 2004;
    /**
     * 拼接调用函数所需要的参数
     */
    private StringBuilder sb = new StringBuilder();
    private String lastKey;
    /**
     * The mode survives between calls: a positive key that the switch does not list keeps the
     * previous mode, so right after a digit such a key posts a number event carrying that key code
     * and the unchanged buffer.
     */
    private int mCmdFlag = KB_TYPE_NULL;

    /**
     * Kb处理
     * @param key 键盘按键值
     */
    public void kbCmdHandle(int key){
        // Runs outside the lock, so the delete keystroke is sent before the buffer is edited
        // below. Instrumentation's synchronous send methods throw when called on the main
        // application thread, so this caller must be on another thread.
        if (key == 18) {
            // 通过Instrumentation模拟删除键输入
            handleKeyboardInput(18); // 18为删除键的key code
        }
        // Locks the enum instance so the buffer, the mode flag and the post they feed change
        // together when keys arrive from more than one thread.
        synchronized (this) {
            switch (key) {
                case 0:
                    mCmdFlag = KB_TYPE_NULL;
                    break;
                case 7:
                    handleNumKey("1");
                    lastKey = "1";
                    break;
                case 8:
                    handleNumKey("2");
                    lastKey = "2";
                    break;
                case 9:
                    handleNumKey("3");
                    lastKey = "3";
                    break;
                case 10:
                    handleNumKey("4");
                    lastKey = "4";
                    break;
                case 11:
                    handleNumKey("5");
                    lastKey = "5";
                    break;
                case 12:
                    handleNumKey("6");
                    lastKey = "6";
                    break;
                case 13:
                    handleNumKey("7");
                    lastKey = "7";
                    break;
                case 14:
                    handleNumKey("8");
                    lastKey = "8";
                    break;
                case 15:
                    handleNumKey("9");
                    lastKey = "9";
                    break;
                case 16:
                    handleNumKey(".");
                    lastKey = ".";
                    break;
                case 17:
                    handleNumKey("0");
                    lastKey = "0";
                    break;
                case 18:
                    handleDelete();
                    break;
                // These keys take the buffer with them. For example, keys 7, 8 and then 3 post "12"
                // with key 3, and a digit typed next starts a new number.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    mCmdFlag = KB_TYPE_LEFT_UP_KEY;
                    break;
                // Reset empties the buffer without posting, because the post step ignores
                // KB_TYPE_RESET.
                case 120:
                    mCmdFlag = KB_TYPE_RESET;
                    sb.delete(0, sb.length());
                    break;
                default:
                    break;
            }

            // Key 0 only clears the mode and never posts.
            if (key > 0) {
                EventMsg m = new EventMsg(key);
                switch (mCmdFlag) {
                    case KB_TYPE_LEFT_UP_KEY:
                        m.setS(sb.toString());
                        // Cleared here, on the thread that reads the keys, so digits typed after this
                        // key start a new number before the screen has handled it (its reset, 120,
                        // comes later from the main thread).
                        sb.delete(0, sb.length());
                        EventBusUtil.post(m);
                        break;
                    case KB_TYPE_NUMBER_KEY:
                        m.setTag(KB_TYPE_NUMBER_KEY);
                        m.setI(key);
                        m.setS(sb.toString());
                        EventBusUtil.post(m);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Deprecated
    private void ptzPreset(long lpUserId, int dwChlId, int ptzCmd, String presetName, int presetId) {
        NetDEVSDK.NETDEV_PTZPreset_Other(lpUserId, dwChlId, ptzCmd, presetName, presetId);
    }

    /**
     * 处理数字键
     */
    private void handleNumKey(String key) {
        // Appends without limit; only delete, reset or a directional key shortens the buffer.
        mCmdFlag = KB_TYPE_NUMBER_KEY;
        sb.append(key);
    }

    /**
     * 处理点号键
     */
    private void handlePoint() {
        mCmdFlag = KB_TYPE_NUMBER_KEY;
        sb.append(".");
    }

    /**
     * 处理删除键
     */
    private void handleDelete() {
        mCmdFlag = KB_TYPE_NUMBER_KEY;
        // The guard keeps an empty buffer from throwing. Delete still switches to number mode;
        // kbCmdHandle injects the delete keystroke.
        int len = sb.length() - 1;
        if (len >= 0) {
            sb.deleteCharAt(len);
        }
    }

    /**
     * 处理键盘输入事件
     *
     * @param keyValue 按键值
     */
    public void handleKeyboardInput(int keyValue) {
        // A new Instrumentation per call; digit and point codes map to the same characters
        // kbCmdHandle appends, and kbCmdHandle calls this only for key 18.
        Instrumentation mInst = new Instrumentation();
        switch (keyValue) {
            case 7:
                mInst.sendStringSync("1");
                break;
            case 8:
                mInst.sendStringSync("2");
                break;
            case 9:
                mInst.sendStringSync("3");
                break;
            case 10:
                mInst.sendStringSync("4");
                break;
            case 11:
                mInst.sendStringSync("5");
                break;
            case 12:
                mInst.sendStringSync("6");
                break;
            case 13:
                mInst.sendStringSync("7");
                break;
            case 14:
                mInst.sendStringSync("8");
                break;
            case 15:
                mInst.sendStringSync("9");
                break;
            case 16:
                mInst.sendStringSync(".");
                break;
            case 17:
                mInst.sendStringSync("0");
                break;
            case 18:
                mInst.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
                break;
            default:
                break;
        }
    }
}
