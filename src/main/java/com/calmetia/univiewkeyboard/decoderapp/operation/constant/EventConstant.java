/*
 * Integer tags for EventMsg events, each naming one kind of screen event and the payload type the
 * sender attaches. Interface fields are implicitly public static final compile-time constants, so
 * the compiler copies their values into each class that uses them. A changed value takes effect
 * only where those classes are rebuilt, and code that writes the literal numbers keeps the old
 * value. Each tag must stay unique, because a handler tells events apart by tag alone.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.constant;

/**
 * Tags of the EventMsg events the decoder screens post and handle (EventMsg.getTag()).
 * The senders and DisplayControlActivity.onEvent use the literal values.
 */
public interface EventConstant {
    /**
     * Both preset events carry the same payload kind, so only the tag tells a call from a set.
     */
    int CALL_PRESET = 1;                    // keyboard: call preset, payload s = preset number
    int SET_PRESET = 4;                     // keyboard: set preset, payload s = preset number
    int SCENE_POLL_EDIT = 315;              // payload ScenePoolBean
    int SCENE_POLL_EDIT_END = 316;
    int SCENE_POLL_DELETE_END = 318;
    int TVWALL_OPERATE = 320;               // payload Integer: 1 list only, 2 show list, other hide list
    int TVWALL_ADD_END = 10001;
    int TVWALL_NONE = 10002;
    int LOGIN_DEVICE_END = 40964;           // payload Integer login result
    int LOGIN_DEVICE_UPDATE = 40965;        // payload Integer login result
    int CHANNEL_INFO_UPDATE = 40969;
    int NODE_INFO_UPDATE = 40970;
    int SEQUENCE_INFO_UPDATE = 40971;
    int SCENE_INFO_UPDATE = 40972;
    int TVWALL_INFO_UPDATE = 40973;
    int SCENE_LIST_CHANGE = 40977;
    int SCENE_UPDATE = 40978;
    int PANE_SCREEN_MODE = 40979;           // payload Integer pane type
    int PTZ_CHANNEL = 40980;                // payload ChannelInfoBean
    int SCENE_DELETE_END = 40981;
    int SCENE_EDIT_END = 40982;
    int DEVICE_OFFLINE = 40983;
    int SEQUENCE_UP_WALL = 40984;           // payload SequenceInfoBean
    int ERROR_CODE = 40985;                 // payload Integer SDK error code
    int FOCUS_CHANGE = 40986;
    int TVWALL_ENABLE = 40987;              // payload Boolean
    int RESOURCE_CHANGE = 40988;
    int SCENE_EDIT = 40989;                 // payload SceneInfoBean
    int SCENE_EDIT_DISMISS = 40990;
    int NETWORK_ERROR = 40994;
    int SPLICING_STATUS = 40995;            // payload Integer: 1 execute, 2 cancel, other none
    int SPLICING_CLOSE = 40996;
}
