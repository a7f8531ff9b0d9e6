/*
 * Turns a raw byte command into a readable control name such as KEY_5 or JOYSTICK_LEFT_UP_3.
 * parserCommand first renders the whole command as hex to detect an all-zero release pattern, then
 * dispatches on byte 1 to one of six private parsers. Each parser reads bytes 2 to 4 and maps them
 * through switch tables to a label. The joystick diagonals also read the static
 * KeyboardHandle.mPTZSpeed, so their result can depend on state held outside this class. Callers
 * reach the parsers through the single instance returned by getInstance.
 */
package com.calmetia.north.serial;

import android.util.Log;

public class KeyboardHandleKeyName {
    /**
     * Single shared instance, created lazily by getInstance and never reset by any code in this
     * class.
     */
    private static KeyboardHandleKeyName mKeyboardHandle = null;

    private static final int UART_COMMAND_LENGTH = 6;/*指令长度*/

    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = "SerialPortHandle";
    private SerialPortCallback mCallback = null;

    public interface SerialPortCallback {
        void onCallback(int cmd);
    }


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static KeyboardHandleKeyName getInstance() {
        if (mKeyboardHandle == null) {
            mKeyboardHandle = new KeyboardHandleKeyName();
        }

        return mKeyboardHandle;
    }

    public interface DirectLinkCallback {
        void onPush(byte[] cmd);
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private KeyboardHandleKeyName() {

    }

    /**
     * Renders the first length bytes as lowercase hex, two characters per byte, so {0x0A, 0xFF}
     * becomes "0aff". The & 0xFF first turns a negative byte into the range 0 to 255; without it
     * byte -1 would print as ffffffff. Values below 16 get a leading zero so each byte always
     * takes exactly two characters, which the substring offsets in parserCommand depend on. length
     * must not exceed bytes.length.
     */
    private String hexToString(byte[] bytes, int length) {
        StringBuilder hexString = new StringBuilder("");
        for (int i = 0; i < length; i++) {
            int value = (bytes[i] & 0xFF);
            String hex = Integer.toHexString(value);
            if (hex.length() < 2) {
                hexString.append(0);
            }
            hexString.append(hex);
        }

        return hexString.toString();
    }

    /**
     * Returns the label for a whole command. Byte 1 picks the parser and the parsers read from
     * byte 2 onward, so a keyboard, knob, button or shuttle command needs at least 3 bytes, a
     * joystick left or right command needs 4, and up, down and diagonals need 5. Shorter commands
     * throw ArrayIndexOutOfBoundsException. A group value with no matching case returns the
     * initial "未知" label.
     */
    public String parserCommand(byte[] command) {
        String keyValue;
        String resetValue = hexToString(command, command.length);

        keyValue = "未知";
        // Starts false, so commands of 4 bytes or fewer never take the release label.
        boolean ResetStatus = false;
        // Each byte is two hex characters, so cmd_length is twice the byte count and the check
        // below runs only for commands of 5 or more bytes.
        int cmd_length = resetValue.length();
        // a command whose last bytes before the final one are all zero means the stick was released
        if(cmd_length > 8)
        {
            // For a 6-byte command the string has 12 characters, so beginIndex 4 and endIndex 10
            // select characters 4 to 9, which are bytes 2, 3 and 4. The last byte is left out of
            // the check.
            int beginIndex = cmd_length - 8;
            int endIndex = cmd_length - 2;
            String ResetCMD = resetValue.substring(beginIndex,endIndex);
            if(ResetCMD.equals("000000"))
                ResetStatus = true;
        }

        // Byte 1 picks the group: 1 keyboard key, 2 joystick direction, 3 joystick knob, 4
        // joystick button, 5 inner shuttle, 6 outer shuttle.
        switch (command[1]) {
            case 1:
                keyValue = parserKeyboard(command);
                break;
            case 2:
                keyValue = parserJoystick(command);
                // The release pattern overrides whatever the joystick parser returned. Only groups
                // 2 and 3 apply it, so a keyboard or shuttle command with the same zero bytes
                // keeps its parsed label.
                if(ResetStatus)
                    keyValue = "JOYSTICK_STOP 复位";

                break;
            case 3:
                keyValue = parserJoystickKnob(command);
                if(ResetStatus)
                    keyValue = "JOYSTICK_KNOB_STOP 复位";
                break;
            case 4:
                keyValue = parserJoystickButton(command);
                break;
            case 5:
                keyValue = parserShuttleInside(command);
                break;
            case 6:
                keyValue = parserShuttleOutside(command);
                break;
            default:
                break;
        }


        return keyValue;
    }

