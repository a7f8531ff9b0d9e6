/*
 * Describes one scene entry: ids, name, wall, status codes, order number, UI flags, and a start
 * time kept as hour and minute ints. Two methods move the start time to and from text.
 * setJniStartTime parses it from a colon-separated string, and getJniStartTime rebuilds it from
 * getStartTime with ":00" seconds added. clone gives a field-by-field copy.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

/***
 *
 * the scene's bean
 *
 * ****/
public class SceneInfoBean implements Cloneable {

    private int sceneID;
    private String sceneName;
    private int wallID;
    private int sceneStatus;
    /**
     * An int code rather than a boolean; it is 0 when unset.
     */
    private int isCurrentScene;

    private int sceneOrderNo;
    private boolean isCheck;

    private boolean isSearchResult;

    @Override
    public SceneInfoBean clone() {
        try {
            // Object.clone copies every field and shares the sceneName string. Because the class
            // implements Cloneable, the catch and the null return are not reached.
            SceneInfoBean scene = (SceneInfoBean) super.clone();

            return scene;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean is24Hour = false;

    private int hour;

    private int minute;

    public boolean isIs24Hour() {
        return is24Hour;
    }

    public void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
    }

    public String getJniStartTime() {
        // For example, hour 9 and minute 5 give "09:05:00".
        return getStartTime() + ":00";
    }

    public void setJniStartTime(String startTime) {
        // Splitting "08:30:00" yields three parts. Only the first two are read, so the seconds are
        // dropped, and a null argument throws here.
        String[] objects = startTime.split(":");
        for (int i = 0; i < objects.length; i++) {
            try {
                if (i == 0) {
                    hour = Integer.parseInt(objects[i]);
                } else if (i == 1) {
                    minute = Integer.parseInt(objects[i]);
                }

            } catch (NumberFormatException ex) {
                // A part that is not a number prints a stack trace and leaves that field at its
                // previous value; a missing minute part likewise keeps the old minute.
                ex.printStackTrace();
            }
        }

    }

    public String getStartTime() {
        String mhour = hour + "";
        // Pads single digits only: 7 becomes "07", while 12 stays "12".
        if (hour < 10) {
            mhour = "0" + hour;
        }
        String mMinute = minute + "";
        if (minute < 10) {
            mMinute = "0" + minute;
        }
        return mhour + ":" + mMinute;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getWallID() {
        return wallID;
    }

    public void setWallID(int wallID) {
        this.wallID = wallID;
    }

    public int getSceneStatus() {
        return sceneStatus;
    }

    public void setSceneStatus(int sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    public int getIsCurrentScene() {
        return isCurrentScene;
    }

    public void setIsCurrentScene(int isCurrentScene) {
        this.isCurrentScene = isCurrentScene;
    }

    public boolean isSearchResult() {
        return isSearchResult;
    }

    public void setSearchResult(boolean searchResult) {
        isSearchResult = searchResult;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getSceneOrderNo() {
        return sceneOrderNo;
    }

    public void setSceneOrderNo(int sceneOrderNo) {
        this.sceneOrderNo = sceneOrderNo;
    }

    @Override
    public String toString() {
        // Leaves out the start time and the check and search flags.
        return "SceneInfoBean{" +
                "sceneID=" + sceneID +
                ", sceneName='" + sceneName + '\'' +
                ", wallID=" + wallID +
                ", sceneStatus=" + sceneStatus +
                ", isCurrentScene=" + isCurrentScene +
                ", sceneOrderNo=" + sceneOrderNo +
                '}';
    }
}
