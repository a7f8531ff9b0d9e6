/*
 * Holds one device entry as plain mutable fields: how to reach and log in to it, what it is, and
 * its status and access settings. Every member is a getter or a setter that reads or writes one
 * field with no checks. Ints therefore stay 0 and strings stay null until something sets them.
 * toString is the only method that reads all 26 fields at once.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

/***
 *
 * the bean of device list
 *
 * ****/
public class DeviceListInforBean {

    /**
     * The first five fields describe reaching the device: addrType is an int code, ipAddr a
     * string, and port an int that is not range-checked, followed by the login name and pasword as
     * given.
     */
    private int addrType;
    private String ipAddr;
    private int port;
    private String userName;
    private String pasword;

    /**
     * From here on the fields describe the device itself. Name, description and devMode are free
     * strings, while the status, type, subtype and access fields are numeric codes whose meaning
     * comes from whatever fills the bean.
     */
    private String devName;
    private String devDesc;
    private String devMode;
    /**
     * deviceID, orgID, sererID and audioResID are plain ints with no link to other beans here, so
     * a 0 can mean either unset or a real id.
     */
    private int deviceID;
    private int deviceStatue;
    private int deviceType;
    private int deviceSubType;
    private int orgID;
    private int accessProto;
    private int accessMode;
    private int sererID;
    private int audioResID;
    /**
     * vlldCode and vlldStatus are set independently, and nothing keeps one in step with the other.
     */
    private String vlldCode;
    private int vlldStatus;
    /**
     * Serial number, software version and MAC are kept as unparsed strings, so their format is
     * whatever the source supplied.
     */
    private String seriaNum;
    private String softVersion;
    private String macAddr;
    private int storeStatus;
    /**
     * These are separate transport mode codes for ONVIF and GB access, each an int that defaults
     * to 0.
     */
    private int transportModeOnvif;
    private int transportModeGB;
    private String unicodeGB;

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPasword() {
        return pasword;
    }

    /**
     * Stores the string as given, without copying or masking it; toString prints it along with the
     * other fields.
     */
    public void setPasword(String pasword) {
        this.pasword = pasword;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevDesc() {
        return devDesc;
    }

    public void setDevDesc(String devDesc) {
        this.devDesc = devDesc;
    }

    public String getDevMode() {
        return devMode;
    }

    public void setDevMode(String devMode) {
        this.devMode = devMode;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getDeviceStatue() {
        return deviceStatue;
    }

    public void setDeviceStatue(int deviceStatue) {
        this.deviceStatue = deviceStatue;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceSubType() {
        return deviceSubType;
    }

    public void setDeviceSubType(int deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public int getOrgID() {
        return orgID;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public int getAccessProto() {
        return accessProto;
    }

    public void setAccessProto(int accessProto) {
        this.accessProto = accessProto;
    }

    public int getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(int accessMode) {
        this.accessMode = accessMode;
    }

    public int getSererID() {
        return sererID;
    }

    public void setSererID(int sererID) {
        this.sererID = sererID;
    }

    public int getAudioResID() {
        return audioResID;
    }

    public void setAudioResID(int audioResID) {
        this.audioResID = audioResID;
    }

    public String getVlldCode() {
        return vlldCode;
    }

    public void setVlldCode(String vlldCode) {
        this.vlldCode = vlldCode;
    }

    public int getVlldStatus() {
        return vlldStatus;
    }

    public void setVlldStatus(int vlldStatus) {
        this.vlldStatus = vlldStatus;
    }

    public String getSeriaNum() {
        return seriaNum;
    }

    public void setSeriaNum(String seriaNum) {
        this.seriaNum = seriaNum;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
    }

    public int getTransportModeOnvif() {
        return transportModeOnvif;
    }

    public void setTransportModeOnvif(int transportModeOnvif) {
        this.transportModeOnvif = transportModeOnvif;
    }

    public int getTransportModeGB() {
        return transportModeGB;
    }

    public void setTransportModeGB(int transportModeGB) {
        this.transportModeGB = transportModeGB;
    }

    public String getUnicodeGB() {
        return unicodeGB;
    }

    public void setUnicodeGB(String unicodeGB) {
        this.unicodeGB = unicodeGB;
    }

    @Override
    public String toString() {
        // Builds one line with string fields in single quotes and ints bare, so a null string
        // shows as 'null' inside quotes; fields appear in declaration order.
        return "DeviceListInforBean{" +
                "addrType=" + addrType +
                ", ipAddr='" + ipAddr + '\'' +
                ", port=" + port +
                ", userName='" + userName + '\'' +
                ", pasword='" + pasword + '\'' +
                ", devName='" + devName + '\'' +
                ", devDesc='" + devDesc + '\'' +
                ", devMode='" + devMode + '\'' +
                ", deviceID=" + deviceID +
                ", deviceStatue=" + deviceStatue +
                ", deviceType=" + deviceType +
                ", deviceSubType=" + deviceSubType +
                ", orgID=" + orgID +
                ", accessProto=" + accessProto +
                ", accessMode=" + accessMode +
                ", sererID=" + sererID +
                ", audioResID=" + audioResID +
                ", vlldCode='" + vlldCode + '\'' +
                ", vlldStatus=" + vlldStatus +
                ", seriaNum='" + seriaNum + '\'' +
                ", softVersion='" + softVersion + '\'' +
                ", macAddr='" + macAddr + '\'' +
                ", storeStatus=" + storeStatus +
                ", transportModeOnvif=" + transportModeOnvif +
                ", transportModeGB=" + transportModeGB +
                ", unicodeGB='" + unicodeGB + '\'' +
                '}';
    }
}
