/*
 * Converts between epoch milliseconds, formatted date strings, DateTimeBean fields and offsets
 * from now, using SimpleDateFormat and Calendar in the device's default time zone. Parsing helpers
 * catch ParseException and print it rather than throwing. On bad input some fall back to the
 * current moment, getTimeStamp gives 0 and changeStringTimeToDateTimeBean gives null. DateTimeBean
 * months are 1-based and are shifted to and from Calendar's 0-based months.
 * getTimeBeanWithTimeZone also hands the zone offset to TimeZoneUtil to get a numeric zone code.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.time.DateTimeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtil {
    // Seconds from now until the given time
    public static long getStrinTimeToLongTime(String startDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            // On a parse failure date keeps the new Date() made above, so the result is about 0
            // rather than an error.
            date = format.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long currentTime = System.currentTimeMillis();
        long selectTime = date.getTime();
        // The result is in whole seconds, positive for future times; integer division truncates
        // toward zero, so 1500 ms ahead gives 1.
        return (selectTime - currentTime) / 1000;
    }

    public static String getStrinTimeToLongTimeMs(long startDate) {
        return formateTimeDayToString(startDate, "yyyy/MM/dd HH:mm:ss");
    }

    public static long getStrinTimeToLongTimeM(String startDate) {
        return getStringTimeToLongTimeDay(startDate, "yyyy-MM-dd HH:mm:ss");
    }

    public static long getStringTimeToLongTimeDay(String startDate) {
        return getStringTimeToLongTimeDay(startDate, "yyyy-MM-dd");
    }

    public static long getStringTimeToLongTimeMonth(String startDate) {
        return getStringTimeToLongTimeDay(startDate, "yyyy-MM");
    }

    /**
     * The pattern decides which fields are read and the rest default: with yyyy-MM the day becomes
     * the 1st at midnight. Unparseable input returns the current time in ms.
     */
    public static long getStringTimeToLongTimeDay(String startDate, String formatstr) {
        long selectTime = 0;
        SimpleDateFormat format = new SimpleDateFormat(formatstr);
        Date date = new Date();
        try {
            date = format.parse(startDate);

        } catch (ParseException e) {
            e.printStackTrace();

        }
        selectTime = date.getTime();

        return selectTime;
    }

    public static String formateTimeDayToString(long startDate, String formatstr) {
        String formateTime = "";
        SimpleDateFormat format = new SimpleDateFormat(formatstr);
        Date date = new Date(startDate);
        // No zone is set on the formatter, so the default zone and locale apply.
        formateTime = format.format(date);

        return formateTime;
    }

    public static String getTimeFromTimeStampMs(long timestap) {

        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formate.format(new Date(timestap));

        return time;
    }

    public static String getStringTime(DateTimeBean timeBean) {

        Calendar calendar = Calendar.getInstance();
        // dwMonth is 1-based while Calendar months start at 0, hence the minus one. Milliseconds
        // keep the current instant's value, because set() does not clear that field.
        calendar.set(timeBean.dwYear, timeBean.dwMonth - 1, timeBean.dwDay, timeBean.dwHour, timeBean.dwMinute, timeBean.dwSecond);
        long time = calendar.getTimeInMillis();
        return getStrinTimeToLongTimeMs(time);
    }

    public static long getlongTimeFrom(DateTimeBean timeBean) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(timeBean.dwYear, timeBean.dwMonth - 1, timeBean.dwDay, timeBean.dwHour, timeBean.dwMinute, timeBean.dwSecond);
        long time = calendar.getTimeInMillis();
        return time;
    }

    /**
     * Fields are joined without zero padding, e.g. hour 9, minute 5 and second 0 give 9:5:0.
     */
    public static String getStringTime(int year, int month, int day, int hour, int mintue, int seconds) {


        return year + "-" + month + "-" + day + " " + hour + ":" + mintue + ":" + seconds;

    }

    public static long getTimeStamp(int year, int month, int day, int hour, int mintue, int seconds) {

        StringBuilder timeBuider = new StringBuilder();
        // Builds the same unpadded string and parses it with the yyyy-MM-dd HH:mm:ss pattern; if
        // parsing fails the stamp stays 0.
        timeBuider.append(year).append("-").append(month).append("-").append(day).append(" ")
                .append(hour).append(":").append(mintue).append(":").append(seconds);
        long timeStemp = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(timeBuider.toString());
            timeStemp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStemp;

    }

    /**
     * Adds and subtracts 7200, which is two hours only if time is in seconds. For time 10000 the
     * array is {2800, 17200, 10000}, with the centre last.
     */
    public static long[] changeTimeToStartAndEndTime(long time) {
        long[] playBackTime = new long[3];

        long twoHourTimeS = 2 * 60 * 60;

        long startTime = time - twoHourTimeS;
        long endtTime = time + twoHourTimeS;

        playBackTime[0] = startTime;
        playBackTime[1] = endtTime;
        playBackTime[2] = time;

        return playBackTime;
    }

    public static DateTimeBean getTimeBean(long timestap) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestap));

        int YY = calendar.get(Calendar.YEAR);
        // +1 turns Calendar's 0-based month into the bean's 1-based month.
        int MM = calendar.get(Calendar.MONTH) + 1;
        int DD = calendar.get(Calendar.DATE);

        int HH = calendar.get(Calendar.HOUR_OF_DAY);
        int NN = calendar.get(Calendar.MINUTE);

        int SS = calendar.get(Calendar.SECOND);

        return new DateTimeBean(YY, MM, DD, HH, NN, SS);
    }

    public static DateTimeBean changeStringTimeToDateTimeBean(String dateTimeString) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = sdf.parse(dateTimeString);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unlike the other parsers, a bad string yields null, so callers must check the
            // result.
            return null;
        }

        int YY = calendar.get(Calendar.YEAR);
        int MM = calendar.get(Calendar.MONTH) + 1;
        int DD = calendar.get(Calendar.DATE);

        int HH = calendar.get(Calendar.HOUR_OF_DAY);
        int NN = calendar.get(Calendar.MINUTE);

        int SS = calendar.get(Calendar.SECOND);

        return new DateTimeBean(YY, MM, DD, HH, NN, SS);
    }

    public static DateTimeBean getTimeBeanWithTimeZone(long timestap) {

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date(timestap));
        // DST_OFFSET is the daylight-saving shift in ms at that instant, 0 outside summer time.
        // Subtracting it gives standard-time fields, e.g. removing 3600000 moves the hour back by
        // one.
        int DST = calendar.get(Calendar.DST_OFFSET);
        long timeWithoutDST = timestap - DST;
        calendar.setTime(new Date(timeWithoutDST));

        int YY = calendar.get(Calendar.YEAR);
        int MM = calendar.get(Calendar.MONTH) + 1;
        int DD = calendar.get(Calendar.DATE);

        int HH = calendar.get(Calendar.HOUR_OF_DAY);
        int NN = calendar.get(Calendar.MINUTE);
        int SS = calendar.get(Calendar.SECOND);
        int offset = calendar.get(Calendar.ZONE_OFFSET);
        // ZONE_OFFSET is the raw standard offset in ms: 28800000 becomes 28800 seconds, which
        // getTimeZoneValue maps to code 27.
        int offSetSecond = offset / 1000;
        int netDevTimeZone = TimeZoneUtil.getTimeZoneValue(offSetSecond);

        return new DateTimeBean(YY, MM, DD, HH, NN, SS, netDevTimeZone);
    }

    public static String getMonthStr(Date month) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        return df.format(month);
    }

}
