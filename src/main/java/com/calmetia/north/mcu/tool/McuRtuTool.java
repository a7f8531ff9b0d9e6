package com.calmetia.north.mcu.tool;

/**
 * Byte helpers for the MCU serial frames.
 */
public class McuRtuTool {

    /**
     * Lowercase hex, two digits a byte: {0x0F, 0xFF} gives "0fff"; null gives "".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes == null) {
            return "";
        }
        for (byte b : bytes) {
            String hv = Integer.toHexString(b & 0xFF);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }
}
