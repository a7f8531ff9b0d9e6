/*
 * Stand-in for the device SDK (its Java entry and native library): login to encoders, NVRs,
 * IPCs and decoders, channel lists, stream URLs, PTZ and presets, LAN discovery, exception and
 * alarm callbacks. It answers from the device model of com.sdk.sim.SimNetwork (stubs/devices.json),
 * whose login handles the PlayerWrapper stand-in shares. Handles are 0 on failure and
 * NETDEV_GetLastError gives the reason (VMSError codes); BOOL results are 1 = TRUE, 0 = FALSE.
 */
package com.sdk;

import com.calmetia.univiewkeyboard.kb.PTZCommand;
import com.sdk.sim.SimDevice;
import com.sdk.sim.SimNetwork;

import java.util.List;
import java.util.Map;

public class NetDEVSDK {
    private static final int TRUE = 1;
    private static final int FALSE = 0;
    private static final int PTZ_LIMIT = 10000;

    public int NETDEV_Init() {
        SimNetwork.get();
        return TRUE;
    }

    public static int NETDEV_Android_SetExceptionCallBack(ExceptionCallBack_PF cb, int userData) {
        SimNetwork.get().setExceptionCallBack(cb);
        return TRUE;
    }

    public static long NETDEV_JniLogin(String ip, int port, String userName, String password, NETDEV_DEVICE_INFO_S deviceInfo) {
        SimNetwork network = SimNetwork.get();
        long handle = network.login(ip, port, userName, password, null);
        if (handle != 0 && deviceInfo != null) {
            deviceInfo.dwDevType = network.device(ip).type;
        }
        return handle;
    }

    public static int NETDEV_GetLastError() {
        return SimNetwork.get().lastError();
    }

    public static int NETDEV_Logout(long handle) {
        return SimNetwork.get().logout(handle) ? TRUE : FALSE;
    }

    public static int NETDEV_QueryVideoChlDetailListExJani(long handle, MutableInteger count, List<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> list) {
        SimNetwork.Session session = SimNetwork.get().session(handle);
        if (session == null) {
            return FALSE;
        }
        SimDevice device = session.device;
        int capacity = count == null ? Integer.MAX_VALUE : count.value;
        int filled = 0;
        for (SimDevice.Channel channel : device.channels) {
            if (filled == capacity) {
                break;
            }
            NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S info = new NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S();
            info.dwChannelID = channel.id;
            info.bPtzSupported = channel.ptz;
            info.enStatus = channel.online ? 1 : 0;
            info.dwStreamNum = channel.streams;
            info.dwDeviceType = device.type;
            info.szIPAddr = channel.ip != null ? channel.ip : device.ip;
            info.dwPort = device.port;
            info.szChnName = channel.name;
            info.szManufacturer = device.manufacturer;
            info.szDeviceModel = device.model;
            list.add(info);
            filled++;
        }
        if (count != null) {
            count.value = filled;
        }
        return TRUE;
    }

    /** streamType 0 main, 1 sub, 2 third. Empty on failure. */
    public static String NETDEV_GetStreamUrl(long handle, int channelId, int streamType) {
        SimNetwork network = SimNetwork.get();
        SimNetwork.Session session = network.session(handle);
        return session == null ? "" : network.streamUrl(session.device, channelId, streamType);
    }

    /** Moves one step of speed per move command; the stop commands end the move. */
    public static int NETDEV_PTZControl_JNI(long handle, int channelId, int command, int speed) {
        // In this stub no command reaches a camera: each move command shifts the channel's stored
        // pan, tilt, zoom, focus or iris once by speed, clamped to -10000..10000 (pan 9995 with
        // speed 10 gives 10000). The stop commands only clear the direction fields. With the
        // device SDK, the command is sent to the device itself.
        SimDevice.Channel channel = ptzChannel(handle, channelId);
        if (channel == null) {
            return FALSE;
        }
        synchronized (channel) {
            channel.lastCommand = command;
            switch (command) {
                case PTZCommand.UP: move(channel, 0, 1, speed); break;
                case PTZCommand.DOWN: move(channel, 0, -1, speed); break;
                case PTZCommand.LEFT: move(channel, -1, 0, speed); break;
                case PTZCommand.RIGHT: move(channel, 1, 0, speed); break;
                case PTZCommand.LEFT_UP: move(channel, -1, 1, speed); break;
                case PTZCommand.LEFT_DOWN: move(channel, -1, -1, speed); break;
                case PTZCommand.RIGHT_UP: move(channel, 1, 1, speed); break;
                case PTZCommand.RIGHT_DOWN: move(channel, 1, -1, speed); break;
                case PTZCommand.MOVE_STOP: channel.panMove = 0; channel.tiltMove = 0; break;
                case PTZCommand.ZOOM_PLUS: channel.zoomMove = 1; channel.zoom = step(channel.zoom, 1, speed); break;
                case PTZCommand.ZOOM_MINUS: channel.zoomMove = -1; channel.zoom = step(channel.zoom, -1, speed); break;
                case PTZCommand.ZOOM_PLUS_STOP: case PTZCommand.ZOOM_MINUS_STOP: case PTZCommand.ZOOM_STOP: channel.zoomMove = 0; break;
                case PTZCommand.FOCUS_FAR: channel.focusMove = 1; channel.focus = step(channel.focus, 1, speed); break;
                case PTZCommand.FOCUS_NEAR: channel.focusMove = -1; channel.focus = step(channel.focus, -1, speed); break;
                case PTZCommand.FOCUS_FAR_STOP: case PTZCommand.FOCUS_NEAR_STOP: channel.focusMove = 0; break;
                case PTZCommand.IRIS_OPEN: channel.irisMove = 1; channel.iris = step(channel.iris, 1, speed); break;
                case PTZCommand.IRIS_CLOSE: channel.irisMove = -1; channel.iris = step(channel.iris, -1, speed); break;
                case PTZCommand.IRIS_OPEN_STOP: case PTZCommand.IRIS_CLOSE_STOP: channel.irisMove = 0; break;
                case PTZCommand.FOCUS_IRIS_STOP: channel.focusMove = 0; channel.irisMove = 0; break;
                case PTZCommand.ALL_STOP:
                    channel.panMove = 0; channel.tiltMove = 0; channel.zoomMove = 0; channel.focusMove = 0; channel.irisMove = 0;
                    break;
                default: break;
            }
        }
        return TRUE;
    }

