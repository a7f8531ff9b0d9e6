/*
 * Carries a date and time as separate integer fields plus an optional zone value, and converts
 * them to epoch milliseconds through a default Calendar. dwMonth is 1-based, which toTimeMillis
 * corrects by subtracting one, and an all-zero date and time counts as empty for isNull.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.time;

import java.util.Calendar;

public class DateTimeBean {
    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;
    public int dwZone;

    @Override
    public String toString() {
        return "DateTimeBean{" +
                "dwYear=" + dwYear +
                ", dwMonth=" + dwMonth +
                ", dwDay=" + dwDay +
                ", dwHour=" + dwHour +
                ", dwMinute=" + dwMinute +
                ", dwSecond=" + dwSecond +
                ", dwZone=" + dwZone +
                '}';
    }

    /**
     * dwZone keeps its default of 0 with this constructor.
     */
    public DateTimeBean(int dwYear, int dwMonth, int dwDay, int dwHour, int dwMinute, int dwSecond) {
        this.dwYear = dwYear;
        this.dwMonth = dwMonth;
        this.dwDay = dwDay;
        this.dwHour = dwHour;
        this.dwMinute = dwMinute;
        this.dwSecond = dwSecond;
    }

    public DateTimeBean(int dwYear, int dwMonth, int dwDay, int dwHour, int dwMinute, int dwSecond, int dwZone) {
        this.dwYear = dwYear;
        this.dwMonth = dwMonth;
        this.dwDay = dwDay;
        this.dwHour = dwHour;
        this.dwMinute = dwMinute;
        this.dwSecond = dwSecond;
        this.dwZone = dwZone;
    }

    /**
     * dwZone is not checked, so a bean with only a zone set still counts as null.
     */
    public boolean isNull() {
        return dwYear == 0 && dwMonth == 0 && dwDay == 0 && dwHour == 0 && dwMinute == 0 && dwSecond == 0;
    }

    public long toTimeMillis() {
        // The default time zone applies and dwZone is ignored; set leaves the millisecond field as
        // it was, so the result carries the current time's milliseconds, and lenient Calendar
        // rolls out-of-range values over, so month 13 becomes the first month of the next year.
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based
        calendar.set(this.dwYear, this.dwMonth - 1, this.dwDay, this.dwHour, this.dwMinute, this.dwSecond);
        return calendar.getTimeInMillis();
    }
}
