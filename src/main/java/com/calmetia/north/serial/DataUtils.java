package com.calmetia.north.serial;

/**
 * Byte helpers for the serial frames.
 */
public class DataUtils {

    /**
     * "FF9000000090" → {0xFF, 0x90, 0x00, 0x00, 0x00, 0x90}. Two hex digits per byte, either case.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