    /**
     * Maps byte 2 to a key name: 0 gives "NULL" and 1 to 28 give KEY_1 to KEY_28. Any other value
     * logs an error and returns the "未知" default, including bytes 0x80 and above, which are
     * negative as Java bytes. The other parsers fall back to an empty string instead.
     */
    private String parserKeyboard(byte[] command) {
        String keyValue = "未知";

        switch (command[2]) {
            case 0:
                keyValue = "NULL";
                break;
            case 1:
                keyValue = "KEY_1";
                break;
            case 2:
                keyValue = "KEY_2";
                break;
            case 3:
                keyValue = "KEY_3";
                break;
            case 4:
                keyValue = "KEY_4";
                break;
            case 5:
                keyValue = "KEY_5";
                break;
            case 6:
                keyValue = "KEY_6";
                break;
            case 7:
                keyValue = "KEY_7";
                break;
            case 8:
                keyValue = "KEY_8";
                break;
            case 9:
                keyValue = "KEY_9";
                break;
            case 10:
                keyValue = "KEY_10";
                break;
            case 11:
                keyValue = "KEY_11";
                break;
            case 12:
                keyValue = "KEY_12";
                break;
            case 13:
                keyValue = "KEY_13";
                break;
            case 14:
                keyValue = "KEY_14";
                break;
            case 15:
                keyValue = "KEY_15";
                break;
            case 16:
                keyValue = "KEY_16";
                break;
            case 17:
                keyValue = "KEY_17";
                break;
            case 18:
                keyValue = "KEY_18";
                break;
            case 19:
                keyValue = "KEY_19";
                break;
            case 20:
                keyValue = "KEY_20";
                break;
            case 21:
                keyValue = "KEY_21";
                break;
            case 22:
                keyValue = "KEY_22";
                break;
            case 23:
                keyValue = "KEY_23";
                break;
            case 24:
                keyValue = "KEY_24";
                break;
            case 25:
                keyValue = "KEY_25";
                break;
            case 26:
                keyValue = "KEY_26";
                break;
            case 27:
                keyValue = "KEY_27";
                break;
            case 28:
                keyValue = "KEY_28";
                break;
            default:
                Log.e(TAG, "parserKeyboard error");
                break;
        }

        return keyValue;
    }

