/*
 * Static helpers over the LitePal ORM that store and query accounts, devices, video channels, poll
 * (轮巡) resources and the MidTable rows that link a poll resource to an ordered list of devices or
 * channels. Devices are split by devType into one group below 200 and one above 200; channels hang
 * off a device through devId, and MidTable rows point at a device by devId and at a channel by its
 * VideoChannel table id in chlId. Deletes cascade by hand: device and poll removals delete the
 * dependent MidTable and VideoChannel rows first. Read paths join these tables through raw SQL to
 * build play and display beans, and the tree helpers flatten devices and their channels into one
 * selection list.
 */
package com.calmetia.univiewkeyboard.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.calmetia.univiewkeyboard.db.table.AccountNumber;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.db.table.MidTable;
import com.calmetia.univiewkeyboard.db.table.PollResource;
import com.calmetia.univiewkeyboard.db.table.VideoChannel;
import com.calmetia.univiewkeyboard.entity.PollResBean;
import com.calmetia.univiewkeyboard.entity.PollResPlayBean;
import com.calmetia.univiewkeyboard.entity.TreePointBean;
import com.calmetia.univiewkeyboard.entity.VideoChlBean;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.sdk.NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;

/**
 * 功能：LitePal 数据库相关操作
 */
public class DBHelper {

    /**
     * Log tag, used when an account save throws.
     */
    private static final String TAG = "DBHelper";

    /**管理员*/
    public static final int ADMIN = 1;
    /**普通用户*/
    public static final int GUEST = 0;
    // 添加
    public static boolean addAccountNumber(String userName, String userPwd, int userType){
        // Stays false when save() throws, so callers get a boolean failure instead of an
        // exception.
        boolean res = false;
        AccountNumber an = new AccountNumber();
        an.userName = userName;
        an.userPwd = userPwd;
        an.userType = userType;
        // createDate is the sort key for the account queries below, which return oldest first.
        an.createDate = System.currentTimeMillis();
        try {
            res = an.save();
        }catch(Exception e){
            Log.e(TAG, e.toString());
        }
        return res;
    }

