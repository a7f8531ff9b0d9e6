/*
 * Stand-in for the native libraries behind PlayerWrapper (the decoder SDK): a Robolectric shadow
 * of its native methods and of the static block that loads the libraries. Logins go through the
 * handle table of com.sdk.sim.SimNetwork, shared with NetDEVSDK; walls, windows, binds, scenes,
 * sequences and scene plans live in the decoder's SimDecoder. Returns 0 or a VMSError code.
 * Listed in src/test/resources/robolectric.properties.
 */
package com.sdk.sim;

import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceBaseInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableLongBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.OutVideoIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.OrgChannelIDBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.OrgInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneDetailInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceResDeTailInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWVideoInInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWVideoOutInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ZoomInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.sdk.NetDEVSDK;
import com.sdk.VMSError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

@Implements(PlayerWrapper.class)
public class ShadowPlayerWrapper {
    /** Org IDs of the decoder's resource tree: root, its own signal sources, IPCs. */
    private static final int ORG_ROOT = 0, ORG_LOCAL = 1, ORG_IPC = 2;

    @RealObject
    private PlayerWrapper realObject;

    /** Replaces the static block: no library is loaded, the login cache starts empty. */
    @Implementation
    protected static void __staticInitializer__() {
        ReflectionHelpers.setStaticField(PlayerWrapper.class, "deviceLoginBeanList", new ArrayList<DeviceLoginBean>());
    }

    /** The decoder of an online login, or null with SimNetwork's last error set. */
    private static SimDecoder decoder(long handle) {
        SimNetwork.Session session = SimNetwork.get().session(handle);
        return session == null ? null : SimDecoder.of(session.device);
    }

    private static int lastError() {
        return SimNetwork.get().lastError();
    }

    /** Runs op on the login's decoder: 0, or the code of the refusal. */
    private static int on(long handle, Consumer<SimDecoder> op) {
        SimDecoder decoder = decoder(handle);
        if (decoder == null) {
            return lastError();
        }
        try {
            op.accept(decoder);
            return 0;
        } catch (SimDecoder.Failure failure) {
            return failure.code;
        }
    }

    /** As on(); after a change, the decoder's other subscribed logins are told (action, resId). */
    private static int change(long handle, int action, Consumer<SimDecoder> op, IntSupplier resId) {
        int ret = on(handle, op);
        if (ret == 0) {
            SimNetwork.get().notifyResChange(decoder(handle).device, action, resId.getAsInt(), handle);
        }
        return ret;
    }

    @Implementation
    protected int LoginLocal(DeviceLoginBean devInfor, MutableLongBean loginhandle) {
        SimNetwork network = SimNetwork.get();
        long handle = network.login(devInfor.getLoginIp(), devInfor.getLoginPort(), devInfor.getLoginUserName(),
                devInfor.getLoginPassword(), realObject);
        if (handle == 0) {
            return network.lastError();
        }
        if (!network.session(handle).device.isDecoder()) {
            network.logout(handle);
            return network.fail(VMSError.NETDEV_E_DEVICE_TYPE_ERR);
        }
        loginhandle.setValue(handle);
        return 0;
    }

    @Implementation
    protected int Logout(long lUserID) {
        return SimNetwork.get().logout(lUserID) ? 0 : lastError();
    }

    @Implementation
    protected int SetResChangeEventCallBack(long sessionId) {
        SimNetwork.Session session = SimNetwork.get().session(sessionId);
        if (session == null) {
            return lastError();
        }
        session.resChangeSubscribed = true;
        return 0;
    }

