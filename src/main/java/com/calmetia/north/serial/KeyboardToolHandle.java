/*
 * Formats a one-line debug description of a received key code. It combines a category prefix
 * chosen from numeric ranges of the code with the name and hex text held in KeyboardHandle's
 * static keyName and HexRest fields.
 */
package com.calmetia.north.serial;

public class KeyboardToolHandle {

    private static KeyboardToolHandle mKeyboardHandle = null;

    public interface SerialPortCallback {
        void onCallback(int cmd);
    }

    public interface DirectLinkCallback {
        void onPush(byte[] cmd);
    }

    /**
     * Codes in the ranges 0–28, 29–109, 110–112, 113–114, 115–116 and 117–119 each get their own
     * category prefix. Any other code stays as its bare number with no "Key" token, so the
     * direction insert below changes nothing.
     */
    public String checkCallback(int cmd) {
        String cmdstr = "";
        cmdstr += cmd;

        if (cmd >= 0 && cmd <= 28) {
            cmdstr = "物理按键" + " Key:" + cmd;
        } else if (cmd >= 29 && cmd <= 109) {
            cmdstr = "摇杆方向" + " Key:" + cmd;
        } else if (cmd >= 110 && cmd <= 112) {
            cmdstr = "摇杆旋转" + " Key:" + cmd;
        } else if (cmd >= 113 && cmd <= 114) {
            cmdstr = "摇杆按钮" + " Key:" + cmd;
        } else if (cmd >= 115 && cmd <= 116) {
            cmdstr = "圆盘内圈" + " Key:" + cmd;
        } else if (cmd >= 117 && cmd <= 119) {
            cmdstr = "圆盘外圈" + " Key:" + cmd;
        }

        // The first match wins, so JOYSTICK_LEFT_UP_3 gets only the left marker. keyName must be
        // non-null, or contains throws.
        if (KeyboardHandle.keyName.contains("LEFT")) {
            cmdstr = cmdstr.replace("Key", "左 Key");
        } else if (KeyboardHandle.keyName.contains("RIGHT")) {
            cmdstr = cmdstr.replace("Key", "右 Key");
        } else if (KeyboardHandle.keyName.contains("_UP")) {
            cmdstr = cmdstr.replace("Key", "上 Key");
        } else if (KeyboardHandle.keyName.contains("STOP")) {
            cmdstr = cmdstr.replace("Key", "停止 Key");
        } else if (KeyboardHandle.keyName.contains("DOWN")) {
            cmdstr = cmdstr.replace("Key", "下 Key");
        }


        return "cmd= " + cmdstr + " Name:" + KeyboardHandle.keyName + " HEX:" + KeyboardHandle.HexRest + "\n";
    }

    private KeyboardToolHandle() {

    }

    public static KeyboardToolHandle getInstance() {
        if (mKeyboardHandle == null) {
            mKeyboardHandle = new KeyboardToolHandle();
        }

        return mKeyboardHandle;
    }

}
