/*
 * Keyboard version constants, the chosen version, and a device flag.
 */
package com.calmetia.north.mcu.bean;

import android.os.Build;

public class TypeBean {

    //键盘版本类型


    public final static int KEYB_C700_V1 = 1;
    public final static int KEYB_V2 = 2;
    public final static int KEYB_AVTH = 3;

//    当前使用的键盘版本
    public final static int KEYB_CUR_VERSION = KEYB_C700_V1;


    /**
     * Fixed once at class load; true only on an exact, case-sensitive match.
     */
    public static final boolean isRk3568 = Build.DEVICE.equals("rk3568_r");
}
