/*
 * Defines integer codes for 121 inputs, numbered without gaps from 0 to 120: a NULL code, 28 plain
 * keys, a joystick stop, eight joystick directions with ten levels each, then knob, joystick
 * button, shuttle and reset codes. Three more constants identify protocols, and cpType, the one
 * mutable member, holds whichever protocol is currently chosen and starts at CP_PELCOD.
 */
package com.calmetia.north.serial;

public class KbKeys {

    /**
     * Zero is reserved here; no key or joystick code uses it.
     */
    public final static int NULL = 0x00;
    /**
     * Each KEY_n equals n, written in hex, so KEY_12 is 0x0C = 12 and KEY_28 is 0x1C = 28.
     */
    public final static int KEY_1 = 0x01;
    public final static int KEY_2 = 0x02;
    public final static int KEY_3 = 0x03;
    public final static int KEY_4 = 0x04;
    public final static int KEY_5 = 0x05;
    public final static int KEY_6 = 0x06;
    public final static int KEY_7 = 0x07;
    public final static int KEY_8 = 0x08;
    public final static int KEY_9 = 0x09;
    public final static int KEY_10 = 0x0A;
    public final static int KEY_11 = 0x0B;
    public final static int KEY_12 = 0x0C;
    public final static int KEY_13 = 0x0D;
    public final static int KEY_14 = 0x0E;
    public final static int KEY_15 = 0x0F;
    public final static int KEY_16 = 0x10;
    public final static int KEY_17 = 0x11;
    public final static int KEY_18 = 0x12;
    public final static int KEY_19 = 0x13;
    public final static int KEY_20 = 0x14;
    public final static int KEY_21 = 0x15;
    public final static int KEY_22 = 0x16;
    public final static int KEY_23 = 0x17;
    public final static int KEY_24 = 0x18;
    public final static int KEY_25 = 0x19;
    public final static int KEY_26 = 0x1A;
    public final static int KEY_27 = 0x1B;
    public final static int KEY_28 = 0x1C;


    /**
     * Continues the numbering right after KEY_28 (28), switching to decimal literals.
     */
    public final static int JOYSTICK_STOP = 29;

