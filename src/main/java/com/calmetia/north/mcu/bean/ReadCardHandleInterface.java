/*
 * Interface to read and set a hex string and to send byte arrays.
 */
package com.calmetia.north.mcu.bean;

public interface ReadCardHandleInterface {

    String readHexStr();
    void setReadHexStr(String hexstr);
    void sendUpateDataBytes(byte[] sendBytes);

}
