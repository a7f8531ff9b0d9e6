/*
 * Stand-in for the network devices (IPC, NVR, video-wall decoder) that the device SDK
 * (com.sdk.NetDEVSDK and the PlayerWrapper natives) talks to. One entry of stubs/devices.json;
 * the transient fields are the state the SDK calls change while the process runs.
 */
package com.sdk.sim;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SimDevice {
    public String name;
    public String ip;
    public int port;
    public String user;
    public String password;
    /** 0 IPC, 101..199 NVR, above 200 decoder (NETDEV_DEVICE_INFO_S.dwDevType). */
    public int type;
    public String serial;
    public String mac;
    public String model;
    public String manufacturer;
    public boolean online = true;
    public List<Channel> channels = new ArrayList<>();
    /** Present for decoders only. */
    public Decoder decoder;

    public boolean isDecoder() {
        return type > 200;
    }

    public Channel channel(int id) {
        for (Channel channel : channels) {
            if (channel.id == id) {
                return channel;
            }
        }
        return null;
    }

    public static class Channel {
        public int id;
        public String name;
        /** The camera's own address behind an NVR; null for the device's own address. */
        public String ip;
        public int ptz;
        public int streams = 1;
        public boolean online = true;
        /** The channel's video signal is lost (SimNetwork.setVideoLost). */
        public transient boolean videoLost;

        /** PTZ position, moved one step of the speed per move command. */
        public transient int pan, tilt, zoom, focus, iris;
        /** Axis directions while a move runs (-1, 0, 1), cleared by the stop commands. */
        public transient int panMove, tiltMove, zoomMove, focusMove, irisMove;
        public transient int lastCommand;
        /** presetID -> {name, pan, tilt, zoom} */
        public final transient TreeMap<Integer, Object[]> presets = new TreeMap<>();
    }

    public static class Output {
        public int id;
        public int slot;
        public int index;
        public int portType;
        public String name;
    }

    public static class Decoder {
        public List<Output> outputs = new ArrayList<>();
        public int wallMaxNum;
        public int wallMaxScene;
        public int wallMaxRow;
        public int wallMaxCol;
        public int wallMaxScenesPlan;
        public int wndRoaming;
        public int maxWinNumPerScreen;
        public int wndMaxPerScene;
        public int wndMinResolutionWidth;
        public int wndMinResolutionHeight;
        public int sequenceMaxSrcNum;
        /** Pane layout codes (100 = 1 pane, 400 = 4, ...). */
        public int[] paneTypes = {100};
        /** Output resolution codes as OutVideoIntegerBean reads them. */
        public int[] resolutions = {};
        public int defaultResolution;
        /** Decoder-side state (walls, scenes, ...) kept by the PlayerWrapper stand-in. */
        public transient Object state;

        public Output output(int id) {
            for (Output output : outputs) {
                if (output.id == id) {
                    return output;
                }
            }
            return null;
        }
    }
}
