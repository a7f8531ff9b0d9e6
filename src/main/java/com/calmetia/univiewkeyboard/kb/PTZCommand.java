package com.calmetia.univiewkeyboard.kb;

/**
 * Control codes for the NetDEV SDK. The high byte groups a function: 0x01 iris, 0x02 focus, 0x03
 * zoom, 0x04 tilt, 0x05 pan, 0x07/0x08 diagonals, 0x09 stops, 0x10 cruise, 0x11 framing. For iris,
 * focus and zoom, each stop code is its start code minus one, for example FOCUS_FAR 0x0204 and
 * FOCUS_FAR_STOP 0x0203. Directions have no stop code of their own; use MOVE_STOP or ALL_STOP.
 * PRESET_* form a separate range, 0–2.
 */
public class PTZCommand {

    /**
     * PRESET_SET    预置点设置   Preset point set(控制指令)
     */
    public static final int PRESET_SET = 0x0000;

    /**
     * PRESET_CLEAR  预置点删除   Preset point clear(控制指令)
     */
    public static final int PRESET_CLEAR = 0x0001;
    /**
     * PRESET_CALL   预置点调用   Preset point call(控制指令)
     */
    public static final int PRESET_CALL = 0x0002;


    /**********方向控制指令
     */
    // PTZ_CTRL_START &AD_PTZ_CTRL_CMD_LEFT
    public static final int LEFT = 0x0504;
    // PTZ_CTRL_START &AD_PTZ_CTRL_CMD_RIGHT
    public static final int RIGHT = 0x0502;
    // PTZ_CTRL_START &AD_PTZ_CTRL_CMD_UP
    public static final int UP = 0x0402;
    // PTZ_CTRL_START &AD_PTZ_CTRL_CMD_DOWN
    public static final int DOWN = 0x0404;
    // PTZ_CTRL_START &AD_PTZ_CTRL_CMD_LEFT_UP
    public static final int LEFT_UP = 0x0702;
    // PTZ_CTRL_START &AD_PTZ_CTRL_CMD_RIGHT_UP
    public static final int RIGHT_UP = 0x0802;
    // PTZ_CTRL_START &AD_PTZ_CTRL_CMD_LEFT_DOWN
    public static final int LEFT_DOWN = 0x0704;
    // PTZ_CTRL_START &AD_PTZ_CTRL_CMD_RIGHT_DOWN
    public static final int RIGHT_DOWN = 0x0804;
    // 光圈关停
    public static final int IRIS_CLOSE_STOP = 0x0101;
    // 光圈开停
    public static final int IRIS_OPEN_STOP = 0x0103;
    // 光圈关
    public static final int IRIS_CLOSE = 0x0102;
    // 光圈开
    public static final int IRIS_OPEN = 0x0104;
    // 近聚焦停
    public static final int FOCUS_NEAR_STOP = 0x0201;
    // 近聚焦开始
    public static final int FOCUS_NEAR = 0x0202;
    // 远聚焦停
    public static final int FOCUS_FAR_STOP = 0x0203;
    // 远聚焦开始
    public static final int FOCUS_FAR = 0x0204;
    // 变倍+停
    public static final int ZOOM_PLUS_STOP = 0x0301;
    // 变倍+开始
    public static final int ZOOM_PLUS = 0x0302;
    // 变倍-停
    public static final int ZOOM_MINUS_STOP = 0x0303;
    // 变倍-开始
    public static final int ZOOM_MINUS = 0x0304;
    // 全停
    public static final int ALL_STOP = 0x0901;
    // 移动停
    public static final int MOVE_STOP = 0x0908;
    // 聚焦、变倍、光圈停
    public static final int FOCUS_IRIS_STOP = 0x0907;
    // 变倍停
    public static final int ZOOM_STOP = 0x0909;
    // 巡航开始
    public static final int CRUISE_START = 0x1001;
    // 巡航停止
    public static final int CRUISE_STOP = 0x1002;
    // 巡航路径录制开始
    public static final int CRUISE_RECORD_START = 0x1003;
    // 巡航路径录制停止
    public static final int CRUISE_RECORD_STOP = 0x1004;
    // 巡航路径线路添加点
    public static final int CRUISE_ADD = 0x1005;
    // 巡航路径线路删除点
    public static final int CRUISE_DELETE = 0x1006;
    // 拉框放大
    public static final int PULL_FRAME_ENLARGE = 0x1101;
    // 拉框缩小
    public static final int PULL_FRAME_LESSEN = 0x1102;
    // 3D定位
    public static final int POSITION_3D = 0x1103;

    // 雨刷开
    public static final int WIPER_OPEN = 0x0A01;
    // 雨刷关
    public static final int WIPER_CLOSE = 0x0A02;
    // 灯光开
    public static final int LIGHT_OPEN = 0x0B01;
    // 灯光关
    public static final int LIGHT_CLOSE = 0x0B02;
    // 加热开
    public static final int HEATING_OPEN = 0x0C01;
    // 加热关
    public static final int HEATING_CLOSE = 0x0C02;
    // 除雪开
    public static final int SNOW_OPEN = 0x0E01;
    // 除雪关
    public static final int SNOW_CLOSE = 0x0E02;
    // 红外开
    public static final int INFRARED_OPEN = 0x0D01;
    // 红外关
    public static final int INFRARED_CLOSE = 0x0D02;


}
