/*
 * Caches, in process-wide static state, the resources reported by the decoder device in use: the
 * single-screen channel layout, TV walls, sequences and their details, scene lists per wall, the
 * current scene's detail, the organisation tree, channels and the device list. Most update methods
 * take a device ID and store data only when it equals usingDevcieID, so data for other devices is
 * dropped. Getters apply the same check and return either copies of lists or the live objects, as
 * each method shows. All reads and writes synchronize on one shared monitor, and clearResource
 * empties everything. Channel enrichment reads the stored device list, so updateDeviceList must
 * have run before updateChannelInfoList for transport settings to be filled in.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.manager;

import android.text.TextUtils;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindVideoSourceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.DeviceListInforBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.OrgInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneDetailInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceResDeTailInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.VirtualLEDInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowPaneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWVideoOutInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton whose data lives in static fields, so every caller reads the same state; the private
 * constructor leaves getInstance as the only way to obtain it.
 */
public class DCResourceManager {
    private static DCResourceManager dcResourceManager;
    /**
     * ID of the device whose data may be stored and read. Most methods compare the deviceID
     * argument against it with equals, so a null argument throws there, while a null value here
     * makes every gated method a no-op or return an empty result.
     */
    public static String usingDevcieID;
    /**
     * Zero-length array used only as the monitor guarding all cached resources; Java monitors are
     * reentrant, so methods holding it can call other locked methods, as getSingleTVWallInfoByID
     * and getSequenceNameById do.
     */
    private static final byte[] lock = new byte[0];
    /**
     * Separate monitor for lazy creation, so building the singleton never waits on the data lock.
     */
    private static final byte[] getInstancelock = new byte[0];

    private static XWChannelInfoBean mXWChannelInfoBean;
    private static List<TVWallInfoBean> mTVWallInfoList;
    private static List<SequenceInfoBean> mSequenceInfoList;
    private static List<SequenceResDeTailInfo> mSequenceResDeTailInfos;
    /**
     * Scene lists keyed by device ID, the literal "tvWallID" and the wall ID; for example, device
     * "devA" with wall 3 gives "devAtvWallID3".
     */
    private static Map<String, List<SceneInfoBean>> mSceneInfoMap;
    /**
     * Detail of the scene in effect; several getters hand out its inner lists directly, so callers
     * edit this bean in place.
     */
    private static SceneDetailInfoBean mCurrentSceneDetailInfoBean;
    /**
     * Remembered expansion states of organisation nodes, matched by org ID plus parent ID; it is
     * created here rather than in initData, so only clearResource empties it.
     */
    private static List<OrgInfoBean> mLastOrgInfoBeans = new ArrayList<>();
    private static List<OrgInfoBean> mOrgInfoBeans;
    private static List<ChannelInfoBean> mChannelInfoBeans;
    private static List<DeviceListInforBean> mDeviceList;

    private DCResourceManager() {
        initData();

    }

    /**
     * Allocates fresh containers for every cached item except the remembered node states; the
     * fields are static, so calling it again drops all stored data and detaches any live list or
     * bean handed out earlier.
     */
    public void initData() {
        mXWChannelInfoBean = new XWChannelInfoBean();
        mTVWallInfoList = new ArrayList<>();
        mSequenceInfoList = new ArrayList();
        mSequenceResDeTailInfos = new ArrayList();
        mSceneInfoMap = new HashMap<>();
        mCurrentSceneDetailInfoBean = new SceneDetailInfoBean();
        mOrgInfoBeans = new ArrayList<>();
        mChannelInfoBeans = new ArrayList<>();
        mDeviceList = new ArrayList<>();
    }

    /**
     * Lazily creates the single instance under its own monitor, so concurrent first calls still
     * build only one object.
     */
    public static DCResourceManager getInstance() {
        synchronized (getInstancelock) {
            if (dcResourceManager == null) {
                dcResourceManager = new DCResourceManager();
            }
            return dcResourceManager;
        }
    }

