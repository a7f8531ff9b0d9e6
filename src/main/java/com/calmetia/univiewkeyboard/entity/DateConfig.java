/*
 * Public-field holder for one day's date string, time zone, time and week index, with no logic.
 */
package com.calmetia.univiewkeyboard.entity;

public class DateConfig {
    /**
     * 当天的字符串
     */
    public String date;
    /**
     * 时区
     */
    public String timeZone;
    /**
     * 时间
     */
    public String time;
    /**
     * 对应的index
     */
    public int weekIndex;
}
