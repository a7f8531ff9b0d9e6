/*
 * Describes a daylight-saving rule as plain integers: an enable flag, a start point and an end
 * point each given as month, week of that month, day of week and hour, and the shift in minutes.
 * The no-argument constructor fills in a preset rule, while the ten-argument constructor takes
 * every value explicitly. The fields are public and also reachable through getters and setters, so
 * either style of access sees the same state. No range checks are made anywhere, so callers must
 * supply values in whatever encoding the consumer of this bean expects.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.time;

public class DSTBean {
    public int enableDST;    // 是否启用夏令时
    public int startMonth;    // 开始月
    public int startWeekInMonth;      // 开始星期，开始月的第几个星期
    public int startDayInWeek;       // 开始日
    public int startHourInDay;     // 开始小时
    public int endMonth;     // 结束月
    public int endWeekInMonth;     // 结束星期，结束月的第几个星期
    public int endDayInWeek;      // 结束日
    public int endHourInDay;     // 结束小时
    public int offsetTime;     // 偏移的时间，单位：分钟

    // 默认值
    public DSTBean() {
        // Preset rule: enableDST 1, starting in month 3, week 5, day 0 at hour 1, ending in month
        // 10, week 5, day 0 at hour 2, with a 60-minute offset; change these only together with
        // whatever relies on the preset.
        enableDST = 1;
        startMonth = 3;
        startWeekInMonth = 5;
        startDayInWeek = 0;
        startHourInDay = 1;
        endMonth = 10;
        endWeekInMonth = 5;
        endDayInWeek = 0;
        endHourInDay = 2;
        offsetTime = 60;
    }

    /**
     * The arguments follow the field declaration order, and all ten are ints, so swapping two of
     * them still compiles; check the order at each call site.
     */
    public DSTBean(int enableDST, int startMonth, int startWeekInMonth, int startDayInWeek, int startHourInDay, int endMonth, int endWeekInMonth, int endDayInWeek, int endHourInDay, int offsetTime) {
        this.enableDST = enableDST;
        this.startMonth = startMonth;
        this.startWeekInMonth = startWeekInMonth;
        this.startDayInWeek = startDayInWeek;
        this.startHourInDay = startHourInDay;
        this.endMonth = endMonth;
        this.endWeekInMonth = endWeekInMonth;
        this.endDayInWeek = endDayInWeek;
        this.endHourInDay = endHourInDay;
        this.offsetTime = offsetTime;
    }

    public int getEnableDST() {
        return enableDST;
    }

    public void setEnableDST(int enableDST) {
        this.enableDST = enableDST;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public int getStartWeekInMonth() {
        return startWeekInMonth;
    }

    public void setStartWeekInMonth(int startWeekInMonth) {
        this.startWeekInMonth = startWeekInMonth;
    }

    public int getStartDayInWeek() {
        return startDayInWeek;
    }

    public void setStartDayInWeek(int startDayInWeek) {
        this.startDayInWeek = startDayInWeek;
    }

    public int getStartHourInDay() {
        return startHourInDay;
    }

    public void setStartHourInDay(int startHourInDay) {
        this.startHourInDay = startHourInDay;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public int getEndWeekInMonth() {
        return endWeekInMonth;
    }

    public void setEndWeekInMonth(int endWeekInMonth) {
        this.endWeekInMonth = endWeekInMonth;
    }

    public int getEndDayInWeek() {
        return endDayInWeek;
    }

    public void setEndDayInWeek(int endDayInWeek) {
        this.endDayInWeek = endDayInWeek;
    }

    public int getEndHourInDay() {
        return endHourInDay;
    }

    public void setEndHourInDay(int endHourInDay) {
        this.endHourInDay = endHourInDay;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    @Override
    public String toString() {
        return "DSTBean{" +
                "enableDST=" + enableDST +
                ", startMonth=" + startMonth +
                ", startWeekInMonth=" + startWeekInMonth +
                ", startDayInWeek=" + startDayInWeek +
                ", startHourInDay=" + startHourInDay +
                ", endMonth=" + endMonth +
                ", endWeekInMonth=" + endWeekInMonth +
                ", endDayInWeek=" + endDayInWeek +
                ", endHourInDay=" + endHourInDay +
                ", offsetTime=" + offsetTime +
                '}';
    }
}
