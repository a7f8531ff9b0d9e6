/*
 * Groups one device's login parameters, the handle from a successful login and two nested records,
 * a DeviceCapabilitySetBean and a DeviceBaseInfo, behind getters and setters. The constructor
 * creates both nested objects, so their getters return non-null until a setter replaces them,
 * while loginUserName and loginPassword start null. clone shares those nested objects with the
 * original. toString prints the login fields without the handle, the password or the nested
 * records.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.device;

/**
 * @Description: the device information class
 */
public class DeviceInfoBean implements Cloneable {

    /**登陆成功的句柄*/
    private long loginHandle;
    /**设备登陆IP*/
    private String loginIp = "";
    /**设备登陆端口*/
    private int loginPort;
    /**设备登陆账号*/
    private String loginUserName;
    /**设备登陆密码*/
    private String loginPassword;
    /**设备登陆采用的协议*/
    private int loginProtocol;
    /**设备登陆的类型*/
    private int loginDeviceType;
    /**设备ID*/
    private String deviceID = "";

    /** 登陆成功后设置的设备能力*/
    private DeviceCapabilitySetBean deviceCapabilitySetBean;

    /** 本地设备存储信息*/
    private DeviceBaseInfo deviceBaseInfo;


    /**
     * 浅复制
     * @return 返回复制后的{@link DeviceInfoBean}对象
     */
    @Override
    public DeviceInfoBean clone() {
        DeviceInfoBean deviceInfo = null;
        try {
            // The nested capability and base-info objects are copied by reference. A change made
            // through one copy's nested object is therefore seen through the other.
            deviceInfo = (DeviceInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Reached only if Object.clone throws, which the Cloneable declaration rules out. The
            // method would then return null.
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * 构造函数
     */
    public DeviceInfoBean() {
        // Each new DeviceInfoBean gets its own capability object, whose constructor fills in empty
        // format lists, a 32-slot array and paneSize 32.
        deviceCapabilitySetBean = new DeviceCapabilitySetBean();
        deviceBaseInfo = new DeviceBaseInfo();
    }

    public long getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public int getLoginPort() {
        return loginPort;
    }

    public void setLoginPort(int loginPort) {
        this.loginPort = loginPort;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public int getLoginProtocol() {
        return loginProtocol;
    }

    public void setLoginProtocol(int loginProtocol) {
        this.loginProtocol = loginProtocol;
    }

    public int getLoginDeviceType() {
        return loginDeviceType;
    }

    public void setLoginDeviceType(int loginDeviceType) {
        this.loginDeviceType = loginDeviceType;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public DeviceCapabilitySetBean getDeviceCapabilitySetBean() {
        return deviceCapabilitySetBean;
    }

    /**
     * Replaces the nested reference. Passing null makes getDeviceCapabilitySetBean return null
     * afterwards.
     */
    public void setDeviceCapabilitySetBean(DeviceCapabilitySetBean deviceCapabilitySetBean) {
        this.deviceCapabilitySetBean = deviceCapabilitySetBean;
    }

    public DeviceBaseInfo getDeviceBaseInfo() {
        return deviceBaseInfo;
    }

    public void setDeviceBaseInfo(DeviceBaseInfo deviceBaseInfo) {
        this.deviceBaseInfo = deviceBaseInfo;
    }

    @Override
    public String toString() {
        // loginHandle, loginPassword and the two nested objects are left out, so the password text
        // never enters log output built from this method.
        return "DeviceInfoBean{" +
                ", loginIp='" + loginIp + '\'' +
                ", loginPort=" + loginPort +
                ", loginUserName='" + loginUserName + '\'' +
                ", loginProtocol=" + loginProtocol +
                ", loginDeviceType=" + loginDeviceType +
                ", deviceID='" + deviceID + '\'' +
                '}';
    }
}
