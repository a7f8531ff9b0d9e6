/*
 * Stand-in for the RTSP service of the cameras, NVRs and decoders of stubs/devices.json: one
 * listener on each device's loopback address, port 554, started when the SDK stand-in first
 * hands out a stream URL of that device. It answers OPTIONS and DESCRIBE for the streams the
 * model knows (rtsp://<ip>:554/stream/ch<channel>/s<stream>) with the device's credentials
 * (Basic), and refuses others: 401 wrong or missing credentials, 404 unknown stream, 503 channel
 * offline, 405 other methods; an offline device closes the connection unanswered. No media is
 * sent.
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
    private static final Pattern STREAM = Pattern.compile("rtsp://([^/:]+)(?::(\\d+))?/stream/ch(\\d+)/s(\\d+)/?");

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
                out.write(("RTSP/1.0 " + status + "\r\nCSeq: " + cseq + headers + "\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
                out.flush();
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
        if (channel == null || Integer.parseInt(matcher.group(4)) >= channel.streams) {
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
                    + "\r\nt=0 0\r\nm=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=control:trackID=0\r\n";
            return "200 OK\r\nContent-Base: " + url + "/\r\nContent-Type: application/sdp\r\nContent-Length: "
                    + sdp.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + sdp;
        }
        return "405 Method Not Allowed\r\nAllow: OPTIONS, DESCRIBE";
    }
}
