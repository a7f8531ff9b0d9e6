/*
 * Holds the address, credentials, protocol and device type used to log in to a device, plus the
 * login ID and a public time value. Every field is a primitive or a String, so a bean returned by
 * clone can be changed through its setters without affecting the original.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.login;

public class DeviceLoginBean implements Cloneable {

    /**************************************************************
     *	 使用与设备登录
     * ***************************************************************/
    private String loginIp;					//	设备IP
    private int loginPort;					//	设备端口
    private String loginUserName;			//	登录用户名
    private String loginPassword;			//	登录密码
    private int loginProtocol;				//	登录协议
    private int loginDeviceType;			//	登录设备类型
    private long loginId;					//	注册句柄


    @Override
    public DeviceLoginBean clone() {
        try {
            return (DeviceLoginBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * loginId is 0 until setLoginId is called.
     */
    public long getLoginId() {
        return loginId;
    }

    public void setLoginId(long loginId) {
        this.loginId = loginId;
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

    @Override
    public String toString() {
        return "DeviceLoginBean{" +
                "loginIp='" + loginIp + '\'' +
                ", loginPort=" + loginPort +
                ", loginUserName='" + loginUserName + '\'' +
                ", loginPassword='" + loginPassword + '\'' +
                ", loginProtocol=" + loginProtocol +
                ", loginDeviceType=" + loginDeviceType +
                ", loginId=" + loginId +
                ", time=" + time +
                '}';
    }

    /**
     * Public and not written anywhere in this class; callers assign it directly, and toString
     * prints it.
     */
    public long time;
}
