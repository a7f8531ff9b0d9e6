/*
 * Mutable holder for one stream message: video or audio payload with lengths, frame size,
 * timestamp split into seconds and microseconds, codecs, audio format, parameter-set lengths,
 * bitrate, frame rate and event fields.
 */
package com.calmetia.north.live555.Video;

public class RtspFrameInfo implements Cloneable {
    public int videoWidth;
    public int videoHeight;
    public int videoType;

    public byte[] videoBuffer;
    public int videoLength;

    public int videoTimestampSec;
    public int videoTimestampUsec;
    public int videoCodec;
    public int audioCodec;
    public int audioLength;
    public byte[] audioBuffer;

    public int audioChannels;
    public int audioBitsPerSample;
    public int audioSampleRate;
    public int vpsLength, spsLength, ppsLength;
    public int messageType;
    public int event;
    public int videoBitrate;
    public int videoFps;
    public int[] videoReserved;
    public int[] audioReserved;


    @Override
    public RtspFrameInfo clone() {
        try {
            RtspFrameInfo cl = (RtspFrameInfo) super.clone();
            return cl;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
