/*
 * Reads six-byte frames from a keyboard MCU on serial port /dev/ttyS2, turns them into integer key
 * codes for a registered SerialPortCallback, and writes buzzer, query and firmware-update bytes
 * back to the same port. start() opens the port and launches a receive thread. That thread buffers
 * incoming bytes in a SerialPortDataQueue, aligns on 0xFF headers, checks a checksum and
 * dispatches on the device byte to the parser* methods. close() sets isClosed and releases the
 * port. The thread publishes the latest raw read in readHexStr and the last valid frame in HexRest
 * and keyName; getVerinfo() and the OTA interface methods read these back after writing to the
 * port.
 */
package com.calmetia.north.serial;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calmetia.north.mcu.McuOTATool;
import com.calmetia.north.mcu.bean.OTACallBack;
import com.calmetia.north.mcu.bean.ReadCardHandleInterface;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Implements ReadCardHandleInterface so that McuOTATool, handed this object in startUpdate(), can
 * write update bytes through sendUpateDataBytes() and read replies through readHexStr() and
 * setReadHexStr().
 */
public class KeyboardHandle implements ReadCardHandleInterface {

    private static final String TAG = "SerialPortHandle";
    /**
     * The receive thread created by startReceiveSerialPort(); start() replaces it on every call
     * and close() interrupts it.
     */
    private volatile Thread mThread = null;
    private SerialPort mSerialPort = null;
    private SerialPortDataQueue mDataQueue = null;
    private SerialPortCallback mCallback = null;
    /**
     * Starts true; start() sets it false only after the port opens. The receive loop and both
     * buzzer senders stop or return early while it is true.
     */
    private boolean isClosed = true;
    // UART命令长度
    private static final int UART_COMMAND_LENGTH = 6;

    /**
     * Name of the last moving-joystick key that was forwarded; an empty string means the next
     * moving frame is forwarded whatever its name.
     */
    private String lastJoyPTVel = "";
    /**
     * Static, so every caller sees the name that KeyboardHandleKeyName gave the most recent
     * forwarded-or-suppressed valid frame.
     */
    public static String keyName;
    /**
     * Lowercase hex of the last checksum-valid frame, such as "ff0105000006". It is written only
     * while a callback is set, and getVerinfo() clears it and polls it for MCU replies.
     */
    public static String HexRest;
    /**
     * Hex of each raw read chunk of up to 8 bytes, so it can hold part of a frame or bytes from
     * two frames; the OTA tool reads and resets it through the interface methods.
     */
    public static volatile String readHexStr;
    private boolean isUpdating = false;
    public static final boolean isUserSetSpeed = true;
    private McuOTATool otaTool;
    private boolean isUSB = true;

    /**
     * Supplier of a speed value that replaces any nonzero speed byte in joystick frames before
     * they are mapped to key codes.
     */
    public interface PTZSpeed {
        int getPTZSpeed();
    }

    public interface DirectLinkCallback {
        void onPush(byte[] data);
    }


    /**
     * Lazily created single instance returned by getInstance().
     */
    private static KeyboardHandle mKeyboardHandle = null;
    /**
     * Static and overwritten by every getInstance() call, so the most recent supplier applies to
     * all joystick decoding.
     */
    public static volatile PTZSpeed mPTZSpeed;

    private KeyboardHandle() {

    }

