package com.calmetia.univiewkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.VideoOutBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperView;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.WindowBlockView;
import com.sdk.sim.SimDecoder;
import com.sdk.sim.SimNetwork;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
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
        WindowInfoBean w = new WindowInfoBean();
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

    private static ScenePoolBean storedPlan(TVWallInfoBean wall) {
        ScenePoolBean plan = new ScenePoolBean();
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
}
