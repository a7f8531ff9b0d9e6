/*
 * LitePal row recording, for one window and panel on a physical wall, the video source and stream
 * shown during polling, with its play URL.
 */
package com.calmetia.univiewkeyboard.db.table;

import org.litepal.crud.LitePalSupport;

public class TVWallPollDetail extends LitePalSupport {
    public int id; // 主键
    public int wallID;// 物理屏ID
    public int panelID; // panelID
    public long wndID; // 窗口id（所在窗口的id）
    public long videoID; // 视频源id（如在轮询某个设备，这个id是这个设备下的视频源，不是设备id）代表“视频源“ID
    public long streamID; // 流id
    public String realPlayURL; // 如在轮询某个设备，那么这个字段是多个视频源的URL,
}