    /**
     * Sets isClosed before touching the port so that the receive loop exits at its next check. It
     * then closes both streams and the port, clears mSerialPort and interrupts the thread. When
     * mSerialPort is already null it only sets the flag.
     */
    public void close() {
        isClosed = true;
        if (mSerialPort != null) {
            try {
                if (mSerialPort.getInputStream() != null)
                    mSerialPort.getInputStream().close();
                if (mSerialPort.getOutputStream() != null)
                    mSerialPort.getOutputStream().close();

                mSerialPort.close();
                mSerialPort = null;

                // Interrupting ends the loop through its isInterrupted() check once the current
                // read returns.
                if(mThread !=null){
                    mThread.interrupt();
                }
                Log.d(TAG, "initSerialPort close isClosed " + isClosed);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens or reopens the port and starts a new receive thread; a second call first closes the
     * open port and waits 100 ms before reopening it.
     */
    public void start() {
        try {
            if (mSerialPort != null) {
                close();
                Thread.sleep(100);
            }

            // Device path, 115200 baud, and a third argument of 0 passed straight to SerialPort.
            mSerialPort = new SerialPort("/dev/ttyS2", 115200, 0);

            // A fresh queue per start, so bytes left from the previous session are not mixed into
            // new frames.
            mDataQueue = new SerialPortDataQueue();
            isClosed = false;
            Log.d(TAG, "initSerialPort start isClosed " + isClosed);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initSerialPort error");
        }

        // If opening threw, mSerialPort stays null, isClosed stays true and no thread is started.
        if (mSerialPort != null) {
            startReceiveSerialPort();
        }
    }


    /**
     * Returns the shared instance and installs ptzSpeed as the joystick speed source; passing null
     * turns the speed override off for all later frames.
     */
    public static KeyboardHandle getInstance(PTZSpeed ptzSpeed) {
        if (mKeyboardHandle == null) {
            mKeyboardHandle = new KeyboardHandle();
        }

        mPTZSpeed = ptzSpeed;

        return mKeyboardHandle;
    }

    public interface SerialPortCallback {
        void onCallback(int keyValue);
    }


    /**
     * Until a callback is set, valid frames are still removed from the queue but HexRest, keyName
     * and the joystick repeat filter are not updated and no key is delivered.
     */
    public void setCallback(SerialPortCallback cb) {
        mCallback = cb;
    }

    /**
     * Builds the read loop as an anonymous Thread whose buffers live in the thread object, so they
     * are reused for every read and every frame.
     */
    private void startReceiveSerialPort() {
        mThread = new Thread() {
            // Up to 8 bytes are taken per read, so one frame can arrive over two reads or share a
            // read with the next frame; the queue joins them.
            final byte[] recvBuf = new byte[8];
            // Holds one frame at a time; parserJoystick may overwrite its speed bytes before it is
            // turned into HexRest and keyName.
            final byte[] command = new byte[UART_COMMAND_LENGTH];
            int size = 0;

            @Override
            public void run() {
                // Runs the loop at Android's audio thread priority, which is higher than the
                // default priority.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
                while (!isInterrupted() && !isClosed) {
                    try {
                        // Blocks until bytes arrive; a size of -1 makes hexToString return "" and
                        // adds nothing to the queue.
                        size = mSerialPort.getInputStream().read(recvBuf);
                        String PRINT = hexToString(recvBuf, size);
                        // Skips empty reads so the last non-empty chunk stays visible to readers.
                        if (PRINT.length() > 1)
                            readHexStr = PRINT;

                        for (int i = 0; i < size; i++) {
                            mDataQueue.addLast(recvBuf[i]);
                        }

                        // Frames start with 0xFF; drop bytes until a frame header is found
                        while (mDataQueue.getCount() >= UART_COMMAND_LENGTH && !isClosed) {
                            if (mDataQueue.getFirst() == (byte) 0xff) {
                                for (int i = 0; i < UART_COMMAND_LENGTH; i++) {
                                    command[i] = mDataQueue.removeFirst();
                                }

                                // Byte 5 must equal the sum of bytes 1 to 4. For example, FF 01 05
                                // 00 00 06 passes because 1+5+0+0 = 6, while FF 01 05 00 00 07 is
                                // logged and dropped.
                                if (command[5] != command[1] + command[2] + command[3] + command[4]) {
                                    Log.e(TAG, "command checksum error");
                                    // The six bytes were already removed, so a bad frame is
                                    // discarded whole and scanning resumes at the next byte.
                                    continue;
                                }

                                // Decoded before HexRest and keyName are built, so both reflect
                                // any speed that parserJoystick wrote into the frame.
                                int keyValue = parserCommand(command);
                                if (mCallback != null) {
                                    HexRest = hexToString(command, command.length);

                                    keyName = KeyboardHandleKeyName.getInstance().parserCommand(command);
                                    // Repeated frames with the same moving-joystick name are
                                    // suppressed here, so the callback fires once per change of
                                    // direction or speed rather than once per frame.
                                    boolean isSame = checkLastJoyPTVel(keyName);
                                    if (!isSame)
                                        mCallback.onCallback(keyValue);
                                }
                            } else {
                                mDataQueue.removeFirst();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        };

        mThread.start();
    }

    /**
     * Returns true only when curJoyPTVel names a moving joystick key (prefix JOYSTICK_, no STOP,
     * and one of _UP_, _DOWN_, _LEFT_, _RIGHT_) equal to the stored one. Any other name clears the
     * stored name, so after a stop the same movement is reported again.
     */
    private boolean checkLastJoyPTVel(String curJoyPTVel) {
        if (!TextUtils.isEmpty(curJoyPTVel) && curJoyPTVel.startsWith("JOYSTICK_")
                && !curJoyPTVel.contains("STOP")
                && (curJoyPTVel.contains("_DOWN_") || curJoyPTVel.contains("_UP_") || curJoyPTVel.contains("_RIGHT_") || curJoyPTVel.contains("_LEFT_"))) {
            // Example: two frames in a row named JOYSTICK_UP_3 give false then true, but a
            // JOYSTICK_STOP between them makes both calls return false.
            boolean isSameKey = lastJoyPTVel.equals(curJoyPTVel);
            if (isSameKey) {
                return true;
            }

            Log.d("RonyDebug", "LastJoy Vel " + lastJoyPTVel + " curVel " + curJoyPTVel + " isSameKey " + isSameKey);
            lastJoyPTVel = curJoyPTVel;
            return false;
        }

        lastJoyPTVel = "";
        return false;
    }

    /**
     * Writes two lowercase hex digits per byte, padding single digits with a leading 0, so {0xFF,
     * 0x0A} becomes "ff0a"; a size of 0 or less gives "".
     */
    private String hexToString(byte[] bytes, int size) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }

        return sb.toString();
    }

    /**
     * Writes two six-byte commands 300 ms apart on the calling thread, the first chosen by the
     * inverse of bStop and the second by bStop. With bStop true it sends FF8400000084 and then
     * FF0701000008.
     */
    public void sendBuzzCommand(boolean bStop) {
        try {
            if (isClosed) {
                return;
            }

            if (mSerialPort == null || mSerialPort.getOutputStream() == null) {
                return;
            }

            // Both commands follow the frame layout of incoming data, with the last byte equal to
            // the sum of bytes 1 to 4, as in 84 + 01 = 85.
            mSerialPort.getOutputStream().write(DataUtils.hexToBytes(KeyboardHandle.getBuzzCommandV2(!bStop)));
            mSerialPort.getOutputStream().flush();
            Thread.sleep(300);
            mSerialPort.getOutputStream().write(DataUtils.hexToBytes(KeyboardHandle.getBuzzCommand(bStop)));
            mSerialPort.getOutputStream().flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one fixed six-byte command when the port is open; any error is printed and not
     * reported to the caller.
     */
    public void sendPlayBuzzsound() {
        try {
            if (isClosed) {
                return;
            }

            if (mSerialPort == null || mSerialPort.getOutputStream() == null) {
                return;
            }

            mSerialPort.getOutputStream().write(DataUtils.hexToBytes("FF9000000090"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a hex string that the caller converts with DataUtils.hexToBytes; the two variants
     * differ in byte 2 and therefore in the checksum byte.
     */
    private static String getBuzzCommand(boolean bStop) {
        if (bStop)
            return "FF0701000008";
        else
            return "FF0702000009";
    }

    private static String getBuzzCommandV2(boolean bStop) {
        if (bStop)
            return "FF8401000085";
        else
            return "FF8400000084";
    }

    /**
     * Byte 1 selects the device group: 0x01 keyboard, 0x02 joystick direction, 0x03 knob, 0x04
     * joystick button, 0x05 and 0x06 shuttle. Any other value yields 0.
     */
    private int parserCommand(byte[] command) {
        int keyValue = 0;
        switch (command[1]) {
            case 0x01:
                keyValue = parserKeyboard(command);
                break;
            case 0x02:
                keyValue = parserJoystick(command);
                break;
            case 0x03:
                keyValue = parserJoystickKnob(command);
                break;
            case 0x04:
                keyValue = parserJoystickButton(command);
                break;
            case 0x05:
                keyValue = parserShuttleInside(command);
                break;
            case 0x06:
                keyValue = parserShuttleOutside(command);
                break;
            default:
                break;
        }

        return keyValue;
    }

    /**
     * Maps byte 2 values 0x00 to 0x1C directly to key codes 0 to 28; any other value is logged and
     * returns 0.
     */
    private int parserKeyboard(byte[] command) {
        int keyValue = 0;
        switch (command[2]) {
            case 0x00:
                keyValue = 0;
                break;
            case 0x01:
                keyValue = 1;
                break;
            case 0x02:
                keyValue = 2;
                break;
            case 0x03:
                keyValue = 3;
                break;
            case 0x04:
                keyValue = 4;
                break;
            case 0x05:
                keyValue = 5;
                break;
            case 0x06:
                keyValue = 6;
                break;
            case 0x07:
                keyValue = 7;
                break;
            case 0x08:
                keyValue = 8;
                break;
            case 0x09:
                keyValue = 9;
                break;
            case 0x0A:
                keyValue = 10;
                break;
            case 0x0B:
                keyValue = 11;
                break;
            case 0x0C:
                keyValue = 12;
                break;
            case 0x0D:
                keyValue = 13;
                break;
            case 0x0E:
                keyValue = 14;
                break;
            case 0x0F:
                keyValue = 15;
                break;
            case 0x10:
                keyValue = 16;
                break;
            case 0x11:
                keyValue = 17;
                break;
            case 0x12:
                keyValue = 18;
                break;
            case 0x13:
                keyValue = 19;
                break;
            case 0x14:
                keyValue = 20;
                break;
            case 0x15:
                keyValue = 21;
                break;
            case 0x16:
                keyValue = 22;
                break;
            case 0x17:
                keyValue = 23;
                break;
            case 0x18:
                keyValue = 24;
                break;
            case 0x19:
                keyValue = 25;
                break;
            case 0x1A:
                keyValue = 26;
                break;
            case 0x1B:
                keyValue = 27;
                break;
            case 0x1C:
                keyValue = 28;
                break;
            default:
                Log.e(TAG, "parserKeyboard error");
        }
        return keyValue;
    }

    /**
     * Byte 2 selects one of eight directions, each owning ten codes for speeds 1 to 10: 0x01 gives
     * 30-39, 0x02 gives 70-79, 0x03 gives 50-59, 0x04 gives 90-99, 0x05 gives 40-49, 0x06 gives
     * 60-69, 0x07 gives 100-109 and 0x08 gives 80-89. Speed 0 or byte 2 of 0x00 gives 29, and a
     * speed outside 0 to 10 leaves 0.
     */
    private int parserJoystick(byte[] command) {
        int keyValue = 0;
        switch (command[2]) {
            case 0x00:
                keyValue = 29;
                break;
            case 0x01:
                // A nonzero speed is replaced by the supplier's value, which is written into the
                // frame itself. Example: byte 3 = 0x05 and a supplier returning 3 give key code
                // 32.
                if (command[3] != 0x00 && mPTZSpeed != null)
                    command[3] = (byte) mPTZSpeed.getPTZSpeed();
                switch (command[3]) {
                    case 0x00:
                        keyValue = 29;
                        break;
                    case 0x01:
                        keyValue = 30;
                        break;
                    case 0x02:
                        keyValue = 31;
                        break;
                    case 0x03:
                        keyValue = 32;
                        break;
                    case 0x04:
                        keyValue = 33;
                        break;
                    case 0x05:
                        keyValue = 34;
                        break;
                    case 0x06:
                        keyValue = 35;
                        break;
                    case 0x07:
                        keyValue = 36;
                        break;
                    case 0x08:
                        keyValue = 37;
                        break;
                    case 0x09:
                        keyValue = 38;
                        break;
                    case 0x0A:
                        keyValue = 39;
                        break;
                    default:
                        break;
                }
                break;
            case 0x02:
                if (command[3] != 0x00 && mPTZSpeed != null)
                    command[3] = (byte) mPTZSpeed.getPTZSpeed();
                switch (command[3]) {
                    case 0x00:
                        keyValue = 29;
                        break;
                    case 0x01:
                        keyValue = 70;
                        break;
                    case 0x02:
                        keyValue = 71;
                        break;
                    case 0x03:
                        keyValue = 72;
                        break;
                    case 0x04:
                        keyValue = 73;
                        break;
                    case 0x05:
                        keyValue = 74;
                        break;
                    case 0x06:
                        keyValue = 75;
                        break;
                    case 0x07:
                        keyValue = 76;
                        break;
                    case 0x08:
                        keyValue = 77;
                        break;
                    case 0x09:
                        keyValue = 78;
                        break;
                    case 0x0A:
                        keyValue = 79;
                        break;
                    default:
                        break;
                }
                break;
            case 0x03:
                // These two directions take their speed from byte 4 instead of byte 3.
                if (command[4] != 0x00 && mPTZSpeed != null)
                    command[4] = (byte) mPTZSpeed.getPTZSpeed();
                switch (command[4]) {
                    case 0x00:
                        keyValue = 29;
                        break;
                    case 0x01:
                        keyValue = 50;
                        break;
                    case 0x02:
                        keyValue = 51;
                        break;
                    case 0x03:
                        keyValue = 52;
                        break;
                    case 0x04:
                        keyValue = 53;
                        break;
                    case 0x05:
                        keyValue = 54;
                        break;
                    case 0x06:
                        keyValue = 55;
                        break;
                    case 0x07:
                        keyValue = 56;
                        break;
                    case 0x08:
                        keyValue = 57;
                        break;
                    case 0x09:
                        keyValue = 58;
                        break;
                    case 0x0A:
                        keyValue = 59;
                        break;
                    default:
                        break;
                }
                break;
            case 0x04:
                if (command[4] != 0x00 && mPTZSpeed != null)
                    command[4] = (byte) mPTZSpeed.getPTZSpeed();
                switch (command[4]) {
                    case 0x00:
                        keyValue = 29;
                        break;
                    case 0x01:
                        keyValue = 90;
                        break;
                    case 0x02:
                        keyValue = 91;
                        break;
                    case 0x03:
                        keyValue = 92;
                        break;
                    case 0x04:
                        keyValue = 93;
                        break;
                    case 0x05:
                        keyValue = 94;
                        break;
                    case 0x06:
                        keyValue = 95;
                        break;
                    case 0x07:
                        keyValue = 96;
                        break;
                    case 0x08:
                        keyValue = 97;
                        break;
                    case 0x09:
                        keyValue = 98;
                        break;
                    case 0x0A:
                        keyValue = 99;
                        break;
                    default:
                        break;
                }
                break;
            case 0x05:
                // Diagonal directions use the larger of bytes 3 and 4, compared as signed bytes.
                // Example: 0x03 and 0x07 select 7, giving 46 here when no supplier is installed.
                byte tempSpeed1 = 0x00;
                if (command[3] > command[4])
                    tempSpeed1 = command[3];
                else
                    tempSpeed1 = command[4];

                // Unlike the single-axis cases, the override changes only this local value and
                // leaves the frame bytes untouched.
                if (mPTZSpeed != null && tempSpeed1 != 0x00)
                    tempSpeed1 = (byte) mPTZSpeed.getPTZSpeed();

                switch (tempSpeed1) {
                    case 0x00:
                        keyValue = 29;
                        break;
                    case 0x01:
                        keyValue = 40;
                        break;
                    case 0x02:
                        keyValue = 41;
                        break;
                    case 0x03:
                        keyValue = 42;
                        break;
                    case 0x04:
                        keyValue = 43;
                        break;
                    case 0x05:
                        keyValue = 44;
                        break;
                    case 0x06:
                        keyValue = 45;
                        break;
                    case 0x07:
                        keyValue = 46;
                        break;
                    case 0x08:
                        keyValue = 47;
                        break;
                    case 0x09:
                        keyValue = 48;
                        break;
                    case 0x0A:
                        keyValue = 49;
                        break;
                    default:
                        break;
                }
                break;
            case 0x06:
                byte tempSpeed2 = 0x00;
                if (command[3] > command[4])
                    tempSpeed2 = command[3];
                else
                    tempSpeed2 = command[4];

                if (mPTZSpeed != null && tempSpeed2 != 0x00)
                    tempSpeed2 = (byte) mPTZSpeed.getPTZSpeed();

                switch (tempSpeed2) {
                    case 0x00:
                        keyValue = 29;
                        break;
                    case 0x01:
                        keyValue = 60;
                        break;
                    case 0x02:
                        keyValue = 61;
                        break;
                    case 0x03:
                        keyValue = 62;
                        break;
                    case 0x04:
                        keyValue = 63;
                        break;
                    case 0x05:
                        keyValue = 64;
                        break;
                    case 0x06:
                        keyValue = 65;
                        break;
                    case 0x07:
                        keyValue = 66;
                        break;
                    case 0x08:
                        keyValue = 67;
                        break;
                    case 0x09:
                        keyValue = 68;
                        break;
                    case 0x0A:
                        keyValue = 69;
                        break;
                    default:
                        break;
                }
                break;
            case 0x07:
            {
                byte tempSpeed = 0x00;
                if (command[3] > command[4])
                    tempSpeed = command[3];
                else
                    tempSpeed = command[4];
                if (mPTZSpeed != null && tempSpeed != 0x00)
                    tempSpeed = (byte) mPTZSpeed.getPTZSpeed();
                switch (tempSpeed) {
                    case 0x00:
                        keyValue = 29;
                        break;
                    case 0x01:
                        keyValue = 100;
                        break;
                    case 0x02:
                        keyValue = 101;
                        break;
                    case 0x03:
                        keyValue = 102;
                        break;
                    case 0x04:
                        keyValue = 103;
                        break;
                    case 0x05:
                        keyValue = 104;
                        break;
                    case 0x06:
                        keyValue = 105;
                        break;
                    case 0x07:
                        keyValue = 106;
                        break;
                    case 0x08:
                        keyValue = 107;
                        break;
                    case 0x09:
                        keyValue = 108;
                        break;
                    case 0x0A:
                        keyValue = 109;
                        break;
                    default:
                        break;
                }
            }
            break;
            case 0x08:
                byte tempSpeed3 = 0x00;
                if (command[3] > command[4])
                    tempSpeed3 = command[3];
                else
                    tempSpeed3 = command[4];

                if (mPTZSpeed != null && tempSpeed3 != 0x00)
                    tempSpeed3 = (byte) mPTZSpeed.getPTZSpeed();

                switch (tempSpeed3) {
                    case 0x00:
                        keyValue = 29;
                        break;
                    case 0x01:
                        keyValue = 80;
                        break;
                    case 0x02:
                        keyValue = 81;
                        break;
                    case 0x03:
                        keyValue = 82;
                        break;
                    case 0x04:
                        keyValue = 83;
                        break;
                    case 0x05:
                        keyValue = 84;
                        break;
                    case 0x06:
                        keyValue = 85;
                        break;
                    case 0x07:
                        keyValue = 86;
                        break;
                    case 0x08:
                        keyValue = 87;
                        break;
                    case 0x09:
                        keyValue = 88;
                        break;
                    case 0x0A:
                        keyValue = 89;
                        break;
                    default:
                        break;
                }
                break;
            default:
                Log.e(TAG, "parserJoystick error");
        }
        return keyValue;
    }

    /**
     * Maps byte 2 values 0, 1 and 2 to codes 112, 111 and 110, in falling order; anything else is
     * logged and returns 0.
     */
    private int parserJoystickKnob(byte[] command) {
        int keyValue = 0;
        switch (command[2]) {
            case 0x00:
                keyValue = 112;
                break;
            case 0x01:
                keyValue = 111;
                break;
            case 0x02:
                keyValue = 110;
                break;
            default:
                Log.e(TAG, "parserJoystickKnob error");
        }
        return keyValue;
    }

    /**
     * Byte 2 value 0 gives 113 and 1 gives 114; other values return 0.
     */
    private int parserJoystickButton(byte[] command) {
        int keyValue = 0;
        switch (command[2]) {
            case 0x00:
                keyValue = 113;
                break;
            case 0x01:
                keyValue = 114;
                break;
            default:
                Log.e(TAG, "parserJoystickButton error");
        }
        return keyValue;
    }

    /**
     * Byte 2 value 1 gives 115 and 2 gives 116; 0 and all other values are logged and return 0.
     */
    private int parserShuttleInside(byte[] command) {
        int keyValue = 0;
        switch (command[2]) {
            case 0x01:
                keyValue = 115;
                break;
            case 0x02:
                keyValue = 116;
                break;
            default:
                Log.e(TAG, "parserShuttleInside error");
        }
        return keyValue;
    }

    /**
     * Classifies byte 2 by range rather than exact value: 0x02 to 0x07 gives 117, 0x20 to 0x70
     * gives 118, and everything else gives 119. That includes 0x00, 0x01, 0x08 to 0x1F, and bytes
     * at 0x80 or above, which are negative as Java bytes.
     */
    private int parserShuttleOutside(byte[] command) {
        int keyValue = 0;
        if (command[2] >= 0x02 && command[2] <= 0x07)
            keyValue = 117;
        else if (command[2] >= 0x20 && command[2] <= 0x70)
            keyValue = 118;
        else
            keyValue = 119;

        return keyValue;
    }


    /**
     * Query frames sent by getVerinfo(); both follow the incoming layout of an 0xFF header with
     * byte 5 equal to the sum of bytes 1 to 4.
     */
    public static final byte[] CmdGetMcuProductType = {(byte) 0xff, (byte) 0x8c, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x8c};
    public static final byte[] CmdGetMcuProtocolType = {(byte) 0xff, (byte) 0x8d, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x8d};
    /**
     * Cached, human-readable MCU description; once it is non-empty, getVerinfo() returns at once
     * without querying again.
     */
    public static String VERSIONINFO = "";

    @Override
    public String readHexStr() {
        return readHexStr;
    }

    @Override
    public void setReadHexStr(String str) {
        readHexStr = str;
    }

    @Override
    public synchronized void sendUpateDataBytes(byte[] bytes) {
        sendUpateData(bytes);
    }

    /**
     * Returns false when the write or flush throws. It assumes mSerialPort is non-null, which
     * holds only between a successful start() and close().
     */
    private synchronized boolean sendUpateData(byte[] bytes) {
        boolean isSuccessful = true;
        try {
            if (mSerialPort.getOutputStream() != null) {
                mSerialPort.getOutputStream().write(bytes);
                mSerialPort.getOutputStream().flush();
            }
        } catch (Exception e) {
            Log.e("RonyDebug", "=====readData is error======>", e);
            isSuccessful = false;
        }
        return isSuccessful;
    }

    /**
     * Returns false for a null context. The OTA tool is created and bound to this handle only on
     * the first call, so the otaCallBack and isUSB passed to later calls are not given to it. A
     * result of 0 from the tool marks the update as started.
     */
    public boolean startUpdate(Context mContext, OTACallBack otaCallBack, boolean isUSB) {
        if (mContext == null) return false;
        this.isUSB = isUSB;
        if (this.otaTool == null) {
            this.otaTool = new McuOTATool(mContext);
            this.otaTool.setReadCardHandle(this, otaCallBack, isUSB);
        }
        int rest = this.otaTool.startUpdate();
        if (rest == 0) {
            isUpdating = true;
            return true;
        } else {
            return false;
        }
    }


    /**
     * Blocks the caller for about 600 ms and needs an open port. The replies come back through
     * HexRest, which the receive thread fills only while a callback is set, so without one
     * VERSIONINFO stays empty and the next call queries again.
     */
    public void getVerinfo() {
        if (!TextUtils.isEmpty(VERSIONINFO))
            return;
        // Cleared before the query so that a non-empty value afterwards can only come from a frame
        // received during the wait.
        HexRest = "";
        final OutputStream mOutputStream = mSerialPort.getOutputStream();
        if (mOutputStream != null) {
            try {
                mOutputStream.write(KeyboardHandle.CmdGetMcuProductType);
                mOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Wait for the receive thread to store the MCU reply in HexRest
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String readHexStr = HexRest.toString();
        if (!TextUtils.isEmpty(readHexStr)) {
            // Each byte takes two hex characters, so characters 4-6, 6-8 and 8-10 are bytes 2, 3
            // and 4 of the six-byte reply.
            String GetTYPE = HexRest.substring(8, 10);
            String GetPROTYPE = readHexStr.substring(4, 6);
            String GetCumProType = readHexStr.substring(6, 8);
            Log.d("RonyDebug", "获取MCU单片机类型 返回值 " + readHexStr + " GetTYPE " + GetTYPE + " GetPROTYPE " + GetPROTYPE + " GetCumProType " + GetCumProType);
            VERSIONINFO = "  MCU Type: " + GetTYPE + "\n  Product Type: " + GetPROTYPE + "\n  Product No: " + GetCumProType;
        }
        // Cleared again so that the product-type reply is not mistaken for the protocol-type
        // reply.
        HexRest = "";
        if (mOutputStream != null) {
            try {
                mOutputStream.write(KeyboardHandle.CmdGetMcuProtocolType);
                mOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String readHexStr2 = HexRest.toString();

        if (!TextUtils.isEmpty(readHexStr2)) {
            // Byte 2 of the second reply is appended; if no reply arrived within 300 ms,
            // VERSIONINFO keeps only the first part, or stays empty.
            String GetVER = readHexStr2.substring(4, 6);
            VERSIONINFO = VERSIONINFO + "\n  Protocol Type: " + GetVER;
        }
    }
}
