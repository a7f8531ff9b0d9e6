/*
 * Callback interface with one method taking an int result and a message.
 */
package com.calmetia.north.mcu.bean;

public interface OTACallBack {
    void otafinish(int result, String msg);
}
