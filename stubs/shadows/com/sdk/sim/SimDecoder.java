/*
 * Stand-in for the state a video-wall decoder keeps (stubs/devices.json, type > 200): its TV
 * walls, their scenes and current layout (windows, panes, live binds, sequence binds), its
 * sequences and scene plans. ShadowPlayerWrapper (the PlayerWrapper natives) works on it; the
 * state lives for the process. An operation that fails changes nothing and throws Failure with
 * the VMSError code the native call returns.
 */
package com.sdk.sim;

import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindVideoSourceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneDetailInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceResDeTailInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.VideoOutBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowPaneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ZoomInfoBean;
import com.google.gson.Gson;
import com.sdk.VMSError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class SimDecoder {
    /** Wall units per screen block, as the wall drawing views count them. */
    private static final int BLOCK = 10080;
    private static final Gson GSON = new Gson();

    final SimDevice device;
    private final SimDevice.Decoder caps;
    private final LinkedHashMap<Integer, Wall> walls = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, SequenceResDeTailInfo> sequences = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, ScenePoolBean> plans = new LinkedHashMap<>();
    private int nextWallId = 1, nextSceneId = 1, nextWindowId = 1, nextBindId = 1, nextSequenceId = 1, nextPlanId = 1;

    /** Windows and binds of one wall: the live one, and one saved per scene. */
    static final class Layout {
        final ArrayList<WindowInfoBean> windows = new ArrayList<>();
        final ArrayList<BindVideoSourceBean> binds = new ArrayList<>();
        final ArrayList<BindWndSequenceBean> sequenceBinds = new ArrayList<>();

        Layout copy() {
            Layout layout = new Layout();
            for (WindowInfoBean window : windows) layout.windows.add(SimDecoder.copy(window));
            for (BindVideoSourceBean bind : binds) layout.binds.add(SimDecoder.copy(bind));
            for (BindWndSequenceBean bind : sequenceBinds) layout.sequenceBinds.add(SimDecoder.copy(bind));
            return layout;
        }
    }

    static final class Scene {
        SceneInfoBean info;
        Layout layout = new Layout();
    }

    static final class Wall {
        TVWallInfoBean info;
        final LinkedHashMap<Integer, Scene> scenes = new LinkedHashMap<>();
        int currentSceneId;
        Layout live = new Layout();
        boolean screenOn = true;
    }

    private SimDecoder(SimDevice device) {
        this.device = device;
        this.caps = device.decoder;
    }

    public static SimDecoder of(SimDevice device) {
        synchronized (device) {
            if (device.decoder.state == null) {
                device.decoder.state = new SimDecoder(device);
            }
            return (SimDecoder) device.decoder.state;
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T bean) {
        return (T) GSON.fromJson(GSON.toJson(bean), bean.getClass());
    }

    /** A refused operation; code is the VMSError code the native returns. */
    public static final class Failure extends RuntimeException {
        public final int code;

        Failure(VMSError error) {
            super(error.name());
            this.code = error.getErrorCode();
        }
    }

    private static void check(boolean condition, VMSError error) {
        if (!condition) {
            throw new Failure(error);
        }
    }

    private Wall wall(int wallId) {
        Wall wall = walls.get(wallId);
        check(wall != null, VMSError.NETDEV_E_UPLINK_TVWALL_NOTEXIST);
        return wall;
    }

    private static WindowInfoBean window(Wall wall, long windowId) {
        for (WindowInfoBean window : wall.live.windows) {
            if (window.getWindowID() == windowId) {
                return window;
            }
        }
        throw new Failure(VMSError.NETDEV_E_UPLINK_TVWALL_WND_NOTEXIST);
    }

    private static Scene scene(Wall wall, int sceneId) {
        Scene scene = wall.scenes.get(sceneId);
        check(scene != null, VMSError.NETDEV_E_UPLINK_TVWALL_DATA_OUT_OF_SYNC);
        return scene;
    }

    // ---- TV walls ----

    public synchronized List<TVWallInfoBean> walls() {
        List<TVWallInfoBean> list = new ArrayList<>();
        for (Wall wall : walls.values()) {
            list.add(copy(wall.info));
        }
        return list;
    }

    /** Stores the wall with a new ID (written into bean) and one empty, current scene. */
    public synchronized void createWall(TVWallInfoBean bean) {
        check(walls.size() < caps.wallMaxNum, VMSError.NETDEV_E_UPLINK_TVWALL_NUMLIMTED);
        checkWall(bean, 0);
        bean.setTvWallID(nextWallId++);
        if (bean.getWndRoaming() < 0) {
            bean.setWndRoaming(caps.wndRoaming);
        }
        Wall wall = new Wall();
        wall.info = copy(bean);
        Scene scene = newScene(bean.getTvWallID(), "Scene " + nextSceneId);
        wall.scenes.put(scene.info.getSceneID(), scene);
        wall.currentSceneId = scene.info.getSceneID();
        walls.put(bean.getTvWallID(), wall);
    }

    public synchronized void modifyWall(TVWallInfoBean bean) {
        Wall wall = wall(bean.getTvWallID());
        checkWall(bean, bean.getTvWallID());
        wall.info = copy(bean);
    }

    /** Size within the capability; outputs exist and belong to no other wall. */
    private void checkWall(TVWallInfoBean bean, int wallId) {
        check(bean.getTvWallRowNum() >= 1 && bean.getTvWallColNum() >= 1 && bean.getTvWallRowNum() <= caps.wallMaxRow
                && bean.getTvWallColNum() <= caps.wallMaxCol, VMSError.NETDEV_E_UPLINK_TVWALL_OUT_OF_DEV_CAP);
        for (VideoOutBean out : bean.getVideoOutList()) {
            check(caps.output(out.getVideoOutID()) != null, VMSError.NETDEV_E_DEV_NO_SUCH_CHL);
            for (Wall other : walls.values()) {
                for (VideoOutBean used : other.info.getVideoOutList()) {
                    check(other.info.getTvWallID() == wallId || used.getVideoOutID() != out.getVideoOutID(),
                            VMSError.NETDEV_E_UPLINK_TVWALL_CHANNEL_UESED);
                }
            }
        }
    }

    public synchronized void deleteWall(int wallId) {
        walls.remove(wall(wallId).info.getTvWallID());
        plans.values().removeIf(plan -> plan.getWallID() == wallId);
    }

    public synchronized void setScreen(int wallId, boolean on) {
        wall(wallId).screenOn = on;
    }

    public synchronized boolean isScreenOn(int wallId) {
        return wall(wallId).screenOn;
    }

    // ---- scenes ----

    private Scene newScene(int wallId, String name) {
        Scene scene = new Scene();
        scene.info = new SceneInfoBean();
        scene.info.setSceneID(nextSceneId++);
        scene.info.setSceneName(name);
        scene.info.setWallID(wallId);
        return scene;
    }

    public synchronized void scenes(int wallId, List<SceneInfoBean> list) {
        Wall wall = wall(wallId);
        int order = 0;
        for (Scene scene : wall.scenes.values()) {
            SceneInfoBean bean = copy(scene.info);
            bean.setIsCurrentScene(scene.info.getSceneID() == wall.currentSceneId ? 1 : 0);
            bean.setSceneOrderNo(order++);
            list.add(bean);
        }
    }

    /** New empty scene named as bean; its ID goes into bean. */
    public synchronized void createScene(int wallId, SceneInfoBean bean) {
        Wall wall = wall(wallId);
        check(wall.scenes.size() < caps.wallMaxScene, VMSError.NETDEV_E_UPLINK_TVWALL_SCENE_OVER_LIMIT);
        Scene scene = newScene(wallId, bean.getSceneName());
        wall.scenes.put(scene.info.getSceneID(), scene);
        bean.setSceneID(scene.info.getSceneID());
        bean.setWallID(wallId);
    }

    /** type 0 renames; type 1 also saves the wall's current layout into the scene. */
    public synchronized void modifyScene(int wallId, int type, SceneInfoBean bean) {
        Wall wall = wall(wallId);
        Scene scene = scene(wall, bean.getSceneID());
        if (bean.getSceneName() != null && !bean.getSceneName().isEmpty()) {
            scene.info.setSceneName(bean.getSceneName());
        }
        if (type == 1) {
            scene.layout = wall.live.copy();
        }
    }

    /** The current scene cannot be deleted. */
    public synchronized void deleteScene(int wallId, int sceneId) {
        Wall wall = wall(wallId);
        scene(wall, sceneId);
        check(sceneId != wall.currentSceneId, VMSError.NETDEV_E_UPLINK_TVWALL_START_SCENE);
        wall.scenes.remove(sceneId);
    }

    /** Makes the scene current: its saved layout replaces the wall's layout. */
    public synchronized void setCurrentScene(int wallId, int sceneId) {
        Wall wall = wall(wallId);
        wall.live = scene(wall, sceneId).layout.copy();
        wall.currentSceneId = sceneId;
    }

    /** Fills bean with the wall's current scene: name, windows and panes, binds. */
    public synchronized void currentScene(int wallId, SceneDetailInfoBean bean) {
        Wall wall = wall(wallId);
        Layout layout = wall.live.copy();
        bean.setSceneName(wall.scenes.get(wall.currentSceneId).info.getSceneName());
        bean.setWallID(wallId);
        bean.setWindowNum(layout.windows.size());
        bean.setWindowInfoList(layout.windows);
        bean.setLiveBindNum(layout.binds.size());
        bean.setBindVideoSourceList(layout.binds);
        bean.setWndSequenceBindNum(layout.sequenceBinds.size());
        bean.setBindWndSequenceList(layout.sequenceBinds);
        bean.setSequenceBindNum(0);
        bean.setBindSequenceSourceList(new ArrayList<>());
        bean.setVirtualLEDNum(0);
        bean.setVirtualLEDInfoList(new ArrayList<>());
    }

    // ---- windows ----

    /** Pane count of a layout code: 100 -> 1, 401 -> 4, 1600 -> 16. */
    private void setPanes(WindowInfoBean window, int paneMod) {
        boolean supported = false;
        for (int type : caps.paneTypes) {
            supported |= type == paneMod;
        }
        check(supported, VMSError.NETDEV_E_UPLINK_TVWALL_SPLIT_INFOERR);
        ArrayList<WindowPaneInfoBean> panes = new ArrayList<>();
        for (int i = 0; i < paneMod / 100; i++) {
            WindowPaneInfoBean pane = new WindowPaneInfoBean();
            pane.setPanelID(i);
            for (WindowPaneInfoBean old : window.getWindowPaneInfoList()) {
                if (old.getPanelID() == i) {
                    pane = old;
                }
            }
            panes.add(pane);
        }
        window.setWindowPaneMod(paneMod);
        window.setWindowPaneSize(panes.size());
        window.setWindowPaneInfoList(panes);
    }

    /** Keeps the window's area inside the wall; fails when nothing of it is left. */
    private static void fitArea(Wall wall, WindowInfoBean bean) {
        int left = Math.max(0, bean.getWindowAreaTopLeftX());
        int top = Math.max(0, bean.getWindowAreaTopLeftY());
        int right = Math.min(wall.info.getTvWallColNum() * BLOCK, bean.getWindowAreaBottomRightX());
        int bottom = Math.min(wall.info.getTvWallRowNum() * BLOCK, bean.getWindowAreaBottomRightY());
        check(right > left && bottom > top, VMSError.NETDEV_E_UPLINK_TVWALL_WND_RANGELIMITED);
        bean.setWindowAreaTopLeftX(left);
        bean.setWindowAreaTopLeftY(top);
        bean.setWindowAreaBottomRightX(right);
        bean.setWindowAreaBottomRightY(bottom);
    }

    /** Opens the windows on the wall and writes their new IDs into the beans; all or none. */
    public synchronized void createWindows(int wallId, WindowInfoBean... beans) {
        Wall wall = wall(wallId);
        check(wall.live.windows.size() + beans.length <= caps.wndMaxPerScene, VMSError.NETDEV_E_UPLINK_TVWALL_WND_NUMLIMITED);
        List<WindowInfoBean> created = new ArrayList<>();
        for (WindowInfoBean bean : beans) {
            WindowInfoBean window = copy(bean);
            fitArea(wall, window);
            setPanes(window, bean.getWindowPaneMod() == 0 ? 100 : bean.getWindowPaneMod());
            window.setWindowStatus(1);
            created.add(window);
        }
        for (int i = 0; i < beans.length; i++) {
            WindowInfoBean window = created.get(i);
            window.setWindowID(nextWindowId++);
            if (window.getWindowName() == null || window.getWindowName().isEmpty()) {
                window.setWindowName(String.valueOf(window.getWindowID()));
            }
            beans[i].setWindowID(window.getWindowID());
            beans[i].setWindowName(window.getWindowName());
            wall.live.windows.add(window);
        }
    }

    /** Moves, resizes or restacks a window; with command bit 0x0010 it also takes the new name. */
    public synchronized void modifyWindow(int wallId, WindowInfoBean bean) {
        Wall wall = wall(wallId);
        WindowInfoBean window = window(wall, bean.getWindowID());
        WindowInfoBean area = copy(bean);
        fitArea(wall, area);
        window.setWindowAreaTopLeftX(area.getWindowAreaTopLeftX());
        window.setWindowAreaTopLeftY(area.getWindowAreaTopLeftY());
        window.setWindowAreaBottomRightX(area.getWindowAreaBottomRightX());
        window.setWindowAreaBottomRightY(area.getWindowAreaBottomRightY());
        window.setWindowLayer(bean.getWindowLayer());
        window.setWindowTransparency(bean.getWindowTransparency());
        if ((bean.getWindowModifyCmd() & 0x0010) != 0) {
            window.setWindowName(bean.getWindowName());
        }
    }

    /** Changes the pane layout; binds on panes that no longer exist are dropped. */
    public synchronized void splitWindow(int wallId, WindowInfoBean bean) {
        Wall wall = wall(wallId);
        WindowInfoBean window = window(wall, bean.getWindowID());
        setPanes(window, bean.getWindowPaneMod());
        window.setWindowZoomType(0);
        wall.live.binds.removeIf(bind -> bind.getWndID() == window.getWindowID() && bind.getPanelID() >= window.getWindowPaneSize());
    }

    /** zoomType 0 pane / 1 window; zoomMode 1 enlarges, 0 restores. */
    public synchronized void zoom(int wallId, ZoomInfoBean bean) {
        WindowInfoBean window = window(wall(wallId), bean.getWindowID());
        check(bean.getZoomType() != 0 || (bean.getScreenIndex() >= 0 && bean.getScreenIndex() < window.getWindowPaneSize()),
                VMSError.NETDEV_E_UPLINK_TVWALL_SPILT_NOTEXIST);
        window.setWindowZoomType(bean.getZoomMode() == 0 ? 0 : bean.getZoomType() == 0 ? 1 : 2);
        window.setWindowSplitIndex(bean.getZoomType() == 0 ? bean.getScreenIndex() : 0);
    }

    /** Closes the windows with their binds; all or none. */
    public synchronized void closeWindows(int wallId, long... windowIds) {
        Wall wall = wall(wallId);
        List<WindowInfoBean> closing = new ArrayList<>();
        for (long id : windowIds) {
            closing.add(window(wall, id));
        }
        for (WindowInfoBean window : closing) {
            long id = window.getWindowID();
            wall.live.windows.remove(window);
            wall.live.binds.removeIf(bind -> bind.getWndID() == id);
            for (Iterator<BindWndSequenceBean> it = wall.live.sequenceBinds.iterator(); it.hasNext(); ) {
                BindWndSequenceBean bind = it.next();
                bind.getWndIDList().removeIf(wnd -> wnd.getValue() == id);
                bind.setWndNum(bind.getWndIDList().size());
                if (bind.getWndIDList().isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    // ---- live binds ----

    /** Puts a stream on a window pane, replacing what the pane showed. */
    public synchronized void bindLive(VideoSourcesInfoBean bean) {
        Wall wall = wall(bean.getWallID());
        WindowInfoBean window = window(wall, bean.getWndID());
        check(bean.getPanelID() >= 0 && bean.getPanelID() < window.getWindowPaneSize(), VMSError.NETDEV_E_UPLINK_TVWALL_SPILT_NOTEXIST);
        check(bean.getRealPlayURL() != null && !bean.getRealPlayURL().isEmpty(), VMSError.NETDEV_E_UPLINK_TVWALL_ENC_ERR);
        wall.live.binds.removeIf(bind -> bind.getWndID() == bean.getWndID() && bind.getPanelID() == bean.getPanelID());
        BindVideoSourceBean bind = new BindVideoSourceBean();
        bind.setWallID(bean.getWallID());
        bind.setWndID((int) bean.getWndID());
        bind.setPanelID(bean.getPanelID());
        bind.setVideoInID((int) bean.getVideoID());
        bind.setRealplayURL(bean.getRealPlayURL());
        bind.setStreamID((int) bean.getStreamID());
        bind.setTransProtocol(bean.getTransProtocol());
        bind.setMulticast(bean.getMulticast());
        bind.setPlayType(bean.getPlayType());
        bind.setDecodeType(bean.getDecodeType());
        bind.setManageType(bean.getManageType());
        wall.live.binds.add(bind);
        WindowPaneInfoBean pane = window.getWindowPaneInfoList().get(bean.getPanelID());
        pane.setChannelID((int) bean.getVideoID());
        pane.setStreamIndex((int) bean.getStreamID());
        pane.setTransprotocal(bean.getTransProtocol());
    }

    public synchronized void unbindLive(VideoSourcesInfoBean bean) {
        Wall wall = wall(bean.getWallID());
        WindowInfoBean window = window(wall, bean.getWndID());
        check(wall.live.binds.removeIf(bind -> bind.getWndID() == bean.getWndID() && bind.getPanelID() == bean.getPanelID()),
                VMSError.NETDEV_E_UPLINK_TVWALL_SPILT_NOTEXIST);
        WindowPaneInfoBean pane = window.getWindowPaneInfoList().get(bean.getPanelID());
        pane.setChannelID(0);
        pane.setStreamIndex(0);
    }

    // ---- sequences ----

    public synchronized void addSequence(SequenceResDeTailInfo bean) {
        bean.setSequenceID(nextSequenceId++);
        sequences.put(bean.getSequenceID(), copy(bean));
    }

    public synchronized void modifySequence(SequenceResDeTailInfo bean) {
        check(sequences.containsKey(bean.getSequenceID()), VMSError.NETDEV_E_UPLINK_TVWALL_DATA_OUT_OF_SYNC);
        sequences.put(bean.getSequenceID(), copy(bean));
    }

    /** Also ends the sequence's binds on every wall. */
    public synchronized void deleteSequence(int sequenceId) {
        check(sequences.remove(sequenceId) != null, VMSError.NETDEV_E_UPLINK_TVWALL_DATA_OUT_OF_SYNC);
        for (Wall wall : walls.values()) {
            wall.live.sequenceBinds.removeIf(bind -> bind.getSequenceID() == sequenceId);
        }
    }

    public synchronized void sequences(List<SequenceInfoBean> list) {
        for (SequenceResDeTailInfo sequence : sequences.values()) {
            SequenceInfoBean bean = new SequenceInfoBean();
            bean.setSequenceID(sequence.getSequenceID());
            bean.setSequenceName(sequence.getName());
            list.add(bean);
        }
    }

    private void checkSequenceBind(Wall wall, BindWndSequenceBean bean) {
        check(sequences.containsKey(bean.getSequenceID()), VMSError.NETDEV_E_UPLINK_TVWALL_DATA_OUT_OF_SYNC);
        for (MutableIntegerBean wnd : bean.getWndIDList()) {
            window(wall, wnd.getValue());
        }
    }

    private static BindWndSequenceBean sequenceBind(Wall wall, int bindId) {
        for (BindWndSequenceBean bind : wall.live.sequenceBinds) {
            if (bind.getBindID() == bindId) {
                return bind;
            }
        }
        throw new Failure(VMSError.NETDEV_E_UPLINK_TVWALL_DATA_OUT_OF_SYNC);
    }

    /** Binds a sequence to windows; the bind ID goes into bean. */
    public synchronized void bindSequence(int wallId, BindWndSequenceBean bean) {
        Wall wall = wall(wallId);
        checkSequenceBind(wall, bean);
        bean.setBindID(nextBindId++);
        bean.setWndNum(bean.getWndIDList().size());
        wall.live.sequenceBinds.add(copy(bean));
    }

    public synchronized void modifySequenceBind(int wallId, BindWndSequenceBean bean) {
        Wall wall = wall(wallId);
        checkSequenceBind(wall, bean);
        wall.live.sequenceBinds.set(wall.live.sequenceBinds.indexOf(sequenceBind(wall, bean.getBindID())), copy(bean));
    }

    public synchronized void unbindSequence(int wallId, int bindId) {
        Wall wall = wall(wallId);
        wall.live.sequenceBinds.remove(sequenceBind(wall, bindId));
    }

    /** Sets the play state of a sequence bind (1 plays). */
    public synchronized void playSequence(int wallId, int bindId, int state) {
        sequenceBind(wall(wallId), bindId).setSequenceStatus(state);
    }

    // ---- scene plans ----

    private ScenePoolBean plan(int wallId, int planId) {
        ScenePoolBean plan = plans.get(planId);
        check(plan != null && plan.getWallID() == wallId, VMSError.NETDEV_E_UPLINK_TVWALL_DATA_OUT_OF_SYNC);
        return plan;
    }

    /** Stores a plan for its wall; its ID goes into bean's sceneID. */
    public synchronized void addPlan(ScenePoolBean bean) {
        wall(bean.getWallID());
        check(plans.size() < caps.wallMaxScenesPlan, VMSError.NETDEV_E_UPLINK_TVWALL_OUT_OF_DEV_CAP);
        bean.setSceneID(nextPlanId++);
        bean.setSceneStatus(0);
        plans.put(bean.getSceneID(), copy(bean));
    }

    public synchronized void modifyPlan(ScenePoolBean bean) {
        ScenePoolBean stored = copy(bean);
        stored.setSceneStatus(plan(bean.getWallID(), bean.getSceneID()).getSceneStatus());
        plans.put(bean.getSceneID(), stored);
    }

    public synchronized void deletePlan(int wallId, int planId) {
        plans.remove(plan(wallId, planId).getSceneID());
    }

    /**
     * control 1 starts the plan (stopping the wall's other plans), 2 pauses a playing plan, 3
     * resumes a paused one; anything else stops it.
     */
    public synchronized void playPlan(int wallId, int planId, int control) {
        ScenePoolBean plan = plan(wallId, planId);
        if (control == 2 || control == 3) {
            check(plan.getSceneStatus() == (control == 2 ? 1 : 2), VMSError.NETDEV_E_UPLINK_TVWALL_DATA_OUT_OF_SYNC);
            plan.setSceneStatus(control == 2 ? 2 : 1);
            return;
        }
        for (ScenePoolBean other : plans.values()) {
            if (control == 1 && other.getWallID() == wallId) {
                other.setSceneStatus(0);
            }
        }
        plan.setSceneStatus(control == 1 ? 1 : 0);
    }

    /** Copy of a stored plan (sceneStatus 1 while it plays, 2 while paused), or null. */
    public synchronized ScenePoolBean plan(int planId) {
        ScenePoolBean plan = plans.get(planId);
        return plan == null ? null : copy(plan);
    }
}
