/*
 * LitePal join row linking a poll plan, by pollResId, to one device channel, with channel order,
 * index, sub-stream uid and a spare arg column.
 */
package com.calmetia.univiewkeyboard.db.table;

import org.litepal.crud.LitePalSupport;

public class MidTable extends LitePalSupport {

    public int id;// 主键id
    public int pollResId;// 轮询计划id
    public int devId;               // 设备ID
    public int chlId;               //通道id
    public int chlOrder;            //通道数
    public int chlNum;              //通道索引
    public long uid;                //子码流id
    public String arg;              // 字段备用，待用
}
