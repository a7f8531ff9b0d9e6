/*
 * Serializable description of an app update: apk name and URL, verCode, mustUpgradeVersion, and
 * English and Chinese content texts, each behind a plain accessor with no checks.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.cloud;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID the JVM derives one from the class structure, so adding or
 * changing fields makes earlier serialized copies fail to deserialize.
 */
public class UpdateBean implements Serializable {
    private String apkName;
    private String apkURL;
    private int verCode;
    private int mustUpgradeVersion;
    private String contentEn;
    private String contentZh;

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getApkURL() {
        return apkURL;
    }

    public void setApkURL(String apkURL) {
        this.apkURL = apkURL;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public int getMustUpgradeVersion() {
        return mustUpgradeVersion;
    }

    public void setMustUpgradeVersion(int mustUpgradeVersion) {
        this.mustUpgradeVersion = mustUpgradeVersion;
    }

    public String getContentEn() {
        return contentEn;
    }

    public void setContentEn(String contentEn) {
        this.contentEn = contentEn;
    }

    public String getContentZh() {
        return contentZh;
    }

    public void setContentZh(String contentZh) {
        this.contentZh = contentZh;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and a null prints as 'null', e.g. apkName='null',
        // verCode=12.
        return "UpdateBean{" +
                "apkName='" + apkName + '\'' +
                ", apkURL='" + apkURL + '\'' +
                ", verCode=" + verCode +
                ", mustUpgradeVersion=" + mustUpgradeVersion +
                ", contentEn='" + contentEn + '\'' +
                ", contentZh='" + contentZh + '\'' +
                '}';
    }
}
