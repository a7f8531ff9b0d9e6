/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.calmetia.univiewkeyboard.decoderapp.elyt.bean;

public class AfterLoginDeviceInfoBean {
}
