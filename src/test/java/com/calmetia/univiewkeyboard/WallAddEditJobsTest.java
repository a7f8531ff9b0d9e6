package com.calmetia.univiewkeyboard;

import static com.calmetia.univiewkeyboard.JobTestSupport.follow;
import static com.calmetia.univiewkeyboard.JobTestSupport.idle;
import static com.calmetia.univiewkeyboard.JobTestSupport.idleClock;
import static com.calmetia.univiewkeyboard.JobTestSupport.startAndLogin;
import static com.calmetia.univiewkeyboard.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.activity.DisplayControlActivity;
import com.calmetia.univiewkeyboard.activity.HomePageActivity;
import com.calmetia.univiewkeyboard.activity.KBActivity;
import com.calmetia.univiewkeyboard.activity.NoneWallActivity;
import com.calmetia.univiewkeyboard.activity.WallAddActivity;
import com.calmetia.univiewkeyboard.activity.WallEditActivity;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneDetailInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.VideoOutBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWVideoOutInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.AddWallDrawingPaperView;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.EditWallDrawingPaperView;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.WallBlockView;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView;
import com.sdk.sim.SimDecoder;
import com.sdk.sim.SimDevice;
import com.sdk.sim.SimNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs of the wall add / edit screens and the none-wall screen, with the decoder 127.0.0.4. */
@RunWith(RobolectricTestRunner.class)
public class WallAddEditJobsTest {

    /**
     * Handle on the simulated decoder; it is looked up again before each test, and the same device
     * also backs the capability tweaks made in the tests.
     */
    private SimDecoder decoder;

    /** The decoder keeps its walls for the whole run: each test starts from a decoder without any. */
    @Before
    public void emptyDecoder() {
        // Removes every wall left by earlier tests, so counts such as the single wall expected
        // after adding one start from zero.
        decoder = SimDecoder.of(SimNetwork.get().device("127.0.0.4"));
        for (TVWallInfoBean wall : decoder.walls()) {
            decoder.deleteWall(wall.getTvWallID());
        }
        // Called here as well as after each test, so the static fields are also reset before the
        // first test runs.
        freshProcess();
    }

    /**
     * The screens hand results to the wall screen through static fields, which live on between
     * tests as they would not between runs of the program: they start as in a new process.
     */
    @After
    public void freshProcess() {
        DisplayControlActivity.startActivityStatus = 0;
        // The returned bean is discarded; the call is made only for its effect on the edit
        // screen's static state, as the method comment says.
        WallEditActivity.getCreateEditedWallInfoBean();
    }

    /** The decoder as the resource manager's "add device" dialog stores it. */
    private static void storeDecoder() {
        storeDecoder("Hall", "127.0.0.4");
    }

    private static void storeDecoder(String name, String ip) {
        DeviceInfo info = new DeviceInfo();
        info.devName = name;
        info.ip = ip;
        info.port = 80;
        info.userName = "admin";
        info.pwd = "Dec#2024";
        info.orgName = info.devName + "_" + info.ip;
        info.setDevType(201);
        // The test fails at once if the database refuses the row, rather than later with a missing
        // decoder.
        assertTrue(DBHelper.addDev(info));
    }

    /** Home → keyboard tile → menu → the wall screen, which opens the none-wall screen when no decoder has a wall. */
    private static NoneWallActivity openNoneWall() throws Exception {
        // Lands on the none-wall screen only because emptyDecoder has left the decoder with no
        // walls.
        return follow(openWallScreen(), NoneWallActivity.class);
    }

    /** Home → keyboard tile → menu → the wall screen, once it has read the decoder's walls. */
    private static DisplayControlActivity openWallScreen() throws Exception {
        // The decoder is written to the database before login, so it is present when the screens
        // list their devices.
        storeDecoder();
        HomePageActivity home = startAndLogin();
        home.findViewById(R.id.home_kb).performClick();
        return wallScreenFrom(follow(home, KBActivity.class));
    }

