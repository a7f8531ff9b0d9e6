/*
 * Plain holder for a decoder's name, serial number and MAC address, read and written by getters
 * and setters and converted to and from JSON by Gson. Each field starts as "", so an object whose
 * JSON lacks a field still returns "" instead of null, unless a setter or the JSON stores null
 * explicitly.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.device;

/**
 * Base information of a decoder, filled by PlayerWrapper.GetDeviceBaseInfo and stored as JSON
 * (Gson) in DCDeviceBean.
 */
public class DeviceBaseInfo {
    private String deviceName = "";         // 设备名称
    private String hardwareSerialNum = "";  // 序列号
    private String macAddress = "";         // MAC地址

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getHardwareSerialNum() {
        return hardwareSerialNum;
    }

    public void setHardwareSerialNum(String hardwareSerialNum) {
        this.hardwareSerialNum = hardwareSerialNum;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public String toString() {
        // Readable form for logs; values are quoted, so an empty field shows as ''.
        return "DeviceBaseInfo{deviceName='" + deviceName + "', hardwareSerialNum='" + hardwareSerialNum
                + "', macAddress='" + macAddress + "'}";
    }
}
