package com.calmetia.univiewkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.AdapterView;

import com.calmetia.univiewkeyboard.activity.DisplayControlActivity;
import com.calmetia.univiewkeyboard.activity.HomePageActivity;
import com.calmetia.univiewkeyboard.activity.KBActivity;
import com.calmetia.univiewkeyboard.activity.NoneWallActivity;
import com.calmetia.univiewkeyboard.activity.SystemActivity;
import com.calmetia.univiewkeyboard.activity.WallAddActivity;
import com.calmetia.univiewkeyboard.activity.WallEditActivity;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.db.table.PollResource;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindVideoSourceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceResDeTailInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.NodeBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneDetailInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SpecLEDFormatBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.VideoOutBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperStitchView;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperView;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.WindowBlockViewStich;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.WindowBlockView;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView;
import com.sdk.NETDEV_DEVICE_INFO_S;
import com.sdk.NetDEVSDK;
import com.sdk.sim.SimDecoder;
import com.sdk.sim.SimDevice;
import com.sdk.sim.SimNetwork;
import sim.serial.KeyboardDevice;

import sim.system.ShadowSurfaceViewSurface;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The wall screen's jobs, from the console's menu, on the decoder stand-in 127.0.0.4. */
@RunWith(RobolectricTestRunner.class)
public class WallScreenJobsTest {
    private static final String DECODER = "127.0.0.4";
    private static final String SERIAL = "SIM-DEC-0001";
    private SimDecoder decoder;

    @Before
    public void freshDecoder() {
        SimNetwork.get().device(DECODER).decoder.state = null;
        decoder = SimDecoder.of(SimNetwork.get().device(DECODER));
    }