    // 异步添加
    public static boolean addAccountNumberAsync(String userName, String userPwd, int userType){
        // A one-element array lets the anonymous callback write into a local that the method
        // returns.
        final boolean[] res = new boolean[1];
        AccountNumber an = new AccountNumber();
        an.userName = userName;
        an.userPwd = userPwd;
        an.userType = userType;
        an.createDate = System.currentTimeMillis();
        try {
            an.saveAsync().listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    // success is true if save successfully, false otherwise.
                    res[0] = success;
                }
            });
        }catch(Exception e){
            Log.e(TAG, e.toString());
        }
        return res[0];
    }

    // 获取所有账号
    public static List<AccountNumber> getAllAccountNumber(){
        // Every account row, in no set order; includes the admin account.
        return LitePal.findAll(AccountNumber.class);
    }

    // 获取账号
    public static List<AccountNumber> getAccountNumber(String userName, String userPwd){
        // Exact match on both name and password; an empty list means no match, and index 0 is the
        // earliest created match.
        return LitePal.where("userName =? and userPwd =?", userName, userPwd).order("createDate asc").find(AccountNumber.class);
    }
    // 通过账号名获取
    public static List<AccountNumber> getAccountNumberByName(String userName){
        // Name-only lookup, ordered oldest first like the one above.
        return LitePal.where("userName =?", userName).order("createDate asc").find(AccountNumber.class);
    }

    // 更新密码
    public static int updateUserPwd(String userName, String userPwd){
        int result = 0;
        ContentValues values = new ContentValues();
        // 修改密码
        values.put("userPwd", userPwd);
        values.put("updateDate", System.currentTimeMillis());
        // Changes every row with that name and stamps updateDate with the current time; the result
        // is the number of rows changed, 0 when the name is unknown.
        result = LitePal.updateAll(AccountNumber.class, values, "userName =?", userName);
        return result;
    }

    // 删除账号
    public static int deleteAccountNumber(List<AccountNumber> list){
        // Returns the total number of rows removed across the whole list.
        int i = 0 ;
        for(AccountNumber bean:list){
            // Rows named "admin" are always skipped, so the admin account can't be removed here.
            if("admin".equals(bean.userName)){
                continue;
            }
            // Deletes by name and password together, so a bean whose password differs from the
            // stored one removes nothing.
            i += LitePal.deleteAll(AccountNumber.class, "userName =? and userPwd =?", bean.userName, bean.userPwd );
        }
        return i;
    }

    // 删除所有账号
    public static int deleteAllAccountNumber(){
        // Reads every account first, then deletes one name at a time.
        int i = 0 ;
        List<AccountNumber> allAN = getAllAccountNumber();
        for(AccountNumber an:allAN){
            if("admin".equals(an.userName)){
                continue;
            }
            // Deletes by name only, so all rows sharing a name go on the first pass and later
            // passes for that name add 0 to the count.
            i += LitePal.deleteAll(AccountNumber.class, "userName =?", an.userName);
        }
        return i;
    }

    // 获取设备列表
    public static List<DeviceInfo> getDeviceInfoList(){
        // Only rows with devType below 200; the getDecode methods take the rows above 200, so a
        // devType of exactly 200 is returned by neither.
        List<DeviceInfo> deviceInfoList = LitePal.where("devType < ?", "200").find(DeviceInfo.class);
        return deviceInfoList;
    }

    public static List<DeviceInfo> getDecodeDeviceInfoList(){
        // Only rows with devType above 200.
        List<DeviceInfo> deviceInfoList = LitePal.where("devType > ?", "200").find(DeviceInfo.class);
        return deviceInfoList;
    }

    public static List<DeviceInfo> getDeviceInfoList(String devName){
        // Substring match through % wildcards; an empty devName gives "%%", which matches any
        // non-null name, and a null one becomes the text "null".
        List<DeviceInfo> deviceInfoList = LitePal.where("devName like ? and devType < ?", "%" + devName + "%", "200").find(DeviceInfo.class);
        return deviceInfoList;
    }

    public static List<DeviceInfo> getDecodeDeviceInfoList(String devName){
        // Same substring match as above, limited to devType above 200.
        List<DeviceInfo> deviceInfoList = LitePal.where("devName like ? and devType > ?", "%" + devName + "%", "200").find(DeviceInfo.class);
        return deviceInfoList;
    }

    // 通过设备Id获取设备信息
    public static DeviceInfo getDeviceInfoById(int devId){
        // Primary-key lookup; returns null when no row has that id.
        return LitePal.find(DeviceInfo.class, devId);
    }

    // 根据登录ID获取设备信息
    public static List<DeviceInfo> getDeviceInfoByUserLoginId(long userLoginId) {
        // The long login id is passed to the where clause as text.
        List<DeviceInfo> deviceInfoList = LitePal.where("userLoginId=?", ""+userLoginId).find(DeviceInfo.class);
        return deviceInfoList;
    }

    //通过IP查重
    public static boolean devIpIsExist(String devIp){
        // True as soon as one device row has this exact ip; used to block duplicates when adding.
        boolean isExist = false;
        List<DeviceInfo> deviceInfoList = LitePal.where("ip=?", devIp).find(DeviceInfo.class);
        if(deviceInfoList != null && deviceInfoList.size() >0){
            isExist = true;
        }
        return isExist;
    }
    //通过IP查重(修改编码设备)
    public static boolean devIpIsExist(int devId, String devIp){
        boolean isExist = false;
        // Excludes the row being edited, so keeping a device's own IP is not a clash: editing
        // device 5 with its current IP returns false.
        List<DeviceInfo> deviceInfoList = LitePal.where("id!=? and ip=?", ""+devId,devIp).find(DeviceInfo.class);
        if(deviceInfoList != null && deviceInfoList.size() >0){
            isExist = true;
        }
        return isExist;
    }
    //通过设备名称查重
    public static boolean devNameIsExist(String devName) {
        boolean isExist = false;
        // Exact-name duplicate check across all devices, for adds.
        List<DeviceInfo> deviceInfoList = LitePal.where("devName=?", devName).find(DeviceInfo.class);
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            isExist = true;
        }
        return isExist;
    }
    //通过设备名称查重
    public static boolean devNameIsExist(int devId, String devName) {
        boolean isExist = false;
        // Same exclusion as the IP check, so renaming device 5 to its current name returns false.
        List<DeviceInfo> deviceInfoList = LitePal.where("id!=? and devName=?", ""+devId, devName).find(DeviceInfo.class);
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            isExist = true;
        }
        return isExist;
    }
    // 添加设备
    public static boolean addDev(DeviceInfo deviceInfo){
        // Returns LitePal's save result; nothing here checks the IP or name first, so callers run
        // the duplicate checks beforehand.
        return deviceInfo.save();
    }
    // 修改设备
    public static int updateDeviceInfo(ContentValues values, int devId){
        // Updates only the row whose id is devId with the given columns; the result is the
        // affected count, 0 or 1.
        int result = LitePal.update(DeviceInfo.class, values, devId);
        return result;
    }
    // ********修改设备状态
    // 所有设备状态
    public static void updateDeviceStatus(int devStaut){
        // Writes the same devStatus to every device row, whatever its type.
        ContentValues values = new ContentValues();
        values.put("devStatus", devStaut);
        LitePal.updateAll(DeviceInfo.class, values);
    }

    // 删除设备
    public static int deleteDeviceInfo(int devId) {
        // Children go first: channels and poll links of the device, then the device row itself, so
        // no MidTable row is left pointing at a deleted device.
        LitePal.deleteAll(VideoChannel.class,"devId=?",""+devId);
        LitePal.deleteAll(MidTable.class,"devId=?",""+devId);
        // Only this delete's count is returned; the counts of removed channels and links are not
        // included.
        return LitePal.delete(DeviceInfo.class, devId);
    }

    // 删除设备
    public static int clearEncoderDevice(List<DeviceInfo> mEnDevInfoList) {
        // Each device goes through deleteDeviceInfo, so its channels and poll links are removed
        // too; the method always returns 0.
        if (mEnDevInfoList != null && mEnDevInfoList.size() > 0) {
            for (int i = 0; i < mEnDevInfoList.size(); i++) {
                deleteDeviceInfo(mEnDevInfoList.get(i).id);
            }
        }
        return 0;
    }

    // 删除解码设备
    public static int clearDecoders(Context context, List<DeviceInfo> mEnDevInfoList) {
        // Per device, the LitePal rows are removed by id and the DBORMTool record by IP.
        if (mEnDevInfoList != null && mEnDevInfoList.size() > 0) {
            for (int i = 0; i < mEnDevInfoList.size(); i++) {
                deleteDeviceInfo(mEnDevInfoList.get(i).id);
                DBORMTool.getInstance(context).deleteDCDeviceBeanDbFromIp(mEnDevInfoList.get(i).ip);
            }
        }
        // After the loop the whole DBORMTool channel table and every VideoChannel and MidTable row
        // are wiped, including those of devices not in the list; always returns 0.
        DBORMTool.getInstance(context).deleteChannelDatas();//解码器一次删除多个，所以此处可以整张表删除
        LitePal.deleteAll(VideoChannel.class);
        LitePal.deleteAll(MidTable.class);
        return 0;
    }
    // ********轮巡部分
    // 查询所有轮巡资源
    public static List<PollResBean> getPollResList(){
        // An empty keyword makes getPollResByName return every poll resource.
        return getPollResList("");
    }

    /**
     * Converts each PollResource through MyTools.setPollResourceToBean; a null query result yields
     * an empty list.
     */
    @Deprecated
    // 查询带关键字轮巡资源
    public static List<PollResBean> getPollResList2(String pollName){
        List<PollResource> pollResourceList = getPollResByName(pollName);
        List<PollResBean> pollResBeanList = new ArrayList<>();
        if(pollResourceList != null){
            for(int i= 0;i < pollResourceList.size();i++){
                pollResBeanList.add(MyTools.setPollResourceToBean(pollResourceList.get(i)));
            }
        }
        return pollResBeanList;
    }

    // 查询带关键字轮巡资源
    @Deprecated
    public static List<PollResBean> getPollResList(String pollName){
        // Just forwards to getPollResList2.
        return getPollResList2(pollName);
    }

    // 查询带关键字轮巡资源PollResource
    public static List<PollResource> getPollResByName(String pollName){
        // Null or empty name returns all rows; otherwise the match is exact, not a substring.
        if(TextUtils.isEmpty(pollName)){
            return LitePal.findAll(PollResource.class);
        }else{
            return LitePal.where("pollName = ?",pollName).find(PollResource.class);
        }
    }

    // 通过id查询轮巡资源
    public static PollResource getPollResListById(int pollResId){
        // Negative ids return null without a query; a missing row also gives null from findFirst.
        if(pollResId < 0){
            return null;
        }
        return LitePal.where("id = ?", "" + pollResId).findFirst(PollResource.class);
    }

    // 通过id查询轮巡资源
    public static PollResBean getPollResById(int pollResId){
        // Loads and converts every poll resource, then scans for the id; null when none matches.
        List<PollResBean> pollResBeanList = getPollResList();
        for(PollResBean bean :pollResBeanList){
            if(bean.id == pollResId){
                return bean;
            }
        }
        return null;
    }
    // 获得最后一个轮巡资源
    public static PollResource getLastPollRes(){
        // The last stored PollResource row, or null when the table is empty.
        return LitePal.findLast(PollResource.class);
    }

    // ***修改轮巡视频通道顺序
    public static void updatePollResVideoChlOrder(List<VideoChlBean> vcList){
        // midTabId is the MidTable primary key, so each bean rewrites only its own row's chlOrder,
        // one update per bean.
        for(VideoChlBean vc:vcList){
            ContentValues values = new ContentValues();
            values.put("chlOrder", vc.chlOrder);
            LitePal.update(MidTable.class, values, vc.midTabId);
        }
    }
    // 删除轮巡视频通道数据
    public static void deletePollResVideoChlData(List<VideoChlBean> vcList){
        for(VideoChlBean vc:vcList){
            // Removes only the link rows; the poll resource and the channels stay.
            LitePal.delete(MidTable.class, vc.midTabId);
        }
    }

    // 删除轮巡
    public static int deletePollRes(int pollResId, Context context){
        // Links are removed before the resource so no MidTable row keeps a dangling pollResId.
        LitePal.deleteAll(MidTable.class,"pollResId=?",""+pollResId);
        return LitePal.delete(PollResource.class,pollResId);
    }

    // 清楚轮巡资源
    public static int clearPollRes(Context context){
        // All links go first, whatever poll resource they belong to.
        LitePal.deleteAll(MidTable.class);

        // 同时清除本地序列轮巡数据
        if(context != null ) {
            DBORMTool.getInstance(context).clearSequenceResDeTailInfoList();
        }
        // The returned count covers PollResource rows only.
        return LitePal.deleteAll(PollResource.class);
    }

    // *****视频通道部分
    // 获取视频通道数据
    public static List<VideoChannel> getVideoChlInfoByDevId(int devId){
        // All stored channels of one device, in no set order.
        return LitePal.where("devId = ?", ""+devId).find(VideoChannel.class);
    }

    // 修改获取的视频通道数据（只修改一个）
    @Deprecated
    public static int addOrUpdateVideoChlInfoByChlId(int devId, String devName, int chlId,
                                                     ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> mCameras){
        //更新视频通道信息
        for (NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S vc : mCameras) {
            // Channels with enStatus 2 or more are never stored; a requested channel in that state
            // makes the method return 0.
            if(vc.enStatus >= 2){
                continue;
            }
            // Only the first entry whose dwChannelID equals chlId is handled; 1 is returned even
            // when the save throws and is caught.
            if (vc.dwChannelID == chlId) {
                try {
                    VideoChannel vcInfo = new VideoChannel();
                    vcInfo.devId = devId;
                    vcInfo.dwChannelID = vc.dwChannelID;
                    vcInfo.bPtzSupported = vc.bPtzSupported;
                    vcInfo.enStatus = vc.enStatus;
                    vcInfo.dwStreamNum = vc.dwStreamNum;
                    vcInfo.enChannelType = vc.enChannelType;
                    vcInfo.enVideoFormat = vc.enVideoFormat;
                    vcInfo.enAddressType = vc.enAddressType;
                    vcInfo.szIPAddr = vc.szIPAddr;
                    vcInfo.dwPort = vc.dwPort;
                    // Fallback name is the device name plus channel id, e.g. devName "Cam1" with
                    // channel 3 gives "Cam1_3".
                    if(TextUtils.isEmpty(vc.szChnName)){
                        vcInfo.szChnName = devName + "_" + vc.dwChannelID;
                    }else{
                        vcInfo.szChnName =  vc.szChnName;
                    }
                    vcInfo.allowDistribution = vc.allowDistribution;
                    vcInfo.dwDeviceType = vc.dwDeviceType;
                    vcInfo.szManufacturer = vc.szManufacturer;
                    vcInfo.szDeviceModel = vc.szDeviceModel;
                    // Updates the row with this devId and dwChannelID, or inserts one when none
                    // exists.
                    vcInfo.saveOrUpdate("devId=? and dwChannelID=?",""+devId,""+vc.dwChannelID);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return 1;
            }
        }
        return 0;
    }

    // 更新视频通道数据
    public static void addOrUpdateVideoChlInfo(int devId, String devName,
                                               ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> mCameras) {
        //删除视频通道
        List<VideoChannel> vcList = getVideoChlInfoByDevId(devId);
        // First pass: every stored channel of the device that has no match in the fresh list is
        // removed.
        for (VideoChannel vc : vcList) {
            int chlId = 0;
            int tagChlId = vc.dwChannelID;
            for (NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S vcInfo : mCameras) {
                // Entries with enStatus 2 or more don't count as a match, so a stored channel now
                // in that state is deleted.
                if(vcInfo.enStatus >= 2){
                    continue;
                }
                if (vc.dwChannelID == vcInfo.dwChannelID) {
                    chlId = vc.dwChannelID;
                }
            }
            // chlId keeps 0 when no live entry shares this channel's dwChannelID.
            if(chlId == 0){
                // Links go before the channel row, because deleteMidTabByDevIdAndChlId looks up
                // that row's table id to find them.
                deleteMidTabByDevIdAndChlId(devId,tagChlId);
                deleteDevChlByChlId(devId,tagChlId);
            }
        }
        //更新视频通道信息
        for (NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S vc : mCameras) {
            if(vc.enStatus >= 2){
                continue;
            }
            VideoChannel vcInfo = new VideoChannel();
            vcInfo.devId = devId;
            vcInfo.dwChannelID = vc.dwChannelID;
            vcInfo.bPtzSupported = vc.bPtzSupported;
            vcInfo.enStatus = vc.enStatus;
            vcInfo.dwStreamNum = vc.dwStreamNum;
            vcInfo.enChannelType = vc.enChannelType;
            vcInfo.enVideoFormat = vc.enVideoFormat;
            vcInfo.enAddressType = vc.enAddressType;
            vcInfo.szIPAddr = vc.szIPAddr;
            vcInfo.dwPort = vc.dwPort;
            // Same devName_channelId fallback as the single-channel version.
            if(TextUtils.isEmpty(vc.szChnName)){
                vcInfo.szChnName = devName + "_" + vc.dwChannelID;
            }else{
                vcInfo.szChnName =  vc.szChnName;
            }
            vcInfo.allowDistribution = vc.allowDistribution;
            vcInfo.dwDeviceType = vc.dwDeviceType;
            vcInfo.szManufacturer = vc.szManufacturer;
            vcInfo.szDeviceModel = vc.szDeviceModel;
            vcInfo.saveOrUpdate("devId=? and dwChannelID=?",""+devId,""+vc.dwChannelID);
        }
    }

    // 修改所有的视频通道状态
    public static void updateVideoChlStatus(int enStatus){
        // Writes the same enStatus to every channel of every device.
        ContentValues values = new ContentValues();
        values.put("enStatus", enStatus);
        LitePal.updateAll(VideoChannel.class, values);
    }

    // 根据设备ID修改所有的视频通道状态
    public static void updateVideoChlStatusByDevId(int enStatus,int devId){
        // Limits the status change to channels of one device.
        ContentValues value = new ContentValues();
        value.put("enStatus",enStatus);
        LitePal.updateAll(VideoChannel.class,value,"devId=?",""+devId);
    }

    // 修改指定的视频通道状态
    public static void updateVideoChlStatusById(long devLoginId, int chlId, int enStatus){
        // Resolves the device from its login id; only the first matching device is updated, and
        // nothing happens when none matches.
        List<DeviceInfo> deviceList = DBHelper.getDeviceInfoByUserLoginId(devLoginId);//查询设备
        if (deviceList.size() > 0) {
            ContentValues val = new ContentValues();
            val.put("enStatus", enStatus);
            LitePal.updateAll(VideoChannel.class, val, "devId=? and dwChannelID=?", ""+deviceList.get(0).id,""+ chlId);
        }
    }

    //通过通道ID删除视频通道数据
    public static void deleteDevChlByChlId(int devId,int chlId){
        // Matches the device-side channel number dwChannelID, not the VideoChannel table id.
        LitePal.deleteAll(VideoChannel.class,"devId=? and dwChannelID=?",""+devId,""+chlId);
    }

    // 获得轮巡资源中的视频通道，按顺序输出
    public static List<MidTable> getVideoChlInMidTab(int pollResId){
        // Ascending chlOrder, so the last element holds the highest order; the add methods rely on
        // this to continue numbering.
        List<MidTable> videoChlBeanList = LitePal.where("pollResId = ?", "" + pollResId).order("chlOrder asc").find(MidTable.class);

        return videoChlBeanList;
    }

    // 向轮巡通道表添加或更新数据
    public static void addOrUpdateMidTab(List<VideoChlBean> mSelectedVideoChls){
        // Bean fields are copied into a fresh MidTable row for each entry.
        for(VideoChlBean vc:mSelectedVideoChls){
            MidTable mt = new MidTable();
            mt.pollResId = vc.pollResId;
            mt.devId = vc.devId;
            mt.chlId = vc.chlId;
            mt.chlOrder = vc.chlOrder;
            // Updates the row whose id equals midTabId within the same poll resource; when none
            // matches, e.g. a midTabId of 0 for a new entry, a new row is inserted.
            mt.saveOrUpdate("id=? and pollResId=?",""+vc.midTabId,""+vc.pollResId);
        }
    }

    //根据通道ID和设备ID删除MidTab对应数据
    public static void deleteMidTabByDevIdAndChlId(int devId,int dwChlId){
        //根据通道ID和设备ID查询vc数据
        List<VideoChannel> vcList = LitePal.where("devId=? and dwChannelID=?",""+devId,""+dwChlId).find(VideoChannel.class);
        // MidTable.chlId stores the VideoChannel table id, so the device channel number is first
        // mapped to that id; only the first matching row is used.
        if(vcList.size() > 0){
            int chlId = vcList.get(0).id;
            LitePal.deleteAll(MidTable.class,"devId=? and chlId=?",""+devId,""+chlId);
        }
    }

    //根据通道ID和设备ID查询视频通道数据
    public static List<VideoChannel> findMidTabByDevIdAndChlId(int devId,int dwChlId){
        //根据通道ID和设备ID查询vc数据
        List<VideoChannel> vcList = LitePal.where("devId=? and dwChannelID=?",""+devId,""+dwChlId).find(VideoChannel.class);
        // Returns null rather than an empty list when nothing matches.
        if(vcList.size() > 0){
            return vcList;
        }
        return null;
    }

    // 将所有选择完成的设备和通道添加到MiDtab中
    public static void addVideoChlInMidTab(List<TreePointBean> list, int pollResourceId,long userId){
        // New links are numbered after the current highest chlOrder: with saved orders 1, 2 and 5,
        // two new selections get 6 and 7.
        List<MidTable> mtList = new ArrayList<>();
        List<MidTable> midTab = getVideoChlInMidTab(pollResourceId);
        int order = 0;
        if(midTab.size() > 0){
            order = midTab.get(midTab.size()-1).chlOrder;
        }
        for(TreePointBean bean :list){
            // Skips nodes with devType 101 or more, unselected nodes, and nodes already linked to
            // this poll resource.
            if(bean.devType >= 101 || !bean.isSelected || isAdded(midTab, bean)){
                continue;
            }
            order++;
            MidTable mt = new MidTable();
            mt.pollResId = pollResourceId;
            // A bean with devId 0 is stored under its parentId, so a channel leaf links to its
            // owning device.
            if(bean.devId == 0){
                mt.devId = bean.parentId;
            }else{
                mt.devId = bean.devId;
            }
            mt.chlId = bean.chlId;
            mt.chlOrder = order;
            mt.uid = userId;
            mtList.add(mt);
        }
        // saveAll runs once for the batch, and only when something was added.
        if(mtList.size() > 0){
            LitePal.saveAll(mtList);
        }
    }

    //获取选择的通道
    public static List<VideoChlBean> getSelectedVideoChlBean(List<TreePointBean> checkedList, List<VideoChlBean> videoChlList, int pollResourceId) {
        // Builds unsaved beans instead of rows, with the same skip rules and numbering as
        // addVideoChlInMidTab.
        List<VideoChlBean> checkedVideoChlList = new ArrayList<>();
        List<MidTable> midTab = getVideoChlInMidTab(pollResourceId);
        // Numbering continues from the saved maximum only; entries already in videoChlList don't
        // raise the starting order.
        int order = 0;
        if(midTab.size() > 0){
            order = midTab.get(midTab.size()-1).chlOrder;
        }
        for(TreePointBean bean :checkedList){
            // This isAdded also checks videoChlList, so picks that are pending but not yet saved
            // are not offered twice.
            if (bean.devType >= 101 || !bean.isSelected || isAdded(midTab, videoChlList, bean)) {
                continue;
            }
            order++;
            VideoChlBean vcInfo = new VideoChlBean();
            vcInfo.pollResId = pollResourceId;
            if(bean.devId == 0){
                vcInfo.devId = bean.parentId;
            }else{
                vcInfo.devId = bean.devId;
            }
            vcInfo.chlId = bean.chlId;
            vcInfo.chlNum = bean.chlNum;
            vcInfo.chlOrder = order;
            // The tree stores a channel's name in devName, so it becomes chlName here.
            vcInfo.chlName = bean.devName;
            vcInfo.chlIP = bean.ip;
            vcInfo.isSelected = false;
            vcInfo.ptzSupported = bean.ptzSupported;
            vcInfo.devStatus = bean.chlStatus;
            checkedVideoChlList.add(vcInfo);
        }
        return checkedVideoChlList;
    }

    /**
     * A leaf matches an entry with the same parent device and channel table id; a device node
     * matches any entry with its devId, including channel entries of that device.
     */
    private static boolean isAdded(List<MidTable> midTab, List<VideoChlBean> videoChlList, TreePointBean bean) {
        for (VideoChlBean bean2 : videoChlList) {
            if (bean.isLeaf) {
                if (bean.parentId == bean2.devId && bean2.chlId == bean.chlId) {
                    return true;
                }
            } else if (bean2.devId == bean.devId) {
                return true;
            }
        }
        // The pending list is checked first, then the saved links of the poll resource.
        for (MidTable midTable : midTab) {
            if(bean.isLeaf){
                if (bean.parentId == midTable.devId && midTable.chlId == bean.chlId) {
                    return true;
                }
            } else if (midTable.devId == bean.devId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same matching rules as above, against saved links only.
     */
    private static boolean isAdded(List<MidTable> midTab, TreePointBean bean) {
        for (MidTable mt : midTab) {
            if (bean.isLeaf) {
                if (bean.parentId == mt.devId && mt.chlId == bean.chlId) {
                    return true;
                }
            } else if (mt.devId == bean.devId) {
                return true;
            }
        }
        return false;
    }

    // 通过轮巡Id视频播放视频通道信息
    public static List<PollResPlayBean> getVideoChlByPollResId(int pollResId){
        // Left joins keep a link row even when its device, channel or poll row is gone, with nulls
        // in those columns; column names are lower case to match the getColumnIndex lookups below.
        String sql = "select m.id,m.pollresid,m.devid,m.chlid,m.chlorder, " +
                " d.devname,d.ip,d.port,d.username,d.pwd,d.devdwchlid,d.protocol,d.streamprotocol,d.livestream,d.devtype,d.userloginid,d.streamnum, " +
                " v.dwchannelid,v.szchnname,v.szipaddr,v.dwport,v.dwstreamnum,p.polltime,p.pollname " +
                " from midtable as m" +
                " left join deviceinfo as d on m.devid = d.id " +
                " left join videochannel as v on v.id = m.chlid " +
                " left join pollresource as p on p.id = m.pollresid " +
                " where m.pollresid="+pollResId +
                " order by m.chlorder";
        List<PollResPlayBean> list = new ArrayList<>();
        // One bean per MidTable row of the poll resource, in chlOrder order.
        Cursor cursor = LitePal.findBySQL(sql);
        while(cursor.moveToNext()){
            PollResPlayBean bean = new PollResPlayBean();
            bean.pollResId = pollResId;
            bean.midTabId = cursor.getInt(cursor.getColumnIndex("id"));
            bean.devId = cursor.getInt(cursor.getColumnIndex("devid"));
            bean.chlId = cursor.getInt(cursor.getColumnIndex("chlid"));
            bean.chlOrder = cursor.getInt(cursor.getColumnIndex("chlorder"));
            bean.devName = cursor.getString(cursor.getColumnIndex("devname"));
            bean.devIp = cursor.getString(cursor.getColumnIndex("ip"));
            bean.devPort = cursor.getInt(cursor.getColumnIndex("port"));
            bean.userName = cursor.getString(cursor.getColumnIndex("username"));
            bean.pwd = cursor.getString(cursor.getColumnIndex("pwd"));
            bean.devDwChlId = cursor.getInt(cursor.getColumnIndex("devdwchlid"));
            bean.protocol = cursor.getInt(cursor.getColumnIndex("protocol"));
            bean.streamProtocol = cursor.getInt(cursor.getColumnIndex("streamprotocol"));
            bean.liveStream = cursor.getInt(cursor.getColumnIndex("livestream"));

            int devtype = cursor.getInt(cursor.getColumnIndex("devtype"));
            bean.devType = devtype;
            bean.dwChannelId = cursor.getInt(cursor.getColumnIndex("dwchannelid"));
            bean.szChlName = cursor.getString(cursor.getColumnIndex("szchnname"));
            bean.szIpAddr = cursor.getString(cursor.getColumnIndex("szipaddr"));
            bean.dwPort = cursor.getInt(cursor.getColumnIndex("dwport"));
            bean.pollTime = cursor.getInt(cursor.getColumnIndex("polltime"));
            bean.pollName = cursor.getString(cursor.getColumnIndex("pollname"));

            // Devices with devType 101 or more take the stream count from the channel row; others
            // take it from the device row.
            if(devtype >= 101){
                bean.streamNum = cursor.getInt(cursor.getColumnIndex("dwstreamnum"));
            }else{
                bean.streamNum = cursor.getInt(cursor.getColumnIndex("streamnum"));
            }
            // When the channel has no port (0, also from a null join column), the device port is
            // used instead.
            if(bean.dwPort <= 0){
                bean.dwPort = bean.devPort;
            }
            list.add(bean);
        }
        // The cursor is closed once every row is read.
        cursor.close();
        return list;
    }

    // 通过轮巡Id查询通道信息
    public static List<VideoChlBean> getVideoChlInfoByPollResId(int pollResId){
        // Joins links with device and channel columns only; poll time and name are not selected
        // here.
        String sql = "select m.id,m.pollresid,m.devid,m.chlid,m.chlorder,"+
                "d.devname,d.ip,v.szchnname,v.szipaddr,d.ptzsupported,v.bptzsupported,d.devstatus,v.enstatus from MidTable as m " +
                "left join deviceinfo as d on m.devid = d.id "+
                "left join videochannel as v on v.id = m.chlid "+
                "where m.pollresid="+pollResId+" order by m.chlorder";
        List<VideoChlBean> list = new ArrayList<>();

        Cursor cursor = LitePal.findBySQL(sql);
        while(cursor.moveToNext()){
            VideoChlBean vc = new VideoChlBean();
            vc.midTabId = cursor.getInt(cursor.getColumnIndex("id"));
            vc.devId = cursor.getInt(cursor.getColumnIndex("devid"));
            int chlTabId = cursor.getInt(cursor.getColumnIndex("chlid"));
            vc.chlId = chlTabId;
            vc.chlOrder = cursor.getInt(cursor.getColumnIndex("chlorder"));
            // chlId 0 marks a link to a whole device, so name, IP, PTZ flag and status come from
            // the device columns; otherwise they come from the channel columns.
            if(chlTabId == 0){
                vc.chlName = cursor.getString(cursor.getColumnIndex("devname"));
                vc.chlIP = cursor.getString(cursor.getColumnIndex("ip"));
                vc.ptzSupported = cursor.getInt(cursor.getColumnIndex("ptzsupported"));
                vc.devStatus = cursor.getInt(cursor.getColumnIndex("devstatus"));
            }else{
                vc.chlName = cursor.getString(cursor.getColumnIndex("szchnname"));
                vc.chlIP = cursor.getString(cursor.getColumnIndex("szipaddr"));
                vc.ptzSupported = cursor.getInt(cursor.getColumnIndex("bptzsupported"));
                vc.devStatus = cursor.getInt(cursor.getColumnIndex("enstatus"));
            }
            vc.pollResId = pollResId;
            // Every entry counts as one channel, whether it is a device or a channel.
            vc.chlNum = 1;
            vc.isSelected = false;
            list.add(vc);
        }
        cursor.close();
        return list;
    }

    // *******树部分
    // 获取视频选择列表数据
    public static List<TreePointBean> getVideoChlTreeList(int enStatus, String keyword) {
        //查询设备
        List<DeviceInfo> devList = LitePal.where("devName like ? and devType < ?", "%" + keyword + "%", "200").order("devType asc").find(DeviceInfo.class);
        //查询所有通道
        List<VideoChannel> chlList = LitePal.findAll(VideoChannel.class);
        // Devices are filtered by name substring and devType below 200, ordered by devType; all
        // channels are loaded once up front rather than queried per device.
        List<TreePointBean> list = new ArrayList<>();
        TreePointBean bean;
        // Each device node is followed directly by its channel leaves, so the list runs device,
        // its channels, next device.
        for (int i = 0; i < devList.size(); i++) {//遍历设备
            DeviceInfo dev = devList.get(i);
            bean = new TreePointBean();
            bean.parentId = 0;
            bean.devId = dev.id;
            bean.devName = dev.devName;
            bean.devType = dev.getDevType();
            bean.chlNum = dev.channelNum;
            bean.chlStatus = dev.devStatus;
            bean.dwChlId = dev.devDwChlId;
            bean.userLoginId = dev.userLoginId;
            bean.userName = dev.userName;
            bean.pwd = dev.pwd;
            bean.ip = dev.ip;
            bean.port = dev.port;
            bean.protocol = dev.protocol;
            bean.streamProtocol = dev.streamProtocol;
            bean.liveStream = dev.liveStream;
            bean.ptzSupported = dev.ptzSupported;
            bean.streamNum = dev.streamNum;
            bean.isLeaf = false;
            bean.isExpand = false;
            bean.isSelected = false;
            list.add(bean);
            // Only devices with devType 101 or more get channel leaves; the inner loop scans the
            // full channel list for each of them.
            if(dev.getDevType() >= 101){//解码器级联子通道
                for (int j = 0; j < chlList.size(); j++) {
                    VideoChannel vc = chlList.get(j);
                    if (vc.devId == dev.id) {//通道添加到设备列表中
                        bean = new TreePointBean();
                        bean.parentId = vc.devId;
                        // chlId holds the VideoChannel table id, which MidTable and isAdded match
                        // on; the device-side number goes into dwChlId.
                        bean.chlId = vc.id;
                        bean.devName = vc.szChnName;
                        bean.chlNum = 1;
                        bean.chlStatus = vc.enStatus;
                        bean.dwChlId = vc.dwChannelID;
                        bean.userLoginId = dev.userLoginId;
                        bean.userName = dev.userName;
                        bean.pwd = dev.pwd;
                        // The enStatus argument only picks the address: 0 gives the device's IP
                        // and port, any other value the channel's own.
                        if(enStatus == 0){
                            bean.ip = dev.ip;
                            bean.port = dev.port;
                        }else{
                            bean.ip = vc.szIPAddr;
                            bean.port = vc.dwPort;
                        }
                        bean.protocol = dev.protocol;
                        bean.streamProtocol = dev.streamProtocol;
                        bean.liveStream = dev.liveStream;
                        bean.ptzSupported = vc.bPtzSupported;
                        bean.streamNum = vc.dwStreamNum;
                        bean.isLeaf = true;
                        bean.isExpand = false;
                        bean.isSelected = false;
                        list.add(bean);
                    }
                }
            }
        }
        return list;
    }

    //存到MAP中，方便搜索
    public static IdentityHashMap<String, TreePointBean> getTreeMapData(List<TreePointBean> treePointList){
        //存到MAP中，方便搜索
        IdentityHashMap<String, TreePointBean> treeMap = new IdentityHashMap<>();
        // IdentityHashMap compares keys by reference, and each key is a new String, so a device
        // and a leaf with the same numeric id both stay in the map.
        if(treePointList.size() > 0){
            for(int i = 0; i < treePointList.size(); i++){
                TreePointBean tree = treePointList.get(i);
                if(tree.isLeaf){
                    // Because of that, get() with an equal but separate string returns null;
                    // entries can only be found by iterating or through these exact key objects.
                    treeMap.put(new String(tree.chlId+""),tree);
                }else{
                    treeMap.put(new String(tree.devId+""),tree);
                }
            }
        }
        return treeMap;
    }
    //清空轮巡资源、视频通道和设备
    public static int simpleClearData(){
        //删除本地数据库
        LitePal.deleteAll(MidTable.class);//清空中间表
        // Order follows the cascades: links, then channels, then poll resources, then devices;
        // only the device delete count is returned.
        LitePal.deleteAll(VideoChannel.class);//清空视频通道
        LitePal.deleteAll(PollResource.class);//清空轮巡表
        return LitePal.deleteAll(DeviceInfo.class);//清空设备表
    }
    //一键清空
    public static int wholeClearDB(){
        // The clear count is discarded once the account update runs.
        int result = simpleClearData();
        //恢复管理员的密码为默认密码
        ContentValues values = new ContentValues();
        // The admin password goes back to a fixed default and updateDate to 0.
        values.put("userpwd","123456");
        values.put("updatedate",0);
        // The single string is passed as the where clause, so only rows with usertype 1 (ADMIN)
        // are reset.
        String[] whereArgs = {"usertype=1"};
        // The result is the number of accounts reset, not the number of rows cleared.
        result = LitePal.updateAll(AccountNumber.class, values, whereArgs);
        return result;
    }
}
