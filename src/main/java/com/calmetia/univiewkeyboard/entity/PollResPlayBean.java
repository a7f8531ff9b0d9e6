/*
 * Describes one channel entry of a poll group as an ORMLite row in the PollResPlayBean table. It
 * holds which device and channel to open, how to log in and stream, and the group's name and dwell
 * time. Every field is a column and most are public, so callers may use either the fields or the
 * getter/setter pairs, which touch the same values. initMd5 derives a fingerprint from the current
 * app user and the device, channel and url fields, then stores it in the md5 column.
 */
package com.calmetia.univiewkeyboard.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.tools.MyTools;

/**
 * 轮巡播放数据bean --自己封装
 * 
 */
@DatabaseTable(tableName = "PollResPlayBean")
public class PollResPlayBean {
    /**
     * Null until initMd5 or setMd5 assigns it, so a row written before that carries a null md5
     * column.
     */
    @DatabaseField
    private String md5;
    /**
     * The table's primary key is this _id column, not chlId. With id = true, ORMLite does not
     * generate it, so the caller must assign it before creating the row.
     */
    @DatabaseField(id = true, columnName = "_id")
    private Long _id;
    @DatabaseField
    public int midTabId;//轮巡中通道信息的  id
    @DatabaseField
    public int pollResId;//轮巡分组id
    @DatabaseField
    public int devId;//DEVICE_INFO_S devId_ 设备id
    @DatabaseField
    public int chlId;//主键 通道号
    @DatabaseField
    public int chlOrder; //通道id
    @DatabaseField
    public String devName;//设备别名
    @DatabaseField
    public String playurl;//播放url地址
    @DatabaseField
    public String devIp;
    @DatabaseField
    public int devPort;
    @DatabaseField
    public String userName;//设备的用户名
    @DatabaseField
    public String pwd;//设备的登陆密码
    @DatabaseField
    public int devDwChlId; //登陆设备返回的通道id #### 对应dwChannelId
    @DatabaseField
    public int protocol;
    @DatabaseField
    public int streamProtocol;
    @DatabaseField
    public int liveStream;
    @DatabaseField
    public int devType;
    @DatabaseField
    public long userLoginId;//设备登陆id
    @DatabaseField
    public int streamNum;//当前码流
    @DatabaseField
    public String pollId;
    @DatabaseField
    public int dwChannelId;// channel_id
    @DatabaseField
    public String szChlName;//通道名
    @DatabaseField
    public String szIpAddr;//ip
    @DatabaseField
    public int dwPort;
    @DatabaseField
    public int pollTime;
    @DatabaseField
    public String pollName;
 
    /**
     * Concatenates the user name, literal markers and device fields, then hashes the result with
     * MyTools.stringToMD5. With no logged-in user or an empty name it uses admin, so the value
     * depends on who is logged in at call time. Null fields become the text null. For example,
     * user admin, devIp host, devDwChlId 3, devName cam, chlOrder 2 and playurl null give
     * adminiphostdid3camcid2urlnull.
     */
    public String initMd5(){
        String user="admin";
        if(App.mUser!=null&&!TextUtils.isEmpty((App.mUser.userName))){
            user=App.mUser.userName;
        }
        String md51=user+"ip"+this.devIp+"did"+this.devDwChlId+this.devName+"cid"+this.chlOrder+"url"+this.playurl;
        
        md5=MyTools.stringToMD5(md51);
        
        return md5;
    }

    public String getPollId() {
        return pollId;
    }

    public void setPollId(String pollId) {
        this.pollId = pollId;
    }

    /**
     * Boxed, so it is null until set, unlike the int columns, which default to 0.
     */
    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getMidTabId() {
        return midTabId;
    }

    public void setMidTabId(int midTabId) {
        this.midTabId = midTabId;
    }

    public int getPollResId() {
        return pollResId;
    }

    public void setPollResId(int pollResId) {
        this.pollResId = pollResId;
    }

    public int getDevId() {
        return devId;
    }

    public void setDevId(int devId) {
        this.devId = devId;
    }

    public int getChlId() {
        return chlId;
    }

    public void setChlId(int chlId) {
        this.chlId = chlId;
    }

    public int getChlOrder() {
        return chlOrder;
    }

    public void setChlOrder(int chlOrder) {
        this.chlOrder = chlOrder;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getDevIp() {
        return devIp;
    }

    public void setDevIp(String devIp) {
        this.devIp = devIp;
    }

    public int getDevPort() {
        return devPort;
    }

    public void setDevPort(int devPort) {
        this.devPort = devPort;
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

    public int getDevDwChlId() {
        return devDwChlId;
    }

    public void setDevDwChlId(int devDwChlId) {
        this.devDwChlId = devDwChlId;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getStreamProtocol() {
        return streamProtocol;
    }

    public void setStreamProtocol(int streamProtocol) {
        this.streamProtocol = streamProtocol;
    }

    public int getLiveStream() {
        return liveStream;
    }

    public void setLiveStream(int liveStream) {
        this.liveStream = liveStream;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public long getUserLoginId() {
        return userLoginId;
    }

    public void setUserLoginId(long userLoginId) {
        this.userLoginId = userLoginId;
    }

    public int getStreamNum() {
        return streamNum;
    }

    public void setStreamNum(int streamNum) {
        this.streamNum = streamNum;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Overwrites any value computed by initMd5 without recomputing it from the fields.
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getDwChannelId() {
        return dwChannelId;
    }

    public void setDwChannelId(int dwChannelId) {
        this.dwChannelId = dwChannelId;
    }

    public String getSzChlName() {
        return szChlName;
    }

    public void setSzChlName(String szChlName) {
        this.szChlName = szChlName;
    }

    public String getSzIpAddr() {
        return szIpAddr;
    }

    public void setSzIpAddr(String szIpAddr) {
        this.szIpAddr = szIpAddr;
    }

    public int getDwPort() {
        return dwPort;
    }

    public void setDwPort(int dwPort) {
        this.dwPort = dwPort;
    }
    public int getPollTime() {
        return pollTime;
    }

    public void setPollTime(int pollTime) {
        this.pollTime = pollTime;
    }

    public String getPollName() {
        return pollName;
    }

    public void setPollName(String pollName) {
        this.pollName = pollName;
    }
}
