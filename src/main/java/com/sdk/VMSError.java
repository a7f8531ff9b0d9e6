/*
 * Maps the integer error codes returned by the SDK to Chinese user-facing messages. Each constant
 * pairs one code with one message, and at class load a static block indexes every constant by its
 * code in a shared map. parseCode looks a raw code up in that map and falls back to the entry for
 * -1 when the code is unknown, so callers always get a message back.
 */
package com.sdk;

import java.util.HashMap;
import java.util.Map;

public enum VMSError {
    /**
     * Entry -1 is the fallback parseCode uses for any unknown code; without it, the lookup of an
     * unknown code would return null and throw NullPointerException.
     */
    NETDEV_COMMON(-1, "失败"),
    NETDEV_E_NO_USER(5, "用户不存在"),
    NETDEV_E_DEVICE_TYPE_ERR(20, "不支持的设备类型"),
    NETDEV_E_NO_DEV(107, "设备不存在"),
    NETDEV_E_NOT_SUPPORT(113, "设备不支持该功能"),
    NETDEV_E_NAME_EXIST(123, "名称已存在"),
    NETDEV_E_CHANNEL_OVER_SPEC(126, "通道数超规格"),
    //添加设备
    NETDEV_E_CONNECT_ERROR(0xc8, "请检查网络连接"),
    /**
     * The hex literals are ordinary int codes, e.g. 0x2d50 is 11600, so they sit in the same 116xx
     * range as the decimal entries around them.
     */
    NETDEV_E_DEV_NOT_ONLINE(0x2d50, "设备不在线"),
    NETDEV_E_DEV_WRONG_PASSWD(0x2d51, "设备密码错误"),
    NETDEV_E_DEV_REPEAT_DEV(11602, "重复设备"),
    NETDEV_E_DEV_NO_SUCH_DEV(0x2d53, "没有该设备"),
    NETDEV_E_DEV_NO_SUCH_CHL(0x2d54, "没有该通道"),
    NETDEV_E_DEV_MAX_NUM(11605, "一体机设备上限-不能再被添加"),
    NETDEV_E_DEV_LOGIN_MAX_NUM(11606, "设备登录数上限"),
    NETDEV_E_DEV_DEL_FORBID(11609, "设备不允许删除"),
    NETDEV_E_CHL_OFFLINE(11610, "通道不在线"),
    NETDEV_E_DEV_TYPE_UNMATCHED(11611, "所添加设备类型不匹配"),
    NETDEV_E_DEV_REPEAT_DEV_NAME(11612, "设备名称重复"),
    NETDEV_E_DEV_CFG_FAILED(11613, "设备配置失败"),
    NETDEV_E_DEV_DEC_OFFLINE(11617, "解码设备离线"),
    //平台用户登录和管理错误码
    NETDEV_E_USER_NOT_ONLINE(101200, "用户不在线"),
    NETDEV_E_USER_WRONG_PASSWD(11201, "用户密码错误"),
    NETDEV_E_USER_NO_SUCH_USER(11202, "没有该用户"),
    NETDEV_E_USER_NO_AUTH(11203, "用户无权限"),
    NETDEV_E_USER_MAX_NUM(11204, "用户上限-不能再被添加"),
    NETDEV_E_USER_EXIST(11205, "用户已存在 "),
    NETDEV_E_USER_LOGIN_MAX_NUM(11206, "用户登录数已达上限"),
    NETDEV_E_USER_LOCKED(11207, "用户已被锁定"),
    NETDEV_E_USER_IS_ADMIN(11208, "不允许此操作，用户是系统管理员"),
    NETDEV_E_USER_ROLE_BEYOND_RANGE(11210, "用户角色个数超过上限"),
    NETDEV_E_USER_SELOG_IP_LOCKED(11211, "用户安全登录锁定"),
    NETDEV_E_ROLE_EXIST(11212, "角色已存在"),
    NETDEV_E_USER_WEAK_PASSWD_LOGIN_FAIL(11214, "登录失败,请在本地网络修改成强密码后再次尝试远程登录"),
    NETDEV_E_USER_TEMPPASSWD_LOGIN_FAIL(11218, "公网临时密码禁止登陆"),
    NETDEV_E_USER_IP_NO_AUTH(11221, "登录IP无权限"),
    //电视墙错误码
    NETDEV_E_UPLINK_TVWALL_DCCHL_CONFLICT(12400, "绑定解码通道冲突-该通道已绑定同预案内其他电视墙窗口"),
    NETDEV_E_UPLINK_TVWALL_START_SCENE(12404, "正在启用场景"),
    NETDEV_E_UPLINK_TVWALL_DATA_OUT_OF_SYNC(12405, "设备数据不同步"),
    NETDEV_E_UPLINK_TVWALL_OUT_OF_DEV_CAP(12406, "超出设备能力"),
    NETDEV_E_UPLINK_TVWALL_SCENE_OVER_LIMIT(12407, "单电视墙场景个数超出限制"),
    NETDEV_E_UPLINK_TVWALL_PLAYING_GROUPSCHEME(12408, "正在组轮巡"),
    NETDEV_E_UPLINK_TVWALL_NOT_WND(12409, "场景中窗口不存在"),
    NETDEV_E_UPLINK_TVWALL_WND_NUMLIMITED(12411, "窗口数量超过限制"),
    NETDEV_E_UPLINK_TVWALL_NUMLIMTED(12412, "电视墙数量超过限制"),
    NETDEV_E_UPLINK_TVWALL_LED_NUMLIMTED(12413, "虚拟LED数量超过限制"),
    NETDEV_E_UPLINK_TVWALL_LED_LINELIMTED(12414, "单个虚拟LED行数超出限制"),
    NETDEV_E_UPLINK_TVWALL_BASEPIC_NUMLIMITED(12415, "设备能存储的底图数量超出限制"),
    NETDEV_E_UPLINK_TVWALL_BASEPIC_SCENELIMITED(12416, "单场景能绑定的底图数量超出限制"),
    NETDEV_E_UPLINK_TVWALL_DECODE_OUTRANGE(12417, "目的位置已超解码能力"),
    NETDEV_E_UPLINK_TVWALL_WND_OUTRANGE(12418, "开窗面积已超过三倍面积"),
    NETDEV_E_UPLINK_TVWALL_WND_RANGELIMITED(12419, "开窗位置/漫游位置超出范围"),
    NETDEV_E_UPLINK_TVWALL_WND_LOCKED(12420, "当前窗口已被锁定"),
    NETDEV_E_UPLINK_TVWALL_LED_NOTEXIST(12421, "虚拟LED不存在"),
    NETDEV_E_UPLINK_TVWALL_SEQ_EXISTD(12422, "轮切已经存在"),
    NETDEV_E_UPLINK_TVWALL_WND_NOTEXIST(12423, "窗口不存在"),
    NETDEV_E_UPLINK_TVWALL_WND_EXIST(12424, "窗口已经存在"),
    NETDEV_E_UPLINK_TVWALL_SPILT_NOTEXIST(12425, "窗口中的分屏不存在"),
    NETDEV_E_UPLINK_TVWALL_WND_NOSPILT(12426, "窗口不能分屏"),
    NETDEV_E_UPLINK_TVWALL_CHANNEL_UESED(12427, "解码通道被其他电视墙占用"),
    NETDEV_E_UPLINK_TVWALL_WINDEXIST(12428, "电视墙存在窗口"),
    NETDEV_E_UPLINK_TVWALL_NOTEXIST(12429, "电视墙信息不存在"),
    NETDEV_E_UPLINK_TVWALL_SPLIT_INFOERR(12430, "错误的分屏类型"),
    NETDEV_E_UPLINK_TVWALL_CHANNEL_NUMERR(12431, "通道数量错误"),
    NETDEV_E_UPLINK_TVWALL_ROLLING_LED_NUMLIMITED(12432, "滚动虚拟LED个数超出限制"),
    NETDEV_E_UPLINK_TVWALL_ENC_ERR(12442, "媒体流未准备就绪"),
    NETDEV_E_UPLINK_TVWALL_PERSCREEN_NUMLIMITED(12443, "屏幕（单VO口）窗口数量超过限制"),
    ;

    /**
     * Keyed by errorCode. If two constants shared a code, the later one in declaration order would
     * overwrite the earlier one here, and only its message would be reachable.
     */
    static Map<Integer, VMSError> map = new HashMap<Integer, VMSError>();

    static {
        // Filling happens here rather than in the constructor because enum constants are
        // constructed before this static field is initialized. A put inside the constructor would
        // see a null map.
        for (VMSError err : VMSError.values()) {
            map.put(err.errorCode, err);
        }
    }

    private String errorMsg;
    private int errorCode;

    VMSError(int code, String msg) {
        this.errorCode = code;
        this.errorMsg = msg;
    }

    /**
     * The default is fetched first and replaced only on a hit. For example, 11201 returns
     * "用户密码错误", while an unlisted code such as 42 returns the -1 message "失败".
     */
    public static String parseCode(int errCode) {
        VMSError err = VMSError.map.get(-1);//默认失败
        if (VMSError.map.containsKey(errCode)) {
            err = VMSError.map.get(errCode);
        }
        return err.errorMsg;
    }

    /**
     * Only the numeric code is exposed per constant; the message is reached solely through
     * parseCode.
     */
    public int getErrorCode() {
        return this.errorCode;
    }
}
