/*
 * Translates a UTC offset in seconds into the numeric zone code defined by the NETDEV_TIME_ZONE
 * constants. The SYSTEM_TIME_ZONE constants hold offsets in seconds, east positive and west
 * negative. getTimeZoneValue switches over those offsets and returns the matching NETDEV code, or
 * NETDEV_TIME_ZONE_INVALID for an offset with no case. TimeFormatUtil.getTimeBeanWithTimeZone
 * calls it with Calendar's ZONE_OFFSET divided by 1000.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

public class TimeZoneUtil {
    /**
     * Offsets are seconds east of UTC, the same unit as Calendar.ZONE_OFFSET divided by 1000; UTC
     * itself is 0.
     */
    public static final int SYSTEM_TIME_ZONE_0000 = 0;
    /**
     * Each whole-hour east offset is hours times 3600, e.g. 1 * 60 * 60 = 3600.
     */
    public static final int SYSTEM_TIME_ZONE_E0100 = 1 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_E0200 = 2 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_E0300 = 3 * 60 * 60;
    /**
     * Half-hour offsets add 1800 seconds: 3 hours 30 minutes is 10800 + 1800 = 12600.
     */
    public static final int SYSTEM_TIME_ZONE_E0330 = 3 * 60 * 60 + 30 * 60;
    public static final int SYSTEM_TIME_ZONE_E0400 = 4 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_E0430 = 4 * 60 * 60 + 30 * 60;
    public static final int SYSTEM_TIME_ZONE_E0500 = 5 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_E0530 = 5 * 60 * 60 + 30 * 60;
    /**
     * Quarter-to offsets add 45 minutes: 5 * 3600 + 2700 = 20700.
     */
    public static final int SYSTEM_TIME_ZONE_E0545 = 5 * 60 * 60 + 45 * 60;
    public static final int SYSTEM_TIME_ZONE_E0600 = 6 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_E0630 = 6 * 60 * 60 + 30 * 60;
    public static final int SYSTEM_TIME_ZONE_E0700 = 7 * 60 * 60;
    /**
     * 8 * 3600 = 28800, the value passed for a UTC+08:00 zone.
     */
    public static final int SYSTEM_TIME_ZONE_E0800 = 8 * 60 * 60;
    /**
     * E0830 and E0845 are 30600 and 31500; their codes 35 and 36 sit outside the ordered run of
     * codes.
     */
    public static final int SYSTEM_TIME_ZONE_E0830 = 8 * 60 * 60 + 30 * 60;
    public static final int SYSTEM_TIME_ZONE_E0845 = 8 * 60 * 60 + 45 * 60;
    public static final int SYSTEM_TIME_ZONE_E0900 = 9 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_E0930 = 9 * 60 * 60 + 30 * 60;
    public static final int SYSTEM_TIME_ZONE_E1000 = 10 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_E1030 = 10 * 60 * 60 + 30 * 60;
    public static final int SYSTEM_TIME_ZONE_E1100 = 11 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_E1200 = 12 * 60 * 60;
    /**
     * E1245 is 43200 + 2700 = 45900.
     */
    public static final int SYSTEM_TIME_ZONE_E1245 = 12 * 60 * 60 + 45 * 60;
    public static final int SYSTEM_TIME_ZONE_E1300 = 13 * 60 * 60;
    /**
     * E1400 is 50400, the largest east offset listed.
     */
    public static final int SYSTEM_TIME_ZONE_E1400 = 14 * 60 * 60;

    /**
     * West offsets negate the hour term, so W0100 is -3600.
     */
    public static final int SYSTEM_TIME_ZONE_W0100 = -1 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_W0200 = -2 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_W0300 = -3 * 60 * 60;
    /**
     * For half-hour west offsets the minutes are subtracted as well, making W0330 -12600 rather
     * than -9000.
     */
    public static final int SYSTEM_TIME_ZONE_W0330 = -3 * 60 * 60 - 30 * 60;
    public static final int SYSTEM_TIME_ZONE_W0400 = -4 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_W0430 = -4 * 60 * 60 - 30 * 60;
    public static final int SYSTEM_TIME_ZONE_W0500 = -5 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_W0600 = -6 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_W0700 = -7 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_W0800 = -8 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_W0900 = -9 * 60 * 60;
    /**
     * W0930 is -32400 - 1800 = -34200, which maps to code 34.
     */
    public static final int SYSTEM_TIME_ZONE_W0930 = -9 * 60 * 60 - 30 * 60;
    public static final int SYSTEM_TIME_ZONE_W1000 = -10 * 60 * 60;
    public static final int SYSTEM_TIME_ZONE_W1100 = -11 * 60 * 60;
    /**
     * W1200 is -43200, the smallest offset handled, which maps to code 0.
     */
    public static final int SYSTEM_TIME_ZONE_W1200 = -12 * 60 * 60;

    /**
     * These hold 3600, 2700 and 1800 seconds, the hour and fraction parts that make up the offsets
     * above.
     */
    public static final int MINUTE_60_TO_SECOND = 60 * 60;
    public static final int MINUTE_45_TO_SECOND = 45 * 60;
    public static final int MINUTE_30_TO_SECOND = 30 * 60;
    /**
     * 0xFF is 255, returned for any offset without a case; it lies outside the 0 to 39 range of
     * real codes.
     */
    public static final int NETDEV_TIME_ZONE_INVALID = 0xFF;
    /**
     * (UTC-12:00) International Date Line West
     *
     */
    public static final int NETDEV_TIME_ZONE_W1200 = 0;
    /**
     * (UTC-11:00) Coordinated Universal Time-11
     *
     */
    public static final int NETDEV_TIME_ZONE_W1100 = 1;

    /**
     * (UTC-10:00) Hawaii
     *
     */
    public static final int NETDEV_TIME_ZONE_W1000 = 2;
    /**
     * (UTC-09:00) Alaska<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_W0900 = 3;
    /**
     * (UTC-08:00) Baja California<br>
     * (UTC-08:00) Pacific Time (US & Canada)
     *
     */
    public static final int NETDEV_TIME_ZONE_W0800 = 4;
    /**
     * (UTC-07:00) Arizona<br>
     * (UTC-07:00) Chihuahua,La Paz,MazatIan<br>
     * (UTC-07:00) Mountain Time(US&Canada)<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_W0700 = 5;
    /**
     * (UTC-06:00) Central America<br>
     * (UTC-06:00) Central Time(US&Canada)<br>
     * (UTC-06:00) Guadalajara,Mexico City,Monterrey(Mexico)<br>
     * (UTC-06:00) Saskatchewan<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_W0600 = 6;
    /**
     * (UTC-05:00) Bogota,Lima,Qulto (South America)<br>
     * (UTC-05:00) Eastern Time(US&Canada)<br>
     * (UTC-05:00) Indiana(East)<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_W0500 = 7;
    /**
     * (UTC-04:30) Caracas<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_W0430 = 8;
    /**
     * (UTC-04:00) Atlantic Time(Canada)<br>
     * (UTC-04:00) Cuiaba<br>
     * (UTC-04:00) La Paz<br>
     * (UTC-04:00) Santiago<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_W0400 = 9;
    /**
     * (UTC-03:30) Newfoundland<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_W0330 = 10;
    /**
     * (UTC-03:00) Brasilia<br>
     * (UTC-03:00) Buenos Aires<br>
     * (UTC-03:00) Cayenne<br>
     * (UTC-03:00) Greenland<br>
     * (UTC-03:00) Montevideo<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_W0300 = 11;
    /**
     * (UTC-02:00)Coordinated Universal Time-02
     *
     */
    public static final int NETDEV_TIME_ZONE_W0200 = 12;
    /**
     * (UTC-01:00) Azores<br>
     * (UTC-01:00) Cape Verde Is<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_W0100 = 13;
    /**
     * (UTC+00:00) Casablanca<br>
     * (UTC+00:00) Greenwich Mean Time:Dublin,Edinburgh,Lisbon,London<br>
     * (UTC+00:00) Monrovia
     *
     */
    public static final int NETDEV_TIME_ZONE_0000 = 14;
    /**
     * (UTC+01:00) Sarajevo,Skopje,Warsaw,Zagreb<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_E0100 = 15;
    /**
     * (UTC+02:00) Amman<br>
     * (UTC+02:00) Athens,Bucharest,Istanbull
     * (UTC+02:00) Minsk<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_E0200 = 16;
    /**
     * (UTC+03:00) Baghdad<br>
     * (UTC+03:00) Kaliningrad (RTZ 1)<br>
     * (UTC+03:00)Moscow,St.Petersburg,Volgograd
     *
     */
    public static final int NETDEV_TIME_ZONE_E0300 = 17;
    /**
     * (UTC+03:30)Tehran
     *
     */
    public static final int NETDEV_TIME_ZONE_E0330 = 18;
    /**
     * (UTC+04:00) Abu Dhabi,Muscat<br>
     * (UTC+04:00) Baku<br>
     * (UTC+04:00) Baku,Tbilisi,Yerevan<br>
     * (UTC+04:00)Izhevsk,Samara(RTZ 3)<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_E0400 = 19;
    /**
     * (UTC+04:30)Kabul
     *
     */
    public static final int NETDEV_TIME_ZONE_E0430 = 20;
    /**
     * (UTC+05:00)Ekaterinburg(RTZ 4)<br>
     * (UTC+05:00)Islamabad,Karachi<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_E0500 = 21;
    /**
     * (UTC+05:30)Chennai,Kolkata,Mumbai,New Delhi<br>
     * (UTC+05:30)Sri Jayawardenepura<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_E0530 = 22;
    /**
     * (UTC+05:45)Kathmandu
     *
     */
    public static final int NETDEV_TIME_ZONE_E0545 = 23;
    /**
     * (UTC+06:00) Astana<br>
     * (UTC+06:00)Dhaka<br>
     * (UTC+06:00)Omsk<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_E0600 = 24;
    /**
     * (UTC+06:30)Yangon(Rangoon)
     *
     */
    public static final int NETDEV_TIME_ZONE_E0630 = 25;
    /**
     * (UTC+07:00) Bangkok,Hanoi,Jakarta<br>
     * (UTC+07:00)Krasnoyarsk(RTZ 6)<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_E0700 = 26;
    /**
     * (UTC+08:00) Beijing,Chongqing,Hong Kong,Urumqi<br>
     * (UTC+08:00) Irkutsk(RTZ 7)<br>
     * (UTC+08:00)Kuala Lumpur,Singapore<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_E0800 = 27;
    /**
     * (UTC+09:00)Osaka,Sapporo,Tokyo<br>
     * (UTC+09:00)Seoul<br>
     * (UTC+09:00)Yakutsk(RTZ 8)<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_E0900 = 28;
    /**
     * (UTC+09:30)Adelaide<br>
     * (UTC+09:30)Darwin
     *
     */
    public static final int NETDEV_TIME_ZONE_E0930 = 29;
    /**
     * (UTC+10:00)<br>
     * (UTC+10:00)Canberra,Melbourne,Sydney<br>
     * (UTC+10:00)Vladivostok(RTZ 9)<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_E1000 = 30;
    /**
     * (UTC+11:00)Chokurdakh(RTZ 10)<br>
     * (UTC+11:00)Solomon Is,New Caledonia
     *
     */
    public static final int NETDEV_TIME_ZONE_E1100 = 31;
    /**
     * (UTC+12:00)Anadyr,Petropavlovsk-Kamchatsky(RTZII)<br>
     * (UTC+12:00)Coordinated Universal Time+12<br>
     *
     */
    public static final int NETDEV_TIME_ZONE_E1200 = 32;
    /**
     * (UTC+13:00)Nuku'alfa<br>
     * (UTC+13:00)Samoa
     *
     */
    public static final int NETDEV_TIME_ZONE_E1300 = 33;
    /**
     * (UTC+14:00) Coordinated Universal Time+14
     *
     */
    public static final int NETDEV_TIME_ZONE_E1400 = 39;
    /**
     * +08:30
     *
     */
    public static final int NETDEV_TIME_ZONE_E0830 = 35;
    /**
     * +08:45 伊奇拉(Eucla)
     *
     */
    public static final int NETDEV_TIME_ZONE_E0845 = 36;
    /**
     * +10:30 洛德浩島
     *
     */
    public static final int NETDEV_TIME_ZONE_E1030 = 37;
    /**
     * +12:45 查塔姆群岛
     *
     */
    public static final int NETDEV_TIME_ZONE_E1245 = 38;
    /**
     * -09:30
     *
     */
    public static final int NETDEV_TIME_ZONE_W0930 = 34;

    /**
     * Exact-match lookup: the argument must equal one listed seconds value. An offset such as
     * UTC+05:20 (19200), or a value in milliseconds, falls to default and yields 255.
     */
    public static int getTimeZoneValue(int offestSecond) {
        int timeZoneValue;
        // Switching on these ints works because every SYSTEM_TIME_ZONE value is a compile-time
        // constant and no two are equal; a duplicate label would not compile.
        switch (offestSecond) {
            // Offset 0 gives code 14, the middle of the ordered run from 0 (W1200) to 33 (E1300).
            case SYSTEM_TIME_ZONE_0000:
                timeZoneValue = NETDEV_TIME_ZONE_0000;
                break;
            case SYSTEM_TIME_ZONE_E0100:
                timeZoneValue = NETDEV_TIME_ZONE_E0100;
                break;
            case SYSTEM_TIME_ZONE_E0200:
                timeZoneValue = NETDEV_TIME_ZONE_E0200;
                break;
            case SYSTEM_TIME_ZONE_E0300:
                timeZoneValue = NETDEV_TIME_ZONE_E0300;
                break;
            case SYSTEM_TIME_ZONE_E0330:
                // Half-hour east offsets fit into the ordered run: 12600 gives 18, between E0300
                // (17) and E0400 (19).
                timeZoneValue = NETDEV_TIME_ZONE_E0330;
                break;
            case SYSTEM_TIME_ZONE_E0400:
                timeZoneValue = NETDEV_TIME_ZONE_E0400;
                break;
            case SYSTEM_TIME_ZONE_E0430:
                timeZoneValue = NETDEV_TIME_ZONE_E0430;
                break;
            case SYSTEM_TIME_ZONE_E0500:
                timeZoneValue = NETDEV_TIME_ZONE_E0500;
                break;
            case SYSTEM_TIME_ZONE_E0530:
                timeZoneValue = NETDEV_TIME_ZONE_E0530;
                break;
            case SYSTEM_TIME_ZONE_E0545:
                timeZoneValue = NETDEV_TIME_ZONE_E0545;
                break;
            case SYSTEM_TIME_ZONE_E0600:
                timeZoneValue = NETDEV_TIME_ZONE_E0600;
                break;
            case SYSTEM_TIME_ZONE_E0630:
                timeZoneValue = NETDEV_TIME_ZONE_E0630;
                break;
            case SYSTEM_TIME_ZONE_E0700:
                timeZoneValue = NETDEV_TIME_ZONE_E0700;
                break;
            // 28800 gives 27.
            case SYSTEM_TIME_ZONE_E0800:
                timeZoneValue = NETDEV_TIME_ZONE_E0800;
                break;
            case SYSTEM_TIME_ZONE_E0900:
                timeZoneValue = NETDEV_TIME_ZONE_E0900;
                break;
            case SYSTEM_TIME_ZONE_E0930:
                timeZoneValue = NETDEV_TIME_ZONE_E0930;
                break;
            case SYSTEM_TIME_ZONE_E1000:
                timeZoneValue = NETDEV_TIME_ZONE_E1000;
                break;
            case SYSTEM_TIME_ZONE_E1100:
                timeZoneValue = NETDEV_TIME_ZONE_E1100;
                break;
            case SYSTEM_TIME_ZONE_E1200:
                timeZoneValue = NETDEV_TIME_ZONE_E1200;
                break;
            case SYSTEM_TIME_ZONE_E1300:
                timeZoneValue = NETDEV_TIME_ZONE_E1300;
                break;
            // E1400 maps to 39, not 34, because codes 34 to 38 belong to W0930 and the extra east
            // zones handled below.
            case SYSTEM_TIME_ZONE_E1400:
                timeZoneValue = NETDEV_TIME_ZONE_E1400;
                break;
            // West codes count down one per listed zone, from 13 at W0100 to 0 at W1200.
            case SYSTEM_TIME_ZONE_W0100:
                timeZoneValue = NETDEV_TIME_ZONE_W0100;
                break;
            case SYSTEM_TIME_ZONE_W0200:
                timeZoneValue = NETDEV_TIME_ZONE_W0200;
                break;
            case SYSTEM_TIME_ZONE_W0300:
                timeZoneValue = NETDEV_TIME_ZONE_W0300;
                break;
            case SYSTEM_TIME_ZONE_W0330:
                timeZoneValue = NETDEV_TIME_ZONE_W0330;
                break;
            case SYSTEM_TIME_ZONE_W0400:
                timeZoneValue = NETDEV_TIME_ZONE_W0400;
                break;
            case SYSTEM_TIME_ZONE_W0430:
                // -16200 (W0430) gives 8, between W0500 (7) and W0400 (9).
                timeZoneValue = NETDEV_TIME_ZONE_W0430;
                break;
            case SYSTEM_TIME_ZONE_W0500:
                timeZoneValue = NETDEV_TIME_ZONE_W0500;
                break;
            case SYSTEM_TIME_ZONE_W0600:
                timeZoneValue = NETDEV_TIME_ZONE_W0600;
                break;
            case SYSTEM_TIME_ZONE_W0700:
                timeZoneValue = NETDEV_TIME_ZONE_W0700;
                break;
            case SYSTEM_TIME_ZONE_W0800:
                timeZoneValue = NETDEV_TIME_ZONE_W0800;
                break;
            case SYSTEM_TIME_ZONE_W0900:
                timeZoneValue = NETDEV_TIME_ZONE_W0900;
                break;
            case SYSTEM_TIME_ZONE_W1000:
                timeZoneValue = NETDEV_TIME_ZONE_W1000;
                break;
            case SYSTEM_TIME_ZONE_W1100:
                timeZoneValue = NETDEV_TIME_ZONE_W1100;
                break;
            case SYSTEM_TIME_ZONE_W1200:
                timeZoneValue = NETDEV_TIME_ZONE_W1200;
                break;
            // These last five cases map to 35 to 38 and 34, outside the ordered run, so a code
            // cannot be turned back into an offset by its position alone.
            case SYSTEM_TIME_ZONE_E0830:
                timeZoneValue = NETDEV_TIME_ZONE_E0830;
                break;
            case SYSTEM_TIME_ZONE_E0845:
                timeZoneValue = NETDEV_TIME_ZONE_E0845;
                break;
            case SYSTEM_TIME_ZONE_E1030:
                timeZoneValue = NETDEV_TIME_ZONE_E1030;
                break;
            case SYSTEM_TIME_ZONE_E1245:
                timeZoneValue = NETDEV_TIME_ZONE_E1245;
                break;
            case SYSTEM_TIME_ZONE_W0930:
                timeZoneValue = NETDEV_TIME_ZONE_W0930;
                break;
            // Offsets below -43200 or above 50400 come here, as does any unlisted fraction such as
            // -2 hours 30 minutes (-9000).
            default:
                timeZoneValue = NETDEV_TIME_ZONE_INVALID;
                break;
        }

        // Every case assigns timeZoneValue exactly once before this single return.
        return timeZoneValue;
    }
}
