/*
 * Drives the keyboard console's resource manager screen under Robolectric: adding, searching,
 * editing and deleting encoder and decoder devices, building and editing poll plans from the
 * channel tree, and following device events raised by the SimNetwork simulation. Each test reaches
 * the screen through openResourceManager and then acts through helpers that click a view and read
 * back the popup or dialog that the click opened. Each step therefore needs the previous one to
 * have opened the window it reads. Results are checked three ways: the rendered list rows (icon
 * resource name plus texts), the LitePal and DBHelper tables, and, for plans, a separate
 * PlayerWrapper login that reads what the decoder holds. Tests that change SimNetwork state
 * restore it in finally blocks, so a failed assertion does not leave a device or channel in the
 * changed state.
 */
package com.calmetia.univiewkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calmetia.univiewkeyboard.activity.HomePageActivity;
import com.calmetia.univiewkeyboard.activity.KBActivity;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.db.table.MidTable;
import com.calmetia.univiewkeyboard.db.table.PollResource;
import com.calmetia.univiewkeyboard.db.table.VideoChannel;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableLongBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceExt;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceResDeTailInfo;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.entity.VideoChlBean;
import com.sdk.sim.SimNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Jobs of the resource manager: devices, poll plans and the device events that change them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerJobsTest {

    /** The app's databases stay open from one test to the next: each test starts without devices and plans. */
    @Before
    public void startEmpty() {
        // Devices are cleared through DBHelper, but sequence details live in the store reached
        // through DBORMTool, so they are cleared separately; with either one left, an earlier
        // test's devices or plans would appear in the rows asserted below.
        DBHelper.simpleClearData();
        DBORMTool.getInstance(RuntimeEnvironment.getApplication()).clearSequenceResDeTailInfoList();
    }

    /** From the start to the resource manager: home, keyboard tile, side menu, "resource manager". */
    private static KBActivity openResourceManager() throws Exception {
        // startAndLogin hands back the home screen after login; follow then takes the KBActivity
        // that the keyboard tile started.
        HomePageActivity home = JobTestSupport.startAndLogin();
        home.findViewById(R.id.home_kb).performClick();
        KBActivity kb = JobTestSupport.follow(home, KBActivity.class);
        // The side menu opens as a PopupWindow, so its "resource manager" entry is found through
        // latestPopup and not among the activity's own views.
        kb.findViewById(R.id.nav_left_img_layout).performClick();
        latestPopup().findViewById(R.id.item5).performClick();
        JobTestSupport.idle(300);
        return kb;
    }

    /** Lets threads run and the main looper's clock move on with them, so delayed messages fire. */
    private static void settle(long ms) {
        // Runs in 50 ms slices, each advancing the paused main looper's clock by 50 ms and also
        // sleeping 50 ms of real time, so background threads and delayed main-thread messages move
        // forward together; settle(600) runs 12 slices, and zero or a negative ms runs none and
        // only the final idle.
        for (long t = 0; t < ms; t += 50) {
            JobTestSupport.idle(0);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops early, so the caller's thread still sees
                // the interruption.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One more idle picks up work posted during the last slice.
        JobTestSupport.idle(0);
    }

    private static View latestPopup() {
        // Robolectric's application shadow keeps only the most recently shown PopupWindow, so
        // every caller reads it right after the click that opened it, before another popup
        // replaces it.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    private static Dialog latestDialog() {
        // Like latestPopup, this gives the last dialog shown; helpers call it straight after the
        // click that opens the dialog they need.
        return ShadowDialog.getLatestDialog();
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static void type(Dialog dialog, int id, String text) {
        // A dialog's fields are looked up from its window's decor view, so the View overload does
        // the typing; a non-EditText id fails with ClassCastException.
        type(dialog.getWindow().getDecorView(), id, text);
    }

    /** "+" → "add device", fills the form (NVR picked in the type list when nvr) and saves. */
    private static void addByHand(KBActivity kb, String name, String ip, String user, String pwd, boolean nvr) {
        // The "+" popup comes first, and its "add device" entry opens the form dialog that
        // latestDialog then returns.
        kb.findViewById(R.id.add).performClick();
        latestPopup().findViewById(R.id.dev_add).performClick();
        Dialog dialog = latestDialog();
        type(dialog, R.id.dev_name, name);
        type(dialog, R.id.ip, ip);
        type(dialog, R.id.port, "80");
        type(dialog, R.id.user_name, user);
        type(dialog, R.id.pwd, pwd);
        // The device type selector is a popup of its own; without nvr the dialog keeps its default
        // type, which the tests use both for IPCs and for the decoder.
        if (nvr) {
            dialog.findViewById(R.id.dev_type_layout).performClick();
            latestPopup().findViewById(R.id.nvr_tv).performClick();
        }
        // img_right saves, and the following 600 ms give the login to the simulated device time to
        // finish, so the rows show the logged-in state.
        dialog.findViewById(R.id.img_right).performClick();
        settle(600);
    }

    /** The device list's rows: the icon's resource name, then the texts. */
    private static List<String> rows(KBActivity kb) {
        // Settles first so adapter updates posted by background logins and filters are in before
        // the rows are read.
        settle(400);
        return rows((ListView) kb.findViewById(R.id.dev_list));
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(row(list, i));
        }
        return out;
    }

    private static String row(ListView list, int i) {
        // A fresh row is built from the adapter with no recycled view, so the text is what the
        // adapter would draw now, whether or not the row is laid out on screen.
        View row = list.getAdapter().getView(i, null, list);
        StringBuilder text = new StringBuilder();
        // Device and plan rows carry their icon as img, the tree rows as icon; a row with neither,
        // or with no drawable, gets no icon prefix.
        View img = row.findViewById(R.id.img) != null ? row.findViewById(R.id.img) : row.findViewById(R.id.icon);
        if (img instanceof ImageView && ((ImageView) img).getDrawable() != null) {
            // getCreatedFromResId gives the drawable's resource id, which is turned into its entry
            // name, so a row reads like "nvr Yard ..." or "ipc_disable Lobby ..." and the
            // assertions can tell online from offline icons.
            int res = Shadows.shadowOf(((ImageView) img).getDrawable()).getCreatedFromResId();
            text.append(list.getResources().getResourceEntryName(res)).append(' ');
        }
        return text.append(String.join(" ", JobTestSupport.texts(row))).toString();
    }

    /** Presses "more" on the device row that shows text, then the popup's entry. */
    private static void rowMenu(ListView list, String text, int entry) {
        rowMenu(list, text, R.id.more, entry);
    }

    /** Presses the view pressed on the row that shows text (the whole row for plans), then the popup's entry. */
    private static void rowMenu(ListView list, String text, int pressed, int entry) {
        // Takes the first row with a text equal to text as a whole, not one that merely contains
        // it, presses the given view, then the entry in the popup that the press opened.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (JobTestSupport.texts(row).contains(text)) {
                row.findViewById(pressed).performClick();
                latestPopup().findViewById(entry).performClick();
                return;
            }
        }
        // Fails the test loudly instead of returning without a click, which would otherwise
        // surface only as a confusing later assertion.
        throw new AssertionError("no row " + text);
    }

    private static DeviceInfo device(String ip) {
        // First stored DeviceInfo with that ip; LitePal's findFirst gives null when none matches,
        // and the callers then fail on the null.
        return LitePal.where("ip = ?", ip).findFirst(DeviceInfo.class);
    }

    private static String toast() {
        // Text of the most recent toast, or null when none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void devicesAddedByHandAreListedAndSearched() throws Exception {
        KBActivity kb = openResourceManager();
        addByHand(kb, "Yard", "127.0.0.3", "admin", "Nvr#2024", true);
        addByHand(kb, "Lobby", "127.0.0.2", "admin", "Ipc#2024", false);
        // Logged in: the NVR with its four channels, the IPC with its one PTZ channel.
        assertEquals(Arrays.asList("nvr Yard IP:127.0.0.3 Channels:4 ...", "ipc_ptz Lobby IP:127.0.0.2 Channels:1 ..."), rows(kb));
        DeviceInfo nvr = device("127.0.0.3");
        // The test expects the NVR to be stored with type 101 and, below, the decoder with 201.
        assertEquals(101, nvr.getDevType());
        List<String> channels = new ArrayList<>();
        // Each channel reads as "id name status"; Warehouse, channel 3, starts at status 0 in the
        // simulation, which is why the refresh and event tests bring it online.
        for (VideoChannel vc : DBHelper.getVideoChlInfoByDevId(nvr.id)) {
            channels.add(vc.dwChannelID + " " + vc.szChnName + " " + vc.enStatus);
        }
        assertEquals(Arrays.asList("1 Gate 1", "2 Parking 1", "3 Warehouse 0", "4 Fence 1"), channels);
        DeviceInfo ipc = device("127.0.0.2");
        // Channel id and stream count of the IPC come from its login, not from the form.
        assertEquals(1, ipc.devDwChlId);
        assertEquals(2, ipc.streamNum);

        ((EditText) kb.findViewById(R.id.search_et)).setText("Lob");
        settle(500);
        assertEquals(Arrays.asList("ipc_ptz Lobby IP:127.0.0.2 Channels:1 ..."), rows(kb));

        // de_dev switches to the decoder tab, whose list shows only decoders, so the encoders
        // added above are absent from the rows.
        kb.findViewById(R.id.de_dev).performClick();
        addByHand(kb, "Hall", "127.0.0.4", "admin", "Dec#2024", false);
        assertEquals(Arrays.asList("decode2 Hall IP:127.0.0.4 Channels:2 ..."), rows(kb));
        assertEquals(201, device("127.0.0.4").getDevType());
    }

    @Test
    public void addByHandRefusesAKnownAddressAndAWrongPasswordLeavesTheDeviceOffline() throws Exception {
        KBActivity kb = openResourceManager();
        // A wrong password still stores the device, but offline: status 0, login id 0, a disabled
        // icon and no channels.
        addByHand(kb, "Lobby", "127.0.0.2", "admin", "wrong", false);
        assertEquals(Arrays.asList("ipc_disable Lobby IP:127.0.0.2 Channels:0 ..."), rows(kb));
        assertEquals(0, device("127.0.0.2").devStatus);
        assertEquals(0, device("127.0.0.2").userLoginId);

        // The same address again is refused with the ip_exists toast and the form stays open; it
        // is dismissed here so later helpers read a newer dialog, and only the first device is
        // stored.
        addByHand(kb, "Lobby again", "127.0.0.2", "admin", "Ipc#2024", false);
        assertEquals(kb.getString(R.string.ip_exists), toast());
        latestDialog().dismiss();
        assertEquals(1, DBHelper.getDeviceInfoList().size());
    }

    @Test
    public void lanDiscoveryAddsTheChosenDevicesWithOneUserAndPassword() throws Exception {
        KBActivity kb = openResourceManager();
        addByHand(kb, "Lobby", "127.0.0.2", "admin", "Ipc#2024", false);
        kb.findViewById(R.id.add).performClick();
        // Auto search runs LAN discovery; the 5.5 s settle waits for the dialog that lists what
        // was found.
        latestPopup().findViewById(R.id.dev_auto_search).performClick();
        settle(5500);
        Dialog found = latestDialog();
        ListView list = found.findViewById(R.id.dev_list);
        // Encoders only; the IPC already stored shows as added.
        assertEquals(Arrays.asList("ipc IPC-Lobby IP:127.0.0.2 Added", "nvr NVR-Yard IP:127.0.0.3"), rows(list));
        // Only the second row, the NVR, is ticked; btn_right then asks once for a user and
        // password that are applied to the chosen devices.
        list.getAdapter().getView(1, null, list).findViewById(R.id.check).performClick();
        found.findViewById(R.id.btn_right).performClick();
        Dialog login = latestDialog();
        type(login, R.id.user_name, "admin");
        type(login, R.id.pwd, "Nvr#2024");
        login.findViewById(R.id.btn_right).performClick();
        assertEquals(Arrays.asList("ipc_ptz Lobby IP:127.0.0.2 Channels:1 ...", "nvr NVR-Yard IP:127.0.0.3 Channels:4 ..."), rows(kb));
        assertEquals(4, DBHelper.getVideoChlInfoByDevId(device("127.0.0.3").id).size());
    }

    @Test
    public void editLogsInAgainChannelsAreShownAndDevicesAreDeleted() throws Exception {
        KBActivity kb = openResourceManager();
        addByHand(kb, "Yard", "127.0.0.3", "admin", "Nvr#2024", true);
        addByHand(kb, "Lobby", "127.0.0.2", "admin", "wrong", false);
        ListView list = kb.findViewById(R.id.dev_list);
        // Editing with the right password logs the device in again and stores the new password on
        // its row.
        rowMenu(list, "Lobby", R.id.dev_edit);
        Dialog edit = latestDialog();
        type(edit, R.id.pwd, "Ipc#2024");
        edit.findViewById(R.id.img_right).performClick();
        assertEquals("ipc_ptz Lobby IP:127.0.0.2 Channels:1 ...", rows(kb).get(1));
        assertEquals("Ipc#2024", device("127.0.0.2").pwd);

        rowMenu(list, "Yard", R.id.dev_edit);
        // channel_info_layout opens a channel dialog over the edit dialog, so latestDialog now
        // returns the channel list.
        latestDialog().findViewById(R.id.channel_info_layout).performClick();
        Dialog channels = latestDialog();
        List<String> shown = rows((ListView) channels.findViewById(R.id.list_view));
        assertEquals(4, shown.size());
        assertEquals(true, shown.get(2).contains("Warehouse"));

        // The id is read before the delete, because device() finds nothing afterwards.
        int yard = device("127.0.0.3").id;
        rowMenu(list, "Yard", R.id.dev_delete);
        // Confirming the delete also removes the device's VideoChannel rows, checked by id below.
        latestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals(Arrays.asList("ipc_ptz Lobby IP:127.0.0.2 Channels:1 ..."), rows(kb));
        assertEquals(0, DBHelper.getVideoChlInfoByDevId(yard).size());
    }

    @Test
    public void clearAllRemovesTheDevicesOfTheOpenTabOnly() throws Exception {
        KBActivity kb = openResourceManager();
        addByHand(kb, "Yard", "127.0.0.3", "admin", "Nvr#2024", true);
        addByHand(kb, "Lobby", "127.0.0.2", "admin", "Ipc#2024", false);
        kb.findViewById(R.id.de_dev).performClick();
        addByHand(kb, "Hall", "127.0.0.4", "admin", "Dec#2024", false);

        // Clear acts only on the open tab, here the decoder tab.
        kb.findViewById(R.id.clear).performClick();
        latestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals(0, rows(kb).size());
        assertEquals(0, DBHelper.getDecodeDeviceInfoList().size());
        // The encoders and the NVR's channels stay.
        assertEquals(2, DBHelper.getDeviceInfoList().size());
        assertEquals(4, DBHelper.getVideoChlInfoByDevId(device("127.0.0.3").id).size());

        // Back on the encoder tab, the second clear removes both encoders and every VideoChannel
        // row.
        kb.findViewById(R.id.en_dev).performClick();
        kb.findViewById(R.id.clear).performClick();
        latestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals(0, rows(kb).size());
        assertEquals(0, DBHelper.getDeviceInfoList().size());
        assertEquals(0, LitePal.findAll(VideoChannel.class).size());
    }

    /**
     * Drags the list down far enough for the swipe layout to start refreshing. The layout calls its
     * listener when the spinner's animation ends, which needs drawing that Robolectric doesn't do:
     * that call is made here.
     */
    private static void pullDown(KBActivity kb) throws Exception {
        SwipeRefreshLayout swipe = kb.findViewById(R.id.swipe_rl);
        long t = SystemClock.uptimeMillis();
        // The touch starts at y 50 and moves in 30-pixel steps to 650, a 600-pixel drag meant to
        // pass the layout's refresh trigger; event times rise with y, so the events stay in order.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        for (int y = 60; y <= 650; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 200, 650, 0));
        // Checks that the drag itself started refreshing before the listener is called by hand.
        assertEquals(true, swipe.isRefreshing());
        // mListener is a private field of SwipeRefreshLayout read by reflection; if the library
        // names it differently, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void pullToRefreshLogsInAgainAndUpdatesTheChannels() throws Exception {
        KBActivity kb = openResourceManager();
        addByHand(kb, "Yard", "127.0.0.3", "admin", "Nvr#2024", true);
        // Takes the NVR offline only to see the disabled icon, with its four stored channels kept,
        // then brings it back in finally.
        SimNetwork.get().setDeviceOnline("127.0.0.3", false);
        try {
            assertEquals(Arrays.asList("nvr_disable Yard IP:127.0.0.3 Channels:4 ..."), rows(kb));
        } finally {
            SimNetwork.get().setDeviceOnline("127.0.0.3", true);
        }
        // Channel 3 goes online only in the simulation; its stored status stays 0 until the
        // refresh logs in again and reads the channels anew.
        SimNetwork.get().setChannelOnline("127.0.0.3", 3, true);
        try {
            pullDown(kb);
            settle(3000);
            assertEquals(Arrays.asList("nvr Yard IP:127.0.0.3 Channels:4 ..."), rows(kb));
            assertEquals(Arrays.asList("1 Gate 1", "2 Parking 1", "3 Warehouse 1", "4 Fence 1"), channels("127.0.0.3"));
            // The spinner has stopped once the refresh's work is done.
            assertEquals(false, ((SwipeRefreshLayout) kb.findViewById(R.id.swipe_rl)).isRefreshing());
        } finally {
            SimNetwork.get().setChannelOnline("127.0.0.3", 3, false);
        }
    }

    /**
     * Same "id name status" format as in devicesAddedByHand, for the device with that ip.
     */
    private static List<String> channels(String ip) {
        List<String> channels = new ArrayList<>();
        for (VideoChannel vc : DBHelper.getVideoChlInfoByDevId(device(ip).id)) {
            channels.add(vc.dwChannelID + " " + vc.szChnName + " " + vc.enStatus);
        }
        return channels;
    }

    /** Ticks the check box of the list row that shows text. */
    private static void tick(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (JobTestSupport.texts(row).contains(text)) {
                row.findViewById(R.id.check).performClick();
                return;
            }
        }
        // The failure message lists the rows that were there, to show what the list held.
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** Sequences tab, "+", channels picked in the tree (found with its search), name and interval, save. */
    private static void addPlan(KBActivity kb, String name, String interval, String search, String... channels) {
        // The sequences tab opens first; the empty plan dialog's btn_right opens the channel
        // picker, whose search narrows the tree before the ticks.
        kb.findViewById(R.id.poll_res).performClick();
        kb.findViewById(R.id.add).performClick();
        Dialog plan = latestDialog();
        plan.findViewById(R.id.btn_right).performClick();
        Dialog picker = latestDialog();
        View searchBox = picker.findViewById(R.id.video_chl_search);
        type(searchBox, R.id.search_et, search);
        searchBox.findViewById(R.id.search_img_btn).performClick();
        ListView tree = picker.findViewById(R.id.video_chl_list);
        for (String channel : channels) {
            tick(tree, channel);
        }
        // The picker's btn_right returns the ticked channels to the plan dialog; name and interval
        // are typed after that, and img_right saves the plan.
        picker.findViewById(R.id.btn_right).performClick();
        type(plan, R.id.poll_name, name);
        type(plan, R.id.poll_time, interval);
        plan.findViewById(R.id.img_right).performClick();
        settle(1000);
    }

    /** The plan's channels in their order: device name or channel name. */
    private static List<String> planChannels(String name) {
        List<String> out = new ArrayList<>();
        // Looks the plan up by its name; a name with no plan leaves plan null and the next line
        // fails.
        PollResource plan = LitePal.where("pollName = ?", name).findFirst(PollResource.class);
        for (VideoChlBean vc : DBHelper.getVideoChlInfoByPollResId(plan.id)) {
            out.add(vc.chlName);
        }
        return out;
    }

    @Test
    public void pollPlanIsAddedWithChannelsPickedInTheTree() throws Exception {
        KBActivity kb = openResourceManager();
        addByHand(kb, "Yard", "127.0.0.3", "admin", "Nvr#2024", true);
        addByHand(kb, "Lobby", "127.0.0.2", "admin", "Ipc#2024", false);
        // The search finds the NVR's channel and opens the NVR's branch to show it.
        addPlan(kb, "Round", "30", "Fen", "Fence", "Lobby");
        assertEquals(Arrays.asList("nvr Round Interval:30s Channels:2 ..."), rows((ListView) kb.findViewById(R.id.poll_list)));
        // Fence was ticked before Lobby, yet the stored order is Lobby then Fence, so the test
        // expects the plan's order not to follow the order of the ticks.
        assertEquals(Arrays.asList("Lobby", "Fence"), planChannels("Round"));
        PollResource plan = LitePal.where("pollName = ?", "Round").findFirst(PollResource.class);
        // getSequenceInfo holds the sequence detail's id as text, parsed to a long to find it in
        // DBORMTool's store.
        SequenceResDeTailInfo sequence = DBORMTool.getInstance(kb).getSequenceResDeTailInfoFromId(Long.parseLong(plan.getSequenceInfo()));
        List<String> urls = new ArrayList<>();
        for (VideoSourcesInfoBean source : sequence.getVideoSourcesInfoListFromJson()) {
            urls.add(source.getRealPlayURL());
        }
        // Each play URL is built from the channel's device address and channel number, so channel
        // 4 of the NVR gives ch4 in its path.
        assertEquals(Arrays.asList("rtsp://127.0.0.2:554/stream/ch1/s0", "rtsp://127.0.0.3:554/stream/ch4/s0"), urls);
        assertEquals(30, sequence.getUdwIntervalTime());

        // Select all, then a tap on Lobby takes it out again.
        kb.findViewById(R.id.add).performClick();
        Dialog add = latestDialog();
        add.findViewById(R.id.btn_right).performClick();
        Dialog picker = latestDialog();
        // Ticking the NVR ticks its channels, and its row counts them.
        tick((ListView) picker.findViewById(R.id.video_chl_list), "Yard");
        List<String> tree = rows((ListView) picker.findViewById(R.id.video_chl_list));
        // The whole tree is put in the failure message.
        assertTrue(tree.toString(), tree.contains("nvr Yard(4/4)"));
        picker.findViewById(R.id.img_right).performClick();
        tick((ListView) picker.findViewById(R.id.video_chl_list), "Lobby");
        picker.findViewById(R.id.btn_right).performClick();
        type(add, R.id.poll_name, "All");
        type(add, R.id.poll_time, "30");
        add.findViewById(R.id.img_right).performClick();
        settle(1000);
        assertEquals(Arrays.asList("Gate", "Parking", "Warehouse", "Fence"), planChannels("All"));
    }

    /** The decoder's sequences by ID: name, as a login of its own reads them. */
    private static Map<Integer, String> decoderSequences() {
        // Logs in to the decoder on a login of its own: the handle starts at -1 and loginLocal
        // fills it, then GetSequenceInfoList fills the list with what the decoder holds, not with
        // the local store.
        MutableLongBean handle = new MutableLongBean(-1L);
        PlayerWrapper wrapper = new PlayerWrapper();
        wrapper.loginLocal(DeviceManager.getInstance().createLoginBean(device("127.0.0.4")), handle);
        ArrayList<SequenceInfoBean> list = new ArrayList<>();
        wrapper.GetSequenceInfoList(handle.getValue(), list);
        Map<Integer, String> out = new HashMap<>();
        for (SequenceInfoBean bean : list) {
            // Sequences that share an ID keep only the last name read.
            out.put(bean.getSequenceID(), bean.getSequenceName());
        }
        return out;
    }

    /**
     * Puts the plan on the decoder and records that, as the display control does when a plan is
     * dropped on a wall (DrawingPaperView.bindCurrentSequence): the decoder's sequence ID.
     */
    private static int putPlanOnDecoder(Context context, String name) {
        PollResource plan = LitePal.where("pollName = ?", name).findFirst(PollResource.class);
        long uid = Long.parseLong(plan.getSequenceInfo());
        SequenceResDeTailInfo sequence = DBORMTool.getInstance(context).getSequenceResDeTailInfoFromId(uid);
        MutableLongBean handle = new MutableLongBean(-1L);
        PlayerWrapper wrapper = new PlayerWrapper();
        wrapper.loginLocal(DeviceManager.getInstance().createLoginBean(device("127.0.0.4")), handle);
        // The test expects AddSequenceResourceApp to return 0.
        assertEquals(0, wrapper.AddSequenceResourceApp(handle.getValue(), sequence));
        SequenceExt ext = new SequenceExt();
        ext.setDevid("Hall");
        ext.setDevip("127.0.0.4");
        ext.setBind(true);
        ext.setSequenceID(sequence.getSequenceID());
        // The binding to Hall is written on a copy read back from the store and saved through
        // updateSequenceResDeTailInfoDb, which is what lets the later edit and delete reach the
        // decoder in these tests.
        SequenceResDeTailInfo stored = DBORMTool.getInstance(context).getSequenceResDeTailInfoFromId(uid);
        stored.setSequenceExtListJson(new ArrayList<>(Arrays.asList(ext)));
        stored.setBind(true);
        stored.getVideoSourcesInfoListFromJson();
        DBORMTool.getInstance(context).updateSequenceResDeTailInfoDb(stored);
        return sequence.getSequenceID();
    }

    /** Encoders Yard (NVR) and Lobby (IPC), decoder Hall, back on the encoder tab. */
    private static KBActivity openWithDevices() throws Exception {
        KBActivity kb = openResourceManager();
        addByHand(kb, "Yard", "127.0.0.3", "admin", "Nvr#2024", true);
        addByHand(kb, "Lobby", "127.0.0.2", "admin", "Ipc#2024", false);
        kb.findViewById(R.id.de_dev).performClick();
        addByHand(kb, "Hall", "127.0.0.4", "admin", "Dec#2024", false);
        // Ends on the encoder tab, so callers start from the same tab as after
        // openResourceManager.
        kb.findViewById(R.id.en_dev).performClick();
        return kb;
    }

    @Test
    public void pollPlanEditRenamesReordersAndRemovesChannelsAndUpdatesTheDecoder() throws Exception {
        KBActivity kb = openWithDevices();
        addPlan(kb, "Round", "30", "Yard", "Lobby", "Gate", "Parking", "Fence");
        // The search for Yard still offers Lobby, and the stored order puts Lobby before the NVR's
        // channels.
        assertEquals(Arrays.asList("Lobby", "Gate", "Parking", "Fence"), planChannels("Round"));
        int onDecoder = putPlanOnDecoder(kb, "Round");

        ListView plans = kb.findViewById(R.id.poll_list);
        // Plan rows open their menu from the whole row, item_layout, not from a more button.
        rowMenu(plans, "Round", R.id.item_layout, R.id.dev_edit);
        Dialog edit = latestDialog();
        ListView channels = edit.findViewById(R.id.poll_res_list);
        // del removes every ticked channel, here only Gate, leaving Lobby, Parking, Fence.
        tick(channels, "Gate");
        edit.findViewById(R.id.del).performClick();
        // up past Parking, a camera of the same NVR, then past Lobby
        tick(channels, "Fence");
        // Two presses of up move Fence from third to first: Lobby, Parking, Fence, then Lobby,
        // Fence, Parking, then Fence, Lobby, Parking.
        edit.findViewById(R.id.up).performClick();
        edit.findViewById(R.id.up).performClick();
        type(edit, R.id.poll_name, "Tour");
        // 29 is refused with time_val_too_small while 30 was accepted in addPlan; the dialog stays
        // open, so 45 is typed into the same dialog.
        type(edit, R.id.poll_time, "29");
        edit.findViewById(R.id.img_right).performClick();
        assertEquals(kb.getString(R.string.time_val_too_small), toast());
        type(edit, R.id.poll_time, "45");
        edit.findViewById(R.id.img_right).performClick();
        // The 6 s settle leaves time for the update to reach the decoder, where the sequence keeps
        // its ID but takes the new name.
        settle(6000);

        assertEquals(Arrays.asList("nvr Tour Interval:45s Channels:3 ..."), rows(plans));
        assertEquals(Arrays.asList("Fence", "Lobby", "Parking"), planChannels("Tour"));
        assertEquals("Tour", decoderSequences().get(onDecoder));
    }

    @Test
    public void pollPlansAreDeletedOneByOneOrAllAndLeaveTheDecoder() throws Exception {
        KBActivity kb = openWithDevices();
        addPlan(kb, "Round", "30", "Lob", "Lobby");
        addPlan(kb, "Night", "60", "Yard", "Gate");
        // Both plans are bound to the decoder, so each delete has a decoder sequence to remove.
        int round = putPlanOnDecoder(kb, "Round");
        int night = putPlanOnDecoder(kb, "Night");

        // Deleting one plan removes its sequence from the decoder and leaves the other there.
        rowMenu(kb.findViewById(R.id.poll_list), "Round", R.id.item_layout, R.id.dev_delete);
        latestDialog().findViewById(R.id.btn_right).performClick();
        settle(6000);
        assertEquals(Arrays.asList("nvr Night Interval:60s Channels:1 ..."), rows((ListView) kb.findViewById(R.id.poll_list)));
        assertEquals(false, decoderSequences().containsKey(round));
        assertEquals("Night", decoderSequences().get(night));

        // Clear on the sequences tab removes every plan, the MidTable rows, the sequence details
        // and the remaining decoder sequence.
        kb.findViewById(R.id.clear).performClick();
        latestDialog().findViewById(R.id.btn_right).performClick();
        settle(6000);
        assertEquals(0, rows((ListView) kb.findViewById(R.id.poll_list)).size());
        assertEquals(0, LitePal.findAll(MidTable.class).size());
        assertEquals(0, DBORMTool.getInstance(kb).getSequenceResDeTailInfoList().size());
        assertEquals(false, decoderSequences().containsKey(night));
    }

    /** Presses the row that shows text in the live screen's channel tree. */
    private static void pressTreeRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (JobTestSupport.texts(row).contains(text)) {
                // Tree rows respond on item_tree_point, not on the row itself.
                row.findViewById(R.id.item_tree_point).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    @Test
    public void deviceEventsUpdateTheStoredRowsAndTheOpenLists() throws Exception {
        KBActivity kb = openResourceManager();
        addByHand(kb, "Yard", "127.0.0.3", "admin", "Nvr#2024", true);
        // The live screen: its channel tree, and Gate played in the first window (two taps).
        kb.findViewById(R.id.nav_left_img_layout).performClick();
        // item1 of the side menu opens the live screen with its channel tree.
        latestPopup().findViewById(R.id.item1).performClick();
        settle(1000);
        ListView tree = kb.findViewById(R.id.video_list_view);
        // Pressing Yard opens its branch so the channels become rows; Gate then takes two presses
        // to play in the first window.
        pressTreeRow(tree, "Yard");
        pressTreeRow(tree, "Gate");
        pressTreeRow(tree, "Gate");
        settle(1500);
        View window = kb.findViewById(R.id.live0);
        SimNetwork sim = SimNetwork.get();
        try {
            // Channel offline (206) and online (205, then 3007 and 3005).
            sim.setChannelOnline("127.0.0.3", 2, false);
            sim.setChannelOnline("127.0.0.3", 3, true);
            settle(1000);
            // After the events, the stored channel statuses follow the simulation: Parking 0,
            // Warehouse 1.
            assertEquals(Arrays.asList("1 Gate 1", "2 Parking 0", "3 Warehouse 1", "4 Fence 1"), channels("127.0.0.3"));
            // Tree icons show each channel's status; Gate, the channel playing in the window, has
            // the playback icon.
            assertEquals(Arrays.asList("nvr Yard IP: 127.0.0.3", "ipc_ptz_playback Gate D1", "ipc_disable Parking D2",
                    "ipc Warehouse D3", "ipc Fence D4"), rows(tree));

            // Video loss (3010) and back (3011: the window starts the channel again).
            sim.setVideoLost("127.0.0.3", 1, true);
            settle(500);
            // The window shows the channel name and a "Video loss" text while the video is lost.
            assertEquals(Arrays.asList("Gate", "Video loss"), JobTestSupport.texts(window));
            sim.setVideoLost("127.0.0.3", 1, false);
            settle(3000);
            // The text goes once the channel is back and the window has started it again.
            assertEquals(false, JobTestSupport.texts(window).contains("Video loss"));

            // Device offline (3009).
            sim.setDeviceOnline("127.0.0.3", false);
            settle(1000);
            // Device offline sets the device and all four channels to 0, and the window keeps its
            // video-loss text.
            assertEquals(0, device("127.0.0.3").devStatus);
            assertEquals(Arrays.asList("1 Gate 0", "2 Parking 0", "3 Warehouse 0", "4 Fence 0"), channels("127.0.0.3"));
            assertEquals(Arrays.asList("nvr_disable Yard IP: 127.0.0.3", "ipc_ptz_disable Gate D1", "ipc_disable Parking D2",
                    "ipc_disable Warehouse D3", "ipc_disable Fence D4"), rows(tree));
            assertEquals(Arrays.asList("Gate", "Video loss"), JobTestSupport.texts(window));
        } finally {
            // Puts all four simulated settings back to what other tests start from: device online,
            // Parking online, Warehouse offline, no video loss.
            sim.setDeviceOnline("127.0.0.3", true);
            sim.setChannelOnline("127.0.0.3", 2, true);
            sim.setChannelOnline("127.0.0.3", 3, false);
            sim.setVideoLost("127.0.0.3", 1, false);
        }
    }
}
