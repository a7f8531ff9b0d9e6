/*
 * Plain holder of per-build client options: a project name, flags for update checks, Chinese text,
 * notices, privacy policy and build-time display, a build-time string, default login values and a
 * shared-preferences directory. The fields are public and start at Java defaults, null and false.
 * toString prints every field except isNeedPrivacyPolicy.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.setting;

public class Clientsetting {
    public String projectName;
    public boolean isNeedUpdate;
    public boolean isContainChinese;
    public boolean isNeedNotice;
    public boolean isNeedPrivacyPolicy;
    public boolean isNeedBuildTime;
    public String setBuildTime;
    public String defalut_userName;
    public String defalut_passWord;
    public String sharedPreferencesSaveFileDir;

    @Override
    public String toString() {
        return "Clientsetting{" +
                "projectName='" + projectName + '\'' +
                ", isNeedUpdate=" + isNeedUpdate +
                ", isContainChinese=" + isContainChinese +
                ", defalut_userName='" + defalut_userName + '\'' +
                ", defalut_passWord='" + defalut_passWord + '\'' +
                ", isNeedNotice=" + isNeedNotice +
                ", isNeedBuildTime=" + isNeedBuildTime +
                ", setBuildTime='" + setBuildTime + '\'' +
                ", sharedPreferencesSaveFileDir='" + sharedPreferencesSaveFileDir + '\'' +
                '}';
    }
}
