/*
 * Stand-in for the RTSP service of the cameras, NVRs and decoders of stubs/devices.json: one
 * listener on each device's loopback address, port 554, started when the SDK stand-in first
 * hands out a stream URL of that device. It answers OPTIONS and DESCRIBE for the streams the
 * model knows (rtsp://<ip>:554/stream/ch<channel>/s<stream>) with the device's credentials
 * (Basic), and refuses others: 401 wrong or missing credentials, 404 unknown stream, 503 channel
 * offline, 405 other methods; an offline device closes the connection unanswered. SETUP takes
 * the stream over the connection (RTP/AVP/TCP, interleaved 0-1) and PLAY starts it: the camera's
 * H.264 stream as interleaved RTP packets, one NAL unit each, 25 frames a second, an IDR frame
 * with its SPS and PPS every second, until the client closes the connection or the channel goes
 * offline. The picture size (main 1920x1080, sub 704x576, third 352x288) is given in the SDP's
 * a=x-dimensions; the NAL units carry the channel, stream and frame number, no real picture.
 */
package com.sdk.sim;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RtspResponder {
    static final int PORT = 554;
    private static final Map<String, ServerSocket> listeners = new HashMap<>();
    private static final Pattern STREAM = Pattern.compile("rtsp://([^/:]+)(?::(\\d+))?/stream/ch(\\d+)/s(\\d+)(?:/trackID=\\d+)?/?");
    private static final int[][] SIZES = {{1920, 1080}, {704, 576}, {352, 288}};
    private static final int FRAME_MS = 40, GOP = 25;

    private RtspResponder() {
    }

    /** Starts the listener of ip once, on a daemon thread. A failed bind is only reported. */
    static synchronized void ensure(final SimNetwork network, final String ip) {
        if (listeners.containsKey(ip)) {
            return;
        }
        final ServerSocket server;
        try {
            server = new ServerSocket(PORT, 16, InetAddress.getByName(ip));
        } catch (IOException e) {
            System.err.println("RtspResponder: cannot listen on " + ip + ":" + PORT + ": " + e);
            return;
        }
        listeners.put(ip, server);
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    final Socket socket = server.accept();
                    Thread connection = new Thread(() -> serve(network, ip, socket), "rtsp-" + ip);
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "rtsp-listen-" + ip);
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve(SimNetwork network, String ip, Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] request = line.split(" ");
                String cseq = "0";
                String authorization = null;
                while ((line = reader.readLine()) != null && !line.isEmpty()) {
                    int colon = line.indexOf(':');
                    if (colon < 0) {
                        continue;
                    }
                    String name = line.substring(0, colon).trim();
                    String value = line.substring(colon + 1).trim();
                    if (name.equalsIgnoreCase("CSeq")) {
                        cseq = value;
                    } else if (name.equalsIgnoreCase("Authorization")) {
                        authorization = value;
                    }
                }
                SimDevice device = network.device(ip);
                if (device == null || !device.online) {
                    return;
                }
                String reply = answer(device, request.length > 1 ? request[0] : "", request.length > 1 ? request[1] : "", authorization);
                int split = reply.indexOf("\r\n\r\n");
                String head = split < 0 ? reply : reply.substring(0, split);
                String body = split < 0 ? "" : reply.substring(split + 4);
                int firstLine = head.indexOf("\r\n");
                String status = firstLine < 0 ? head : head.substring(0, firstLine);
                String headers = firstLine < 0 ? "" : head.substring(firstLine);
                synchronized (out) {
                    out.write(("RTSP/1.0 " + status + "\r\nCSeq: " + cseq + headers + "\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                if (request[0].equals("PLAY") && status.startsWith("200")) {
                    Matcher matcher = STREAM.matcher(request[1]);
                    matcher.matches();
                    final SimDevice.Channel channel = device.channel(Integer.parseInt(matcher.group(3)));
                    final int stream = Integer.parseInt(matcher.group(4));
                    Thread sender = new Thread(() -> stream(device, channel, stream, out), "rtsp-media-" + ip);
                    sender.setDaemon(true);
                    sender.start();
                }
            }
        } catch (IOException e) {
            // the client closed or timed out
        }
    }

    /** Status line and headers of the reply, then an empty line and the body if any (CSeq is added by serve). */
    private static String answer(SimDevice device, String method, String url, String authorization) {
        Matcher matcher = STREAM.matcher(url);
        if (!matcher.matches() || !matcher.group(1).equals(device.ip)
                || (matcher.group(2) != null && Integer.parseInt(matcher.group(2)) != PORT)) {
            return "404 Not Found";
        }
        SimDevice.Channel channel = device.channel(Integer.parseInt(matcher.group(3)));
        int stream = Integer.parseInt(matcher.group(4));
        if (channel == null || stream >= channel.streams) {
            return "404 Not Found";
        }
        String expected = "Basic " + Base64.getEncoder().encodeToString((device.user + ":" + device.password).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(authorization)) {
            return "401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"" + device.name + "\"";
        }
        if (!channel.online) {
            return "503 Service Unavailable";
        }
        if (method.equals("OPTIONS")) {
            return "200 OK\r\nPublic: OPTIONS, DESCRIBE";
        }
        if (method.equals("DESCRIBE")) {
            String sdp = "v=0\r\no=- 0 0 IN IP4 " + device.ip + "\r\ns=" + channel.name + "\r\nc=IN IP4 " + device.ip
                    + "\r\nt=0 0\r\nm=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=control:trackID=0\r\n"
                    + "a=x-dimensions:" + SIZES[Math.min(stream, 2)][0] + "," + SIZES[Math.min(stream, 2)][1] + "\r\n";
            return "200 OK\r\nContent-Base: " + url + "/\r\nContent-Type: application/sdp\r\nContent-Length: "
                    + sdp.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + sdp;
        }
        if (method.equals("SETUP")) {
            return "200 OK\r\nTransport: RTP/AVP/TCP;unicast;interleaved=0-1\r\nSession: " + channel.id;
        }
        if (method.equals("PLAY")) {
            return "200 OK\r\nSession: " + channel.id + "\r\nRange: npt=0.000-";
        }
        return "405 Method Not Allowed\r\nAllow: OPTIONS, DESCRIBE, SETUP, PLAY";
    }

    /** Sends the stream's NAL units as interleaved RTP packets until the connection or the channel ends. */
    private static void stream(SimDevice device, SimDevice.Channel channel, int stream, OutputStream out) {
        try {
            // a moment for the client to read the PLAY answer before the packets follow it
            Thread.sleep(100);
            for (int frame = 0; device.online && channel.online; frame++) {
                byte[] tag = {(byte) channel.id, (byte) stream, (byte) (frame >> 8), (byte) frame};
                int timestamp = frame * 90 * FRAME_MS;
                if (frame % GOP == 0) {
                    packet(out, frame, timestamp, new byte[]{0x67, 0x42, 0x00, 0x1F}, tag);
                    packet(out, frame, timestamp, new byte[]{0x68, (byte) 0xCE, 0x3C, (byte) 0x80}, tag);
                    packet(out, frame, timestamp, new byte[]{0x65, (byte) 0x88, (byte) 0x84}, tag);
                } else {
                    packet(out, frame, timestamp, new byte[]{0x41, (byte) 0x9A}, tag);
                }
                Thread.sleep(FRAME_MS);
            }
        } catch (IOException | InterruptedException e) {
            // the client closed the connection
        }
    }

    /** $ 0 length, RTP header (version 2, payload type 96, marker on slices), then the NAL unit. */
    private static void packet(OutputStream out, int sequence, int timestamp, byte[] head, byte[] tail) throws IOException {
        int length = 12 + head.length + tail.length;
        boolean slice = (head[0] & 0x1F) == 5 || (head[0] & 0x1F) == 1;
        byte[] rtp = {'$', 0, (byte) (length >> 8), (byte) length, (byte) 0x80, (byte) (slice ? 0xE0 : 0x60),
                (byte) (sequence >> 8), (byte) sequence, (byte) (timestamp >> 24), (byte) (timestamp >> 16),
                (byte) (timestamp >> 8), (byte) timestamp, 0, 0, 0, 1};
        synchronized (out) {
            out.write(rtp);
            out.write(head);
            out.write(tail);
            out.flush();
        }
    }
}
