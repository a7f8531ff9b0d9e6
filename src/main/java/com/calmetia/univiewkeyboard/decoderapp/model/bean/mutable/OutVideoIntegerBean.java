/*
 * Keeps one video output's ID and two resolution codes, the current one and the registered
 * default, together with text forms of each. resetResolu turns both codes into text through
 * getResolution, which maps a fixed set of codes onto entries of ResolutionList. The static
 * getResolutionFromVel overloads turn a code into text, falling back to DefResolution, and turn
 * text back into a position in ResolutionList. Set the codes before calling resetResolu, because
 * the text fields are not refreshed any other way except their own setters.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable;

/**
 * OutVideoBean 输出参数Bean
 */

public class OutVideoIntegerBean implements Cloneable {

    /**
     * Entry order matters. The switches below pick entries by position, and
     * getResolutionFromVel(String) returns a position, so inserting or reordering entries changes
     * both mappings.
     */
    public static final String[] ResolutionList = {
            "1280x720@24",
            "1280x720@25",
            "1280x720@30",
            "1280x720@50",
            "1280x720@60",
            "1920x1080@24",
            "1920x1080@25",
            "1920x1080@30",
            "1920x1080@50",
            "1920x1080@60",
            "1024x768@60",
            "1280x1024@60",
            "1600x1200@60",
            "1366x768@60",
            "1440x900@60",
            "3840x2160@30",
            "3840x2160@60",
            "1920x1200@60",
    };

    /**
     * Public, static and not final, so any caller can change the fallback that
     * getResolutionFromVel(int) returns for unmapped codes.
     */
    public static String DefResolution = "1920x1080@30";



    private int outId;  // 当前ID
    /**
     * A code understood by getResolution, not a position in ResolutionList; for example, 12 stands
     * for "1920x1080@30".
     */
    private int resolution;  // 当前分辨率值
    /**
     * Updated only by resetResolu or its own setter; setResolution does not touch it.
     */
    private String resolutionStr; // 当前分辨率值
    private int defaultRes;      // 当前分辨率注册值
    private String defaultResolution; // 当前分辨率注册值

    @Override
    public OutVideoIntegerBean clone()
    {
        try {
            return (OutVideoIntegerBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 构造函数
     */
    public OutVideoIntegerBean() {
    }

    public int getOutId() {
        return outId;
    }

    public void setOutId(int outId) {
        this.outId = outId;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getDefaultRes() {
        return defaultRes;
    }

    public void setDefaultRes(int defaultRes) {
        this.defaultRes = defaultRes;
    }

    public String getResolutionStr() {
        return resolutionStr;
    }

    public void setResolutionStr(String resolutionStr) {
        this.resolutionStr = resolutionStr;
    }

    public String getDefaultResolution() {
        return defaultResolution;
    }

    public void setDefaultResolution(String defaultResolution) {
        this.defaultResolution = defaultResolution;
    }

    public void resetResolu()
    {
        resolutionStr = getResolution(resolution);
        defaultResolution = getResolution(defaultRes);
    }

    public String getResolution(int item)
    {
        String resStr = "";
        if(resolution >= 0) {
            switch (item) {
                case 2:
                    resStr = ResolutionList[0];
                    break;
                case 3:
                    resStr = ResolutionList[1];
                    break;
                case 4:
                    resStr = ResolutionList[2];
                    break;
                case 5:
                    resStr = ResolutionList[3];
                    break;
                case 6:
                    resStr = ResolutionList[4];
                    break;
                case 10:
                    resStr = ResolutionList[5];
                    break;
                case 11:
                    resStr = ResolutionList[6];
                    break;
                case 12:
                    resStr = ResolutionList[7];
                    break;
                case 13:
                    resStr = ResolutionList[8];
                    break;
                case 14:
                    resStr = ResolutionList[9];
                    break;
                case 15:
                    resStr = ResolutionList[10];
                    break;
                case 16:
                    resStr = ResolutionList[11];
                    break;
                case 17:
                    resStr = ResolutionList[12];
                    break;
                case 19:
                    resStr = ResolutionList[13];
                    break;
                case 20:
                    resStr = ResolutionList[14];
                    break;
                case 21:
                    resStr = ResolutionList[15];
                    break;
                case 22:
                    resStr = ResolutionList[16];
                    break;
                case 23:
                    resStr = ResolutionList[17];
                    break;
                default:
                    break;
            }
        }

        return resStr;
    }


    public static String getResolutionFromVel(int item)
    {
        String resStr = DefResolution;
        switch (item)
        {
            case 2:
                resStr = ResolutionList[0];
                break;
            case 3:
                resStr = ResolutionList[1];
                break;
            case 4:
                resStr = ResolutionList[2];
                break;
            case 5:
                resStr = ResolutionList[3];
                break;
            case 6:
                resStr = ResolutionList[4];
                break;
            case 10:
                resStr = ResolutionList[5];
                break;
            case 11:
                resStr = ResolutionList[6];
                break;
            case 12:
                resStr = ResolutionList[7];
                break;
            case 13:
                resStr = ResolutionList[8];
                break;
            case 14:
                resStr = ResolutionList[9];
                break;
            case 15:
                resStr = ResolutionList[10];
                break;
            case 16:
                resStr = ResolutionList[11];
                break;
            case 17:
                resStr = ResolutionList[12];
                break;
            case 19:
                resStr = ResolutionList[13];
                break;
            case 20:
                resStr = ResolutionList[14];
                break;
            case 21:
                resStr = ResolutionList[15];
                break;
            case 22:
                resStr = ResolutionList[16];
                break;
            case 23:
                resStr = ResolutionList[17];
                break;
            default:
                break;
        }

        return resStr;
    }

    public static int getResolutionFromVel(String itemStr)
    {
        int res = 0;
        for (int i = 0; i < ResolutionList.length; i++)
        {
            if(ResolutionList[i].equals(itemStr))
            {
                res = i;
                break;
            }
        }

        return res;
    }

}
