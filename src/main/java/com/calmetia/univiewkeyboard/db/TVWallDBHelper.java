/*
 * Static queries over the LitePal store that turn DeviceInfo, VideoChannel and PollResource rows
 * into the beans the TV wall code consumes. Devices are told apart by devType: below 100 counts as
 * IPC, 101 to 199 as NVR, and getAllDecodeDevice takes everything below 200. Each method fills a
 * list or bean the caller supplies rather than returning one. Four of the seven return -1 when
 * their query finds no rows and 0 otherwise, while getAllChlInfo and the two poll methods always
 * return 0. The two raw SQL methods read a Cursor by column name and close it after the loop.
 */
package com.calmetia.univiewkeyboard.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.db.table.PollResource;
import com.calmetia.univiewkeyboard.db.table.VideoChannel;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.DeviceListInforBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.OrgChannelIDBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceResDeTailInfo;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Reads TVWall related data from the DB
 */
public class TVWallDBHelper {
    private static final String TAG = "TVWallDBHelper";

    /**
     * get all decode devices
     * @param devices out list
     * @return 0 if success, others if fail
     */
    public static int getAllDecodeDevice(ArrayList<DeviceListInforBean> devices) {
        // devType<200 covers IPCs and NVRs, including devType 100, which no other query here
        // returns; the branch below splits them.
        List<DeviceInfo> decList = LitePal.where("devType<200").find(DeviceInfo.class);
        // An empty result returns -1 and adds nothing to devices.
        if (decList.size() > 0) {
            for (DeviceInfo di : decList) {
                DeviceListInforBean bean = new DeviceListInforBean();
                bean.setIpAddr(di.ip);
                bean.setPort(di.port);
                bean.setUserName(di.userName);
                bean.setPasword(di.pwd);
                bean.setDevName(di.devName);
                bean.setDevMode(di.devModule);
                bean.setDeviceID(di.id);
                bean.setDeviceStatue(di.devStatus);
                bean.setDeviceType(di.getDevType());

                // Example: devType 50 gives subtype 1 and org id 2, shared by every IPC; devType
                // 150 (and also 100) gives subtype 0 and an org id equal to the device's own row
                // id.
                if (di.getDevType() < 100) {
                    bean.setDeviceSubType(1);
                    bean.setOrgID(2);
                } else {
                    bean.setDeviceSubType(0);
                    bean.setOrgID(di.id);
                }

                // map protocol 0 to access protocol 2, anything else to 1
                if (di.protocol == 0) {
                    bean.setAccessProto(2);
                } else {
                    bean.setAccessProto(1);
                }

                // streamProtocol is copied unchanged, unlike protocol above.
                bean.setTransportModeOnvif(di.streamProtocol);
                devices.add(bean);
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * get All IPC ID list
     * @param OrgChannelIDList out id list
     * @return 0 if success, others if fail
     */
    public static int getAllIPC(List<OrgChannelIDBean> OrgChannelIDList) {
        // Collects into a temporary list and appends it with a single addAll once the loop is
        // done.
        List<DeviceInfo> ipcList = LitePal.where("devType<100").find(DeviceInfo.class);
        if (ipcList.size() > 0) {
            ArrayList<OrgChannelIDBean> OrgChannelIDList1 = new ArrayList<>();
            for (DeviceInfo info : ipcList) {
                OrgChannelIDBean bean = new OrgChannelIDBean();
                // Org id 2 and the device row id as channel id match the IPC beans built by
                // getAllDecodeDevice and getAllChlInfo.
                bean.setOrgID(2);
                bean.setOrgChannelID(info.id);
                OrgChannelIDList1.add(bean);
            }
            OrgChannelIDList.addAll(OrgChannelIDList1);
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * get all NVR
     * @param chlIds out list
     * @return 0 if success, others if fail
     */
    public static int getAllNvr(List<DeviceInfo> chlIds) {
        // The range 101 to 199 equals the NVR filter in getAllChlInfo's SQL, so devType 100 is
        // excluded from both.
        List<DeviceInfo> nvrList = LitePal.where("devType>=101 and devType<200")
                .find(DeviceInfo.class);
        if (nvrList.size() > 0) {
            chlIds.addAll(nvrList);
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * get Channel ID list of a NVR
     * @param nvrid NVR ID
     * @param chlIds out channel IDS
     * @return 0 if success, others if fail
     */
    public static int getNvrChlId(int nvrid, List<VideoChannel> chlIds) {
        // nvrid becomes a string to fill the ? placeholder; an NVR with no channel rows yields -1
        // and adds nothing.
        List<VideoChannel> chlList1 = LitePal.where("devid=?", "" + nvrid).find(VideoChannel.class);
        if (chlList1.size() > 0) {
            chlIds.addAll(chlList1);
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * get all IPC and NVR channel info
     * @param chlInfos out outlist
     * @return 0 if success
     */
    public static int getAllChlInfo(ArrayList<ChannelInfoBean> chlInfos) {
        // get all IPC list
        List<DeviceInfo> ipcList = LitePal.where("devType<100").find(DeviceInfo.class);
        // No IPC rows is not an error here; the method goes on to add the NVR channels either way.
        if (ipcList.size() > 0) {
            for (DeviceInfo di : ipcList) {
                ChannelInfoBean bean = new ChannelInfoBean();
                // Each IPC is treated as one channel, so channel id and device id both take the
                // row id, while uuid takes devDwChlId.
                bean.setUuid(di.devDwChlId);
                bean.setChannelID(di.id);
                bean.setChannelName(di.devName);
                bean.setPtzSupported(di.ptzSupported);
                bean.setChannelStatus(di.devStatus);
                bean.setMaxStreamNum(di.streamNum);
                bean.setOrgID(2);
                bean.setDeviceID(di.id);
                bean.setDeviceName(di.devName);
                bean.setAccessProto(di.protocol);
                bean.setTransportMode(di.streamProtocol);
                bean.setIp(di.ip);
                bean.setPort(di.port);
                bean.setUserName(di.userName);
                bean.setPwd(di.pwd);
                bean.setLoginHandle(di.userLoginId);
                chlInfos.add(bean);
            }
        }

        // get all NVR channels
        StringBuilder sql = new StringBuilder();
        // The WHERE on di.devtype drops channels whose devid has no matching device, because their
        // joined devtype is NULL. Only named device columns are selected, so the id read below is
        // the channel's own. Rows come ordered by owning device id.
        String sql1 = "SELECT vc.*,di.protocol,di.streamprotocol,di.ip,di.port," +
                "di.username,di.pwd,di.userloginid " +
                "FROM videochannel AS vc " +
                "LEFT JOIN deviceinfo AS di ON vc.devid = di.id " +
                "WHERE di.devtype>100 AND di.devtype<200 " +
                "ORDER BY di.id ASC";
        sql.append(sql1);
        Cursor cursor = LitePal.findBySQL(sql.toString());
        while(cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String channel_name = cursor.getString(cursor.getColumnIndex("szchnname"));
            int ptzsupported = cursor.getInt(cursor.getColumnIndex("bptzsupported"));
            int status = cursor.getInt(cursor.getColumnIndex("enstatus"));
            int maxstream = cursor.getInt(cursor.getColumnIndex("dwstreamnum"));
            // devid is the owning NVR's row id, which getAllDecodeDevice also uses as that NVR's
            // org id.
            int org_id = cursor.getInt(cursor.getColumnIndex("devid"));
            int proType = cursor.getInt(cursor.getColumnIndex("protocol"));
            int streamtype = cursor.getInt(cursor.getColumnIndex("streamprotocol"));
            String devAddr = cursor.getString(cursor.getColumnIndex("ip"));
            int port = cursor.getInt(cursor.getColumnIndex("port"));
            String username = cursor.getString(cursor.getColumnIndex("username"));
            String pwd = cursor.getString(cursor.getColumnIndex("pwd"));
            long login_id = cursor.getLong(cursor.getColumnIndex("userloginid"));
            int orgChannel = cursor.getInt(cursor.getColumnIndex("dwchannelid"));
            ChannelInfoBean bean = new ChannelInfoBean();
            // For NVR channels the uuid is dwchannelid, whereas IPC beans take devDwChlId.
            bean.setUuid(orgChannel);
            bean.setChannelID(id);
            bean.setChannelName(channel_name);
            bean.setPtzSupported(ptzsupported);

            bean.setChannelStatus(status);
            bean.setMaxStreamNum(maxstream);
            bean.setOrgID(org_id);
            // Device id and device name take the channel's id and name, so every bean has them
            // equal to its channel fields.
            bean.setDeviceID(id);
            bean.setDeviceName(channel_name);
            bean.setAccessProto(proType);
            bean.setTransportMode(streamtype);
            bean.setIp(devAddr);
            bean.setPort(port);
            bean.setUserName(username);
            bean.setPwd(pwd);
            bean.setLoginHandle(login_id);
            chlInfos.add(bean);
        }
        cursor.close();
        return 0;
    }

    /**
     * get poll resource from DB
     * @param pollResponseList out list
     * @return always 0
     */
    @Deprecated
    public static int getPollRes(ArrayList<SequenceInfoBean> pollResponseList) {
        // Every PollResource row becomes one bean; with no rows the list is left unchanged.
        List<PollResource> temp = LitePal.findAll(PollResource.class);
        for (PollResource t : temp) {
            SequenceInfoBean bean = new SequenceInfoBean();
            bean.setSequenceID(t.id);
            bean.setSequenceInfo(t.sequenceInfo);
            if (!TextUtils.isEmpty(t.getSequenceInfo())) {
                // A non-empty sequenceInfo must be numeric, because Long.parseLong throws
                // NumberFormatException otherwise and ends the loop with the earlier beans already
                // added.
                long _id = Long.parseLong(t.getSequenceInfo());
                bean.set_id(_id);
            }
            bean.setSequenceName(t.pollName);
            // Every sequence is reported as disabled (0).
            bean.setSequenceEnabled(0);
            pollResponseList.add(bean);
        }
        return 0;
    }

    /**
     * get details of the poll resources from the DB
     * @param polldeTailInfo out details
     * @return always 0
     */
    @Deprecated
    public static int getPollResDetails(SequenceResDeTailInfo polldeTailInfo) {
        // Gives one row per midtable entry, joined to its device, channel, poll resource and wall
        // placement. Ordering by pollresid and then chlorder keeps each poll's channels together
        // in their play order.
        String sql = "select m.id,m.pollresid,m.devid,m.chlid,m.chlorder," +
                " d.devname,d.ip,d.port,d.username,d.pwd,d.devdwchlid,d.protocol,d.streamprotocol," +
                " d.livestream,d.devtype,d.userloginid,d.streamnum," +
                " v.dwchannelid,v.szchnname,v.szipaddr,v.dwport,v.dwstreamnum," +
                "p.polltime,p.pollname," +
                " t.wallid,t.wndid,t.panelid,t.videoid,t.streamid,t.realplayurl" +
                " from midtable as m left join deviceinfo as d on m.devid = d.id" +
                " left join videochannel as v on v.id = m.chlid" +
                " left join pollresource as p on p.id = m.pollresid" +
                " left join tvwallpolldetail as t on t.videoid = m.id" +
                " order by m.pollresid, m.chlorder";

        Cursor cursor = LitePal.findBySQL(sql);
        List<VideoSourcesInfoBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            cursor.getInt(cursor.getColumnIndex("pollresid"));
            cursor.getInt(cursor.getColumnIndex("polltime"));
            int wallid = cursor.getInt(cursor.getColumnIndex("wallid"));
            long wndid = cursor.getLong(cursor.getColumnIndex("wndid"));
            int panelid = cursor.getInt(cursor.getColumnIndex("panelid"));
            long videoid = cursor.getLong(cursor.getColumnIndex("videoid"));
            long streamid = cursor.getLong(cursor.getColumnIndex("streamid"));
            String realplayurl = cursor.getString(cursor.getColumnIndex("realplayurl"));
            // Credentials and stream protocol come from the deviceinfo join, not from the channel.
            String username = cursor.getString(cursor.getColumnIndex("username"));
            String pwd = cursor.getString(cursor.getColumnIndex("pwd"));
            int streamprotocol = cursor.getInt(cursor.getColumnIndex("streamprotocol"));
            VideoSourcesInfoBean bean = new VideoSourcesInfoBean();
            bean.setWallID(wallid);
            bean.setWndID(wndid);
            bean.setPanelID(panelid);
            bean.setVideoID(videoid);
            bean.setStreamID(streamid);
            bean.setUserName(username);
            bean.setPassword(pwd);
            bean.setRealPlayURL(realplayurl);
            bean.setTransProtocol(streamprotocol);
            list.add(bean);
        }
        cursor.close();
        // Hands the whole list to the bean in a single setter call after the cursor is closed.
        polldeTailInfo.setVideoSourcesInfoBeanList(list);
        return 0;
    }
}
