/*
 * Stand-in for libcalmetiaRtspClient, the native side of
 * com.calmetia.north.live555.Video.RtspClient (its static library load and its natives). A
 * stream opens when the server of its URL answers OPTIONS and DESCRIBE with 200 and a video
 * track, with the given user and password as Basic authorization: on this machine that is the
 * device stand-in's RTSP responder (com.sdk.sim), on the devices' 127.0.0.x addresses. Otherwise
 * openStream returns the negative of an error event and reports that event through the callback
 * the client registered (messageType RTSP_MY_SDK_EVENT_FLAG, on its own thread, as the library
 * calls back from its threads): 3 no connection or no answer, 4 401 refused credentials,
 * 5 404 no such stream or a malformed URL, 6 any other answer. An opened stream is taken with
 * SETUP (RTP over the RTSP connection) and PLAY; its H.264 NAL units are joined into frames (an I
 * frame carries its SPS and PPS before the IDR slice, each after a 00 00 00 01 start code, with
 * their lengths in spsLength and ppsLength; the size comes from the SDP's a=x-dimensions) and
 * delivered through the callback as video frames on the channel's own thread, until closeStream.
 * Nothing is decoded here.
 */
package sim.live555;

import android.content.Context;
import android.util.Base64;

import com.calmetia.north.live555.Video.RtspClient;
import com.calmetia.north.live555.Video.RtspFrameInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(value = RtspClient.class, isInAndroidSdk = false)
public class ShadowRtspClient {
    private static final int EVENT_CONNECT_FAILED = 3;
    private static final int EVENT_UNAUTHORIZED = 4;
    private static final int EVENT_NOT_FOUND = 5;
    private static final int EVENT_REFUSED = 6;
    private static final int TIMEOUT_MS = 3000;
    private static final byte[] START_CODE = {0, 0, 0, 1};

    private static final AtomicLong nextChannel = new AtomicLong(0x100);
    private static final Map<Long, Channel> channels = new ConcurrentHashMap<>();

    /** One client channel of the library. */
    private static final class Channel {
        volatile RtspClient.RtspClientCallback callback;
        volatile long userdata;
        volatile int lastError;
        volatile Socket socket;
    }

    @Implementation
    protected static void __staticInitializer__() {
        // Only the library load is left out
    }

    @Implementation
    protected long init(Context context) {
        long channel = nextChannel.incrementAndGet();
        channels.put(channel, new Channel());
        return channel;
    }

    @Implementation
    protected int getLastError(long channel) {
        Channel c = channels.get(channel);
        return c == null ? -1 : c.lastError;
    }

    @Implementation
    protected int setCallback(long channel, RtspClient.RtspClientCallback callback, long userdata) {
        Channel c = channels.get(channel);
        if (c == null) {
            return -1;
        }
        c.callback = callback;
        c.userdata = userdata;
        return 0;
    }

    @Implementation
    protected int openStream(long channel, String url, String username, String password) {
        Channel c = channels.get(channel);
        if (c == null) {
            return -1;
        }
        int event = describe(c, url, username, password);
        c.lastError = event;
        if (event != 0) {
            report(channel, c, event);
        }
        return -event;
    }

    @Implementation
    protected int setStreamParameter(long channel, int parameter, int stream) {
        return channels.containsKey(channel) ? 0 : -1;
    }

    /** Ends the stream's connection. */
    @Implementation
    protected int closeStream(long channel) {
        Channel c = channels.get(channel);
        if (c == null) {
            return -1;
        }
        close(c.socket);
        c.socket = null;
        return 0;
    }

    @Implementation
    protected int deinit(long channel) {
        return channels.remove(channel) == null ? -1 : 0;
    }

    /** 1 when the file was copied. */
    @Implementation
    protected static int copyFiles(String sourceFile, String targetFile) {
        try {
            Files.copy(new File(sourceFile).toPath(), new File(targetFile).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 1;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static void report(final long channel, final Channel c, int event) {
        final RtspClient.RtspClientCallback callback = c.callback;
        if (callback == null) {
            return;
        }
        final RtspFrameInfo info = new RtspFrameInfo();
        info.messageType = RtspClient.RTSP_MY_SDK_EVENT_FLAG;
        info.event = event;
        new Thread(() -> callback.onRtspClientCallback((int) channel, info, c.userdata), "rtsp-event-" + channel).start();
    }

    /** Asks the server of url for the stream and plays it: 0 when it has video, else the error event. */
    private static int describe(Channel c, String url, String username, String password) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (Exception e) {
            return EVENT_NOT_FOUND;
        }
        if (uri.getHost() == null || !"rtsp".equalsIgnoreCase(uri.getScheme())) {
            return EVENT_NOT_FOUND;
        }
        String authorization = username == null || username.isEmpty() ? null
                : "Basic " + Base64.encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 554 : uri.getPort()), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            int status = request(in, out, "OPTIONS", url, 1, authorization, null);
            StringBuilder sdp = new StringBuilder();
            if (status == 200) {
                status = request(in, out, "DESCRIBE", url, 2, authorization, sdp);
            }
            if (status == 200 && !sdp.toString().contains("m=video")) {
                status = 404;
            }
            if (status == 200) {
                status = request(in, out, "SETUP", url + "/trackID=0", 3, authorization, null, "Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n");
            }
            if (status == 200) {
                status = request(in, out, "PLAY", url, 4, authorization, null, "Range: npt=0.000-\r\n");
            }
            if (status == 200) {
                Matcher size = Pattern.compile("a=x-dimensions:(\\d+),(\\d+)").matcher(sdp);
                int width = size.find() ? Integer.parseInt(size.group(1)) : 0;
                int height = width > 0 ? Integer.parseInt(size.group(2)) : 0;
                socket.setSoTimeout(0);
                c.socket = socket;
                Thread reader = new Thread(() -> receive(c, socket, width, height), "rtsp-frames");
                reader.setDaemon(true);
                reader.start();
                return 0;
            }
            close(socket);
            return status == 401 ? EVENT_UNAUTHORIZED : status == 404 ? EVENT_NOT_FOUND : EVENT_REFUSED;
        } catch (NumberFormatException e) {
            close(socket);
            return EVENT_REFUSED;
        } catch (IOException e) {
            close(socket);
            return EVENT_CONNECT_FAILED;
        }
    }