    private static void move(SimDevice.Channel channel, int pan, int tilt, int speed) {
        channel.panMove = pan;
        channel.tiltMove = tilt;
        channel.pan = step(channel.pan, pan, speed);
        channel.tilt = step(channel.tilt, tilt, speed);
    }

    private static int step(int value, int direction, int speed) {
        return Math.max(-PTZ_LIMIT, Math.min(PTZ_LIMIT, value + direction * speed));
    }

    /** command 0 set (stores the current position), 1 clear, 2 call (moves there). */
    public static int NETDEV_PTZPreset_Other(long handle, int channelId, int command, String presetName, int presetId) {
        // In this stub, presets live only in the channel's in-memory map and last only while the
        // process runs. Calling one just copies its stored pan, tilt and zoom back onto the
        // channel. With the device SDK, presets are kept by the device, and a call moves the
        // camera.
        SimDevice.Channel channel = ptzChannel(handle, channelId);
        if (channel == null) {
            return FALSE;
        }
        if (presetId < 1 || presetId > 1024) {
            SimNetwork.get().fail(VMSError.NETDEV_E_NOT_SUPPORT);
            return FALSE;
        }
        synchronized (channel) {
            Object[] preset = channel.presets.get(presetId);
            switch (command) {
                case PTZCommand.PRESET_SET:
                    channel.presets.put(presetId, new Object[]{presetName, channel.pan, channel.tilt, channel.zoom});
                    return TRUE;
                case PTZCommand.PRESET_CLEAR:
                    if (channel.presets.remove(presetId) != null) {
                        return TRUE;
                    }
                    break;
                case PTZCommand.PRESET_CALL:
                    if (preset != null) {
                        channel.pan = (Integer) preset[1];
                        channel.tilt = (Integer) preset[2];
                        channel.zoom = (Integer) preset[3];
                        return TRUE;
                    }
                    break;
                default:
                    break;
            }
        }
        SimNetwork.get().fail(VMSError.NETDEV_COMMON);
        return FALSE;
    }

    /** The channel's presets in ID order, or null when it has none. */
    public static NETDEV_PTZ_PRESET_S[] NETDEV_GetPTZPresetListEx(long handle, int channelId) {
        SimDevice.Channel channel = ptzChannel(handle, channelId);
        if (channel == null) {
            return null;
        }
        synchronized (channel) {
            if (channel.presets.isEmpty()) {
                return null;
            }
            NETDEV_PTZ_PRESET_S[] presets = new NETDEV_PTZ_PRESET_S[channel.presets.size()];
            int i = 0;
            for (Map.Entry<Integer, Object[]> entry : channel.presets.entrySet()) {
                presets[i] = new NETDEV_PTZ_PRESET_S();
                presets[i].presetID = entry.getKey();
                presets[i].presetName = (String) entry.getValue()[0];
                i++;
            }
            return presets;
        }
    }

    private static SimDevice.Channel ptzChannel(long handle, int channelId) {
        SimNetwork network = SimNetwork.get();
        SimNetwork.Session session = network.session(handle);
        if (session == null) {
            return null;
        }
        SimDevice.Channel channel = session.device.channel(channelId);
        if (channel == null) {
            network.fail(VMSError.NETDEV_E_DEV_NO_SUCH_CHL);
            return null;
        }
        if (!channel.online) {
            network.fail(VMSError.NETDEV_E_CHL_OFFLINE);
            return null;
        }
        if (channel.ptz == 0) {
            network.fail(VMSError.NETDEV_E_NOT_SUPPORT);
            return null;
        }
        return channel;
    }

    public static int NETDEV_SetDiscoveryCallBack(NETDEV_DISCOVERY_CALLBACK_PF cb) {
        SimNetwork.get().setDiscoveryCallBack(cb);
        return TRUE;
    }

    public static int NETDEV_Discovery(String beginIp, String endIp) {
        SimNetwork.get().discover(beginIp, endIp);
        return TRUE;
    }

    public static int NETDEV_Android_SetAlarmCallBack_V30(long handle, AlarmMessCallBackV30 cb, int userData) {
        SimNetwork.Session session = SimNetwork.get().session(handle);
        if (session == null) {
            return FALSE;
        }
        session.alarmCallBack = cb;
        return TRUE;
    }
}
