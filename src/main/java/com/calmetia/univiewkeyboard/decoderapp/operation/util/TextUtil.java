package com.calmetia.univiewkeyboard.decoderapp.operation.util;

public class TextUtil {
    // 0: empty, 1: valid, 2: invalid
    public static int checkSeverIP(String severIP) {
        LogUtil.e(true, "sever ip = " + severIP);
        if (checkEmpty(severIP)) return 0;
        if (checkSeverIPText(severIP)) return 1;
        else return 2;
    }

    /**
     * Spaces are stripped before matching, so "192. 168.1.1" passes. The first and last parts must
     * be 1 to 255; the middle two may be 0 to 255. Null throws here; checkSeverIP screens it out
     * first.
     */
    public static boolean checkSeverIPText(String sererIP) {
        sererIP = sererIP.replaceAll(" ", "");
        if (!sererIP.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}"))
            return false;
        String[] ips = sererIP.split("\\.");
        return 0 < Integer.parseInt(ips[0]) && Integer.parseInt(ips[0]) <= 255 &&
                0 <= Integer.parseInt(ips[1]) && Integer.parseInt(ips[1]) <= 255 &&
                0 <= Integer.parseInt(ips[2]) && Integer.parseInt(ips[2]) <= 255 &&
                0 < Integer.parseInt(ips[3]) && Integer.parseInt(ips[3]) <= 255;
    }

    // 0: empty, 1: present
    public static int checkPort(String port) {
        if (checkEmpty(port)) return 0;
        return 1;
    }

    /**
     * Null and "" both count as empty; a string of spaces does not.
     */
    public static boolean checkEmpty(String str) {
        if (str == "" || str == null || str.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for null, non-numeric or out-of-int-range input, the same as for "0".
     */
    public static int stringToInt(String str) {
        int toInt = 0;
        try {
            toInt = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toInt;
    }

}
