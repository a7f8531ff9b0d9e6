/*
 * Describes one video channel as an ORMLite row in table ChannelDataBean, holding its device
 * binding, connection parameters, play addresses and a derived md5 key. The key is built by
 * joining the current App.mUser.userName with selected channel fields and passing that text to
 * MyTools.stringToMD5. initMd5 and getChannelInfo each use their own recipe and both write md5, so
 * whichever ran last decides the stored value. The key reads the fields at call time, so it does
 * not follow later setter calls until it is rebuilt.
 */
package com.calmetia.univiewkeyboard.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.tools.MyTools;

@DatabaseTable(tableName = "ChannelDataBean")
public class ChannelDataBean implements Cloneable {
    /**
     * ORMLite id column named _id; being a Long, it is null until a value is set.
     */
    @DatabaseField(id = true, columnName = "_id")
    private Long _id;                                                // 主键
    @DatabaseField
    private int uuid;                                               // 唯一标识符, 标识同一用户下唯一的设备
    @DatabaseField
    private int channelID;                                          // 当前通道所属设备自身通道索引id(设备数据库中自带索引)
    @DatabaseField
    private String channelName;                                     // 通道名称
    @DatabaseField
    private int ptzSupported;                                       // ptz算法支持
    @DatabaseField
    private int channelStatus;                                      // 通道连接状态
    @DatabaseField
    private int audioResID;                                         // 音源ID
    @DatabaseField
    private int maxStreamNum;                                       // 视频子码流的最大数量
    @DatabaseField
    private int orgID;                                              // 视频源类型
    @DatabaseField
    private int deviceID;                                           // 当前视频源的设备唯一识别ID
    @DatabaseField
    private int channelIndex;                                       // 当前通道绑定的通道号索引
    @DatabaseField
    private String deviceName;                                      // 当前播放通道所绑定的设备名字
    @DatabaseField
    private int channelRight;                                       // 权限状态
    // 返回参数--------------------------------------
    @DatabaseField
    private int accessProto;                                        // 取值，见EProtocolType
    @DatabaseField
    private int transportMode;                                       // 取值，见ETransportProtoMode
    @DatabaseField
    private String userName;                                        // 用户名
    @DatabaseField
    private String pwd;                                              // 密码
    @DatabaseField
    private String ip;                                               // ip
    @DatabaseField
    private int port;                                                // 命令端口
    @DatabaseField
    private long loginHandle;                                       // 当前设备的连接handle
    @DatabaseField
    private int realPlayStream;                                     // 码流
    /**
     * Not computed on write: it holds whatever initMd5, getChannelInfo or setMd5 stored last, and
     * is persisted with the row.
     */
    @DatabaseField
    private String md5;
    @DatabaseField
    private String playurl;                                         // 播放地址
    @DatabaseField
    private String sn;
    @DatabaseField
    private String playurls;                                         // 播放地址 (CDN组)
    @DatabaseField
    private String arg;

    /**
     * Object.clone copies each field, and every field here is a String, boxed Long or primitive,
     * so setters on the copy never alter the original. The class implements Cloneable, so the
     * null-returning catch is not reached.
     */
    @Override
    public ChannelDataBean clone() {
        try {
            return (ChannelDataBean)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 初始化md5
     */
    public String initMd5() {
        String md5str;
        if (orgID != 1) {
            md5str = App.mUser.userName + "ip" + ip + "did" + deviceID + deviceName + "orgID" + orgID
                    + "cid" + channelIndex + "url" + realPlayStream;
        }else {
            md5str = App.mUser.userName + "ip" + ip + "did" + deviceID + deviceName + "orgID" + orgID
                    + "uuid" + uuid + "cid" + channelIndex + "url" + realPlayStream;
        }
        // The result is both stored and returned, so the bean can be saved with it or the caller
        // can use it directly.
        setMd5(MyTools.stringToMD5(md5str));
        return md5;
    }

    /**
     * 根据通道信息和 header 生成 MD5, 同时写入 md5 字段
     */
    public String getChannelInfo(String header) {
        String md5str;
        md5str = App.mUser.userName + "ip" + ip  + "did" + deviceID+ deviceName + "cid" +
                channelIndex  + "header" + header;
        setMd5(MyTools.stringToMD5(md5str));
        return md5;
    }

    public String getPlayurls() {
        return playurls;
    }

    public void setPlayurls(String playurls) {
        this.playurls = playurls;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getPtzSupported() {
        return ptzSupported;
    }

    public void setPtzSupported(int ptzSupported) {
        this.ptzSupported = ptzSupported;
    }

    public int getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(int channelStatus) {
        this.channelStatus = channelStatus;
    }

    public int getAudioResID() {
        return audioResID;
    }

    public void setAudioResID(int audioResID) {
        this.audioResID = audioResID;
    }

    public int getMaxStreamNum() {
        return maxStreamNum;
    }

    public void setMaxStreamNum(int maxStreamNum) {
        this.maxStreamNum = maxStreamNum;
    }

    public int getOrgID() {
        return orgID;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getChannelRight() {
        return channelRight;
    }

    public void setChannelRight(int channelRight) {
        this.channelRight = channelRight;
    }

    public int getAccessProto() {
        return accessProto;
    }

    public void setAccessProto(int accessProto) {
        this.accessProto = accessProto;
    }

    public int getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(int transportMode) {
        this.transportMode = transportMode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public long getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public int getRealPlayStream() {
        return realPlayStream;
    }

    public void setRealPlayStream(int realPlayStream) {
        this.realPlayStream = realPlayStream;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Both key builders go through here; calling it directly replaces their result with no
     * recomputation.
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }
}