    /**
     * Byte 2 gives the direction: 0 stop, 1 left, 2 right, 3 up, 4 down, and 5 to 8 the diagonals.
     * A speed level of 0 gives JOYSTICK_STOP, and 1 to 10 give the direction name with that level
     * appended. Any other level leaves the empty string. An unknown direction logs an error and
     * also returns an empty string.
     */
    private String parserJoystick(byte[] command) {
        String keyValue = "";
        switch (command[2]) {
            case 0:
                keyValue = "JOYSTICK_STOP";
                break;
            case 1: // left
                // Left and right read their level from byte 3 only, and byte 4 is ignored.
                switch (command[3]) {
                    case 0:
                        keyValue = "JOYSTICK_STOP";
                        break;
                    case 1:
                        keyValue = "JOYSTICK_LEFT_1";
                        break;
                    case 2:
                        keyValue = "JOYSTICK_LEFT_2";
                        break;
                    case 3:
                        keyValue = "JOYSTICK_LEFT_3";
                        break;
                    case 4:
                        keyValue = "JOYSTICK_LEFT_4";
                        break;
                    case 5:
                        keyValue = "JOYSTICK_LEFT_5";
                        break;
                    case 6:
                        keyValue = "JOYSTICK_LEFT_6";
                        break;
                    case 7:
                        keyValue = "JOYSTICK_LEFT_7";
                        break;
                    case 8:
                        keyValue = "JOYSTICK_LEFT_8";
                        break;
                    case 9:
                        keyValue = "JOYSTICK_LEFT_9";
                        break;
                    case 10:
                        keyValue = "JOYSTICK_LEFT_10";
                        break;
                    default:
                        break;
                }
                break;
            case 2: // right
                switch (command[3]) {
                    case 0:
                        keyValue = "JOYSTICK_STOP";
                        break;
                    case 1:
                        keyValue = "JOYSTICK_RIGHT_1";
                        break;
                    case 2:
                        keyValue = "JOYSTICK_RIGHT_2";
                        break;
                    case 3:
                        keyValue = "JOYSTICK_RIGHT_3";
                        break;
                    case 4:
                        keyValue = "JOYSTICK_RIGHT_4";
                        break;
                    case 5:
                        keyValue = "JOYSTICK_RIGHT_5";
                        break;
                    case 6:
                        keyValue = "JOYSTICK_RIGHT_6";
                        break;
                    case 7:
                        keyValue = "JOYSTICK_RIGHT_7";
                        break;
                    case 8:
                        keyValue = "JOYSTICK_RIGHT_8";
                        break;
                    case 9:
                        keyValue = "JOYSTICK_RIGHT_9";
                        break;
                    case 10:
                        keyValue = "JOYSTICK_RIGHT_10";
                        break;
                    default:
                        break;
                }
                break;
            case 3: // up
                // Up and down read their level from byte 4 rather than byte 3.
                switch (command[4]) {
                    case 0:
                        keyValue = "JOYSTICK_STOP";
                        break;
                    case 1:
                        keyValue = "JOYSTICK_UP_1";
                        break;
                    case 2:
                        keyValue = "JOYSTICK_UP_2";
                        break;
                    case 3:
                        keyValue = "JOYSTICK_UP_3";
                        break;
                    case 4:
                        keyValue = "JOYSTICK_UP_4";
                        break;
                    case 5:
                        keyValue = "JOYSTICK_UP_5";
                        break;
                    case 6:
                        keyValue = "JOYSTICK_UP_6";
                        break;
                    case 7:
                        keyValue = "JOYSTICK_UP_7";
                        break;
                    case 8:
                        keyValue = "JOYSTICK_UP_8";
                        break;
                    case 9:
                        keyValue = "JOYSTICK_UP_9";
                        break;
                    case 10:
                        keyValue = "JOYSTICK_UP_10";
                        break;
                    default:
                        break;
                }
                break;
            case 4: // down
                switch (command[4]) {
                    case 0:
                        keyValue = "JOYSTICK_STOP";
                        break;
                    case 1:
                        keyValue = "JOYSTICK_DOWN_1";
                        break;
                    case 2:
                        keyValue = "JOYSTICK_DOWN_2";
                        break;
                    case 3:
                        keyValue = "JOYSTICK_DOWN_3";
                        break;
                    case 4:
                        keyValue = "JOYSTICK_DOWN_4";
                        break;
                    case 5:
                        keyValue = "JOYSTICK_DOWN_5";
                        break;
                    case 6:
                        keyValue = "JOYSTICK_DOWN_6";
                        break;
                    case 7:
                        keyValue = "JOYSTICK_DOWN_7";
                        break;
                    case 8:
                        keyValue = "JOYSTICK_DOWN_8";
                        break;
                    case 9:
                        keyValue = "JOYSTICK_DOWN_9";
                        break;
                    case 10:
                        keyValue = "JOYSTICK_DOWN_10";
                        break;
                    default:
                        break;
                }
                break;
            case 5: // left up
                // Declared in the case 5 branch, but the whole switch body is one block, so cases
                // 6 to 8 reuse this variable. Each of them assigns it before reading it. Moving
                // this declaration below those cases would stop them from compiling.
                byte speed_level;
                // A diagonal uses the larger of its two axis levels, so bytes 3 and 4 of 3 and 7
                // give level 7 and JOYSTICK_LEFT_UP_7. The comparison is on signed bytes, so a raw
                // value of 0x80 or above counts as negative and loses to the other axis.
                if (command[3] > command[4]) {
                    speed_level = command[3];
                } else {
                    speed_level = command[4];
                }

                // When KeyboardHandle.mPTZSpeed is set, a nonzero level is replaced by its
                // getPTZSpeed() value cast to a byte, so the axis readings then decide only
                // between stopping and moving. A zero level is kept, so it still reports
                // JOYSTICK_STOP. A replacement value outside 0 to 10 leaves the empty string.
                if (KeyboardHandle.mPTZSpeed != null && speed_level != 0)
                    speed_level = (byte) KeyboardHandle.mPTZSpeed.getPTZSpeed();


                switch (speed_level) {
                    case 0:

                        keyValue = "JOYSTICK_STOP";
                        break;
                    case 1:
                        keyValue = "JOYSTICK_LEFT_UP_1";
                        break;
                    case 2:
                        keyValue = "JOYSTICK_LEFT_UP_2";
                        break;
                    case 3:
                        keyValue = "JOYSTICK_LEFT_UP_3";
                        break;
                    case 4:
                        keyValue = "JOYSTICK_LEFT_UP_4";
                        break;
                    case 5:
                        keyValue = "JOYSTICK_LEFT_UP_5";
                        break;
                    case 6:
                        keyValue = "JOYSTICK_LEFT_UP_6";
                        break;
                    case 7:
                        keyValue = "JOYSTICK_LEFT_UP_7";
                        break;
                    case 8:
                        keyValue = "JOYSTICK_LEFT_UP_8";
                        break;
                    case 9:
                        keyValue = "JOYSTICK_LEFT_UP_9";
                        break;
                    case 10:
                        keyValue = "JOYSTICK_LEFT_UP_10";
                        break;
                    default:
                        break;
                }


                break;
            // Uses the same larger-axis choice and speed override as the left-up case, producing
            // RIGHT_UP labels.
            case 6: // right up
                if (command[3] > command[4]) {
                    speed_level = command[3];
                } else {
                    speed_level = command[4];
                }

                if (KeyboardHandle.mPTZSpeed != null && speed_level != 0)
                    speed_level = (byte) KeyboardHandle.mPTZSpeed.getPTZSpeed();

                switch (speed_level) {
                    case 0:
                        keyValue = "JOYSTICK_STOP";
                        break;
                    case 1:
                        keyValue = "JOYSTICK_RIGHT_UP_1";
                        break;
                    case 2:
                        keyValue = "JOYSTICK_RIGHT_UP_2";
                        break;
                    case 3:
                        keyValue = "JOYSTICK_RIGHT_UP_3";
                        break;
                    case 4:
                        keyValue = "JOYSTICK_RIGHT_UP_4";
                        break;
                    case 5:
                        keyValue = "JOYSTICK_RIGHT_UP_5";
                        break;
                    case 6:
                        keyValue = "JOYSTICK_RIGHT_UP_6";
                        break;
                    case 7:
                        keyValue = "JOYSTICK_RIGHT_UP_7";
                        break;
                    case 8:
                        keyValue = "JOYSTICK_RIGHT_UP_8";
                        break;
                    case 9:
                        keyValue = "JOYSTICK_RIGHT_UP_9";
                        break;
                    case 10:
                        keyValue = "JOYSTICK_RIGHT_UP_10";
                        break;
                    default:
                        break;
                }
                break;
            // Uses the same larger-axis choice and speed override, producing LEFT_DOWN labels.
            case 7: // left down
                if (command[3] > command[4]) {
                    speed_level = command[3];
                } else {
                    speed_level = command[4];
                }

                if (KeyboardHandle.mPTZSpeed != null && speed_level != 0)
                    speed_level = (byte) KeyboardHandle.mPTZSpeed.getPTZSpeed();

                switch (speed_level) {
                    case 0:
                        keyValue = "JOYSTICK_STOP";
                        break;
                    case 1:
                        keyValue = "JOYSTICK_LEFT_DOWN_1";
                        break;
                    case 2:
                        keyValue = "JOYSTICK_LEFT_DOWN_2";
                        break;
                    case 3:
                        keyValue = "JOYSTICK_LEFT_DOWN_3";
                        break;
                    case 4:
                        keyValue = "JOYSTICK_LEFT_DOWN_4";
                        break;
                    case 5:
                        keyValue = "JOYSTICK_LEFT_DOWN_5";
                        break;
                    case 6:
                        keyValue = "JOYSTICK_LEFT_DOWN_6";
                        break;
                    case 7:
                        keyValue = "JOYSTICK_LEFT_DOWN_7";
                        break;
                    case 8:
                        keyValue = "JOYSTICK_LEFT_DOWN_8";
                        break;
                    case 9:
                        keyValue = "JOYSTICK_LEFT_DOWN_9";
                        break;
                    case 10:
                        keyValue = "JOYSTICK_LEFT_DOWN_10";
                        break;
                    default:
                        break;
                }
                break;
            // Uses the same larger-axis choice and speed override, producing RIGHT_DOWN labels.
            case 8: // right down
                if (command[3] > command[4]) {
                    speed_level = command[3];
                } else {
                    speed_level = command[4];
                }
                if (KeyboardHandle.mPTZSpeed != null && speed_level != 0)
                    speed_level = (byte) KeyboardHandle.mPTZSpeed.getPTZSpeed();

                switch (speed_level) {
                    case 0:
                        keyValue = "JOYSTICK_STOP";
                        break;
                    case 1:
                        keyValue = "JOYSTICK_RIGHT_DOWN_1";
                        break;
                    case 2:
                        keyValue = "JOYSTICK_RIGHT_DOWN_2";
                        break;
                    case 3:
                        keyValue = "JOYSTICK_RIGHT_DOWN_3";
                        break;
                    case 4:
                        keyValue = "JOYSTICK_RIGHT_DOWN_4";
                        break;
                    case 5:
                        keyValue = "JOYSTICK_RIGHT_DOWN_5";
                        break;
                    case 6:
                        keyValue = "JOYSTICK_RIGHT_DOWN_6";
                        break;
                    case 7:
                        keyValue = "JOYSTICK_RIGHT_DOWN_7";
                        break;
                    case 8:
                        keyValue = "JOYSTICK_RIGHT_DOWN_8";
                        break;
                    case 9:
                        keyValue = "JOYSTICK_RIGHT_DOWN_9";
                        break;
                    case 10:
                        keyValue = "JOYSTICK_RIGHT_DOWN_10";
                        break;
                    default:
                        break;
                }
                break;
            default:
                Log.e(TAG, "parserJoystick error");
                break;
        }

        return keyValue;
    }