    /**
     * Each direction takes a block of ten, in the order left, left-up, up, right-up, right,
     * right-down, down, left-down, so level n of the d-th direction (counting d from 0) is 30 +
     * 10·d + n − 1; for example RIGHT_UP_4 is 30 + 30 + 3 = 63.
     */
    public final static int JOYSTICK_LEFT_1 = 30;
    public final static int JOYSTICK_LEFT_2 = 31;
    public final static int JOYSTICK_LEFT_3 = 32;
    public final static int JOYSTICK_LEFT_4 = 33;
    public final static int JOYSTICK_LEFT_5 = 34;
    public final static int JOYSTICK_LEFT_6 = 35;
    public final static int JOYSTICK_LEFT_7 = 36;
    public final static int JOYSTICK_LEFT_8 = 37;
    public final static int JOYSTICK_LEFT_9 = 38;
    public final static int JOYSTICK_LEFT_10 = 39;
    /**
     * Block 40 to 49; in every block level 1 ends in 0 and level 10 ends in 9.
     */
    public final static int JOYSTICK_LEFT_UP_1 = 40;
    public final static int JOYSTICK_LEFT_UP_2 = 41;
    public final static int JOYSTICK_LEFT_UP_3 = 42;
    public final static int JOYSTICK_LEFT_UP_4 = 43;
    public final static int JOYSTICK_LEFT_UP_5 = 44;
    public final static int JOYSTICK_LEFT_UP_6 = 45;
    public final static int JOYSTICK_LEFT_UP_7 = 46;
    public final static int JOYSTICK_LEFT_UP_8 = 47;
    public final static int JOYSTICK_LEFT_UP_9 = 48;
    public final static int JOYSTICK_LEFT_UP_10 = 49;
    /**
     * d = 2 in the formula above, block 50 to 59.
     */
    public final static int JOYSTICK_UP_1 = 50;
    public final static int JOYSTICK_UP_2 = 51;
    public final static int JOYSTICK_UP_3 = 52;
    public final static int JOYSTICK_UP_4 = 53;
    public final static int JOYSTICK_UP_5 = 54;
    public final static int JOYSTICK_UP_6 = 55;
    public final static int JOYSTICK_UP_7 = 56;
    public final static int JOYSTICK_UP_8 = 57;
    public final static int JOYSTICK_UP_9 = 58;
    public final static int JOYSTICK_UP_10 = 59;
    /**
     * d = 3, block 60 to 69.
     */
    public final static int JOYSTICK_RIGHT_UP_1 = 60;
    public final static int JOYSTICK_RIGHT_UP_2 = 61;
    public final static int JOYSTICK_RIGHT_UP_3 = 62;
    public final static int JOYSTICK_RIGHT_UP_4 = 63;
    public final static int JOYSTICK_RIGHT_UP_5 = 64;
    public final static int JOYSTICK_RIGHT_UP_6 = 65;
    public final static int JOYSTICK_RIGHT_UP_7 = 66;
    public final static int JOYSTICK_RIGHT_UP_8 = 67;
    public final static int JOYSTICK_RIGHT_UP_9 = 68;
    public final static int JOYSTICK_RIGHT_UP_10 = 69;
    /**
     * d = 4, so RIGHT_1 is 30 + 40 = 70.
     */
    public final static int JOYSTICK_RIGHT_1 = 70;
    public final static int JOYSTICK_RIGHT_2 = 71;
    public final static int JOYSTICK_RIGHT_3 = 72;
    public final static int JOYSTICK_RIGHT_4 = 73;
    public final static int JOYSTICK_RIGHT_5 = 74;
    public final static int JOYSTICK_RIGHT_6 = 75;
    public final static int JOYSTICK_RIGHT_7 = 76;
    public final static int JOYSTICK_RIGHT_8 = 77;
    public final static int JOYSTICK_RIGHT_9 = 78;
    public final static int JOYSTICK_RIGHT_10 = 79;
    /**
     * d = 5, block 80 to 89.
     */
    public final static int JOYSTICK_RIGHT_DOWN_1 = 80;
    public final static int JOYSTICK_RIGHT_DOWN_2 = 81;
    public final static int JOYSTICK_RIGHT_DOWN_3 = 82;
    public final static int JOYSTICK_RIGHT_DOWN_4 = 83;
    public final static int JOYSTICK_RIGHT_DOWN_5 = 84;
    public final static int JOYSTICK_RIGHT_DOWN_6 = 85;
    public final static int JOYSTICK_RIGHT_DOWN_7 = 86;
    public final static int JOYSTICK_RIGHT_DOWN_8 = 87;
    public final static int JOYSTICK_RIGHT_DOWN_9 = 88;
    public final static int JOYSTICK_RIGHT_DOWN_10 = 89;
    /**
     * d = 6, block 90 to 99.
     */
    public final static int JOYSTICK_DOWN_1 = 90;
    public final static int JOYSTICK_DOWN_2 = 91;
    public final static int JOYSTICK_DOWN_3 = 92;
    public final static int JOYSTICK_DOWN_4 = 93;
    public final static int JOYSTICK_DOWN_5 = 94;
    public final static int JOYSTICK_DOWN_6 = 95;
    public final static int JOYSTICK_DOWN_7 = 96;
    public final static int JOYSTICK_DOWN_8 = 97;
    public final static int JOYSTICK_DOWN_9 = 98;
    public final static int JOYSTICK_DOWN_10 = 99;
    /**
     * d = 7, the last block, 100 to 109; the direction codes end here.
     */
    public final static int JOYSTICK_LEFT_DOWN_1 = 100;
    public final static int JOYSTICK_LEFT_DOWN_2 = 101;
    public final static int JOYSTICK_LEFT_DOWN_3 = 102;
    public final static int JOYSTICK_LEFT_DOWN_4 = 103;
    public final static int JOYSTICK_LEFT_DOWN_5 = 104;
    public final static int JOYSTICK_LEFT_DOWN_6 = 105;
    public final static int JOYSTICK_LEFT_DOWN_7 = 106;
    public final static int JOYSTICK_LEFT_DOWN_8 = 107;
    public final static int JOYSTICK_LEFT_DOWN_9 = 108;
    public final static int JOYSTICK_LEFT_DOWN_10 = 109;
    /**
     * Non-level events follow the last direction block: three knob codes 110 to 112, then two
     * joystick button codes 113 and 114.
     */
    public final static int JOYSTICK_KNOB_RIGHT = 110;
    public final static int JOYSTICK_KNOB_LEFT = 111;
    public final static int JOYSTICK_KNOB_STOP = 112;
    public final static int JOYSTICK_BUTTON_UP = 113;
    public final static int JOYSTICK_BUTTON_DOWN = 114;
    /**
     * Five shuttle codes, 115 to 119: inside has right and left, outside has right, left and stop.
     */
    public final static int SHUTTLE_INSIDE_RIGHT = 115;
    public final static int SHUTTLE_INSIDE_LEFT = 116;
    public final static int SHUTTLE_OUTSIDE_RIGHT = 117;
    public final static int SHUTTLE_OUTSIDE_LEFT = 118;
    public final static int SHUTTLE_OUTSIDE_STOP = 119;
    /**
     * Highest input code; values 0 to 120 are each used once, so a new code needs 121 or more to
     * stay distinct.
     */
    public final static int NUMBER_RESET = 120;

    //用于标识当前联动使用的协议类型

    public final static int CP_PELCOD = 1001;
    /**
     * The three protocol codes, 1001 to 1003, lie outside the 0 to 120 input range.
     */
    public final static int CP_PELCOP = 1002;
    public final static int CP_VISCA = 1003;
    /**
     * Not final, so it can be reassigned at run time; being static, it is one value shared by the
     * whole process.
     */
    public static int cpType = CP_PELCOD;


}