    /**
     * The screens of a test stay created (finish() alone does not destroy them here); they stop
     * hearing the app's events so they cannot act on the next test's decoder.
     */
    @After
    public void quietScreens() {
        for (Stage stage : Stage.values()) {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (EventBus.getDefault().isRegistered(a)) {
                    EventBus.getDefault().unregister(a);
                }
            }
        }
    }

    /**
     * Lets the app's threads run for about ms real milliseconds while the main looper's clock
     * moves on with them, so the screen's delayed messages come due as on a device.
     */
    private static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the screen until the condition holds or the time is up (the decoder answers on its thread). */
    private static void runUntil(java.util.function.BooleanSupplier done, long ms) {
        for (long waited = 0; waited < ms && !done.getAsBoolean(); waited += 200) {
            run(200);
        }
    }

    /** The decoder stored as the resource manager stores one. */
    private static void storeDecoder() {
        if (DBHelper.devIpIsExist(DECODER)) {
            return;
        }
        DeviceInfo info = new DeviceInfo();
        info.devName = "Decoder-Hall";
        info.ip = DECODER;
        info.port = 80;
        info.userName = "admin";
        info.pwd = "Dec#2024";
        info.orgName = info.devName + "_" + info.ip;
        info.setDevType(201);
        DBHelper.addDev(info);
    }

    /** The one-channel camera 127.0.0.2 as the resource manager stores it after its login check. */
    private static void storeCamera() {
        if (DBHelper.devIpIsExist("127.0.0.2")) {
            return;
        }
        DeviceInfo info = new DeviceInfo();
        info.devName = "IPC-Lobby";
        info.ip = "127.0.0.2";
        info.port = 80;
        info.userName = "admin";
        info.pwd = "Ipc#2024";
        info.orgName = info.devName + "_" + info.ip;
        info.setDevType(0);
        info.userLoginId = NetDEVSDK.NETDEV_JniLogin(info.ip, info.port, info.userName, info.pwd, new NETDEV_DEVICE_INFO_S());
        info.devStatus = 1;
        info.channelNum = 1;
        info.devDwChlId = 1;
        info.ptzSupported = 1;
        info.streamNum = 2;
        DBHelper.addDev(info);
    }

    /** A wall as the wall-add screen sends it: rows x cols screens on the given outputs. */
    private TVWallInfoBean wall(String name, int rows, int cols, int... outputs) {
        TVWallInfoBean bean = new TVWallInfoBean();
        bean.setTvWallName(name);
        bean.setTvWallRowNum(rows);
        bean.setTvWallColNum(cols);
        bean.setTvWallResolutionWidth(1920);
        bean.setTvWallResolutionHeigth(1080);
        bean.setDecodeIP(DECODER);
        bean.setWndRoaming(1);
        ArrayList<VideoOutBean> outs = new ArrayList<>();
        for (int i = 0; i < outputs.length; i++) {
            VideoOutBean out = new VideoOutBean();
            out.setVideoScreenID(i + 1);
            out.setVideoOutID(outputs[i]);
            out.setVideoOutIndex(outputs[i]);
            out.setName("HDMI " + outputs[i]);
            outs.add(out);
        }
        bean.setVideoOutList(outs);
        bean.setTvWallVideoOutNum(outs.size());
        decoder.createWall(bean);
        return bean;
    }

    /** A window over the screens from (col0,row0) to (col1,row1) exclusive, in wall units. */
    private WindowInfoBean window(TVWallInfoBean wall, int paneMod, int col0, int row0, int col1, int row1) {
        return window(wall, paneMod, col0, row0, col1, row1, null);
    }

    private WindowInfoBean window(TVWallInfoBean wall, int paneMod, int col0, int row0, int col1, int row1, String name) {
        WindowInfoBean w = new WindowInfoBean();
        w.setWindowName(name);
        w.setWindowID(0xFFFFFF);
        w.setWindowPaneMod(paneMod);
        w.setWindowLayer(1);
        w.setWindowAreaTopLeftX(col0 * 10080);
        w.setWindowAreaTopLeftY(row0 * 10080);
        w.setWindowAreaBottomRightX(col1 * 10080);
        w.setWindowAreaBottomRightY(row1 * 10080);
        decoder.createWindows(wall.getTvWallID(), w);
        return w;
    }

    /** From the start to the wall screen through the console's side menu. */
    private static DisplayControlActivity openWallScreen() throws Exception {
        HomePageActivity home = JobTestSupport.startAndLogin();
        home.findViewById(R.id.home_kb).performClick();
        return openWallScreen(JobTestSupport.follow(home, KBActivity.class));
    }

    private static DisplayControlActivity openWallScreen(KBActivity kb) {
        kb.findViewById(R.id.nav_left_img_layout).performClick();
        latestPopup().findViewById(R.id.item3).performClick();
        DisplayControlActivity dc = JobTestSupport.follow(kb, DisplayControlActivity.class);
        run(6000);
        return dc;
    }

    private static View latestPopup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static Intent nextStarted(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** Panes drawn in all windows of the wall. */
    private static int panes(DrawingPaperView paper) {
        int n = 0;
        for (WindowBlockView window : paper.getWindowBlockList()) {
            n += window.getPaneScreenList().size();
        }
        return n;
    }

    /** Opens the edit/delete menu of the wall shown at position in the wall list. */
    private static View wallMenu(DisplayControlActivity dc, int position) {
        AdapterView<?> wallList = dc.findViewById(R.id.wall_list);
        wallList.getChildAt(position).findViewById(R.id.edit_wall).performClick();
        return latestPopup();
    }

    private static ScenePoolBean storedPlan(TVWallInfoBean wall, SceneInfoBean... scenes) {
        ScenePoolBean plan = new ScenePoolBean();
        plan.setSceneInfoBeanList(new ArrayList<>(Arrays.asList(scenes)));
        plan.setDevice(SERIAL);
        plan.setWallID(wall.getTvWallID());
        plan.setWallName(wall.getTvWallName());
        plan.setInterval(10);
        plan.initMd5();
        DBORMTool.getInstance(RuntimeEnvironment.getApplication()).updateScenePollBeanDb(plan);
        return plan;
    }

    private static int storedPlans(TVWallInfoBean wall) {
        List<ScenePoolBean> plans = DBORMTool.getInstance(RuntimeEnvironment.getApplication())
                .getScenePollBeanDbFromTv(SERIAL, wall.getTvWallID());
        return plans == null ? 0 : plans.size();
    }

    @Test
    public void openListsWallsDrawsCurrentAndSwitches() throws Exception {
        storeDecoder();
        TVWallInfoBean hall = wall("Hall", 1, 2, 1, 2);
        TVWallInfoBean lobby = wall("Lobby", 1, 1, 3);
        window(hall, 400, 0, 0, 1, 1);
        window(hall, 100, 1, 0, 2, 1);
        window(lobby, 100, 0, 0, 1, 1);
        DisplayControlActivity dc = openWallScreen();

        AdapterView<?> wallList = dc.findViewById(R.id.wall_list);
        assertEquals(2, wallList.getAdapter().getCount());
        List<String> shown = JobTestSupport.texts(wallList);
        assertTrue(shown.toString(), shown.contains("Hall") && shown.contains("Lobby"));
        // The current wall is the one last used (the first when none was), drawn as the decoder reports it.
        DrawingPaperView paper = dc.findViewById(R.id.drawing_paper);
        int current = DeviceManager.getCurrentTVWallID();
        assertEquals(current == hall.getTvWallID() ? 2 : 1, paper.getWindowBlockList().size());
        assertEquals(current == hall.getTvWallID() ? 5 : 1, panes(paper));

        int other = current == hall.getTvWallID() ? 1 : 0;
        wallList.performItemClick(wallList.getChildAt(other), other, other);
        run(4000);
        assertEquals(other == 0 ? hall.getTvWallID() : lobby.getTvWallID(), DeviceManager.getCurrentTVWallID());
        assertEquals(other == 0 ? 2 : 1, paper.getWindowBlockList().size());
        assertEquals(other == 0 ? 5 : 1, panes(paper));
    }

    @Test
    public void noWallLeadsToNoneWallScreenAndBackDoesNotBounceNextOpen() throws Exception {
        storeDecoder();
        HomePageActivity home = JobTestSupport.startAndLogin();
        home.findViewById(R.id.home_kb).performClick();
        DisplayControlActivity dc = openWallScreen(JobTestSupport.follow(home, KBActivity.class));
        NoneWallActivity none = JobTestSupport.follow(dc, NoneWallActivity.class);
        assertTrue(dc.isFinishing());

        none.findViewById(R.id.nav_left_img_layout).performClick();
        KBActivity kb = JobTestSupport.follow(none, KBActivity.class);
        wall("Hall", 1, 1, 1);
        DisplayControlActivity again = openWallScreen(kb);
        assertFalse(again.isFinishing());
        assertEquals(1, ((AdapterView<?>) again.findViewById(R.id.wall_list)).getAdapter().getCount());
    }

    @Test
    public void wallListEditDeleteAddAndSideMenu() throws Exception {
        storeDecoder();
        TVWallInfoBean hall = wall("Hall", 1, 2, 1, 2);
        TVWallInfoBean lobby = wall("Lobby", 1, 1, 3);
        DisplayControlActivity dc = openWallScreen();
        storedPlan(hall);
        storedPlan(lobby);

        wallMenu(dc, 0).findViewById(R.id.wall_edit_layout).performClick();
        Intent edit = nextStarted(dc);
        assertEquals(WallEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(hall.getTvWallID(), ((TVWallInfoBean) edit.getSerializableExtra("wallBean")).getTvWallID());
        assertEquals(1, edit.getIntExtra("wndRoaming", -1));

        wallMenu(dc, 0).findViewById(R.id.wall_del_layout).performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(JobTestSupport.texts(ask.getWindow().getDecorView()).toString(),
                JobTestSupport.texts(ask.getWindow().getDecorView()).contains(dc.getString(R.string.Are_you_sure_you_want_to_delete)));
        ask.findViewById(R.id.btn_right).performClick();
        run(4000);
        assertEquals(1, decoder.walls().size());
        assertEquals("Lobby", decoder.walls().get(0).getTvWallName());
        assertEquals(0, storedPlans(hall));
        assertEquals(1, storedPlans(lobby));
        assertEquals(1, ((AdapterView<?>) dc.findViewById(R.id.wall_list)).getAdapter().getCount());
        assertEquals(lobby.getTvWallID(), DeviceManager.getCurrentTVWallID());

        dc.findViewById(R.id.nav_right_img_layout).performClick();
        assertEquals(WallAddActivity.class.getName(), nextStarted(dc).getComponent().getClassName());

        int[] items = {R.id.home, R.id.item1, R.id.item5, R.id.user_profile};
        String[] targets = {HomePageActivity.class.getName(), "KbLiveFragment", "KbResManageFragment", SystemActivity.class.getName()};
        for (int i = 0; i < items.length; i++) {
            dc.findViewById(R.id.nav_left_img_layout).performClick();
            latestPopup().findViewById(items[i]).performClick();
            Intent next = nextStarted(dc);
            String got = next.hasExtra("goto") && !next.getStringExtra("goto").equals("HomePageActivity")
                    ? next.getStringExtra("goto") : next.getComponent().getClassName();
            assertEquals(targets[i], got);
        }
        assertTrue(dc.isFinishing());
    }

    /** "window:pane=channel" for each live bind of the wall on the decoder, sorted. */
    private List<String> binds(TVWallInfoBean wall) {
        SceneDetailInfoBean scene = new SceneDetailInfoBean();
        decoder.currentScene(wall.getTvWallID(), scene);
        List<String> out = new ArrayList<>();
        for (BindVideoSourceBean bind : scene.getBindVideoSourceList()) {
            out.add(bind.getWndID() + ":" + bind.getPanelID() + "=" + bind.getVideoInID());
        }
        Collections.sort(out);
        return out;
    }

    /** The channel list's inner list view. */
    private static ListView channelList(DisplayControlActivity dc) {
        return ((PullToRefreshListView) dc.findViewById(R.id.chl_list_view)).getRefreshableView();
    }

    /** Position of the channel shown with that name (or name_index) in the channel list, tapping closed groups open until it shows. */
    private static int channelRow(ListView list, String name) {
        for (int tries = 0; tries < 10; tries++) {
            int closed = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (!(item instanceof NodeBean)) {
                    continue;
                }
                NodeBean node = (NodeBean) item;
                if (node.getChannelInfoBean() != null && node.getName().startsWith(name)) {
                    return i;
                }
                if (closed < 0 && node.getNodeType() == 0 && !node.isExpand()) {
                    closed = i;
                }
            }
            if (closed < 0) {
                break;
            }
            list.performItemClick(list.getChildAt(closed - list.getFirstVisiblePosition()), closed, closed);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no channel " + name);
    }

    /** Middle of child in parent's coordinates. */
    private static float[] middle(View parent, View child) {
        int[] at = new int[2];
        int[] origin = new int[2];
        child.getLocationOnScreen(at);
        parent.getLocationOnScreen(origin);
        return new float[]{at[0] - origin[0] + child.getWidth() / 2f, at[1] - origin[1] + child.getHeight() / 2f, origin[0], origin[1]};
    }

    /** Drags the named channel from the list (long press) and drops it on the window's first pane. */
    private static void dragChannel(DisplayControlActivity dc, String name, WindowBlockView window) {
        ListView list = channelList(dc);
        int row = channelRow(list, name);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        DrawingPaperView paper = dc.findViewById(R.id.drawing_paper);
        float[] at = middle(paper, (View) window.getPaneScreenList().get(0));
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
                DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            paper.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(at[0]).setY(at[1]).build());
        }
    }

    /** A finger down and up on the middle of child, delivered to parent (raw coordinates on screen). */
    private static void tap(ViewGroup parent, View child) {
        float[] at = middle(parent, child);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + at[2], at[1] + at[3], 0);
            event.offsetLocation(-at[2], -at[3]);
            parent.dispatchTouchEvent(event);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void channelsToWallByDragWholeWallAndChosenWindows() throws Exception {
        storeDecoder();
        TVWallInfoBean hall = wall("Hall", 1, 2, 1, 2);
        WindowInfoBean quad = window(hall, 400, 0, 0, 1, 1);
        WindowInfoBean single = window(hall, 100, 1, 0, 2, 1);
        DeviceManager.setCurrentTVWallID(hall.getTvWallID());
        DisplayControlActivity dc = openWallScreen();
        DrawingPaperView paper = dc.findViewById(R.id.drawing_paper);

        // Select all online channels, then "whole wall": one channel per pane, windows in order.
        ((View) dc.findViewById(R.id.selectimg).getParent()).performClick();
        ((View) dc.findViewById(R.id.wallallimg).getParent()).performClick();
        run(4000);
        assertEquals(Arrays.asList(quad.getWindowID() + ":0=101", quad.getWindowID() + ":1=102"), binds(hall).subList(0, 2));

        WindowBlockView singleBlock = paper.getWindowBlockList().get(1);
        assertEquals(single.getWindowID(), singleBlock.getWindowInfoBean().getWindowID());
        dragChannel(dc, "Input 2", singleBlock);
        run(4000);
        assertTrue(binds(hall).toString(), binds(hall).contains(single.getWindowID() + ":0=102"));

        // "Chosen windows": tap the single window on the splicing board, then save.
        ((View) dc.findViewById(R.id.wallchoiceimg).getParent()).performClick();
        run(2500);
        DrawingPaperStitchView board = dc.findViewById(R.id.drawing_paper_stitch);
        for (WindowBlockViewStich block : board.clickStitchTrialWallUp()) {
            if (block.getWindowInfoBean().getWindowID() == single.getWindowID()) {
                tap(board, block);
            }
            // The quad window shows all four panes on the board, none enlarged.
            if (block.getWindowInfoBean().getWindowID() == quad.getWindowID()) {
                assertEquals(4, block.getPaneScreenList().size());
                for (View pane : block.getPaneScreenList()) {
                    assertEquals(View.VISIBLE, pane.getVisibility());
                }
                assertTrue(block.getPaneScreenList().get(0).getWidth() < block.getWidth());
            }
        }
        run(500);
        dc.findViewById(R.id.splicing_save).performClick();
        run(4000);
        assertTrue(binds(hall).toString(), binds(hall).contains(single.getWindowID() + ":0=101"));
        assertTrue(binds(hall).toString(), binds(hall).contains(quad.getWindowID() + ":1=102"));
    }

    private static int sequencesStored;

    /** A poll plan of one camera channel, stored as the resource manager stores one. */
    private static void storedSequence(String name) {
        long pollid = System.currentTimeMillis() + sequencesStored++;
        PollResource plan = new PollResource();
        plan.pollName = name;
        plan.pollTime = 10;
        plan.chlNum = 1;
        plan.setSequenceInfo(pollid + "");
        plan.save();
        SequenceResDeTailInfo info = new SequenceResDeTailInfo(plan.id);
        info.setName(name);
        info.setUdwIntervalTime(10);
        info.setUdwVideoSrcNum(1);
        VideoSourcesInfoBean source = new VideoSourcesInfoBean();
        source.setUserName("admin");
        source.setPassword("Nvr#2024");
        source.setRealPlayURL(SimNetwork.get().streamUrl(SimNetwork.get().device("127.0.0.3"), 1, 0));
        info.setVideoSourcesInfoBeanList(new ArrayList<>(Collections.singletonList(source)));
        info.setDevice("null");
        info.set_id(pollid);
        info.setArg("");
        DBORMTool.getInstance(RuntimeEnvironment.getApplication()).updateSequenceResDeTailInfoDb(info);
    }

    @Test
    public void sequenceGoesOnWindowsInNameOrderAndPlays() throws Exception {
        storeDecoder();
        TVWallInfoBean hall = wall("Hall", 1, 2, 1, 2);
        WindowInfoBean right = window(hall, 100, 1, 0, 2, 1);
        WindowInfoBean left = window(hall, 400, 0, 0, 1, 1);
        DeviceManager.setCurrentTVWallID(hall.getTvWallID());
        HomePageActivity home = JobTestSupport.startAndLogin();
        storedSequence("Rounds");
        home.findViewById(R.id.home_kb).performClick();
        DisplayControlActivity dc = openWallScreen(JobTestSupport.follow(home, KBActivity.class));

        dc.findViewById(R.id.poll_tab_layout).performClick();
        run(1000);
        ListView list = ((PullToRefreshListView) dc.findViewById(R.id.sequence_list_view)).getRefreshableView();
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (JobTestSupport.texts(list.getChildAt(i)).contains("Rounds")) {
                row = list.getChildAt(i);
            }
        }
        row.findViewById(R.id.prs_tv_sequence_up_wall).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dca_btn_confirm).performClick();
        run(4000);

        SceneDetailInfoBean scene = new SceneDetailInfoBean();
        decoder.currentScene(hall.getTvWallID(), scene);
        assertEquals(1, scene.getBindWndSequenceList().size());
        BindWndSequenceBean bind = scene.getBindWndSequenceList().get(0);
        // Windows by name: the right one was opened first and is named "1".
        assertEquals(Arrays.asList((int) right.getWindowID(), (int) left.getWindowID()),
                Arrays.asList(bind.getWndIDList().get(0).getValue(), bind.getWndIDList().get(1).getValue()));
        assertEquals(1, bind.getSequenceStatus());

        // The toolbar's poll button on a window of the sequence pauses it, and again goes on.
        DrawingPaperView paper = dc.findViewById(R.id.drawing_paper);
        tap(paper, block(paper, right.getWindowID()));
        run(1000);
        for (int status : new int[]{2, 3}) {
            press(dc, R.id.polling_layout, 1000);
            decoder.currentScene(hall.getTvWallID(), scene);
            assertEquals(status, scene.getBindWndSequenceList().get(0).getSequenceStatus());
        }
    }

    /** The wall's windows on the decoder, in opening order. */
    private List<WindowInfoBean> windows(TVWallInfoBean wall) {
        SceneDetailInfoBean scene = new SceneDetailInfoBean();
        decoder.currentScene(wall.getTvWallID(), scene);
        return scene.getWindowInfoList();
    }

    /** "window:pane=channel/stream" for each live bind of the wall. */
    private List<String> streams(TVWallInfoBean wall) {
        SceneDetailInfoBean scene = new SceneDetailInfoBean();
        decoder.currentScene(wall.getTvWallID(), scene);
        List<String> out = new ArrayList<>();
        for (BindVideoSourceBean bind : scene.getBindVideoSourceList()) {
            out.add(bind.getWndID() + ":" + bind.getPanelID() + "=" + bind.getVideoInID() + "/" + bind.getStreamID());
        }
        return out;
    }

    /** The window with the highest (top) or lowest layer on the decoder. */
    private long topmost(TVWallInfoBean wall, boolean top) {
        WindowInfoBean best = null;
        for (WindowInfoBean w : windows(wall)) {
            if (best == null || (top ? w.getWindowLayer() > best.getWindowLayer() : w.getWindowLayer() < best.getWindowLayer())) {
                best = w;
            }
        }
        return best.getWindowID();
    }

    /** The drawn window with that ID. */
    private static WindowBlockView block(DrawingPaperView paper, long windowId) {
        for (WindowBlockView w : paper.getWindowBlockList()) {
            if (w.getWindowInfoBean().getWindowID() == windowId) {
                return w;
            }
        }
        throw new AssertionError("window " + windowId + " not drawn");
    }

    /** Presses a toolbar button, then waits for the decoder and the redraw. */
    private static void press(DisplayControlActivity dc, int id, long ms) {
        dc.findViewById(id).performClick();
        run(ms);
    }

    @Test
    public void windowToolbarChangesTheDecoderAndTheDrawingFollows() throws Exception {
        storeDecoder();
        storeCamera();
        TVWallInfoBean hall = wall("Hall", 1, 2, 1, 2);
        DeviceManager.setCurrentTVWallID(hall.getTvWallID());
        DisplayControlActivity dc = openWallScreen();
        DrawingPaperView paper = dc.findViewById(R.id.drawing_paper);

        press(dc, R.id.single_open_window_layout, 3000);
        assertEquals(1, windows(hall).size());
        assertEquals(1, paper.getWindowBlockList().size());

        // A drag along x only moves the window sideways on the decoder, at the same height.
        int x0 = windows(hall).get(0).getWindowAreaTopLeftX();
        int y0 = windows(hall).get(0).getWindowAreaTopLeftY();
        float[] at = middle(paper, paper.getWindowBlockList().get(0));
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 20, action, at[0] + at[2] + i * 5, at[1] + at[3], 0);
            event.offsetLocation(-at[2], -at[3]);
            paper.dispatchTouchEvent(event);
        }
        run(2000);
        // Positions go through the drawing's pixels, so they come back within a pixel (~1% of a screen).
        assertTrue(windows(hall).get(0).getWindowAreaTopLeftX() + " after " + x0, windows(hall).get(0).getWindowAreaTopLeftX() > x0 + 100);
        assertEquals(y0, windows(hall).get(0).getWindowAreaTopLeftY(), 100);

        // Custom batch: 6x6 is more than the decoder takes and is refused; 3x4 opens twelve.
        for (int[] size : new int[][]{{6, 6}, {3, 4}}) {
            press(dc, R.id.batch_open_window_layout, 700);
            latestPopup().findViewById(R.id.split_screen_custom).performClick();
            run(700);
            Dialog custom = ShadowDialog.getLatestDialog();
            ((EditText) custom.findViewById(R.id.dpw_et_row)).setText("" + size[0]);
            ((EditText) custom.findViewById(R.id.dpw_et_col)).setText("" + size[1]);
            custom.findViewById(R.id.dpw_btn_true).performClick();
            run(4000);
            assertEquals(size[0] == 6 ? 1 : 12, windows(hall).size());
        }
        assertEquals(12, paper.getWindowBlockList().size());

        // Batch 2x2: the wall is covered by four windows.
        press(dc, R.id.batch_open_window_layout, 700);
        latestPopup().findViewById(R.id.split_screen4).performClick();
        run(4000);
        assertEquals(4, windows(hall).size());
        assertEquals(4, paper.getWindowBlockList().size());

        // Focus the first window and split it into four panes.
        WindowBlockView first = paper.getWindowBlockList().get(0);
        long firstId = first.getWindowInfoBean().getWindowID();
        tap(paper, first);
        run(1000);
        press(dc, R.id.pane_layout, 700);
        latestPopup().findViewById(R.id.dsc_iv_four0_screen).performClick();
        run(3000);
        assertEquals(400, windows(hall).get(0).getWindowPaneMod());
        assertEquals(4, paper.getWindowBlockList().get(0).getPaneScreenList().size());

        // A channel on the focused pane: clarity SD, then unbind.
        first = paper.getWindowBlockList().get(0);
        dragChannel(dc, "IPC-Lobby", first);
        run(3000);
        tap(paper, (View) paper.getWindowBlockList().get(0).getPaneScreenList().get(0));
        run(1500);
        assertTrue(dc.findViewById(R.id.clarity).isEnabled());
        dc.findViewById(R.id.clarity).performClick();
        long now = SystemClock.uptimeMillis();
        latestPopup().findViewById(R.id.sd).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        run(3000);
        assertEquals(1, streams(hall).size());
        assertTrue(streams(hall).toString(), streams(hall).get(0).startsWith(firstId + ":0=") && streams(hall).get(0).endsWith("/1"));
        press(dc, R.id.close_layout, 2000);
        assertEquals(0, binds(hall).size());

        // Layers: the focused window goes on top, then to the bottom.
        press(dc, R.id.top_setting_layout, 2000);
        assertEquals(firstId, topmost(hall, true));
        press(dc, R.id.bottom_setting_layout, 2000);
        assertEquals(firstId, topmost(hall, false));

        // Lock or unlock the focused window, then all windows, twice.
        boolean locked = block(paper, firstId).isIslock();
        press(dc, R.id.bottom_lock_layout, 500);
        assertEquals(!locked, block(paper, firstId).isIslock());
        for (boolean all : new boolean[]{false, true}) {
            press(dc, R.id.lock_layout, 500);
            for (WindowBlockView w : paper.getWindowBlockList()) {
                assertEquals(all, w.isIslock());
            }
        }

        // All sources off the wall.
        ((View) dc.findViewById(R.id.selectimg).getParent()).performClick();
        ((View) dc.findViewById(R.id.wallallimg).getParent()).performClick();
        run(4000);
        assertTrue(binds(hall).size() >= 2);
        press(dc, R.id.close_all_layout, 3000);
        assertEquals(0, binds(hall).size());

        // Close the focused window, then all the others.
        tap(paper, block(paper, firstId));
        run(1000);
        press(dc, R.id.close_window_layout, 3000);
        assertEquals(3, windows(hall).size());
        for (WindowInfoBean w : windows(hall)) {
            assertTrue(w.getWindowID() != firstId);
        }
        assertEquals(3, paper.getWindowBlockList().size());
        press(dc, R.id.close_all_window_layout, 4000);
        assertEquals(0, windows(hall).size());
        assertEquals(0, paper.getWindowBlockList().size());

        // Screens off.
        press(dc, R.id.screen_switch_layout, 700);
        ShadowDialog.getLatestDialog().findViewById(R.id.dss_iv_screen_switch_off).performClick();
        run(1000);
        assertFalse(decoder.isScreenOn(hall.getTvWallID()));
        press(dc, R.id.screen_config_layout, 700);
        ShadowDialog.getLatestDialog().findViewById(R.id.dss_iv_screen_switch_on).performClick();
        run(1000);
        assertTrue(decoder.isScreenOn(hall.getTvWallID()));
    }

    /** The view under root showing exactly this text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Ticks the check box of the named scene in the scene list, as a finger does. */
    private static void tickScene(DisplayControlActivity dc, String name) {
        ListView list = ((PullToRefreshListView) dc.findViewById(R.id.scene_list_view)).getRefreshableView();
        View row = withText(list, name);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        CheckBox box = row.findViewById(R.id.sli_cb_check);
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        run(300);
    }

    /** Scene names of the wall on the decoder, the current one marked with "*". */
    private List<String> scenes(TVWallInfoBean wall) {
        List<SceneInfoBean> list = new ArrayList<>();
        decoder.scenes(wall.getTvWallID(), list);
        List<String> out = new ArrayList<>();
        for (SceneInfoBean scene : list) {
            out.add(scene.getSceneName() + (scene.getIsCurrentScene() == 1 ? "*" : ""));
        }
        return out;
    }

    @Test
    public void scenesSaveAsOverwriteApplyRenameDelete() throws Exception {
        storeDecoder();
        TVWallInfoBean hall = wall("Hall", 1, 2, 1, 2);
        window(hall, 100, 0, 0, 1, 1);
        SceneInfoBean night = new SceneInfoBean();
        night.setSceneName("Night");
        decoder.createScene(hall.getTvWallID(), night);
        DeviceManager.setCurrentTVWallID(hall.getTvWallID());
        DisplayControlActivity dc = openWallScreen();
        SceneInfoBean other = new SceneInfoBean();
        other.setWallID(hall.getTvWallID());
        other.setSceneID(99);
        other.setSceneName("Elsewhere");
        storedPlan(hall, night, night, other);
        dc.findViewById(R.id.scenes_tab_layout).performClick();
        run(1500);
        assertEquals(Arrays.asList("Scene 1*", "Night"), scenes(hall));

        // Save as "Day": a new scene holding the wall's window.
        press(dc, R.id.save_scene_layout, 500);
        Dialog save = ShadowDialog.getLatestDialog();
        ((RadioButton) save.findViewById(R.id.dss_rb_save_as_scene)).setChecked(true);
        ((EditText) save.findViewById(R.id.dss_et_save_name)).setText("Day");
        save.findViewById(R.id.dss_btn_true).performClick();
        run(2000);
        assertEquals(Arrays.asList("Scene 1*", "Night", "Day"), scenes(hall));

        // Save as an existing name asks before overwriting.
        press(dc, R.id.save_scene_layout, 500);
        save = ShadowDialog.getLatestDialog();
        ((RadioButton) save.findViewById(R.id.dss_rb_save_as_scene)).setChecked(true);
        ((EditText) save.findViewById(R.id.dss_et_save_name)).setText("Night");
        save.findViewById(R.id.dss_btn_true).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dssc_btn_confirm).performClick();
        run(2000);

        // Apply "Night": the window saved into it comes onto the wall; then apply "Day".
        tickScene(dc, "Night");
        withText(dc.findViewById(R.id.adc_scene_edit_layout), "Start").performClick();
        run(3000);
        assertEquals(Arrays.asList("Scene 1", "Night*", "Day"), scenes(hall));
        assertEquals(1, windows(hall).size());
        // The decoder refuses to delete the current scene: the stored plan keeps it.
        tickScene(dc, "Night");
        withText(dc.findViewById(R.id.adc_scene_edit_layout), "Delete").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tnd_btn_confirm).performClick();
        run(2000);
        assertEquals(dc.getString(R.string.scene_delete_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(3, DBORMTool.getInstance(RuntimeEnvironment.getApplication())
                .getScenePollBeanDbFromTv(SERIAL, hall.getTvWallID()).get(0).getSceneInfoBeanListFromJson().size());
        tickScene(dc, "Day");
        withText(dc.findViewById(R.id.adc_scene_edit_layout), "Start").performClick();
        run(3000);
        assertEquals(Arrays.asList("Scene 1", "Night", "Day*"), scenes(hall));

        // Rename "Scene 1"; delete "Night", also from the stored scene plan that lists it twice.
        tickScene(dc, "Scene 1");
        withText(dc.findViewById(R.id.adc_scene_edit_layout), "Edit").performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dse_et_new_name)).setText("Dawn");
        rename.findViewById(R.id.dse_btn_true).performClick();
        run(2000);
        assertEquals(Arrays.asList("Dawn", "Night", "Day*"), scenes(hall));

        tickScene(dc, "Night");
        withText(dc.findViewById(R.id.adc_scene_edit_layout), "Delete").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tnd_btn_confirm).performClick();
        run(2000);
        assertEquals(Arrays.asList("Dawn", "Day*"), scenes(hall));
        List<SceneInfoBean> planned = DBORMTool.getInstance(RuntimeEnvironment.getApplication())
                .getScenePollBeanDbFromTv(SERIAL, hall.getTvWallID()).get(0).getSceneInfoBeanListFromJson();
        assertEquals(1, planned.size());
        assertEquals(99, planned.get(0).getSceneID());
    }

    /** Texts of the rows a resource list shows (groups opened first in the channel list). */
    private static List<String> rows(DisplayControlActivity dc, int listId) {
        ListView list = ((PullToRefreshListView) dc.findViewById(listId)).getRefreshableView();
        if (listId == R.id.chl_list_view) {
            try {
                channelRow(list, "\u0000");
            } catch (AssertionError allOpen) {
                // every group is open now
            }
        }
        run(200);
        return JobTestSupport.texts(list);
    }

    /** Types into the search field and waits for the filter. */
    private static void search(DisplayControlActivity dc, String text) {
        ((EditText) dc.findViewById(R.id.search_et)).setText(text);
        run(1000);
    }

    /** A finger pulling the list down from its top, far enough to refresh. */
    private static void pull(PullToRefreshListView view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 10; y <= 610; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, x, 610, 0));
    }

    @Test
    public void resourceTabsListSearchAndRefresh() throws Exception {
        storeDecoder();
        storeCamera();
        TVWallInfoBean hall = wall("Hall", 1, 2, 1, 2);
        SceneInfoBean night = new SceneInfoBean();
        night.setSceneName("Night");
        decoder.createScene(hall.getTvWallID(), night);
        DeviceManager.setCurrentTVWallID(hall.getTvWallID());
        HomePageActivity home = JobTestSupport.startAndLogin();
        storedSequence("北门巡逻");
        storedSequence("Rounds");
        home.findViewById(R.id.home_kb).performClick();
        DisplayControlActivity dc = openWallScreen(JobTestSupport.follow(home, KBActivity.class));
        ScenePoolBean plan = new ScenePoolBean();
        plan.setSceneName("Morning");
        plan.setDevice(SERIAL);
        plan.setWallID(hall.getTvWallID());
        plan.initMd5();
        DBORMTool.getInstance(dc).updateScenePollBeanDb(plan);

        // Channels: the decoder's signal sources and the stored camera.
        List<String> shown = rows(dc, R.id.chl_list_view);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Input 1", "Input 2", "IPC-Lobby_1")));
        search(dc, "lobby");
        shown = rows(dc, R.id.chl_list_view);
        assertTrue(shown.toString(), shown.contains("IPC-Lobby_1") && !shown.contains("Input 1"));
        // Clearing the whole field at once, as a select-all delete does, lists every channel again.
        search(dc, "");
        assertTrue(rows(dc, R.id.chl_list_view).contains("Input 1"));

        // Sequences, searched by pinyin initials.
        dc.findViewById(R.id.poll_tab_layout).performClick();
        run(500);
        search(dc, "bm");
        assertEquals(Collections.singletonList("北门巡逻"), rows(dc, R.id.sequence_list_view));
        // Pull to refresh: a plan stored meanwhile shows up.
        storedSequence("北门东");
        pull((PullToRefreshListView) dc.findViewById(R.id.sequence_list_view));
        run(2500);
        assertEquals(Arrays.asList("北门巡逻", "北门东"), rows(dc, R.id.sequence_list_view));

        // Scenes of the current wall; pull to refresh: a scene added on the decoder meanwhile shows up.
        dc.findViewById(R.id.scenes_tab_layout).performClick();
        run(1500);
        SceneInfoBean dusk = new SceneInfoBean();
        dusk.setSceneName("Dusk");
        decoder.createScene(hall.getTvWallID(), dusk);
        pull((PullToRefreshListView) dc.findViewById(R.id.scene_list_view));
        run(2500);
        assertTrue(rows(dc, R.id.scene_list_view).contains("Dusk"));
        search(dc, "nig");
        assertEquals(Collections.singletonList("Night"), rows(dc, R.id.scene_list_view));

        // Scene plans of the current wall.
        dc.findViewById(R.id.scenespoll_tab_layout).performClick();
        run(1000);
        assertTrue(rows(dc, R.id.scenespoll_list_view).toString(), rows(dc, R.id.scenespoll_list_view).contains("Morning"));

        // Leaving within a second of a pull: the pending refresh completion goes with the screen.
        dc.findViewById(R.id.scenes_tab_layout).performClick();
        run(1500);
        pull((PullToRefreshListView) dc.findViewById(R.id.scene_list_view));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(dc);
        run(1500);
    }

    /** Taps the plan's row (which shows the check boxes), then ticks its box, as a finger does. */
    private static void tickPlan(ListView list, String name) {
        View row = withText(list, name);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        run(600);
        row = withText(list, name);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        CheckBox box = row.findViewById(R.id.sli_cb_check);
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        run(300);
    }

    /** Fills the scene-plan dialog: name, interval, 24-hour mode, every scene picked; then saves. */
    private static void fillPlan(String name, String interval, boolean allDay, boolean pickScenes) {
        Dialog plan = ShadowDialog.getLatestDialog();
        ((EditText) plan.findViewById(R.id.poll_name)).setText(name);
        ((EditText) plan.findViewById(R.id.poll_time)).setText(interval);
        if (allDay) {
            plan.findViewById(R.id.dayimg).performClick();
        }
        if (pickScenes) {
            plan.findViewById(R.id.btn_right).performClick();
            run(300);
            Dialog picker = ShadowDialog.getLatestDialog();
            ListView scenes = picker.findViewById(R.id.video_chl_list);
            for (int i = 0; i < scenes.getChildCount(); i++) {
                ((CheckBox) scenes.getChildAt(i).findViewById(R.id.check)).setChecked(true);
            }
            picker.findViewById(R.id.btn_right).performClick();
        }
        plan.findViewById(R.id.img_right).performClick();
        run(1500);
    }

    /** The wall's plans as the local store keeps them. */
    private static List<ScenePoolBean> localPlans(TVWallInfoBean wall) {
        List<ScenePoolBean> plans = DBORMTool.getInstance(RuntimeEnvironment.getApplication())
                .getScenePollBeanDbFromTv(SERIAL, wall.getTvWallID());
        return plans == null ? new ArrayList<>() : plans;
    }

    @Test
    public void scenePlansAddEditPlayPauseResumeStopDelete() throws Exception {
        storeDecoder();
        TVWallInfoBean hall = wall("Hall", 1, 2, 1, 2);
        SceneInfoBean night = new SceneInfoBean();
        night.setSceneName("Night");
        decoder.createScene(hall.getTvWallID(), night);
        DeviceManager.setCurrentTVWallID(hall.getTvWallID());
        DisplayControlActivity dc = openWallScreen();
        dc.findViewById(R.id.scenespoll_tab_layout).performClick();
        run(1000);
        View bar = dc.findViewById(R.id.adc_scene_poll_edit_layout);
        ListView list = ((PullToRefreshListView) dc.findViewById(R.id.scenespoll_list_view)).getRefreshableView();

        // 24-hour plan whose scenes share a start time: refused, nothing stored.
        withText(bar, "Add").performClick();
        fillPlan("Clash", "60", true, true);
        assertEquals(dc.getString(R.string.Start_time_conflict_please_enter_the_correct_start_time), ShadowToast.getTextOfLatestToast());
        assertEquals(0, localPlans(hall).size());

        // Interval plan over both scenes.
        withText(bar, "Add").performClick();
        fillPlan("Cycle", "60", false, true);
        assertEquals(1, localPlans(hall).size());
        int planId = localPlans(hall).get(0).getSceneID();
        assertEquals(60, decoder.plan(planId).getInterval());
        assertEquals(2, decoder.plan(planId).getSceneInfoBeanList().size());
        assertTrue(JobTestSupport.texts(list).contains("Cycle"));

        // Edit the interval.
        tickPlan(list, "Cycle");
        withText(bar, "Edit").performClick();
        fillPlan("Cycle", "90", false, false);
        assertEquals(90, decoder.plan(planId).getInterval());
        assertEquals(90, localPlans(hall).get(0).getInterval());

        // Picking one scene, then cancelling the edit, leaves the plan's scenes as they were.
        tickPlan(list, "Cycle");
        withText(bar, "Edit").performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.btn_right).performClick();
        run(300);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((CheckBox) ((ListView) picker.findViewById(R.id.video_chl_list)).getChildAt(1).findViewById(R.id.check)).setChecked(false);
        picker.findViewById(R.id.btn_right).performClick();
        edit.findViewById(R.id.img_left).performClick();
        withText(bar, "Edit").performClick();
        fillPlan("Cycle", "90", false, false);
        assertEquals(2, decoder.plan(planId).getSceneInfoBeanList().size());

        // Play, pause, resume, stop.
        tickPlan(list, "Cycle");
        withText(bar, "Play").performClick();
        run(500);
        assertEquals(1, decoder.plan(planId).getSceneStatus());
        Dialog control = ShadowDialog.getLatestDialog();
        control.findViewById(R.id.suspendimg).performClick();
        run(500);
        assertEquals(2, decoder.plan(planId).getSceneStatus());
        control.findViewById(R.id.suspendimg).performClick();
        run(500);
        assertEquals(1, decoder.plan(planId).getSceneStatus());
        control.findViewById(R.id.stopimg).performClick();
        run(500);
        assertEquals(0, decoder.plan(planId).getSceneStatus());

        // Delete.
        tickPlan(list, "Cycle");
        withText(bar, "Delete").performClick();
        run(1500);
        assertEquals(null, decoder.plan(planId));
        assertEquals(0, localPlans(hall).size());
    }

    @Test
    public void splicingStitchesAdjacentWindowsOnANonRoamingWall() throws Exception {
        SimDevice.Decoder caps = SimNetwork.get().device(DECODER).decoder;
        int roaming = caps.wndRoaming;
        caps.wndRoaming = 0;
        try {
            storeDecoder();
            TVWallInfoBean hall = wall("Hall", 1, 2, 1, 2);
            TVWallInfoBean led = wall("LED", 1, 1, 3);
            SpecLEDFormatBean screen = new SpecLEDFormatBean();
            screen.setSpecScreenID(1);
            screen.setSpcScreenWidth(1280);
            screen.setSpcScreenHeigh(720);
            led.setSpecLEDFormatList(new ArrayList<>(Arrays.asList(screen)));
            led.setTvWallLedSpecNum(1);
            decoder.modifyWall(led);
            // A wall without roaming gets one window per screen when it is made.
            window(hall, 100, 0, 0, 1, 1, "5");
            window(hall, 100, 1, 0, 2, 1, "9");
            window(led, 100, 0, 0, 1, 1, "7");
            DeviceManager.setCurrentTVWallID(hall.getTvWallID());
            DisplayControlActivity dc = openWallScreen();
            assertEquals(View.VISIBLE, dc.findViewById(R.id.splicing_layout).getVisibility());

            // Reorder numbers the windows on from the lowest name.
            press(dc, R.id.reorder_layout, 3000);
            assertEquals(Arrays.asList("5", "6"), Arrays.asList(windows(hall).get(0).getWindowName(), windows(hall).get(1).getWindowName()));

            // Choose both windows, try, cancel the trial, try again and accept.
            press(dc, R.id.splicing_layout, 2500);
            DrawingPaperStitchView board = dc.findViewById(R.id.drawing_paper_stitch);
            for (WindowBlockViewStich block : new ArrayList<>(board.clickStitchTrialWallUp())) {
                tap(board, block);
                run(300);
            }
            press(dc, R.id.splicing_execute, 1000);
            assertEquals(1, board.clickStitchTrialWallUp().size());
            tap(board, board.clickStitchTrialWallUp().get(0));
            run(300);
            press(dc, R.id.splicing_cancel, 1000);
            assertEquals(2, board.clickStitchTrialWallUp().size());
            for (WindowBlockViewStich block : new ArrayList<>(board.clickStitchTrialWallUp())) {
                tap(board, block);
                run(300);
            }
            press(dc, R.id.splicing_execute, 1000);
            press(dc, R.id.splicing_save, 4000);
            runUntil(() -> windows(hall).size() == 1, 10000);

            List<WindowInfoBean> now = windows(hall);
            assertEquals(1, now.size());
            assertEquals(0, now.get(0).getWindowAreaTopLeftX());
            assertEquals(2 * 10080, now.get(0).getWindowAreaBottomRightX());
            assertEquals(View.GONE, board.getVisibility());

            // Close without a change leaves the decoder as it is.
            press(dc, R.id.splicing_layout, 2500);
            press(dc, R.id.splicing_close, 2500);
            assertEquals(1, windows(hall).size());
            assertEquals(View.VISIBLE, dc.findViewById(R.id.toolbar).getVisibility());

            // An LED wall is spliced on the same grid of screens.
            AdapterView<?> wallList = dc.findViewById(R.id.wall_list);
            View row = withText(wallList, "LED");
            int position = wallList.getPositionForView(row);
            wallList.performItemClick(row, position, position);
            run(4000);
            press(dc, R.id.splicing_layout, 2500);
            assertEquals(View.VISIBLE, board.getVisibility());
            assertEquals(1, board.clickStitchTrialWallUp().size());
            press(dc, R.id.splicing_close, 2500);
        } finally {
            caps.wndRoaming = roaming;
        }
    }

    @Test
    @Config(shadows = ShadowSurfaceViewSurface.class)
    public void previewPlaysAChannelAndClosesOnATapOutside() throws Exception {
        storeDecoder();
        storeCamera();
        TVWallInfoBean hall = wall("Hall", 1, 1, 1);
        DeviceManager.setCurrentTVWallID(hall.getTvWallID());
        DisplayControlActivity dc = openWallScreen();
        ListView list = channelList(dc);
        int row = channelRow(list, "IPC-Lobby");
        run(300);
        NodeBean node = (NodeBean) list.getAdapter().getItem(row);
        list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.ivnl_tv_prefer).performClick();
        run(2500);

        // The preview floats over the board, a third of its size, on the camera's stream.
        View board = dc.findViewById(R.id.drawing_board);
        View window = dc.findViewById(R.id.preview_containers_root);
        assertEquals(View.VISIBLE, window.getVisibility());
        assertEquals(board.getWidth() / 3, window.getLayoutParams().width);
        assertEquals(board.getHeight() / 3, window.getLayoutParams().height);
        View dimmed = dc.findViewById(R.id.preview_bg_container);
        assertEquals(board.getWidth(), dimmed.getLayoutParams().width);
        assertEquals(dc.getResources().getDisplayMetrics().heightPixels, dimmed.getLayoutParams().height);
        String main = SimNetwork.get().streamUrl(SimNetwork.get().device("127.0.0.2"), 1, 0);
        assertTrue(node.getChannelInfoBean().getPlayurl(), node.getChannelInfoBean().getPlayurl().startsWith(main.substring(0, main.length() - 1)));
        assertEquals(1, DisplayControlActivity.previewBlockStatus);
        assertFalse(dc.findViewById(R.id.unbind).isEnabled());

        dimmed.performClick();
        run(500);
        assertEquals(null, dc.findViewById(R.id.preview_containers_root));
        assertEquals(0, DisplayControlActivity.previewBlockStatus);

        // Leaving the screen with a preview open closes it, so no later screen finds it open.
        list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.ivnl_tv_prefer).performClick();
        run(2500);
        assertEquals(1, DisplayControlActivity.previewBlockStatus);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(dc);
        assertEquals(0, DisplayControlActivity.previewBlockStatus);
        assertEquals(null, dc.findViewById(R.id.preview_containers_root));
    }

    /** A finger pressing (down) or lifting (up) on a view that reacts to touch. */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
        run(600);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ptzOnAWallChannelFromThePopupAndTheKeyboard() throws Exception {
        storeDecoder();
        storeCamera();
        TVWallInfoBean hall = wall("Hall", 1, 1, 1);
        window(hall, 100, 0, 0, 1, 1);
        DeviceManager.setCurrentTVWallID(hall.getTvWallID());
        DisplayControlActivity dc = openWallScreen();
        DrawingPaperView paper = dc.findViewById(R.id.drawing_paper);
        dragChannel(dc, "IPC-Lobby", paper.getWindowBlockList().get(0));
        run(3000);
        tap(paper, (View) paper.getWindowBlockList().get(0).getPaneScreenList().get(0));
        run(1500);
        assertTrue(dc.findViewById(R.id.ptz).isEnabled());
        SimDevice.Channel camera = SimNetwork.get().device("127.0.0.2").channel(1);

        // The popup's zoom button drives the camera while pressed.
        press(dc, R.id.ptz_layout, 1000);
        View popup = latestPopup();
        touch(popup.findViewById(R.id.zoom_plus), MotionEvent.ACTION_DOWN);
        assertEquals(1, camera.zoomMove);
        touch(popup.findViewById(R.id.zoom_plus), MotionEvent.ACTION_UP);
        assertEquals(0, camera.zoomMove);
        touch(popup.findViewById(R.id.iris_plus), MotionEvent.ACTION_DOWN);
        assertEquals(1, camera.irisMove);
        touch(popup.findViewById(R.id.iris_plus), MotionEvent.ACTION_UP);
        assertEquals(0, camera.irisMove);

        // The keyboard's joystick pans it right, then stops it; the knob zooms.
        KeyboardDevice.joystick(2, 5, 0);
        run(800);
        assertEquals(1, camera.panMove);
        KeyboardDevice.joystick(0, 0, 0);
        run(800);
        assertEquals(0, camera.panMove);
        KeyboardDevice.knob(2);
        run(800);
        assertTrue(camera.zoomMove != 0);
        KeyboardDevice.knob(0);
        run(800);
        assertEquals(0, camera.zoomMove);

        // Preset keys while the popup is open (the screen, drawn as the start draws it, opens with
        // the focus off the search field): digit 2 then "set" stores preset 2 here, and 1, 5
        // then "set" typed right after it stores preset 15 (the keyboard's thread reads all the
        // keys before the screen handles the first); after a pan left, 1, 5 then "call" brings
        // the camera back.
        int pan = camera.pan;
        for (int key : new int[]{8, 4, 7, 11, 4}) {
            KeyboardDevice.key(key);
        }
        Thread.sleep(300);
        run(1000);
        assertEquals(Arrays.asList(2, 15), new ArrayList<>(camera.presets.keySet()));
        KeyboardDevice.joystick(1, 5, 0);
        run(500);
        KeyboardDevice.joystick(0, 0, 0);
        run(500);
        assertTrue(camera.pan != pan);
        KeyboardDevice.key(7);
        KeyboardDevice.key(11);
        KeyboardDevice.key(1);
        run(1000);
        assertEquals(pan, camera.pan);

        // Once the user taps the search field, the keyboard's digits search instead.
        EditText field = dc.findViewById(R.id.search_et);
        touch(field, MotionEvent.ACTION_DOWN);
        touch(field, MotionEvent.ACTION_UP);
        KeyboardDevice.key(7);
        KeyboardDevice.key(11);
        run(1000);
        assertEquals("15", field.getText().toString());
    }
}
