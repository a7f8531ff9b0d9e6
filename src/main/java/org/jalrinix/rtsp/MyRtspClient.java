/*
 * Probes an RTSP server over TCP and reports the outcome through a listener. The constructor
 * parses host and port from the URL, precomputes Basic credentials and starts a HandlerThread,
 * blocking until its Handler exists. start posts startConnection to that thread, which opens the
 * socket and sends OPTIONS; Response.parseResponse fills the shared SDPInfo from the reply. The
 * client is then shut down, the listener receives that SDPInfo, and checkVideo evaluates it.
 * setOnStreamStarted must be called before start, because the runnable calls the listener whenever
 * it gets past its state check.
 */
package org.jalrinix.rtsp;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyRtspClient {
    public static final String METHOD_TCP = "tcp";
    public static final String METHOD_UDP = "udp";
    private static final int STATE_STARTED = 0;
    private static final int STATE_STARTING = 1;
    private static final int STATE_STOPPED = 3;
    private static final int STATE_STOPPING = 2;
    private static final String UserAgent = "Rtsp/0.1";
    private static final int stateOK = 200;
    private static final String tag = "MyRtspClient";
    /**
     * Pre-incremented by addHeaders, so the first request carries CSeq 1 and each later request
     * the next value.
     */
    private int CSeq;
    /**
     * Base64 of "name:password" for the Basic Authorization header; null when both credentials are
     * null.
     */
    private String authorBase64;
    private final String authorName;
    private final String authorPassword;
    private BufferedReader mBufferreader;
    private Handler mHandler;
    private OutputStream mOutputStream;
    private Parameters mParams;
    private RtpSocket mRtpSocket;
    private String mSession;
    private Socket mSocket;
    /**
     * Holds the STATE_ values as bare literals: 0 started, 1 starting, 2 stopping, 3 stopped.
     */
    private int mState;
    private onStreamStartedListener onStreamStarted;
    /**
     * The single result object written by parseResponse and by the connection runnable, then
     * handed to the listener.
     */
    private SDPInfo sdpInfo;
    private HandlerThread thread;
    private final int mport = 554;
    private final boolean isRelPlay = false;
    /**
     * Selects the Transport line in SETUP; stays false (UDP) unless the method string is "tcp".
     */
    private boolean isTCPtranslate;

    private final Runnable startConnection = new Runnable() {
        public void run() {
            // Runs only from the stopped state, so a second post made while a connection is in
            // progress returns at once.
            if (MyRtspClient.this.mState != 3) {
                return;
            }
            MyRtspClient.this.mState = 1;
            Log.d(tag, "Start to connect the server...");
            try {
                MyRtspClient.this.tryConnection();
            } catch (IOException e) {
                Log.e(tag, e.toString());
                MyRtspClient.this.abort();
                MyRtspClient.this.sdpInfo.isErro = true;
                MyRtspClient.this.sdpInfo.erroMsg = e.getMessage();
            }
            // Both branches end in shutdown, which closes the socket and quits the handler thread;
            // only the error-free path also waits 100 ms before the callback.
            if (!MyRtspClient.this.sdpInfo.isErro) {
                MyRtspClient.this.abort();
                MyRtspClient.this.shutdown();
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                MyRtspClient.this.shutdown();
            }
            // Runs on the handler thread, not the caller's; with no listener set this throws
            // NullPointerException.
            MyRtspClient.this.onStreamStarted.onStreamStarted(MyRtspClient.this.sdpInfo);
        }
    };

    // Keep-alive: re-posts itself every 55 seconds
    @Deprecated
    private final Runnable sendGetParameter = new Runnable() {
        // If sending fails, the exception is printed and the re-post is skipped, so keep-alives
        // stop after the first failure.
        public void run() {
            try {
                MyRtspClient.this.sendRequestGetParameter();
                MyRtspClient.this.mHandler.postDelayed(MyRtspClient.this.sendGetParameter, 55000L);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads one RTSP reply from the shared reader and records its findings in SDPInfo; the
     * instance itself carries only the numeric status.
     */
    private static class Response {
        /**
         * Static and never cleared, so it gathers lower-cased header names and values from every
         * reply parsed by any client in the process.
         */
        static final HashMap<String, String> headers = new HashMap();
        /**
         * Flag 2 is Pattern.CASE_INSENSITIVE; all of these patterns are applied with find, so they
         * match anywhere in a line.
         */
        static final Pattern regexSDPgetTrack1 = Pattern.compile("trackID=(\\d+)", 2);
        static final Pattern regexSDPgetTrack2 = Pattern.compile("control:(\\S+)", 2);
        static final Pattern regexSDPlength = Pattern.compile("Content-length: (\\d+)", 2);
        static final Pattern regexSDPmediadescript = Pattern.compile("m=(\\S+) .+", 2);
        static final Pattern regexSDPpacketizationMode = Pattern.compile("packetization-mode=(\\d);", 2);
        static final Pattern regexSDPspspps = Pattern.compile("sprop-parameter-sets=(\\S+),(\\S+)", 2);
        static final Pattern regexSDPstartFlag = Pattern.compile("v=(\\d)", 2);
        static final Pattern regexSessionWithTimeout = Pattern.compile("(\\S+);timeout=(\\d+)", 2);
        static final Pattern regexStatus = Pattern.compile("RTSP/\\d.\\d (\\d+) .+", 2);
        static final Pattern regexTCPTransport = Pattern.compile("client_port=(\\d+)-\\d+;", 2);
        static final Pattern regexUDPTransport = Pattern.compile("client_port=(\\d+)-\\d+;server_port=(\\d+)-\\d+", 2);
        static final Pattern regexHeader = Pattern.compile("(\\S+): (.+)", 2);
        int state;

        /**
         * Callers set isDescribeflag and isSendPlay before calling, since those flags decide how
         * far the reply is read. Example: "RTSP/1.0 401 Unauthorized" to OPTIONS gives state 401,
         * sets videoTrackFlag, SPS "SPSpass" and playState 401, then returns, and checkVideo on
         * that SDPInfo is true.
         */
        static Response parseResponse(BufferedReader input, SDPInfo sdpInfo) throws IOException {
            Response response = new Response();
            // -101 means no status line was seen; it remains only when the stream ends during the
            // scan.
            response.state = -101;
            int sdpContentLength = 0;
            String line = input.readLine();
            if (line == null) {
                throw new IOException("Connection lost");
            }
            // Skip lines until the status line is found
            Matcher matcher = regexStatus.matcher(line);
            // Header lines left unread by an earlier early return are consumed by this scan.
            while (!matcher.find()) {
                line = input.readLine();
                if (line == null) {
                    break;
                }
                matcher = regexStatus.matcher(line);
            }
            if (line != null) {
                response.state = Integer.parseInt(matcher.group(1));
            }
            // Any parsed status, even an error code, counts as video present with a placeholder
            // SPS, which is enough for checkVideo to pass.
            if (response.state != -101) {
                sdpInfo.videoTrackFlag = true;
                sdpInfo.SPS = "SPSpass";
                sdpInfo.playState = response.state;
            }
            Log.d(tag, "The response state is: " + response.state);
            // Outside PLAY, a non-200 reply returns with its headers still unread in the reader.
            if (response.state != stateOK) {
                if (!sdpInfo.isSendPlay) {
                    return response;
                }
                sdpInfo.playState = response.state;
                if (!TextUtils.isEmpty(sdpInfo.videoTrack)
                        && (!TextUtils.isEmpty(sdpInfo.SPS) || !TextUtils.isEmpty(sdpInfo.PPS))) {
                    sdpInfo.videoTrackFlag = true;
                } else {
                    int state = response.state;
                    if (state <= 509 && state >= 405 || state == -115) {
                        sdpInfo.videoTrackFlag = true;
                        sdpInfo.SPS = "SPSpass";
                    }
                }
                return response;
            }
            if (sdpInfo.isSendPlay) {
                sdpInfo.playState = response.state;
            }
            // 1 = audio, 2 = video
            int foundMediaType = 0;
            // Counts SDP bytes from the first v= line onward, adding back the CRLF that readLine
            // strips.
            int sdpHaveReadLength = 0;
            boolean sdpStartFlag = false;
            // Without DESCRIBE, a line of three or fewer characters, normally the blank line after
            // the headers, ends the loop. With it, reading continues into the body until the
            // length check breaks out or the stream ends or times out.
            while ((line = input.readLine()) != null && (line.length() > 3 || sdpInfo.isDescribeflag)) {
                matcher = regexHeader.matcher(line);
                if (matcher.find()) {
                    headers.put(matcher.group(1).toLowerCase(Locale.US), matcher.group(2));
                }
                matcher = regexSDPlength.matcher(line);
                // A Content-length header restarts the byte count; a length of 0 disables the stop
                // check below.
                if (matcher.find()) {
                    sdpContentLength = Integer.parseInt(matcher.group(1));
                    sdpHaveReadLength = 0;
                }
                if (!sdpInfo.isDescribeflag) {
                    continue;
                }
                matcher = regexSDPmediadescript.matcher(line);
                if (matcher.find()) {
                    // Later a= lines are attributed to the latest m= line; control lines before
                    // any m= line change neither track.
                    if (matcher.group(1).equalsIgnoreCase("audio")) {
                        foundMediaType = 1;
                        sdpInfo.audioTrackFlag = true;
                    } else if (matcher.group(1).equalsIgnoreCase("video")) {
                        foundMediaType = 2;
                        sdpInfo.videoTrackFlag = true;
                    }
                }
                matcher = regexSDPpacketizationMode.matcher(line);
                if (matcher.find()) {
                    sdpInfo.packetizationMode = Integer.parseInt(matcher.group(1));
                }
                // The groups are greedy: SPS gets everything up to the last comma in the non-space
                // run, PPS the rest up to whitespace.
                matcher = regexSDPspspps.matcher(line);
                if (matcher.find()) {
                    sdpInfo.SPS = matcher.group(1);
                    sdpInfo.PPS = matcher.group(2);
                }
                matcher = regexSDPgetTrack1.matcher(line);
                if (matcher.find()) {
                    if (foundMediaType == 1) {
                        sdpInfo.audioTrack = "trackID=" + matcher.group(1);
                    } else if (foundMediaType == 2) {
                        sdpInfo.videoTrack = "trackID=" + matcher.group(1);
                    }
                }
                // This pattern runs second and overwrites: "a=control:trackID=1" gives "trackID=1"
                // either way, while an absolute control URL ends up as the whole URL.
                matcher = regexSDPgetTrack2.matcher(line);
                if (matcher.find()) {
                    if (foundMediaType == 1) {
                        sdpInfo.audioTrack = matcher.group(1);
                    } else if (foundMediaType == 2) {
                        sdpInfo.videoTrack = matcher.group(1);
                    }
                }
                if (regexSDPstartFlag.matcher(line).find()) {
                    sdpStartFlag = true;
                }
                if (sdpStartFlag) {
                    sdpHaveReadLength += line.getBytes().length + 2;
                }
                // Stop once the whole SDP body has been read
                if (sdpContentLength < sdpHaveReadLength + 2 && sdpContentLength != 0) {
                    sdpInfo.isDescribeflag = false;
                    break;
                }
            }
            // Reached only when the stream ended inside the loop; the break leaves line non-null.
            if (line == null) {
                throw new IOException("Connection lost");
            }
            return response;
        }
    }

    private class Parameters {
        String address;
        String host;
        int port;
        int rtpPort;
        int serverPort;
    }

    public interface onStreamStartedListener {
        void onStreamStarted(SDPInfo info);
    }

    /**
     * playState -1351 is its value before any status is recorded, and checkVideo treats it as no
     * reply.
     */
    public class SDPInfo {
        String audioTrack;
        boolean audioTrackFlag;
        public String erroMsg;
        public boolean isDescribeflag;
        public boolean isErro = false;
        public boolean isSendPlay = false;
        public String PPS;
        int packetizationMode;
        public int playState = -1351;
        public String SPS;
        String videoTrack;
        boolean videoTrackFlag;

        public boolean checkVideo() {
            Log.d(MyRtspClient.tag, "checkVideo SDPInfo= " + toString());
            // Requires no recorded IOException, a video flag and a stored status that is 200 or
            // comes with a non-empty SPS or PPS; with the placeholder SPS, any received status
            // line passes.
            return (!this.isErro && this.videoTrackFlag && MyRtspClient.this.sdpInfo.playState != -1351) && (MyRtspClient.this.sdpInfo.playState == MyRtspClient.stateOK || !TextUtils.isEmpty(this.SPS) || !TextUtils.isEmpty(this.PPS));
        }

        public String toString() {
            return "SDPInfo{audioTrackFlag=" + this.audioTrackFlag + ", videoTrackFlag=" + this.videoTrackFlag + ", videoTrack='" + this.videoTrack + '\'' + ", audioTrack='" + this.audioTrack + '\'' + ", SPS='" + this.SPS + '\'' + ", PPS='" + this.PPS + '\'' + ", packetizationMode=" + this.packetizationMode + ", isErro=" + this.isErro + ", erroMsg='" + this.erroMsg + '\'' + ", isDescribeflag=" + this.isDescribeflag + ", isSendPlay=" + this.isSendPlay + ", playState=" + this.playState + '}';
        }
    }

    public boolean checkVideo() {
        return this.sdpInfo.checkVideo();
    }

    public void setOnStreamStarted(onStreamStartedListener onstartlistener) {
        this.onStreamStarted = onstartlistener;
    }

    private MyRtspClient(String method, String rtspurl, String username, String pwd) {
        String host = rtspurl.substring(rtspurl.indexOf("//") + 2);
        host = host.substring(0, host.indexOf("/"));
        String[] ipport = host.split(":");
        Log.d(tag, host);
        // Assigned before ClientConfig, which reads both to build authorBase64.
        this.authorName = username;
        this.authorPassword = pwd;
        // With more than one colon, ClientConfig is skipped and mParams, sdpInfo and mHandler stay
        // null.
        if (ipport.length == 1) {
            ClientConfig(ipport[0], rtspurl, 554);
        } else if (ipport.length == 2) {
            ClientConfig(ipport[0], rtspurl, Integer.parseInt(ipport[1]));
            Log.d(tag, "get port from url = " + Integer.parseInt(ipport[1]));
        }
        // Any other method string leaves isTCPtranslate at its default of false.
        if (method.equalsIgnoreCase(METHOD_UDP)) {
            this.isTCPtranslate = false;
        } else if (method.equalsIgnoreCase(METHOD_TCP)) {
            this.isTCPtranslate = true;
        }
    }

    public MyRtspClient(String rtspurl, String username, String pwd) {
        this(METHOD_UDP, rtspurl, username, pwd);
    }

    private void ClientConfig(String host, String rtspurl, int port_) {
        this.mParams = new Parameters();
        this.sdpInfo = new SDPInfo();
        this.mParams.host = host;
        this.mParams.port = port_;
        this.mParams.address = rtspurl.substring(7);
        this.CSeq = 0;
        this.mState = 3;
        this.mSession = null;
        // Auth is left out only when both are null; if just one is null, string concatenation puts
        // "null" in its place. NO_WRAP keeps the value on one header line.
        if (this.authorName == null && this.authorPassword == null) {
            this.authorBase64 = null;
        } else {
            this.authorBase64 = Base64.encodeToString((this.authorName + ":" + this.authorPassword).getBytes(), Base64.NO_WRAP);
        }
        // The Handler is created on the new thread so it binds to that thread's Looper; the
        // semaphore holds the constructor until then, so start never sees a null mHandler.
        final Semaphore signal = new Semaphore(0);
        this.thread = new HandlerThread("RTSPCilentThread") {
            protected void onLooperPrepared() {
                MyRtspClient.this.mHandler = new Handler();
                signal.release();
            }
        };
        this.thread.start();
        signal.acquireUninterruptibly();
    }

    public void start() {
        // Returns at once; the connection and the callback happen on the handler thread. After
        // shutdown the thread has quit, so a later post does not run.
        this.mHandler.post(this.startConnection);
    }

    public void abort() {
        try {
            // Sends TEARDOWN only in the started state, ignores write failures and leaves the
            // socket open.
            if (this.mState == 0) {
                sendRequestTeardown();
            }
        } catch (IOException e) {
        }
    }

    public void shutdown() {
        // Order matters: the RTP socket stops first, TEARDOWN is written while the socket is still
        // open, then the socket closes and the thread quits. An IOException skips the remaining
        // steps.
        if (this.mState == 0 || this.mState == 1) {
            this.mHandler.removeCallbacks(this.startConnection);
            this.mHandler.removeCallbacks(this.sendGetParameter);
            try {
                if (this.mRtpSocket != null) {
                    this.mRtpSocket.stop();
                    this.mRtpSocket = null;
                }
                if (this.mState == 0) {
                    sendRequestTeardown();
                }
                if (this.mSocket != null) {
                    this.mSocket.close();
                    this.mSocket = null;
                }
                this.mState = 3;
                this.thread.quit();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d(tag, "shutdown");
        }
    }

    public boolean isStarted() {
        return this.mState == 0 | this.mState == 1;
    }

    private void tryConnection() throws IOException {
        this.mSocket = new Socket();
        SocketAddress sockaddr = new InetSocketAddress(this.mParams.host, this.mParams.port);
        int timeout = 3000;
        // The 3000 ms value bounds the connect and every later readLine, so a silent server
        // surfaces as SocketTimeoutException in startConnection.
        this.mSocket.connect(sockaddr, timeout);
        this.mSocket.setSoTimeout(timeout);
        this.mBufferreader = new BufferedReader(new InputStreamReader(this.mSocket.getInputStream()));
        this.mOutputStream = this.mSocket.getOutputStream();
        this.mState = 1;
        // A NullPointerException during OPTIONS is printed and swallowed, so sdpInfo records no
        // error for it.
        try {
            sendRequestOptions();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void sendRequestOptions() throws IOException {
        String request = "OPTIONS rtsp://" + this.mParams.address + " RTSP/1.0\r\n" + addHeaders();
        // Only the request line is logged, so the Authorization header stays out of the log.
        Log.d(tag, request.substring(0, request.indexOf("\r\n")));
        this.mOutputStream.write(request.getBytes("UTF-8"));
        Response.parseResponse(this.mBufferreader, this.sdpInfo);
    }

    private void sendRequestDescribe() throws IOException {
        String request = "DESCRIBE rtsp://" + this.mParams.address + " RTSP/1.0\r\n" + addHeaders();
        Log.d(tag, request.substring(0, request.indexOf("\r\n")));
        // Set before writing so parseResponse reads past the blank line into the SDP body.
        this.sdpInfo.isDescribeflag = true;
        this.mOutputStream.write(request.getBytes("UTF-8"));
        Response.parseResponse(this.mBufferreader, this.sdpInfo);
    }

    private void sendRequestSetup() throws IOException {
        String request;
        // Both variants ask for the fixed client port pair 55640-55641 and target the video track
        // found by DESCRIBE.
        if (this.isTCPtranslate) {
            request = "SETUP rtsp://" + this.mParams.address + "/" + this.sdpInfo.videoTrack + " RTSP/1.0\r\nTransport: RTP/AVP/TCP;unicast;client_port=55640-55641\r\n" + addHeaders();
        } else {
            request = "SETUP rtsp://" + this.mParams.address + "/" + this.sdpInfo.videoTrack + " RTSP/1.0\r\nTransport: RTP/AVP/UDP;unicast;client_port=55640-55641\r\n" + addHeaders();
        }
        Log.d(tag, request.substring(0, request.indexOf("\r\n")));
        this.mOutputStream.write(request.getBytes("UTF-8"));
        Response.parseResponse(this.mBufferreader, this.sdpInfo);
    }

    private void sendRequestPlay() throws IOException {
        String request = "PLAY rtsp://" + this.mParams.address + " RTSP/1.0\r\nRange: npt=0.000-\r\n" + addHeaders();
        Log.d(tag, request.substring(0, request.indexOf("\r\n")));
        this.mOutputStream.write(request.getBytes("UTF-8"));
        // Set before parsing so a non-200 reply still updates playState and the video flag.
        this.sdpInfo.isSendPlay = true;
        Response.parseResponse(this.mBufferreader, this.sdpInfo);
    }

    private void sendRequestTeardown() throws IOException {
        String request = "TEARDOWN rtsp://" + this.mParams.address + "/" + this.sdpInfo.videoTrack + " RTSP/1.0\r\n" + addHeaders();
        Log.d(tag, request.substring(0, request.indexOf("\r\n")));
        this.mOutputStream.write(request.getBytes("UTF-8"));
        // Reached only when the write succeeds; no reply is read.
        this.mState = 2;
    }

    private void sendRequestGetParameter() throws IOException {
        String request = "GET_PARAMETER rtsp://" + this.mParams.address + "/" + this.sdpInfo.videoTrack + " RTSP/1.0\r\n" + addHeaders();
        Log.d(tag, request.substring(0, request.indexOf("\r\n")));
        this.mOutputStream.write(request.getBytes("UTF-8"));
    }

    @Deprecated
    public void sendRequestSetParameter(String ContentType_) throws IOException {
        // Builds its headers inline rather than through addHeaders, so no Authorization,
        // User-Agent or Session header is sent.
        String request = "SET_PARAMETER rtsp://" + this.mParams.address + " RTSP/1.0\r\nCSeq: " + (++this.CSeq) + "\r\nContent-length: strlen(Content-type)Content-type: " + ContentType_ + "\r\n";
        Log.d(tag, request);
        this.mOutputStream.write(request.getBytes("UTF-8"));
    }

    private String addHeaders() {
        // Each call uses up one CSeq value, and the trailing empty line ends the header block, so
        // callers must append these headers last.
        return new StringBuilder().append("CSeq: ").append(++this.CSeq).append("\r\n").append(this.authorBase64 == null ? "" : "Authorization: Basic " + this.authorBase64 + "\r\n").append("User-Agent: ").append(UserAgent).append("\r\n").append(this.mSession != null ? "Session: " + this.mSession + "\r\n" : "").append("\r\n").toString();
    }
}