    /** The console's menu → its wall item: the wall screen, once it has read the decoder's walls. */
    private static DisplayControlActivity wallScreenFrom(KBActivity kb) {
        // The console's left navigation button opens a popup menu, and item3 in that popup is the
        // wall entry.
        kb.findViewById(R.id.nav_left_img_layout).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item3).performClick();
        DisplayControlActivity wallScreen = follow(kb, DisplayControlActivity.class);
        // Lets the wall screen's delayed work run, so its list reflects the decoder's walls before
        // any test reads it.
        idleClock(5000);
        return wallScreen;
    }

    private static WallAddActivity openAddFromNoneWall() throws Exception {
        NoneWallActivity none = openNoneWall();
        none.findViewById(R.id.create_layout).performClick();
        WallAddActivity add = follow(none, WallAddActivity.class);
        idleClock(2500);
        return add;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 when the spinner has no item equal to the given text.
     */
    private static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }

    /** "screen->output " for each output of the wall. */
    private static String outputs(TVWallInfoBean wall) {
        // For screens 1 and 3 bound to outputs 3 and 1 this gives "1->3 3->1 ", trailing space
        // included, which is the exact form the assertions compare.
        StringBuilder outs = new StringBuilder();
        for (VideoOutBean out : wall.getVideoOutList()) {
            outs.append(out.getVideoScreenID()).append("->").append(out.getVideoOutID()).append(' ');
        }
        return outs.toString();
    }

    /** Long-presses the output row named {@code output} and drops it on the board's screen {@code screen}. */
    private static void drag(Activity a, String output, int screen) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.decode_list)).getRefreshableView();
        int position = -1;
        // The loop has no break, so if two rows share the name, the later position is the one
        // used.
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            Object item = list.getAdapter().getItem(p);
            if (item instanceof XWVideoOutInfoBean && output.equals(((XWVideoOutInfoBean) item).getName())) {
                position = p;
            }
        }
        // A fresh row view is built from the adapter so the long-press listener gets a real child
        // view, just as a touch would give it.
        View row = list.getAdapter().getView(position, null, list);
        // Calling the listener directly starts the same drag a long press would.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        View board = a.findViewById(R.id.drawing_paper);
        // The board is the add view on the add screen and the edit view on the edit screen; both
        // expose their screen blocks in the same 0-based order.
        List<WallBlockView> blocks = board instanceof AddWallDrawingPaperView ? ((AddWallDrawingPaperView) board).getWallBlockList()
                : ((EditWallDrawingPaperView) board).getWallBlockList();
        WallBlockView block = blocks.get(screen);
        // The drop lands on the block's centre; a block with L=0 and R=200 gets x=100, so the hit
        // test can only pick that block.
        board.onDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, (block.getL() + block.getR()) / 2f,
                (block.getT() + block.getB()) / 2f, 0, 0, 0, null, null, null, null, null, false));
        // Gives the work posted by the drop a short run before the next drag or assertion.
        idle(50);
    }

    @Test
    public void noneWallScreen_backGoesToConsole_createOpensAddScreen() throws Exception {
        NoneWallActivity none = openNoneWall();
        assertTrue(texts(none.getWindow().getDecorView()).contains("Create TV wall"));

        // Back from the none-wall screen must return to the console's live page, which the "goto"
        // extra selects, and close the none-wall screen.
        none.findViewById(R.id.nav_left_img_layout).performClick();
        KBActivity console = follow(none, KBActivity.class);
        assertEquals("KbLiveFragment", console.getIntent().getStringExtra("goto"));
        assertTrue(none.isFinishing());

        // A second trip from the same console still reaches the none-wall screen, which shows the
        // back path does not leave stale state behind.
        NoneWallActivity again = follow(wallScreenFrom(console), NoneWallActivity.class);
        again.findViewById(R.id.create_layout).performClick();
        Intent create = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(WallAddActivity.class.getName(), create.getComponent().getClassName());
        // The "NoneWall" extra tells the add screen it was opened from the none-wall screen.
        assertTrue(create.getBooleanExtra("NoneWall", false));
        assertTrue(again.isFinishing());
    }

    @Test
    public void addWall_fromNoneWallScreen() throws Exception {
        WallAddActivity add = openAddFromNoneWall();
        // Defaults on opening: the only stored decoder is selected, and the wall is 2 x 2 with a
        // generated name.
        assertEquals("127.0.0.4", text(add, R.id.decode_text));
        assertEquals("TV Wall_4_1", text(add, R.id.wall_name_et));
        assertEquals("2", text(add, R.id.hor));
        assertEquals("2", text(add, R.id.ver));

        // the user switches auto-binding off and makes the wall 1 x 3
        add.findViewById(R.id.check_bind_chl).performClick();
        add.findViewById(R.id.edit_format).performClick();
        Dialog format = ShadowDialog.getLatestDialog();
        ((EditText) format.findViewById(R.id.rows)).setText("1");
        ((EditText) format.findViewById(R.id.cols)).setText("3");
        // The dialog's right button applies the rows and columns; the wait afterwards lets the
        // board rebuild before hor/ver are read.
        format.findViewById(R.id.img_right).performClick();
        idleClock(2000);
        assertEquals("1", text(add, R.id.hor));
        assertEquals("3", text(add, R.id.ver));

        ((EditText) add.findViewById(R.id.wall_name_et)).setText("Hall wall");
        Spinner resolution = add.findViewById(R.id.wall_clarity_et);
        // If the item were missing, indexOf would return -1; the test relies on the resolution
        // list containing this entry.
        resolution.setSelection(indexOf(resolution, "1920x1080@60"));
        idle(100);

        // Block indices are 0-based, but the decoder's screen ids are 1-based, so dropping on
        // blocks 0 and 2 yields screens 1 and 3 bound to outputs 3 and 1.
        drag(add, "HDMI 3", 0);
        drag(add, "HDMI 1", 2);

        add.findViewById(R.id.nav_right_img_layout).performClick();
        idleClock(500);

        List<TVWallInfoBean> walls = decoder.walls();
        assertEquals(1, walls.size());
        TVWallInfoBean wall = walls.get(0);
        assertEquals("Hall wall", wall.getTvWallName());
        assertEquals(1, wall.getTvWallRowNum());
        assertEquals(3, wall.getTvWallColNum());
        // The format code the decoder must receive for the chosen resolution, compared as a raw
        // value.
        assertEquals(14, wall.getTvWallFormat());
        assertEquals("1->3 3->1 ", outputs(wall));

        // Saving returns to the wall screen, which has to list the new wall once it reloads.
        DisplayControlActivity wallScreen = follow(add, DisplayControlActivity.class);
        idleClock(5000);
        assertTrue(texts(wallScreen.getWindow().getDecorView()).contains("Hall wall"));
    }

    /** A 1 x 2 wall on the decoder (outputs 1 and 2) with one open window, as the add screen leaves it. */
    private TVWallInfoBean wallOnDecoder() {
        TVWallInfoBean wall = new TVWallInfoBean();
        wall.setTvWallName("Hall wall");
        wall.setTvWallRowNum(1);
        wall.setTvWallColNum(2);
        // Format code and resolution text are set as the add screen would set them; the edit
        // screen must show the text back as its spinner selection.
        wall.setTvWallFormat(12);
        wall.setTvWallFormatNone("1920x1080@30");
        wall.setDecodeIP("127.0.0.4");
        wall.setWndRoaming(1);
        ArrayList<VideoOutBean> outs = new ArrayList<>();
        // Binds screens 1 and 2 to outputs 1 and 2 one-to-one, named like the decoder's output
        // rows, so the edit board shows "HDMI 1" and "HDMI 2" in order.
        for (int screen = 1; screen <= 2; screen++) {
            VideoOutBean out = new VideoOutBean();
            out.setVideoScreenID(screen);
            out.setVideoOutID(screen);
            out.setVideoOutIndex(screen);
            out.setName("HDMI " + screen);
            outs.add(out);
        }
        wall.setVideoOutList(outs);
        wall.setTvWallVideoOutNum(2);
        // The wall id read just below is the one this call leaves on the bean;
        // editWall_fromWallScreen compares against it to show the edit kept the same wall.
        decoder.createWall(wall);
        WindowInfoBean window = new WindowInfoBean();
        // Opens one window on the wall; after the edit the test expects the wall's current scene
        // to hold no windows.
        window.setWindowPaneMod(100);
        window.setWindowAreaBottomRightX(10080);
        window.setWindowAreaBottomRightY(10080);
        decoder.createWindows(wall.getTvWallID(), window);
        return wall;
    }

    /** Home → keyboard tile → menu → the wall screen → the current wall's edit button → "edit". */
    private static WallEditActivity openEdit() throws Exception {
        DisplayControlActivity wallScreen = openWallScreen();
        ViewGroup wallList = wallScreen.findViewById(R.id.wall_list);
        // Clicks every visible edit button in the wall list; the first row's hidden buttons are
        // skipped.
        for (int i = 0; i < wallList.getChildCount(); i++) {
            View edit = wallList.getChildAt(i).findViewById(R.id.edit_wall);
            if (edit.getVisibility() == View.VISIBLE) {
                edit.performClick();
            }
        }
        // The edit button opens a popup, and its "edit" entry starts the edit screen.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.wall_edit_layout).performClick();
        WallEditActivity edit = follow(wallScreen, WallEditActivity.class);
        idleClock(2500);
        return edit;
    }

    @Test
    public void editWall_fromWallScreen() throws Exception {
        TVWallInfoBean before = wallOnDecoder();
        // A second stored decoder gives the decoder drop-down something to offer; the list holds
        // only that one entry, not the current decoder.
        storeDecoder("Yard", "127.0.0.9");
        WallEditActivity edit = openEdit();
        assertEquals("127.0.0.4", text(edit, R.id.decode_text));
        assertEquals("Hall wall", text(edit, R.id.wall_name_et));
        assertEquals("1", text(edit, R.id.hor));
        assertEquals("2", text(edit, R.id.ver));
        Spinner resolution = edit.findViewById(R.id.wall_clarity_et);
        assertEquals("1920x1080@30", resolution.getSelectedItem());
        List<WallBlockView> screens = ((EditWallDrawingPaperView) edit.findViewById(R.id.drawing_paper)).getWallBlockList();
        assertEquals("HDMI 1", screens.get(0).getXwVideoOutInfoBean().getName());
        assertEquals("HDMI 2", screens.get(1).getXwVideoOutInfoBean().getName());

        // the decoder drop-down offers the other stored decoder; picking it closes the list
        edit.findViewById(R.id.decode_drop).performClick();
        PopupWindow drop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView decoders = drop.getContentView().findViewById(R.id.list_view);
        assertEquals(1, decoders.getAdapter().getCount());
        View row = decoders.getAdapter().getView(0, null, decoders);
        assertEquals("127.0.0.9", ((TextView) row.findViewById(R.id.text)).getText().toString());
        row.findViewById(R.id.text).performClick();
        // Picking a row must close the popup.
        assertFalse(drop.isShowing());

        ((EditText) edit.findViewById(R.id.wall_name_et)).setText("Lobby wall");
        resolution.setSelection(indexOf(resolution, "1920x1080@60"));
        idle(100);
        // LED screens: 1920 x 1080, the last column 1280 x 720
        edit.findViewById(R.id.edit_format).performClick();
        Dialog format = ShadowDialog.getLatestDialog();
        // Ticking the small-LED option enables the special size fields for the last column,
        // matching the comment above.
        format.findViewById(R.id.check_small_led).performClick();
        ((EditText) format.findViewById(R.id.led_width)).setText("1920");
        ((EditText) format.findViewById(R.id.led_high)).setText("1080");
        ((EditText) format.findViewById(R.id.spec_led_width)).setText("1280");
        ((EditText) format.findViewById(R.id.spec_led_high)).setText("720");
        format.findViewById(R.id.img_right).performClick();
        idleClock(2000);
        // Clears the existing bindings first, so the two drags below set the whole mapping: block
        // 0 → output 4 and block 1 → output 2.
        edit.findViewById(R.id.unbind_all_layout).performClick();
        drag(edit, "HDMI 4", 0);
        drag(edit, "HDMI 2", 1);
        edit.findViewById(R.id.nav_right_img_layout).performClick();
        idleClock(500);

        TVWallInfoBean wall = decoder.walls().get(0);
        assertEquals(before.getTvWallID(), wall.getTvWallID());
        assertEquals("Lobby wall", wall.getTvWallName());
        assertEquals(14, wall.getTvWallFormat());
        assertEquals("1->4 2->2 ", outputs(wall));
        assertEquals(1920, wall.getTvWallResolutionWidth());
        assertEquals(1080, wall.getTvWallResolutionHeigth());
        // Two LED spec entries, one per column of the 1 x 2 wall: 1920 wide for the normal column,
        // then 1280 for the special last column.
        assertEquals(2, wall.getTvWallLedSpecNum());
        assertEquals(1920, wall.getSpecLEDFormatList().get(0).getSpcScreenWidth());
        assertEquals(1280, wall.getSpecLEDFormatList().get(1).getSpcScreenWidth());
        SceneDetailInfoBean scene = new SceneDetailInfoBean();
        decoder.currentScene(wall.getTvWallID(), scene);
        // The window opened by wallOnDecoder is gone after the edit is saved.
        assertEquals(0, scene.getWindowNum());
        assertTrue(edit.isFinishing());

        // editing again keeps the saved 1920x1080@60 past the list's rebuild at 2 s, not the default;
        // with the decoder at its wall limit, the other wall's output still shows as used
        TVWallInfoBean yard = new TVWallInfoBean();
        yard.setTvWallName("Yard wall");
        yard.setTvWallRowNum(1);
        yard.setTvWallColNum(1);
        VideoOutBean out = new VideoOutBean();
        out.setVideoScreenID(1);
        out.setVideoOutID(3);
        yard.getVideoOutList().add(out);
        // A second wall on output 3 brings the decoder to two walls, equal to the limit set just
        // below.
        decoder.createWall(yard);
        SimDevice.Decoder caps = SimNetwork.get().device("127.0.0.4").decoder;
        int max = caps.wallMaxNum;
        // The capability object belongs to the shared simulated device, so the finally block puts
        // the old limit back for later tests.
        caps.wallMaxNum = 2;
        try {
            WallEditActivity again = openEdit();
            assertEquals("1920x1080@60", ((Spinner) again.findViewById(R.id.wall_clarity_et)).getSelectedItem());
            Adapter outputs = ((PullToRefreshListView) again.findViewById(R.id.decode_list)).getRefreshableView().getAdapter();
            boolean used = false;
            for (int i = 0; i < outputs.getCount(); i++) {
                XWVideoOutInfoBean output = (XWVideoOutInfoBean) outputs.getItem(i);
                // OR-ing over all rows passes if any row named "HDMI 3" is marked bound, that is,
                // still shown as used by the other wall.
                used |= "HDMI 3".equals(output.getName()) && output.isBind();
            }
            assertTrue(used);
        } finally {
            caps.wallMaxNum = max;
        }
    }

    /** A decoder at its wall limit is not offered; "create" then saves nothing and closes its progress dialog. */
    @Test
    public void addWall_decoderAtWallLimit_notOffered() throws Exception {
        // Four 1 x 1 walls, each on its own output 1 to 4; the test expects this to leave the
        // decoder at its wall limit.
        for (int output = 1; output <= 4; output++) {
            TVWallInfoBean wall = new TVWallInfoBean();
            wall.setTvWallName("Wall " + output);
            wall.setTvWallRowNum(1);
            wall.setTvWallColNum(1);
            VideoOutBean out = new VideoOutBean();
            out.setVideoScreenID(1);
            out.setVideoOutID(output);
            wall.getVideoOutList().add(out);
            decoder.createWall(wall);
        }
        DisplayControlActivity wallScreen = openWallScreen();
        wallScreen.findViewById(R.id.nav_right_img_layout).performClick();
        WallAddActivity add = follow(wallScreen, WallAddActivity.class);
        idleClock(2500);
        // The add screen must not select the full decoder, and with no decoder selected its output
        // list stays empty.
        assertFalse(text(add, R.id.decode_text).contains("127.0.0.4"));
        assertEquals(0, ((PullToRefreshListView) add.findViewById(R.id.decode_list)).getRefreshableView().getAdapter().getCount());

        add.findViewById(R.id.nav_right_img_layout).performClick();
        idle(100);
        // "Create" with no decoder must still close its progress dialog, and the wall count stays
        // at the four made above.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, decoder.walls().size());
    }

    /** Without window roaming the new wall gets one window per bound screen, each covering its screen. */
    @Test
    public void addWall_decoderWithoutRoaming_createsWindows() throws Exception {
        SimDevice.Decoder caps = SimNetwork.get().device("127.0.0.4").decoder;
        // Window roaming is read from the shared device and restored in the finally block, so
        // other tests see the default again.
        int roaming = caps.wndRoaming;
        caps.wndRoaming = 0;
        try {
            WallAddActivity add = openAddFromNoneWall();
            // Auto-binding is on by default here, so saving the default 2 x 2 wall binds screens
            // 1–4 to outputs 1–4 with no drags.
            assertTrue(((CheckBox) add.findViewById(R.id.check_bind_chl)).isChecked());
            add.findViewById(R.id.nav_right_img_layout).performClick();
            idleClock(500);

            TVWallInfoBean wall = decoder.walls().get(0);
            assertEquals("1->1 2->2 3->3 4->4 ", outputs(wall));
            SceneDetailInfoBean scene = new SceneDetailInfoBean();
            decoder.currentScene(wall.getTvWallID(), scene);
            StringBuilder areas = new StringBuilder();
            for (WindowInfoBean window : scene.getWindowInfoList()) {
                areas.append(window.getWindowAreaTopLeftX()).append(',').append(window.getWindowAreaTopLeftY()).append('-')
                        .append(window.getWindowAreaBottomRightX()).append(',').append(window.getWindowAreaBottomRightY()).append(' ');
            }
            // One window per screen, in row-major order on a grid of 10080-unit cells: screen 2 is
            // one cell to the right (x 10080–20160), and screen 3 is one cell down (y
            // 10080–20160).
            assertEquals("0,0-10080,10080 10080,0-20160,10080 0,10080-10080,20160 10080,10080-20160,20160 ", areas.toString());
        } finally {
            caps.wndRoaming = roaming;
        }
    }
}
