/*
 * Owns one RTP DatagramSocket. stop closes it and nulls the field, so only the first of several
 * stop calls reaches close.
 */
package org.jalrinix.rtsp;

import java.net.DatagramSocket;

/**
 * Receiving side of the RTP session MyRtspClient sets up. MyRtspClient only stops it, on shutdown,
 * before it sends TEARDOWN and closes its RTSP socket.
 */
public class RtpSocket {
    private DatagramSocket mSocket;

    /**
     * Closes the RTP socket; a blocked receive ends. Safe to call more than once.
     */
    public void stop() {
        if (this.mSocket != null) {
            this.mSocket.close();
            this.mSocket = null;
        }
    }
}