    @Implementation
    protected int GetDeviceCapabilitySet(long sessionId, DeviceCapabilitySetBean bean) {
        return on(sessionId, decoder -> {
            SimDevice.Decoder caps = decoder.device.decoder;
            bean.setWallMaxNum(caps.wallMaxNum);
            bean.setWallMaxScene(caps.wallMaxScene);
            bean.setWallMaxRow(caps.wallMaxRow);
            bean.setWallMaxCol(caps.wallMaxCol);
            bean.setWallMaxScenesPlan(caps.wallMaxScenesPlan);
            bean.setWndRoaming(caps.wndRoaming);
            bean.setMaxWinNumPerScreen(caps.maxWinNumPerScreen);
            bean.setWndMaxPerScene(caps.wndMaxPerScene);
            bean.setWndMinResolutionWidth(caps.wndMinResolutionWidth);
            bean.setWndMinResolutionHeight(caps.wndMinResolutionHeight);
            bean.setSequenceMaxSrcNum(caps.sequenceMaxSrcNum);
            bean.setVideoOutSize(caps.resolutions.length);
            bean.setSupportDecode(1);
            ArrayList<MutableIntegerBean> paneTypes = new ArrayList<>();
            for (int paneType : caps.paneTypes) {
                paneTypes.add(new MutableIntegerBean(paneType));
            }
            bean.setPaneType(paneTypes);
            // Per output one entry per resolution, then device-wide entries (outId 0); the last
            // entry of each list carries the default resolution.
            ArrayList<OutVideoIntegerBean> perOutput = new ArrayList<>();
            ArrayList<OutVideoIntegerBean> all = new ArrayList<>();
            for (SimDevice.Output output : caps.outputs) {
                for (int resolution : caps.resolutions) {
                    perOutput.add(resolution(output.id, resolution, caps.defaultResolution));
                }
            }
            for (int resolution : caps.resolutions) {
                all.add(resolution(0, resolution, caps.defaultResolution));
            }
            perOutput.add(resolution(0, caps.defaultResolution, caps.defaultResolution));
            all.add(resolution(0, caps.defaultResolution, caps.defaultResolution));
            bean.setVideoOutFormatArrList(perOutput);
            bean.setVideoOutAllFormatList(all);
            bean.setDefaultResolution(OutVideoIntegerBean.getResolutionFromVel(caps.defaultResolution));
        });
    }

    private static OutVideoIntegerBean resolution(int outId, int resolution, int defaultResolution) {
        OutVideoIntegerBean bean = new OutVideoIntegerBean();
        bean.setOutId(outId);
        bean.setResolution(resolution);
        bean.setDefaultRes(defaultResolution);
        bean.resetResolu();
        return bean;
    }

    /** Filled field by field, as the native side does. */
    @Implementation
    protected int GetDeviceBaseInfo(long sessionId, DeviceBaseInfo inBuff, int priority) {
        return on(sessionId, decoder -> {
            ReflectionHelpers.setField(inBuff, "hardwareSerialNum", decoder.device.serial);
            ReflectionHelpers.setField(inBuff, "macAddress", decoder.device.mac);
            ReflectionHelpers.setField(inBuff, "deviceName", decoder.device.name);
        });
    }

    /** Video outputs, and the decoder's signal sources as video inputs. */
    @Implementation
    protected int GetXWChannelInfo(long lUserID, XWChannelInfoBean bean) {
        return on(lUserID, decoder -> {
            ArrayList<XWVideoOutInfoBean> outputs = new ArrayList<>();
            for (SimDevice.Output output : decoder.device.decoder.outputs) {
                XWVideoOutInfoBean out = new XWVideoOutInfoBean();
                out.setChannelID(output.id);
                out.setSlotID(output.slot);
                out.setIndex(output.index);
                out.setVideoPortType(output.portType);
                out.setName(output.name);
                out.setDevIP(decoder.device.ip);
                out.setEnable(true);
                outputs.add(out);
            }
            ArrayList<XWVideoInInfoBean> inputs = new ArrayList<>();
            for (SimDevice.Channel channel : decoder.device.channels) {
                XWVideoInInfoBean in = new XWVideoInInfoBean();
                in.setChannelID(channel.id);
                in.setIndex(inputs.size() + 1);
                inputs.add(in);
            }
            bean.setVideoOutNum(outputs.size());
            bean.setXwVideoOutInfoBeanList(outputs);
            bean.setVideoInNum(inputs.size());
            bean.setXwVideoInInfoBeanList(inputs);
            bean.setAudioInNum(0);
            bean.setXwAudioInInfoBeanList(new ArrayList<>());
            bean.setAudioOutNum(0);
            bean.setXwAudioOutInfoBeanList(new ArrayList<>());
            bean.setSerialNum(0);
            bean.setXwSerialInfoBeanList(new ArrayList<>());
        });
    }

