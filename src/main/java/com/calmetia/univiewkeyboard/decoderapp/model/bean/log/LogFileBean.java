/*
 * Describes a log file by path, name and timestamp, and orders and compares files only by that
 * timestamp. Sorting a list therefore puts the oldest first, and sets or maps treat two files with
 * the same time as one.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.log;

/**
 * LogFileBean 日志文件Bean
 */

public class LogFileBean implements Comparable {

    private String filePath;    // 文件路径
    private String fileName;    // 文件名
    private long dateTime;      // 日期


    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long date) {
        dateTime = date;
    }

    @Override
    public int compareTo(Object another) {
        if (another == null) {
            return 1;
        }

        if (another instanceof LogFileBean) {
            LogFileBean file = (LogFileBean) another;
            if (this.getDateTime() < file.getDateTime()) {
                return -1;
            } else if (this.getDateTime() > file.getDateTime()) {
                return 1;
            } else {
                return 0;
            }
        }

        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof LogFileBean) {
            return (this.dateTime == ((LogFileBean) o).getDateTime());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(dateTime).hashCode();
    }
}
