/*
 * Listener that receives a frame description together with its channel number.
 */
package com.calmetia.north.live555.Video;

public interface RtspDataCallback {
    /**
     * 解码数据回调
     */
    void receiveFrameInfo(RtspFrameInfo frameInfo, int channel);
}