    // ---- TV walls ----

    @Implementation
    protected int GetTVWallList(long lUserID, ArrayList<TVWallInfoBean> TVWallList) {
        return on(lUserID, decoder -> TVWallList.addAll(decoder.walls()));
    }

    @Implementation
    protected int createTVWallCfg(long lUserID, TVWallInfoBean TVWallInfor) {
        return change(lUserID, SimNetwork.RES_ADD, decoder -> decoder.createWall(TVWallInfor), TVWallInfor::getTvWallID);
    }

    @Implementation
    protected int modifyTVWallCfg(long lUserID, TVWallInfoBean TVWallInfor) {
        return change(lUserID, SimNetwork.RES_MODIFY, decoder -> decoder.modifyWall(TVWallInfor), TVWallInfor::getTvWallID);
    }

    @Implementation
    protected int deleteTVWallCfg(long lUserID, int dwTVWallID) {
        return change(lUserID, SimNetwork.RES_DELETE, decoder -> decoder.deleteWall(dwTVWallID), () -> dwTVWallID);
    }

    /** (handle, wallID, 0 screens on | 1 off) */
    @Implementation
    protected int screenControl(long lUserID, int windowId, int udwLayoutID) {
        return on(lUserID, decoder -> decoder.setScreen(windowId, udwLayoutID == 0));
    }

    // ---- windows: the argument after the handle is the wall ID ----

    @Implementation
    protected int createOneWindow(long lUserID, int udwWndSplitType, WindowInfoBean pstWindowInfor) {
        return on(lUserID, decoder -> decoder.createWindows(udwWndSplitType, pstWindowInfor));
    }

    /** (handle, 10, wallID, count, windows) */
    @Implementation
    protected int createBatchWindow(long lUserID, int udwWndSplitType, int udwWndNum, int either, WindowInfoBean[] astWindowInfor) {
        return on(lUserID, decoder -> decoder.createWindows(udwWndNum, Arrays.copyOf(astWindowInfor, Math.min(either, astWindowInfor.length))));
    }

