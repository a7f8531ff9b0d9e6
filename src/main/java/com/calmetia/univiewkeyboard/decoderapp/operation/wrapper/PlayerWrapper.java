/*
 * Bridges Java code to a set of native video-decoder SDK libraries: the static block loads them,
 * and the many native methods send device login, window layout, TV wall, scene, sequence, playback
 * and rendering calls straight through. Device logins are cached per login IP in a static list
 * that all instances share, so asking again for the same IP returns the cached handle instead of
 * opening a new native session. Callbacks coming up from the native side land in the nativeNotify
 * methods, which pass them on to the registered listeners, to DeviceManager or to the event bus.
 * Some private natives are exposed only through public wrappers that first prepare the bean's
 * URLs, reorder its data or add fixed arguments.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.wrapper;

import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.query.PreviewInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceBaseInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableLongBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.PlayHandleBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.DeviceListInforBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.OrgChannelIDBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.OrgInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneDetailInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceResDeTailInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ZoomInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.sdk.NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S;

import java.util.ArrayList;
import java.util.List;

public class PlayerWrapper {
    /**
     * nativeNotify compares the module argument against PLAY_MODULE only, so notifications
     * carrying any other module value get no handling in this class.
     */
    private static final int PLAY_MODULE = 0;
    private static final int ALARM_MODULE = 1;

    static {
        // The libraries load when the class is first initialized, so the native methods can be
        // linked before any instance exists; if a library is missing, loadLibrary throws
        // UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("MP4");
        System.loadLibrary("MP2");
        System.loadLibrary("dspvideomjpeg");
        System.loadLibrary("NDRender");
        System.loadLibrary("NDPlayer");
        System.loadLibrary("NDRSA");
        System.loadLibrary("Curl");
        System.loadLibrary("mXML");
        System.loadLibrary("RM_Module");
        System.loadLibrary("RSA");
        System.loadLibrary("Discovery");
        System.loadLibrary("CloudSDK");
        System.loadLibrary("NDRtmp");
        System.loadLibrary("CloudSDK");
        System.loadLibrary("NetDEVSDK");
        System.loadLibrary("EzviewerPlayer");
        // The static field declarations below have no initializers of their own, so these
        // assignments are the values the fields start with.
        deviceLoginBeanList = new ArrayList<DeviceLoginBean>();
        lastDeviceLoginBean = null;
    }
    /**
     * Login cache shared by every PlayerWrapper instance, keyed by login IP and holding the native
     * login handle; volatile applies only to the list reference, not to reads and writes of its
     * contents.
     */
    private static volatile List<DeviceLoginBean>  deviceLoginBeanList;
    /**
     * Most recent bean passed to loginLocal, with its time stamp; it drives the one-second
     * throttle on repeated logins to the same IP.
     */
    private static DeviceLoginBean                 lastDeviceLoginBean;
    /**
     * The constructor sets this to 0 and no shown Java code changes it afterwards.
     */
    public          long                         mNativePlayer   = 0;
    public          int                          flag            = 0;

    /**
     * Field names match their interface types; the get/set methods below are the only Java code
     * that writes or reads them.
     */
    private OnNotifyLastErrorListener OnNotifyLastErrorListener;
    private OnNotifyDecodeVideoDataSuccessListener OnNotifyDecodeVideoDataSuccessListener;


    private native int initialize();
    private native int destroy();
    private native int SDKInit();
    private native int SDKCleanUp();
    /**
     * The native login writes the new session handle into loginhandle; loginLocal then copies that
     * value onto the bean.
     */
    private native int LoginLocal(DeviceLoginBean devInfor,MutableLongBean loginhandle);
    private native int Logout(long lUserID);
    private native int initializeRenderer();
    private native int setRendererViewport(int width, int height);
    private native int rendererRender(int flag);

    public native int createOneWindow(long lUserID, int udwWndSplitType, WindowInfoBean pstWindowInfor);
    public native int modifyWindow(long lUserID, int udwWndID, WindowInfoBean pstWindowInfor);
    public native int createBatchWindow(long lUserID, int udwWndSplitType, int udwWndNum, int either, WindowInfoBean[] astWindowInfor);
    public native int closeBatchWindow(long lUserID, int udwWndSplitType, int udwWndNum, int either, WindowInfoBean[] astWindowInfor);
    public native int closeWindow(long lUserID, int udwWndSplitType, long udwWndId);

    /**
     * Fills the caller-supplied list; the public caller is mQueryVideoChlDetailList, which
     * supplies the fixed arguments.
     */
    private native int QueryVideoChlDetailList(int type, String ip, long userid, String pwd, List<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> Info);

    public native int createTVWallCfg(long lUserID, TVWallInfoBean TVWallInfor);
    public native int deleteTVWallCfg(long lUserID, int dwTVWallID);
    public native int modifyTVWallCfg(long lUserID, TVWallInfoBean TVWallInfor);
    public native int splitWindow(long lUserID, int windowSplitScreen, WindowInfoBean windowInfoBean);

    public native int GetTVWallList(long lUserID, ArrayList<TVWallInfoBean> TVWallList);

    public native int screenControl(long lUserID, int windowId, int udwLayoutID);
    public native int screenZoom(long lUserID, int udwScreenID, ZoomInfoBean stZoomInfo);

    public native int startPlay(PreviewInfoBean previewInfoBean, long pPlayHandle);
    public native int stopPlay(long pPlayHandle);
    private native int setPlayStatus(int flag, long handle, int wndId, int isSound);
    private native boolean CapturePicture(String path, int flag);

    private native int GetLastError();
    private native int GetBitRate(int player, long handle, MutableIntegerBean value);
    private native int GetLostRate(int player, long handle, MutableIntegerBean value);
    public native boolean NetWorkChange();

    //扩展类
    public native int PTZControlOther(int ndyn_hPlayHandle, long player, int wnd_id, int ucmd, int bInfo);

    public native int FindNextSencesSequencePlan(long sessionId,ScenePoolBean scenePoolBean);
    public native int GetCurrentSceneInfo(long sessionId, int iSceneID, SceneDetailInfoBean scenePoolBean);
    public native int GetOrgInfoList(long sessionId,ArrayList<OrgInfoBean> orgInfoList);
    public native int GetChannelsByOrgIDAndDevIDList(long sessionId,int iOrgID,int iDevID,ArrayList<ChannelInfoBean> orgChannelIDList);
    public native int GetDeviceCapabilitySet(long sessionId,DeviceCapabilitySetBean scenePoolBean);
    public native int GetDeviceBaseInfo(long sessionId, DeviceBaseInfo inBuff,int priority);
    public native int GetScenesList(long sessionId, int iSceneType,ArrayList<SceneInfoBean> orgChannelIDList);
    public native int GetOrgChannelIDList(long sessionId,int iChannelID,ArrayList<OrgChannelIDBean> orgChannelIDList);
    public native int CreateScene(long sessionId, int orgId,SceneInfoBean orgChannelIDList);
    public native int ModifyScene(long sessionId, int scenesId,int orgId,SceneInfoBean orgChannelIDList);
    public native int setCurrentScenes(long sessionId, int playType, int scenesId);
    public native int deleteScenes(long sessionId, int playType, int scenesId);
    public native int windowSplitScreen(long sessionId, int windowId, int type);
    public native String GetResourceID(long sessionId,int a,int b);
    public native String GetNetInfo();
    public native int GetGetSequenceResource(long sessionId, SequenceResDeTailInfo info);
    private native int stop(int ucmd, long playrHandle);
    private native int ModifySequenceResource(long sessionId, SequenceResDeTailInfo info);
    private native int AddSequenceResource(long sessionId, SequenceResDeTailInfo info);
    private native int DeleteSequenceResource(long sessionId, int SequenceID);
    public native int setSequenceState(long sessionId, int flag, int a, int b);
    public native int SequencePlayControl(long sessionId, int a, int b, int controlType);
    public native int getDeviceInfoList(long sessionId, int a, ArrayList<DeviceListInforBean> Devinfor);
    public native int setPlayState(int windowid);
    public native int bindSequenceResources(long sessionId, int windowId, BindWndSequenceBean BindSenceList);
    public native int bindSingleLive(long sessionId, VideoSourcesInfoBean videoSourcesInfoBean);
    public native int alterbindSequenceResources(long sessionId, int windowId, BindWndSequenceBean BindSenceList);
    public native int deleteBindSingleLive(long sessionId, VideoSourcesInfoBean videoSourcesInfoBean);
    public native int unbindSequenceResources(long sessionId, int windowId, int type);
    public native int AddSencesSequencePlan(long sessionId, ScenePoolBean scenePoolBean);
    public native int ModifySencesSequencePlan(long sessionId, ScenePoolBean scenePoolBean);
    public native int DeleteSencesSequencePlan(long sessionId, int soluId, int scenesId);
    public native int GetSequenceInfoList(long sessionId, ArrayList<SequenceInfoBean> SequenceInfo);
    public native int SetResChangeEventCallBack(long sessionId);
    public native int ScenesPlanPlayControl(long sessionId, int soluId, int scenesId, int controlType);
    public native String FindSencesSequencePlanList(long sessionId,int solutionid);
    @Deprecated
    public native String getRtspUrlFromChannelId(long sessionId,int scenesId,int streamtype);
    public native boolean SetNetworkDiagnosis(int cmd, long sessionId, int gwID,int networkDiaId,int TraceRouteNum, String TestUrl);
    public native void requestDecodeCallback( boolean bRequestCallback);

    public PlayerWrapper() {
        mNativePlayer = 0;
    }

    public void putDeviceLoginBeanList(DeviceLoginBean  devInfor) {
        if(deviceLoginBeanList.size()>0) {
            for (int i = 0; i < deviceLoginBeanList.size(); i++) {
                if (deviceLoginBeanList.get(i).getLoginIp().equals(devInfor.getLoginIp())) {
                    deviceLoginBeanList.get(i).setLoginId(devInfor.getLoginId());
                    return;
                }
            }
            deviceLoginBeanList.add(devInfor);
        }else{
            deviceLoginBeanList.add(devInfor);
        }
    }
    /**
     * Returns the cached entry itself for the same login IP, or null when there is no match or the
     * list is empty.
     */
    private DeviceLoginBean getDeviceLoginBeanList(DeviceLoginBean  devInfor) {
        if(deviceLoginBeanList.size()>0) {
            for (int i = 0; i < deviceLoginBeanList.size(); i++) {
                if (deviceLoginBeanList.get(i).getLoginIp().equals(devInfor.getLoginIp())) {
                    LogUtil.print("get added ip " + devInfor.getLoginIp());
                    return deviceLoginBeanList.get(i);
                }
            }
        }
        return null;
    }
    /**
     * Removes only the first entry whose login id equals loginid and leaves the rest of the list
     * as it was.
     */
    private void removeDeviceLoginBeanList(long loginid) {
        if(deviceLoginBeanList.size()>0) {
            for (int i = 0; i < deviceLoginBeanList.size(); i++) {
                if (deviceLoginBeanList.get(i).getLoginId() == loginid) {
                    deviceLoginBeanList.remove(i);
                    return ;
                }
            }
        }
    }
    public void clearLogin(){
        if(deviceLoginBeanList.size()>0) {
            // Iterates over a copy because logout removes entries from deviceLoginBeanList, and
            // changing the list during a for-each over it would throw
            // ConcurrentModificationException.
            for (DeviceLoginBean bean : new ArrayList<DeviceLoginBean>(deviceLoginBeanList)) {
                logout(bean.getLoginId());
            }
            // Also drops entries whose native logout failed, since logout removes an entry only
            // when Logout returns 0.
            deviceLoginBeanList.clear();
        }
    }
    public synchronized int loginLocal(DeviceLoginBean  devInfor,MutableLongBean loginhandle) {
        // Throttles a repeat login to the same IP: if the previous attempt was less than 1000 ms
        // ago, the thread sleeps a full second. For example, a last attempt at t=5000 and a new
        // one at t=5400 gives a gap of 400 < 1000, so the call waits. An interrupt is printed and
        // the login goes on.
        if((lastDeviceLoginBean!=null)&&(lastDeviceLoginBean.getLoginIp().equals(devInfor.getLoginIp()))&&(System.currentTimeMillis()-lastDeviceLoginBean.time<1000)){
            try {

                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The time stamp is taken after any sleep and is recorded even when the cached handle is
        // returned, so every call restarts the one-second window for that IP.
        devInfor.time=System.currentTimeMillis();
        lastDeviceLoginBean=devInfor;

        DeviceLoginBean getDeviceLoginBean=getDeviceLoginBeanList( devInfor);
        // Cache hit: hands back the stored handle and returns success without calling the native
        // login.
        if(getDeviceLoginBean!=null){
            devInfor.setLoginId(getDeviceLoginBean.getLoginId());
            loginhandle.setValue(getDeviceLoginBean.getLoginId());
            return 0;
        }else {
            int rest=LoginLocal( devInfor,loginhandle);
            // The login id is copied from the handle even when the native login fails, but only a
            // successful login enters the cache, stored as devInfor.clone().
            devInfor.setLoginId(loginhandle.getValue());
            if (rest == 0) {
                putDeviceLoginBeanList(devInfor.clone());
            }else{
                LogUtil.print("loginLocal fail " + devInfor.getLoginIp());
            }
        return rest;
        }
    }

    /**
     * The cache entry is removed only when the native logout returns 0; after a failed logout, the
     * next loginLocal for that IP still gets the old handle from the cache.
     */
    public int logout(long lUserID) {
        int rest= Logout(  lUserID);
        if(rest==0){
            removeDeviceLoginBeanList(lUserID);
        }
        return rest;
    }

    private native int GetXWChannelInfo(long lUserID, XWChannelInfoBean pstXWChannelInfo);
    public int GetXWChannelInfoList(long lUserID, XWChannelInfoBean pstXWChannelInfo){
        // The native call fills pstXWChannelInfo first, and resortList then reorders its contents;
        // the null check guards only this reordering step.
        int rest= GetXWChannelInfo(  lUserID,  pstXWChannelInfo);
        if(pstXWChannelInfo!=null){
            pstXWChannelInfo.resortList();
        }
        return rest;
    }

    public int AddSequenceResourceApp(long sessionId, SequenceResDeTailInfo info){
        // The RTSP URLs are reset before the bean reaches the native layer;
        // ModifySequenceResourceApp does the same. DeleteSequenceResourceApp passes only the ID,
        // so it has no bean to prepare.
        info.reSetRtspUrls();
        return AddSequenceResource(  sessionId,  info);
    }

    public int ModifySequenceResourceApp(long sessionId, SequenceResDeTailInfo info){
        info.reSetRtspUrls();
        LogUtil.print("ModifySequenceResourceApp userID "+sessionId +" SeqResID "+info.getSequenceID());
        return ModifySequenceResource(  sessionId,  info);
    }

    public int DeleteSequenceResourceApp(long sessionId,  int SequenceID){
        LogUtil.print("DeleteSequenceResource userID "+sessionId +" SeqResID "+SequenceID);
        return DeleteSequenceResource(  sessionId,  SequenceID);
    }

    public int bindSingleLiveApp(long sessionId, VideoSourcesInfoBean videoSourcesInfoBean){
        // The real-play URL is reset on the bean before it is bound natively, as with the
        // sequence-resource wrappers.
        videoSourcesInfoBean.reSetRealPlayURL();
        return bindSingleLive(  sessionId,  videoSourcesInfoBean);
    }
    public void setmOnNotifyDecodeVideoDataSuccessListener(PlayerWrapper.OnNotifyDecodeVideoDataSuccessListener mOnNotifyDecodeVideoDataSuccessListener) {
        this.OnNotifyDecodeVideoDataSuccessListener = mOnNotifyDecodeVideoDataSuccessListener;
    }

    /**
     * The render and viewport natives are private; these Ex methods are the only public way to
     * reach them, and they return the native result unchanged.
     */
    public int rendererRenderEx(int refreshmode){
        return rendererRender(  refreshmode);
    }
    public int setRendererViewportEx(int width,  int height){
        return setRendererViewport(  width,  height);
    }

    public PlayerWrapper.OnNotifyLastErrorListener getmOnNotifyLastErrorListener() {
        return OnNotifyLastErrorListener;
    }

    public void setmOnNotifyLastErrorListener(PlayerWrapper.OnNotifyLastErrorListener mOnNotifyLastErrorListener) {
        this.OnNotifyLastErrorListener = mOnNotifyLastErrorListener;
    }

    //获取视频通道详情列表
    public int mQueryVideoChlDetailList(long userid, List<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> Info){
        // Passes type 1 plus empty IP and password strings, so callers choose only the user id and
        // the output list.
        return QueryVideoChlDetailList(1,"",userid,"",Info);
    }

    public int initializeEx(){
        return initialize();
    }

    public int destroyEx(){
        return destroy();
    }

    public int initializeRendererEx(){
        return initializeRenderer();
    }

    public int SDKInitEx(){
        return SDKInit();
    }

    public int SDKCleanUPEx(){
        return SDKCleanUp();
    }

    /**
     * native层回调函数，用于告知异常事件类型
     */
    public void nativeNotifyExceptionCallBack(int dwType, long lUserId, long lHandle) {
        // Only exception type 32768 is handled; any other type falls through and nothing happens.
        switch (dwType) {
            case 32768:  //登录异常断开
            {
                DeviceInfoBean devInfo = DeviceManager.getInstance().getUsingDevice();
                // Sessions other than the device currently in use are ignored, so a drop on
                // another device's handle does not mark the active device offline.
                if (devInfo != null && devInfo.getLoginHandle() == lUserId) {  //判断断开连接的用户是否是当前正在使用的用户
                    DeviceManager.getInstance().deviceOffline();
                }
                break;
            }
            default:
                break;
        }
    }

    public void nativeNotifyResChangeEventCallBack(int udwAction, int udwResID, long lUserId) {
        LogUtil.a(true,"keyone_收到消息"+udwAction);
        // Actions 0 through 4 each post the same EventMsg code; any other action value is only
        // logged.
        if (udwAction == 0||udwAction == 1||udwAction == 2||udwAction == 3||udwAction == 4){
            EventBusUtil.post(new EventMsg(40988));
        }
    }

    //回调函数
    public void nativeNotify(int module,int type, long notify, String notifyStr, String timeStamp){
        // The notify value is passed on as the play handle; type, notifyStr and timeStamp are not
        // used here.
        if(module==PLAY_MODULE){
            if(OnNotifyDecodeVideoDataSuccessListener!=null){
                OnNotifyDecodeVideoDataSuccessListener.nativeNotifyDecodeVideoDataSuccess(notify);//播放畅通
            }
        }
    }

    public void nativeNotifyGetLastError(int LastError) {
        // With no listener registered, the error code is dropped.
        if(OnNotifyLastErrorListener!=null){
            OnNotifyLastErrorListener.nativeNotifyLastError(LastError);
        }

    }

    public PlayerWrapper.OnNotifyDecodeVideoDataSuccessListener getmOnNotifyDecodeVideoDataSuccessListener() {
        return OnNotifyDecodeVideoDataSuccessListener;
    }

    /**
     * Set through setmOnNotifyLastErrorListener; it receives error codes that
     * nativeNotifyGetLastError forwards from the native side.
     */
    public interface OnNotifyLastErrorListener{
        void nativeNotifyLastError(int LastError);
    }
    /**
     * nativeNotifyDecodeVideoDataSuccess is the only method of this interface that this class
     * calls, from nativeNotify; the remaining three are left for other callers.
     */
    public interface OnNotifyDecodeVideoDataSuccessListener{
        void nativeNotifyDecodeVideoDataSuccess(long lPlayHandle);//播放畅通
        void onPlaySuccess(PlayHandleBean playHandleBean);
        void onPlayFail(PlayHandleBean playHandleBean,int errCode);
        void onStopSuccess(PlayHandleBean playHandleBean);
    }
}
