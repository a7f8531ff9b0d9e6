/*
 * Declares calls into a native muxer library. ctx is never assigned in Java, so any value it holds
 * comes from the native side.
 */
package org.jalrinix.video;

public class EasyMuxer2BK {

    public static final int AVMEDIA_TYPE_VIDEO = 0;
    public static final int AVMEDIA_TYPE_AUDIO = 1;
    public static final int VIDEO_TYPE_H264 = 0;
    public static final int VIDEO_TYPE_H265 = 1;
    private long ctx;
    public native int create(String url, int videoType, int width, int heigth, byte[] buffer, int buffer_len, int frameinterval);
    public native int writeFrame(int stream_index, byte[] buffer, int offset, int lenth, long timestamp);
    public native void close();
}