    /** (handle, 10 or 20, wallID, count, windows holding their IDs) */
    @Implementation
    protected int closeBatchWindow(long lUserID, int udwWndSplitType, int udwWndNum, int either, WindowInfoBean[] astWindowInfor) {
        long[] ids = new long[Math.min(either, astWindowInfor.length)];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = astWindowInfor[i].getWindowID();
        }
        return on(lUserID, decoder -> decoder.closeWindows(udwWndNum, ids));
    }

    @Implementation
    protected int closeWindow(long lUserID, int udwWndSplitType, long udwWndId) {
        return on(lUserID, decoder -> decoder.closeWindows(udwWndSplitType, udwWndId));
    }

    @Implementation
    protected int modifyWindow(long lUserID, int udwWndID, WindowInfoBean pstWindowInfor) {
        return on(lUserID, decoder -> decoder.modifyWindow(udwWndID, pstWindowInfor));
    }

    @Implementation
    protected int splitWindow(long lUserID, int windowSplitScreen, WindowInfoBean windowInfoBean) {
        return on(lUserID, decoder -> decoder.splitWindow(windowSplitScreen, windowInfoBean));
    }

    @Implementation
    protected int screenZoom(long lUserID, int udwScreenID, ZoomInfoBean stZoomInfo) {
        return on(lUserID, decoder -> decoder.zoom(udwScreenID, stZoomInfo));
    }

    // ---- live binds ----

    @Implementation
    protected int bindSingleLive(long sessionId, VideoSourcesInfoBean videoSourcesInfoBean) {
        return on(sessionId, decoder -> decoder.bindLive(videoSourcesInfoBean));
    }

    @Implementation
    protected int deleteBindSingleLive(long sessionId, VideoSourcesInfoBean videoSourcesInfoBean) {
        return on(sessionId, decoder -> decoder.unbindLive(videoSourcesInfoBean));
    }

    // ---- scenes: the argument after the handle is the wall ID ----

    @Implementation
    protected int GetScenesList(long sessionId, int iSceneType, ArrayList<SceneInfoBean> list) {
        return on(sessionId, decoder -> decoder.scenes(iSceneType, list));
    }

    @Implementation
    protected int GetCurrentSceneInfo(long sessionId, int iSceneID, SceneDetailInfoBean bean) {
        return on(sessionId, decoder -> decoder.currentScene(iSceneID, bean));
    }

    @Implementation
    protected int CreateScene(long sessionId, int orgId, SceneInfoBean bean) {
        return change(sessionId, SimNetwork.RES_ADD, decoder -> decoder.createScene(orgId, bean), bean::getSceneID);
    }

    /** (handle, wallID, type 0 rename | 1 save the layout, scene) */
    @Implementation
    protected int ModifyScene(long sessionId, int scenesId, int orgId, SceneInfoBean bean) {
        return change(sessionId, SimNetwork.RES_MODIFY, decoder -> decoder.modifyScene(scenesId, orgId, bean), bean::getSceneID);
    }

    @Implementation
    protected int deleteScenes(long sessionId, int playType, int scenesId) {
        return change(sessionId, SimNetwork.RES_DELETE, decoder -> decoder.deleteScene(playType, scenesId), () -> scenesId);
    }

    @Implementation
    protected int setCurrentScenes(long sessionId, int playType, int scenesId) {
        return change(sessionId, SimNetwork.RES_MODIFY, decoder -> decoder.setCurrentScene(playType, scenesId), () -> scenesId);
    }

    // ---- sequences ----

    @Implementation
    protected int AddSequenceResource(long sessionId, SequenceResDeTailInfo info) {
        return on(sessionId, decoder -> decoder.addSequence(info));
    }

    @Implementation
    protected int ModifySequenceResource(long sessionId, SequenceResDeTailInfo info) {
        return on(sessionId, decoder -> decoder.modifySequence(info));
    }

    @Implementation
    protected int DeleteSequenceResource(long sessionId, int SequenceID) {
        return on(sessionId, decoder -> decoder.deleteSequence(SequenceID));
    }

    @Implementation
    protected int GetSequenceInfoList(long sessionId, ArrayList<SequenceInfoBean> SequenceInfo) {
        return on(sessionId, decoder -> decoder.sequences(SequenceInfo));
    }

    /** (handle, wallID, bind) */
    @Implementation
    protected int bindSequenceResources(long sessionId, int windowId, BindWndSequenceBean BindSenceList) {
        return on(sessionId, decoder -> decoder.bindSequence(windowId, BindSenceList));
    }

    @Implementation
    protected int alterbindSequenceResources(long sessionId, int windowId, BindWndSequenceBean BindSenceList) {
        return on(sessionId, decoder -> decoder.modifySequenceBind(windowId, BindSenceList));
    }

    /** (handle, wallID, bindID) */
    @Implementation
    protected int unbindSequenceResources(long sessionId, int windowId, int type) {
        return on(sessionId, decoder -> decoder.unbindSequence(windowId, type));
    }

    /** (handle, wallID, bindID, control) */
    @Implementation
    protected int SequencePlayControl(long sessionId, int a, int b, int controlType) {
        return on(sessionId, decoder -> decoder.playSequence(a, b, controlType));
    }

    /** (handle, wallID, bindID, state) */
    @Implementation
    protected int setSequenceState(long sessionId, int flag, int a, int b) {
        return on(sessionId, decoder -> decoder.playSequence(flag, a, b));
    }

    // ---- scene plans: the plan ID travels in ScenePoolBean.sceneID ----

    @Implementation
    protected int AddSencesSequencePlan(long sessionId, ScenePoolBean scenePoolBean) {
        return on(sessionId, decoder -> decoder.addPlan(scenePoolBean));
    }

    @Implementation
    protected int ModifySencesSequencePlan(long sessionId, ScenePoolBean scenePoolBean) {
        return on(sessionId, decoder -> decoder.modifyPlan(scenePoolBean));
    }

    /** (handle, wallID, planID) */
    @Implementation
    protected int DeleteSencesSequencePlan(long sessionId, int soluId, int scenesId) {
        return on(sessionId, decoder -> decoder.deletePlan(soluId, scenesId));
    }

    /** (handle, wallID, planID, 1 start | 2 pause | 3 resume | other stop) */
    @Implementation
    protected int ScenesPlanPlayControl(long sessionId, int soluId, int scenesId, int controlType) {
        return on(sessionId, decoder -> decoder.playPlan(soluId, scenesId, controlType));
    }

    // ---- resource tree: org 1 holds the decoder's own signal sources ----

    @Implementation
    protected int GetOrgInfoList(long sessionId, ArrayList<OrgInfoBean> orgInfoList) {
        return on(sessionId, decoder -> {
            orgInfoList.add(org(ORG_ROOT, -1, decoder.device.name));
            orgInfoList.add(org(ORG_LOCAL, ORG_ROOT, decoder.device.name));
            orgInfoList.add(org(ORG_IPC, ORG_ROOT, "IPC"));
        });
    }

    private static OrgInfoBean org(int id, int parent, String name) {
        OrgInfoBean org = new OrgInfoBean();
        org.setOrgID(id);
        org.setOrgParentID(parent);
        org.setOrgType(id);
        org.setOrgName(name);
        org.setOrgDesc(name);
        return org;
    }

    @Implementation
    protected int GetOrgChannelIDList(long sessionId, int iChannelID, ArrayList<OrgChannelIDBean> orgChannelIDList) {
        return on(sessionId, decoder -> {
            for (SimDevice.Channel channel : iChannelID == ORG_LOCAL ? decoder.device.channels : new ArrayList<SimDevice.Channel>()) {
                OrgChannelIDBean bean = new OrgChannelIDBean();
                bean.setOrgID(ORG_LOCAL);
                bean.setOrgChannelID(channel.id);
                orgChannelIDList.add(bean);
            }
        });
    }

    @Implementation
    protected int GetChannelsByOrgIDAndDevIDList(long sessionId, int iOrgID, int iDevID, ArrayList<ChannelInfoBean> list) {
        return on(sessionId, decoder -> {
            for (SimDevice.Channel channel : iOrgID == ORG_LOCAL ? decoder.device.channels : new ArrayList<SimDevice.Channel>()) {
                ChannelInfoBean bean = new ChannelInfoBean();
                bean.setOrgID(ORG_LOCAL);
                bean.setChannelID(channel.id);
                bean.setUuid(channel.id);
                bean.setChannelIndex(list.size());
                bean.setChannelName(channel.name);
                bean.setDeviceName(decoder.device.name);
                bean.setDeviceID(iDevID);
                bean.setMaxStreamNum(channel.streams);
                bean.setPtzSupported(channel.ptz);
                bean.setChannelStatus(channel.online ? 1 : 0);
                list.add(bean);
            }
        });
    }

    /** PTZ on a decoder signal source: (sdkType, handle, channelID, command, speed). */
    @Implementation
    protected int PTZControlOther(int ndyn_hPlayHandle, long player, int wnd_id, int ucmd, int bInfo) {
        return NetDEVSDK.NETDEV_PTZControl_JNI(player, wnd_id, ucmd, bInfo) == 1 ? 0 : lastError();
    }
}