    /** Reads interleaved RTP packets, joins NAL units into frames and hands them to the callback. */
    private static void receive(Channel c, Socket socket, int width, int height) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            ByteArrayOutputStream sps = new ByteArrayOutputStream();
            ByteArrayOutputStream pps = new ByteArrayOutputStream();
            while (true) {
                if (in.readUnsignedByte() != '$') {
                    continue;
                }
                in.readUnsignedByte();
                byte[] packet = new byte[in.readUnsignedShort()];
                in.readFully(packet);
                if (packet.length < 13) {
                    continue;
                }
                long timestamp = ((packet[4] & 0xFFL) << 24) | ((packet[5] & 0xFF) << 16) | ((packet[6] & 0xFF) << 8) | (packet[7] & 0xFF);
                int type = packet[12] & 0x1F;
                ByteArrayOutputStream nal = type == 7 ? sps : type == 8 ? pps : new ByteArrayOutputStream();
                nal.reset();
                nal.write(START_CODE);
                nal.write(packet, 12, packet.length - 12);
                if (type != 5 && type != 1) {
                    continue;
                }
                RtspFrameInfo frame = new RtspFrameInfo();
                frame.messageType = RtspClient.RTSP_MY_SDK_VIDEO_FRAME_FLAG;
                frame.videoCodec = RtspClient.STREAM_TYPE_H264;
                frame.videoWidth = width;
                frame.videoHeight = height;
                frame.videoTimestampSec = (int) (timestamp / 90000);
                frame.videoTimestampUsec = (int) (timestamp % 90000 * 100 / 9);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                if (type == 5) {
                    frame.videoType = RtspClient.RTSP_MY_SDK_VIDEO_FRAME_I;
                    frame.spsLength = sps.size();
                    frame.ppsLength = pps.size();
                    sps.writeTo(buffer);
                    pps.writeTo(buffer);
                } else {
                    frame.videoType = RtspClient.RTSP_MY_SDK_VIDEO_FRAME_P;
                }
                nal.writeTo(buffer);
                frame.videoBuffer = buffer.toByteArray();
                frame.videoLength = frame.videoBuffer.length;
                RtspClient.RtspClientCallback callback = c.callback;
                if (callback != null) {
                    callback.onRtspClientCallback(0, frame, c.userdata);
                }
            }
        } catch (IOException e) {
            // closeStream ended the connection, or the server did
        }
    }

    private static void close(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    /** Sends one request and reads its answer; returns the status, the body goes to body. */
    private static int request(BufferedReader in, OutputStream out, String method, String url, int cseq,
                               String authorization, StringBuilder body) throws IOException {
        return request(in, out, method, url, cseq, authorization, body, "");
    }

    private static int request(BufferedReader in, OutputStream out, String method, String url, int cseq,
                               String authorization, StringBuilder body, String headers) throws IOException {
        String request = method + " " + url + " RTSP/1.0\r\nCSeq: " + cseq + "\r\n" + headers
                + (authorization == null ? "" : "Authorization: " + authorization + "\r\n")
                + (body == null ? "" : "Accept: application/sdp\r\n") + "\r\n";
        out.write(request.getBytes(StandardCharsets.UTF_8));
        out.flush();
        String line = in.readLine();
        if (line == null || !line.startsWith("RTSP/")) {
            throw new IOException("no RTSP answer");
        }
        String[] statusLine = line.split(" ");
        int status = statusLine.length > 1 ? Integer.parseInt(statusLine[1]) : -1;
        int length = 0;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            if (line.toLowerCase(Locale.US).startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        char[] content = new char[length];
        for (int read = 0; read < length; ) {
            int n = in.read(content, read, length - read);
            if (n < 0) {
                throw new IOException("answer cut short");
            }
            read += n;
        }
        if (body != null) {
            body.append(content);
        }
        return status;
    }
}
