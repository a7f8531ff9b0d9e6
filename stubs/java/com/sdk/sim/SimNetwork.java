/*
 * Stand-in for the device SDK's view of the network: the devices of stubs/devices.json (on
 * 127.0.0.x), the one table of login handles that NetDEVSDK and the PlayerWrapper natives share,
 * the SDK's last error, discovery and the exception/alarm callbacks it raises when a device or a
 * channel changes state or a channel's video signal is lost or comes back. Read the file from the system property "sim.devices" or, by default,
 * from stubs/devices.json under the working directory (the project root for tests and start).
 */
package com.sdk.sim;

import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sdk.AlarmMessCallBackV30;
import com.sdk.ExceptionCallBack_PF;
import com.sdk.NETDEV_DISCOVERY_CALLBACK_PF;
import com.sdk.NETDEV_DISCOVERY_DEVINFO_S;
import com.sdk.VMSError;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class SimNetwork {
    public static final String FILE_PROPERTY = "sim.devices";
    public static final int DEVICE_EXCEPTION_DISCONNECT = 32768;
    public static final int ALARM_DEVICE_ONLINE = 201;
    public static final int ALARM_CHANNEL_ONLINE = 205;
    public static final int ALARM_CHANNEL_OFFLINE = 206;
    public static final int ALARM_VIDEO_LOSS = 3;
    public static final int ALARM_VIDEO_LOSS_RECOVER = 4;
    /** Resource-change action sent to subscribed decoder sessions: 0 add, 1 delete, 2 modify. */
    public static final int RES_ADD = 0, RES_DELETE = 1, RES_MODIFY = 2;

    private static SimNetwork instance;

    private final List<SimDevice> devices;
    private final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicLong nextHandle = new AtomicLong(0x1000);
    private final ThreadLocal<Integer> lastError = ThreadLocal.withInitial(() -> 0);
    /** The SDK's own thread: discovery replies and device events are delivered on it. */
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "sim-sdk-events");
        thread.setDaemon(true);
        return thread;
    });
    private volatile ExceptionCallBack_PF exceptionCallBack;
    private volatile NETDEV_DISCOVERY_CALLBACK_PF discoveryCallBack;

    /** One login: the device, and the PlayerWrapper that opened it (null for NetDEVSDK logins). */
    public static final class Session {
        public final long handle;
        public final SimDevice device;
        public final PlayerWrapper owner;
        public volatile AlarmMessCallBackV30 alarmCallBack;
        public volatile boolean resChangeSubscribed;

        Session(long handle, SimDevice device, PlayerWrapper owner) {
            this.handle = handle;
            this.device = device;
            this.owner = owner;
        }
    }

    private SimNetwork(List<SimDevice> devices) {
        this.devices = devices;
    }

    public static synchronized SimNetwork get() {
        if (instance == null) {
            instance = new SimNetwork(load());
        }
        return instance;
    }

    private static List<SimDevice> load() {
        String path = System.getProperty(FILE_PROPERTY, "stubs" + File.separator + "devices.json");
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(System.getProperty("user.dir"), path);
        }
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            JsonObject root = new Gson().fromJson(reader, JsonObject.class);
            return new Gson().fromJson(root.get("devices"), new TypeToken<ArrayList<SimDevice>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException("device file not readable: " + file, e);
        }
    }

    public List<SimDevice> devices() {
        return devices;
    }

    public SimDevice device(String ip) {
        for (SimDevice device : devices) {
            if (device.ip.equals(ip)) {
                return device;
            }
        }
        return null;
    }

    public int lastError() {
        return lastError.get();
    }

    /** Records code as the caller thread's last error and returns it. */
    public int fail(VMSError error) {
        lastError.set(error.getErrorCode());
        return error.getErrorCode();
    }

    /**
     * Checks address, port, user and password against the file. Returns the new handle, or 0 with
     * the last error set: no device at ip:port or device offline -> NETDEV_E_CONNECT_ERROR, other
     * user -> NETDEV_E_USER_NO_SUCH_USER, wrong password -> NETDEV_E_USER_WRONG_PASSWD.
     */
    public long login(String ip, int port, String user, String password, PlayerWrapper owner) {
        SimDevice device = device(ip);
        if (device == null || device.port != port || !device.online) {
            fail(VMSError.NETDEV_E_CONNECT_ERROR);
            return 0;
        }
        if (!device.user.equals(user)) {
            fail(VMSError.NETDEV_E_USER_NO_SUCH_USER);
            return 0;
        }
        if (!device.password.equals(password)) {
            fail(VMSError.NETDEV_E_USER_WRONG_PASSWD);
            return 0;
        }
        long handle = nextHandle.incrementAndGet();
        sessions.put(handle, new Session(handle, device, owner));
        lastError.set(0);
        return handle;
    }

    public boolean logout(long handle) {
        if (sessions.remove(handle) == null) {
            fail(VMSError.NETDEV_E_USER_NOT_ONLINE);
            return false;
        }
        return true;
    }

    /** The session of a handle whose device is online; otherwise null with the last error set. */
    public Session session(long handle) {
        Session session = sessions.get(handle);
        if (session == null) {
            fail(VMSError.NETDEV_E_USER_NOT_ONLINE);
            return null;
        }
        if (!session.device.online) {
            fail(VMSError.NETDEV_E_DEV_NOT_ONLINE);
            return null;
        }
        return session;
    }

    public void setExceptionCallBack(ExceptionCallBack_PF callBack) {
        exceptionCallBack = callBack;
    }

    public void setDiscoveryCallBack(NETDEV_DISCOVERY_CALLBACK_PF callBack) {
        discoveryCallBack = callBack;
    }

    /** URL of a channel's stream, served by the RTSP responder on the device's address. */
    public String streamUrl(SimDevice device, int channelId, int stream) {
        SimDevice.Channel channel = device.channel(channelId);
        if (channel == null) {
            fail(VMSError.NETDEV_E_DEV_NO_SUCH_CHL);
            return "";
        }
        if (stream < 0 || stream >= channel.streams) {
            fail(VMSError.NETDEV_E_NOT_SUPPORT);
            return "";
        }
        if (!channel.online) {
            fail(VMSError.NETDEV_E_CHL_OFFLINE);
            return "";
        }
        RtspResponder.ensure(this, device.ip);
        return "rtsp://" + device.ip + ":" + RtspResponder.PORT + "/stream/ch" + channelId + "/s" + stream;
    }

    /**
     * Sends one reply per online device whose address lies between beginIp and endIp, on the
     * SDK thread; "0.0.0.0" as begin searches the whole network.
     */
    public void discover(String beginIp, String endIp) {
        final NETDEV_DISCOVERY_CALLBACK_PF callBack = discoveryCallBack;
        if (callBack == null) {
            return;
        }
        boolean all = "0.0.0.0".equals(beginIp);
        long begin = all ? 0 : ipValue(beginIp);
        long end = all ? 0xFFFFFFFFL : ipValue(endIp);
        for (final SimDevice device : devices) {
            long ip = ipValue(device.ip);
            if (!device.online || ip < begin || ip > end) {
                continue;
            }
            events.execute(() -> {
                NETDEV_DISCOVERY_DEVINFO_S info = new NETDEV_DISCOVERY_DEVINFO_S();
                info.szDevAddr = device.ip;
                info.szDevSerailNum = device.serial;
                info.szDevName = device.name;
                info.enDevType = device.type;
                info.dwDevPort = device.port;
                callBack.invoke(info);
            });
        }
    }

    private static long ipValue(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = value * 256 + Integer.parseInt(part.trim());
        }
        return value;
    }

    /**
     * Takes a device off the network or back on. Going offline, every login on it gets the
     * disconnect exception (32768): NetDEVSDK logins through the exception callback, decoder
     * logins through PlayerWrapper.nativeNotifyExceptionCallBack. Coming back, logins with an
     * alarm callback get alarm 201.
     */
    public void setDeviceOnline(String ip, final boolean online) {
        SimDevice device = device(ip);
        if (device == null || device.online == online) {
            return;
        }
        device.online = online;
        for (final Session session : sessionsOf(device)) {
            if (!online && session.owner != null) {
                events.execute(() -> session.owner.nativeNotifyExceptionCallBack(DEVICE_EXCEPTION_DISCONNECT, session.handle, 0));
            } else if (!online && exceptionCallBack != null) {
                final ExceptionCallBack_PF callBack = exceptionCallBack;
                events.execute(() -> callBack.exceptionCallBack(session.handle, DEVICE_EXCEPTION_DISCONNECT, 0));
            } else if (online && session.alarmCallBack != null) {
                events.execute(() -> session.alarmCallBack.alarmMessCallBack(session.handle, ALARM_DEVICE_ONLINE, 0));
            }
        }
    }

    /**
     * Takes one channel offline or back online: alarm 206/205 with the channel ID to the logins
     * that registered an alarm callback, and a resource change to subscribed decoder logins.
     */
    public void setChannelOnline(String ip, final int channelId, boolean online) {
        SimDevice device = device(ip);
        SimDevice.Channel channel = device == null ? null : device.channel(channelId);
        if (channel == null || channel.online == online) {
            return;
        }
        channel.online = online;
        final int alarm = online ? ALARM_CHANNEL_ONLINE : ALARM_CHANNEL_OFFLINE;
        for (final Session session : sessionsOf(device)) {
            if (session.alarmCallBack != null) {
                events.execute(() -> session.alarmCallBack.alarmMessCallBack(session.handle, alarm, channelId));
            }
        }
        notifyResChange(device, RES_MODIFY, channelId, 0);
    }

    /**
     * A channel's video signal is lost or comes back: alarm 3 or 4 with the channel ID to the
     * logins that registered an alarm callback.
     */
    public void setVideoLost(String ip, final int channelId, boolean lost) {
        SimDevice device = device(ip);
        SimDevice.Channel channel = device == null ? null : device.channel(channelId);
        if (channel == null || channel.videoLost == lost) {
            return;
        }
        channel.videoLost = lost;
        final int alarm = lost ? ALARM_VIDEO_LOSS : ALARM_VIDEO_LOSS_RECOVER;
        for (final Session session : sessionsOf(device)) {
            if (session.alarmCallBack != null) {
                events.execute(() -> session.alarmCallBack.alarmMessCallBack(session.handle, alarm, channelId));
            }
        }
    }

    /** Tells the subscribed decoder logins of device, apart from the one that made the change. */
    public void notifyResChange(SimDevice device, final int action, final int resId, long exceptHandle) {
        for (final Session session : sessionsOf(device)) {
            if (session.resChangeSubscribed && session.owner != null && session.handle != exceptHandle) {
                events.execute(() -> session.owner.nativeNotifyResChangeEventCallBack(action, resId, session.handle));
            }
        }
    }

    public List<Session> sessionsOf(SimDevice device) {
        List<Session> list = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (session.device == device) {
                list.add(session);
            }
        }
        return list;
    }
}