    /**
     * Byte 2 of 0 gives stop, 1 left and 2 right; anything else logs an error and returns an empty
     * string. parserCommand may then replace the result with the knob release label.
     */
    private String parserJoystickKnob(byte[] command) {
        String keyValue = "";

        switch (command[2]) {
            case 0:
                keyValue = "JOYSTICK_KNOB_STOP";
                break;
            case 1:
                keyValue = "JOYSTICK_KNOB_LEFT";
                break;
            case 2:
                keyValue = "JOYSTICK_KNOB_RIGHT";
                break;
            default:
                Log.e(TAG, "parserJoystickKnob error");
                break;
        }

        return keyValue;
    }

    /**
     * Byte 2 of 0 gives JOYSTICK_BUTTON_UP and 1 gives JOYSTICK_BUTTON_DOWN; other values log an
     * error and return an empty string.
     */
    private String parserJoystickButton(byte[] command) {
        String keyValue = "";

        switch (command[2]) {
            case 0:
                keyValue = "JOYSTICK_BUTTON_UP";
                break;
            case 1:
                keyValue = "JOYSTICK_BUTTON_DOWN";
                break;
            default:
                Log.e(TAG, "parserJoystickButton error");
                break;
        }

        return keyValue;
    }

    /**
     * Only values 1 and 2 are mapped, and there is no stop value. A 0 byte is treated like any
     * unknown byte: it is logged as an error and returned as an empty string.
     */
    private String parserShuttleInside(byte[] command) {
        String keyValue = "";

        switch (command[2]) {
            case 1: // right rotation
                keyValue = "SHUTTLE_INSIDE_RIGHT";
                break;
            case 2: // left rotation
                keyValue = "SHUTTLE_INSIDE_LEFT";
                break;
            default:
                Log.e(TAG, "parserShuttleInside error");
                break;
        }

        return keyValue;
    }

    /**
     * Classifies byte 2 by range rather than by exact value: 2 to 7 is right, 32 to 112 is left
     * and 0 is stop. Values in the gaps, such as 1 or 20, and bytes 0x80 and above, which are
     * negative as Java bytes, match no branch. They return an empty string without any log entry,
     * unlike the other parsers.
     */
    private String parserShuttleOutside(byte[] command) {
        String keyValue = "";


        if (command[2] >= 2 && command[2] <= 7) { // right rotation
            keyValue = "SHUTTLE_OUTSIDE_RIGHT";
        } else if (command[2] >= 32 && command[2] <= 112) { // left rotation
            keyValue = "SHUTTLE_OUTSIDE_LEFT";
        } else if (command[2] == 0) { // stop
            keyValue = "SHUTTLE_OUTSIDE_STOP";
        }

        return keyValue;
    }


}