    /**
     * 更新单屏信息
     *
     * @param deviceID
     * @param xwChannelInfoBean
     */
    public void updateXWChannelInfo(String deviceID, XWChannelInfoBean xwChannelInfoBean) {
        // Stores the caller's bean itself, not a copy, so later changes the caller makes to it
        // show up here.
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                mXWChannelInfoBean = xwChannelInfoBean;
                LogUtil.i(true, "dcapp----GtwXWChannelInfoBeanEnd, xwChannelInfoBean" + xwChannelInfoBean.toString());
            }
        }
    }

    /**
     * Finds the output index for a channel ID by scanning the single-screen layout and returns the
     * first match's index; an unknown channel or another device also yields 0, which callers
     * cannot tell apart from a real index of 0.
     */
    public int queryXWChannelIndexByChannelID(String deviceID, int channelID) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                ArrayList<XWVideoOutInfoBean> videoOutInfoList = mXWChannelInfoBean.getXwVideoOutInfoBeanList();
                for (XWVideoOutInfoBean xwVideoOutInfoBean : videoOutInfoList) {
                    if (xwVideoOutInfoBean.getChannelID() == channelID) {
                        return xwVideoOutInfoBean.getIndex();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Replaces the wall list for any device, with no usingDevcieID check; the copy is taken before
     * clearing, so passing mTVWallInfoList itself leaves its contents intact.
     */
    public void resetTVWallList(List<TVWallInfoBean> tvWallInfoBeans) {
        synchronized (lock) {
            List<TVWallInfoBean> tvWallListTmp = new ArrayList<>(tvWallInfoBeans);
            mTVWallInfoList.clear();
            mTVWallInfoList.addAll(tvWallListTmp);

        }
    }

    /**
     * Merges one decoder's walls into the shared list; that decoder's existing walls are the ones
     * whose decode IP equals devInfo's login IP, and isAll skips the device check. The incoming
     * beans are changed: each gets the login IP and hardware serial number, and a negative
     * window-roaming value becomes 1 when the login device type is 202.
     */
    public void updateTVWallList(DeviceInfoBean devInfo, List<TVWallInfoBean> tvWallInfoBeans, boolean isAll) {
        synchronized (lock) {
            if (devInfo.getDeviceID().equals(usingDevcieID) || isAll) {
                List<TVWallInfoBean> tvWallListTmp = new ArrayList<>();
                boolean isFirst = true;
                // Runs one step past the end so that, when no existing wall matches, the step at
                // index size still reaches the else branch and the new walls are appended.
                // Example: existing [A(ip1), B(ip2), C(ip1)] with login ip1 and new [X, Y] gives
                // [X, Y, B]; X and Y take A's place, C is dropped, and the final step adds
                // nothing.
                for (int i = 0; i <= mTVWallInfoList.size(); i++) {
                    if (i < mTVWallInfoList.size() && !mTVWallInfoList.get(i).getDecodeIP().equals(devInfo.getLoginIp())) {
                        tvWallListTmp.add(mTVWallInfoList.get(i));
                    } else {
                        // Only the first matching position inserts the new walls; later walls with
                        // the same IP also land in this branch and are therefore discarded.
                        if (isFirst) {
                            for (TVWallInfoBean tvWallInfoBean : tvWallInfoBeans) {
                                if (tvWallInfoBean.getWndRoaming() < 0 && devInfo.getLoginDeviceType() == 202) {
                                    tvWallInfoBean.setWndRoaming(1);
                                }
                                tvWallInfoBean.setDecodeIP(devInfo.getLoginIp());
                                tvWallInfoBean.setSN(devInfo.getDeviceBaseInfo().getHardwareSerialNum());
                                tvWallListTmp.add(tvWallInfoBean);
                            }
                        }
                        isFirst = false;
                    }
                }
                // Contents are swapped in place, so the list object held by this class stays the
                // same.
                mTVWallInfoList.clear();
                mTVWallInfoList.addAll(tvWallListTmp);
                LogUtil.printDebug("updateTVWallList tvWallListTmp size " + tvWallListTmp.size());
            }
        }
    }

    public void updateTVWallList(DeviceInfoBean devInfo, List<TVWallInfoBean> tvWallInfoBeans) {
        updateTVWallList(devInfo, tvWallInfoBeans, false);
    }

    /**
     * Counts the video outputs of the wall with the given ID. The loop does not stop early, so if
     * several walls share an ID the last one's count is returned; 0 comes back when none matches
     * or the device differs.
     */
    public int getNumVO(String deviceID, int currentWallID) {
        synchronized (lock) {
            int num = 0;
            if (deviceID.equals(usingDevcieID)) {
                if (mTVWallInfoList.size() < 1) {
                    return 0;
                }
                for (TVWallInfoBean tvWallInfoBean : mTVWallInfoList) {
                    if (tvWallInfoBean.getTvWallID() == currentWallID) {
                        num = tvWallInfoBean.getVideoOutList().size();
                    }
                }
            }

            return num;
        }
    }

    /**
     * Returns a new list holding the same wall beans: adding or removing entries leaves the cache
     * alone, but editing a bean changes it.
     */
    @Deprecated
    public List<TVWallInfoBean> getTVWallInfoList(String deviceID) {
        List<TVWallInfoBean> tempList = new ArrayList<>();
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                tempList.addAll(mTVWallInfoList);
            }
        }
        return tempList;
    }

    /**
     * Same shallow copy as getTVWallInfoList, but with no device check.
     */
    @Deprecated
    public List<TVWallInfoBean> getTVWallInfoListAll() {
        List<TVWallInfoBean> tempList = new ArrayList<>();
        synchronized (lock) {
            tempList.addAll(mTVWallInfoList);
        }
        return tempList;
    }

    /**
     * Searches a device-gated copy of the walls while already holding the lock, which the
     * reentrant monitor allows; returns the live bean, or null when no wall has the ID or the
     * device differs.
     */
    public TVWallInfoBean getSingleTVWallInfoByID(String deviceID, int tvWallID) {
        synchronized (lock) {
            List<TVWallInfoBean> tmpList = getTVWallInfoList(deviceID);
            for (TVWallInfoBean tvWallInfoBean : tmpList) {
                if (tvWallInfoBean.getTvWallID() == tvWallID) {
                    return tvWallInfoBean;
                }
            }
        }
        return null;
    }


    /**
     * Replaces the sequence list contents with the caller's entries when the device matches; a
     * null list makes addAll throw.
     */
    public void updateSequenceInfoList(String deviceID, List<SequenceInfoBean> sequenceInfoBeans) {

        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                mSequenceInfoList.clear();
                mSequenceInfoList.addAll(sequenceInfoBeans);
                for (SequenceInfoBean bean : mSequenceInfoList
                ) {
                }
            }
        }
    }

    /**
     * Replaces the stored sequence detail entries for the current device and logs each one.
     */
    public void updatesequenceResDeTailInfoList(String deviceID, List<SequenceResDeTailInfo> sequenceResDeTailInfos) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                mSequenceResDeTailInfos.clear();
                mSequenceResDeTailInfos.addAll(sequenceResDeTailInfos);
                if (sequenceResDeTailInfos != null) {
                    for (int i = 0; i < sequenceResDeTailInfos.size(); i++) {
                        LogUtil.printDebug("updateSequenceInfoList sequence info" + sequenceResDeTailInfos.get(i).toString());
                    }
                }
            }
        }
    }

    /**
     * Finds the first detail entry with the sequence ID, whichever device it came from. Returns
     * true only when that entry reports no video sources (count 0 or less); returns false when it
     * has sources or when no entry matches, so an unknown sequence counts as not empty.
     */
    public boolean isSequenceEmpty(int sequenceID) {
        synchronized (lock) {
            if (!mSequenceResDeTailInfos.isEmpty()) {
                for (SequenceResDeTailInfo sequenceResDeTailInfo : mSequenceResDeTailInfos) {
                    if (sequenceResDeTailInfo.getSequenceID() == sequenceID) {
                        if (sequenceResDeTailInfo.getUdwVideoSrcNum() > 0) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Copy of the sequence list for the current device, empty for any other.
     */
    public List<SequenceInfoBean> getSequenceInfoList(String deviceID) {

        List<SequenceInfoBean> tempList = new ArrayList<>();
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                tempList.addAll(mSequenceInfoList);
            }
        }
        return tempList;
    }

    /**
     * Stores the caller's list itself under the composite key, replacing any earlier list for that
     * wall, and logs each entry.
     */
    public void updateSceneInfoMap(String deviceID, int tvWallID, List<SceneInfoBean> sceneInfoBeans) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                mSceneInfoMap.remove(deviceID + "tvWallID" + tvWallID);
                mSceneInfoMap.put(deviceID + "tvWallID" + tvWallID, sceneInfoBeans);
                for (SceneInfoBean sceneInfoBean : sceneInfoBeans) {
                    LogUtil.i(true, "dcapp----onLoginDeviceEnd, Scene info" + sceneInfoBean.toString());
                }
            }
        }
    }

    /**
     * Returns a fresh copy, empty when the device differs or no list was stored for that wall.
     */
    public List<SceneInfoBean> getSceneInfoList(String deviceID, int tvWallID) {
        List<SceneInfoBean> tempList = new ArrayList<>();
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                List<SceneInfoBean> sceneInfoBeans = mSceneInfoMap.get(deviceID + "tvWallID" + tvWallID);
                if (sceneInfoBeans != null) {
                    tempList.addAll(sceneInfoBeans);
                }
            }
        }
        return tempList;
    }


    /**
     * Installs the given bean as the current scene detail for the matching device, then walks its
     * window, virtual LED, source-binding and sequence-binding lists to log them; each of those
     * lists must be non-null, because each is iterated directly.
     */
    public void updateCurrentSceneDetailInfo(String deviceID, SceneDetailInfoBean sceneDetailInfoBean) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                mCurrentSceneDetailInfoBean = sceneDetailInfoBean;
                if (sceneDetailInfoBean.getBindWndSequenceList() != null && sceneDetailInfoBean.getBindWndSequenceList().size() > 0) {
                    sceneDetailInfoBean.getBindWndSequenceList().get(0).getBindID();
                    LogUtil.printDebug("updateCurrentSceneDetailInfo getSequenceID " + sceneDetailInfoBean.getBindWndSequenceList().get(0).getSequenceID() + " getBindID " + sceneDetailInfoBean.getBindWndSequenceList().get(0).getBindID());
                }
                LogUtil.i(true, "dcapp----onLoginDeviceEnd, Scene Detail info" + sceneDetailInfoBean.toString());


                List<WindowInfoBean> windowInfoBeans = sceneDetailInfoBean.getWindowInfoList();
                LogUtil.i(true, "keyonechen----aaaa:" + sceneDetailInfoBean.getWindowNum());
                for (WindowInfoBean windowInfoBean : windowInfoBeans) {
                    if (windowInfoBean.getWindowPaneInfoList() != null && windowInfoBean.getWindowPaneInfoList().size() > 0) {
                        LogUtil.printDebug("getWindowPaneInfoList index 0 stream " + windowInfoBean.getWindowPaneInfoList().get(0).getStreamIndex());
                    }
                    LogUtil.i(true, "keyonechen----aaaa:" + windowInfoBean);
                }
                LogUtil.i(true, "keyonechen----bbbb:" + sceneDetailInfoBean.getVirtualLEDNum());
                List<VirtualLEDInfoBean> virtualLEDInfoBeans = sceneDetailInfoBean.getVirtualLEDInfoList();

                for (VirtualLEDInfoBean virtualLEDInfoBean : virtualLEDInfoBeans) {
                    LogUtil.i(true, "keyonechen----bbbb:" + virtualLEDInfoBean);
                }

                LogUtil.i(true, "keyonechen----cccc:" + sceneDetailInfoBean.getLiveBindNum());
                List<BindVideoSourceBean> bindVideoSourceBeans = sceneDetailInfoBean.getBindVideoSourceList();
                for (BindVideoSourceBean bindVideoSourceBean : bindVideoSourceBeans) {
                    LogUtil.i(true, "keyonechen----cccc:" + bindVideoSourceBean);
                }

                LogUtil.i(true, "keyonechen----ffff:" + sceneDetailInfoBean.getWndSequenceBindNum());
                List<BindWndSequenceBean> bindWndSequenceBeans = sceneDetailInfoBean.getBindWndSequenceList();
                // Each window-sequence binding is stamped with the scene's name, which changes the
                // stored bean in place.
                for (BindWndSequenceBean bindWndSequenceBean : bindWndSequenceBeans) {
                    bindWndSequenceBean.setName(sceneDetailInfoBean.getSceneName());
                    LogUtil.i(true, "keyonechen----ffff:" + bindWndSequenceBean);
                }
            }

        }
    }

    /**
     * A null or empty ID, or a device other than the current one, gets a new empty bean; the
     * current device gets the live cached bean, so edits to it change the cache.
     */
    public SceneDetailInfoBean getCurrentSceneDetailInfo(String deviceID) {
        synchronized (lock) {
            if (TextUtils.isEmpty(deviceID)) {
                return new SceneDetailInfoBean();
            }
            if (deviceID.equals(usingDevcieID)) {
                return mCurrentSceneDetailInfoBean;
            } else {
                return new SceneDetailInfoBean();
            }
        }
    }


    /**
     * 记录节点的展开状态，更新组织列表时用于恢复
     *
     * @param lastOrg lastOrgInfoBeans
     */
    public void addSingleLastNode(OrgInfoBean lastOrg, String deviceID) {
        // Updates or records one node's expansion state. A node counts as the same when both org
        // ID and parent ID match; then only its expand flag is copied and the search stops at that
        // first match. There is no device check, and any exception is printed and swallowed,
        // leaving the list as it was up to that point.
        synchronized (lock) {
            try {
                if (mLastOrgInfoBeans.size() > 0) {
                    boolean isFind = false;
                    for (OrgInfoBean org : mLastOrgInfoBeans) {
                        if (org.getOrgID() == lastOrg.getOrgID() && org.getOrgParentID() == lastOrg.getOrgParentID()) {
                            isFind = true;
                            org.setNodeExpand(lastOrg.isNodeExpand());
                            break;
                        }
                    }

                    if (!isFind) {
                        mLastOrgInfoBeans.add(lastOrg);
                    }
                } else {
                    mLastOrgInfoBeans.add(lastOrg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Replaces the organisation list for the current device, then restores the remembered
     * expansion states onto the new nodes.
     */
    public void updateOrgInfoList(String deviceID, List<OrgInfoBean> organizeList) {
        synchronized (lock) {

            if (deviceID.equals(usingDevcieID)) {
                mOrgInfoBeans.clear();
                mOrgInfoBeans.addAll(organizeList);

                // For each remembered node, only the first current node with the same org ID and
                // parent ID is updated; nodes with no remembered state keep whatever flag the
                // incoming list carried.
                for (OrgInfoBean last : mLastOrgInfoBeans) {
                    for (OrgInfoBean current : mOrgInfoBeans) {
                        if (current.getOrgID() == last.getOrgID() && current.getOrgParentID() == last.getOrgParentID()) {
                            current.setNodeExpand(last.isNodeExpand());
                            break;
                        }
                    }
                }

                for (OrgInfoBean organ : organizeList) {
                    LogUtil.i(true, "dcapp----getOrgsAndChannels：" + organ.toString());
                }

            }
        }
    }

    public List<OrgInfoBean> getOrgInfoList(String deviceID) {
        List<OrgInfoBean> tempList = new ArrayList<>();

        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                tempList.addAll(mOrgInfoBeans);
            }
        }
        return tempList;
    }

    /**
     * Replaces the channel list only for the current device, but the enrichment below runs on
     * whatever list is stored, whichever device called.
     */
    public void updateChannelInfoList(String deviceID, List<ChannelInfoBean> channelList) {

        synchronized (lock) {

            if (deviceID.equals(usingDevcieID)) {
                mChannelInfoBeans.clear();
                mChannelInfoBeans.addAll(channelList);
            }
            // Copies the access protocol and transport mode from the device-list entry with the
            // same device ID onto each channel. Protocol 1 takes getTransportModeOnvif, 3 takes
            // getTransportModeGB, and any other value sets mode 0.
            for (DeviceListInforBean deviceListInforBean : mDeviceList) {
                for (ChannelInfoBean channelInfoBean : mChannelInfoBeans) {
                    if (channelInfoBean.getDeviceID() == deviceListInforBean.getDeviceID()) {
                        channelInfoBean.setAccessProto(deviceListInforBean.getAccessProto());

                        switch (deviceListInforBean.getAccessProto()) {
                            case 1:
                                channelInfoBean.setTransportMode(deviceListInforBean.getTransportModeOnvif());
                                LogUtil.i(true, "dcapp === xj transport：" + channelInfoBean.getTransportMode());
                                break;
                            case 3:
                                channelInfoBean.setTransportMode(deviceListInforBean.getTransportModeGB());
                                break;
                            default:
                                channelInfoBean.setTransportMode(0);
                                break;
                        }
                    }
                }
            }

            for (ChannelInfoBean channelInfoBean : mChannelInfoBeans) {
                LogUtil.i(true, "dcapp === xj transport：" + channelInfoBean.toString());
            }
        }
    }

    /**
     * Stores the device list only when the ID matches, but logs every entry it was given either
     * way.
     */
    public void updateDeviceList(String deviceID, List<DeviceListInforBean> deviceList) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                mDeviceList.clear();
                mDeviceList.addAll(deviceList);
            }

            for (DeviceListInforBean deviceListInforBean : deviceList) {
                LogUtil.i(true, "dcapp==DeviceListInforBean：" + deviceListInforBean.toString());
            }
        }
    }

    /**
     * Returns the first cached channel with the ID, or null, with no device check; the bean
     * returned is live.
     */
    public ChannelInfoBean getChannelInfoBeanByChannelID(int channelID) {
        synchronized (lock) {

            for (ChannelInfoBean channelInfoBean : mChannelInfoBeans) {
                if (channelInfoBean.getChannelID() == channelID) {
                    return channelInfoBean;
                }
            }
            return null;
        }
    }

    /**
     * Empties every cache under the lock, including remembered node states. The wall, sequence,
     * scene, org, channel and device containers are reused, while the single-screen bean and the
     * scene detail are replaced, so lists obtained earlier from the old scene detail no longer
     * belong to the cache.
     */
    public void clearResource() {
        synchronized (lock) {
            mXWChannelInfoBean = new XWChannelInfoBean();
            mTVWallInfoList.clear();
            mSequenceInfoList.clear();
            mSequenceResDeTailInfos.clear();
            mSceneInfoMap.clear();
            mCurrentSceneDetailInfoBean = new SceneDetailInfoBean();
            mLastOrgInfoBeans.clear();
            mOrgInfoBeans.clear();
            mChannelInfoBeans.clear();
            mDeviceList.clear();
        }
    }


    /**
     * Returns the current scene's live window list; when that is null, a new unattached list is
     * returned instead, so adding to that result does not reach the scene.
     */
    public List<WindowInfoBean> getCurrentWindowInfoList() {
        synchronized (lock) {
            List<WindowInfoBean> windowInfoBeans = mCurrentSceneDetailInfoBean.getWindowInfoList();
            if (windowInfoBeans == null) {
                windowInfoBeans = new ArrayList<>();
            }
            return windowInfoBeans;
        }
    }

    /**
     * Adds or removes a window in the current scene's live list; removal relies on
     * WindowInfoBean's equals, and the list must be non-null.
     */
    public void updateCurrentWindowInfoList(WindowInfoBean windowInfoBean, boolean isAdd) {
        synchronized (lock) {
            List<WindowInfoBean> windowInfoBeans = mCurrentSceneDetailInfoBean.getWindowInfoList();
            if (isAdd) {
                windowInfoBeans.add(windowInfoBean);
            } else {
                windowInfoBeans.remove(windowInfoBean);
            }

        }
    }


    /**
     * Live source-binding list of the current scene, possibly null; no device check.
     */
    public List<BindVideoSourceBean> getCurrentWindowBindVideoSource() {
        synchronized (lock) {
            List<BindVideoSourceBean> bindVideoSourceBeans = mCurrentSceneDetailInfoBean.getBindVideoSourceList();
            return bindVideoSourceBeans;
        }
    }

    /**
     * Live window-sequence binding list of the current scene, possibly null; no device check.
     */
    public List<BindWndSequenceBean> getCurrentBindWndSequenceSource() {
        synchronized (lock) {
            List<BindWndSequenceBean> bindWndSequenceBeans = mCurrentSceneDetailInfoBean.getBindWndSequenceList();
            return bindWndSequenceBeans;
        }
    }

    /**
     * Returns the first window with the ID in the current scene, or null.
     */
    public WindowInfoBean getWindowInfoById(int windowBlockID) {
        synchronized (lock) {
            List<WindowInfoBean> windowInfoBeans = mCurrentSceneDetailInfoBean.getWindowInfoList();
            for (WindowInfoBean windowInfoBean : windowInfoBeans) {
                if (windowBlockID == windowInfoBean.getWindowID()) {
                    return windowInfoBean;
                }
            }
            return null;
        }
    }

    /**
     * Removes every window with the ID; removing through the iterator avoids the
     * ConcurrentModificationException that removal inside a for-each loop would raise.
     */
    public void removeWindowInfoById(int windowBlockID) {
        synchronized (lock) {
            List<WindowInfoBean> windowInfoBeans = mCurrentSceneDetailInfoBean.getWindowInfoList();
            Iterator<WindowInfoBean> iterator = windowInfoBeans.iterator();
            while (iterator.hasNext()) {
                WindowInfoBean windowInfoBean = iterator.next();
                if (windowBlockID == windowInfoBean.getWindowID()) {
                    iterator.remove();
                }
            }
        }
    }


    /**
     * Looks up a sequence name by ID. With isGetCurWall it reads a device-gated copy for the
     * device DeviceManager reports in use; otherwise it scans the stored list directly. An empty
     * string means not found.
     */
    public String getSequenceNameById(int sequenceID, boolean isGetCurWall) {
        synchronized (lock) {
            if (isGetCurWall) {
                // Re-enters this class's lock through getSequenceInfoList, which the reentrant
                // monitor permits; this needs DeviceManager to have a device in use.
                List<SequenceInfoBean> sequenceInfoBeanList = DCResourceManager.getInstance().getSequenceInfoList(DeviceManager.getInstance().getUsingDevice().getDeviceID());
                for (SequenceInfoBean sequenceInfoBean : sequenceInfoBeanList) {
                    if (sequenceInfoBean.getSequenceID() == sequenceID) {
                        return sequenceInfoBean.getSequenceName();
                    }
                }
            } else {
                for (SequenceInfoBean sequenceInfoBean : mSequenceInfoList) {
                    if (sequenceInfoBean.getSequenceID() == sequenceID) {
                        return sequenceInfoBean.getSequenceName();
                    }
                }


            }
            return "";
        }
    }
}
