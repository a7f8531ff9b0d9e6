/*
 * Public-field holder for a time zone's place name, GMT label and id.
 */
package com.calmetia.univiewkeyboard.entity;

public class TimeZoneBean {
    public String placeName;
    public String gmt;
    public String placeId;
}
