/*
 * Runs the keyboard console's user jobs end to end under Robolectric, against the SimNetwork
 * cameras and KeyboardDevice input. Each test reaches the home screen in login(), stores devices
 * through DBHelper or the NetDEVSDK calls in storeDevice, and opens KBActivity from the home tile.
 * It then acts through clicks, popups, raw touch events and keyboard input. Checks read back the
 * database, the SPUtil "playNote" preferences, PlayFragment fields and the channels' pan, zoom,
 * focus, iris and presets. All waiting goes through pause, eventually and waitFor, which step the
 * looper clock while the app's threads run.
 */
package com.calmetia.univiewkeyboard;

import static com.calmetia.univiewkeyboard.JobTestSupport.startAndLogin;
import static com.calmetia.univiewkeyboard.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calmetia.univiewkeyboard.activity.DisplayControlActivity;
import com.calmetia.univiewkeyboard.activity.HomePageActivity;
import com.calmetia.univiewkeyboard.activity.KBActivity;
import com.calmetia.univiewkeyboard.activity.SystemActivity;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.db.table.MidTable;
import com.calmetia.univiewkeyboard.db.table.PollResource;
import com.calmetia.univiewkeyboard.db.table.VideoChannel;
import com.calmetia.univiewkeyboard.entity.LivePlayBean;
import com.calmetia.univiewkeyboard.fragement.KbLiveFragment;
import com.calmetia.univiewkeyboard.fragement.KbResManageFragment;
import com.calmetia.univiewkeyboard.fragement.PlayFragment;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.google.gson.reflect.TypeToken;
import com.sdk.MutableInteger;
import com.sdk.NETDEV_DEVICE_INFO_S;
import com.sdk.NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S;
import com.sdk.NetDEVSDK;
import com.sdk.sim.SimDevice;
import com.sdk.sim.SimNetwork;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sim.serial.KeyboardDevice;

/** The keyboard console's jobs: HomePage's keyboard tile, KBActivity, KbLiveFragment and its windows. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardConsoleJobsTest {
    /**
     * Each test gets a fresh folder, deleted afterwards; the snapshot test roots its storage
     * volumes here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set in login(). Every openConsole() clicks this activity's keyboard tile, so it has to stay
     * alive for the whole test.
     */
    private HomePageActivity home;

    /** From the start to the home screen, with no stored devices and no presets left on the cameras. */
    @Before
    public void login() throws Exception {
        home = startAndLogin();
        // The data is cleared after startAndLogin, so each test adds its devices to an empty
        // table.
        DBHelper.simpleClearData();
        // Presets live on the channel objects and would carry over between tests otherwise. The
        // PTZ test expects exactly Door and Desk, and the keyboard test relies on only its own
        // preset 4.
        for (SimDevice device : SimNetwork.get().devices()) {
            for (SimDevice.Channel channel : device.channels) {
                channel.presets.clear();
            }
        }
    }

    // ---- jobs

    @Test
    public void menuOpensThePagesAndRefreshLogsInTheStoredDevices() throws Exception {
        // Type 101 meets storeDevice's rule dwDevType >= 101, so this device is expected to get
        // channel rows.
        DeviceInfo nvr = newDevice("NVR-Yard", "127.0.0.3", "Nvr#2024", 101);
        DBHelper.addDev(nvr);
        // a camera added while it was offline: no channel, PTZ or stream count stored yet
        DeviceInfo ipc = newDevice("IPC-Lobby", "127.0.0.2", "Ipc#2024", 0);
        DBHelper.addDev(ipc);
        KBActivity kb = openConsole().get();

        kb.findViewById(R.id.nav_right_img_layout).performClick();
        // The refresh logs in both devices on the app's threads. Within 12 s the NVR must be
        // online with its four channel rows and the camera must be online too.
        waitFor(() -> DBHelper.getDeviceInfoById(nvr.id).devStatus == 1 && channelRows(nvr.id) == 4
                && DBHelper.getDeviceInfoById(ipc.id).devStatus == 1, 12000);
        // A non-zero userLoginId is the stored login handle.
        assertNotEquals(0, DBHelper.getDeviceInfoById(nvr.id).userLoginId);
        assertEquals(4, DBHelper.getDeviceInfoById(nvr.id).channelNum);
        DeviceInfo camera = DBHelper.getDeviceInfoById(ipc.id);
        // The camera added while offline now carries the single-channel fields: channel 1, PTZ
        // supported and two streams, as storeDevice would write them.
        assertEquals(List.of(1, 1, 2), List.of(camera.devDwChlId, camera.ptzSupported, camera.streamNum));
        pause(500);
        // One click expands the NVR row, so its channel names join the list.
        row(kb, "NVR-Yard").performClick();
        pause(100);
        assertTrue(texts(list(kb)).containsAll(List.of("Gate", "Parking", "Warehouse", "Fence")));

        // item5 shows the resource manager in place and item1 brings back live view. item3 starts
        // DisplayControlActivity and finishes the console.
        menu(kb, R.id.item5);
        assertTrue(page(kb) instanceof KbResManageFragment);
        menu(kb, R.id.item1);
        assertTrue(page(kb) instanceof KbLiveFragment);
        menu(kb, R.id.item3);
        assertStarted(kb, DisplayControlActivity.class);

        // The finished console can't be reused, so each later menu check opens a new one from the
        // home tile.
        KBActivity second = openConsole().get();
        menu(second, R.id.user_profile);
        assertStarted(second, SystemActivity.class);
        KBActivity third = openConsole().get();
        menu(third, R.id.home);
        // The home item only finishes the console; no activity is started.
        assertTrue(third.isFinishing());
    }

    @Test
    public void liveViewPlaysTheTappedChannelAndRestoresItsLayout() throws Exception {
        storeDevice("IPC-Lobby", "127.0.0.2", "Ipc#2024");
        storeDevice("NVR-Yard", "127.0.0.3", "Nvr#2024");
        ActivityController<KBActivity> console = openConsole();
        KBActivity kb = console.get();
        // Both stored devices show as rows before any search.
        assertTrue(texts(list(kb)).containsAll(List.of("IPC-Lobby", "NVR-Yard")));

        ((EditText) kb.findViewById(R.id.search_et)).setText("Yard");
        // The pause lets the filter run before the list is read. The match shows the name row and
        // its IP line.
        pause(700);
        assertEquals(List.of("NVR-Yard", "IP: 127.0.0.3"), texts(list(kb)));
        kb.findViewById(R.id.search_close_btn).performClick();
        pause(700);
        kb.findViewById(R.id.search_et).requestFocus();
        KeyboardDevice.key(9);      // digit 3
        pause(700);
        assertEquals("3", ((EditText) kb.findViewById(R.id.search_et)).getText().toString());
        // The list comes back empty even though the NVR's IP line contains a 3.
        assertEquals(List.of(), texts(list(kb)));
        kb.findViewById(R.id.search_close_btn).performClick();
        kb.findViewById(R.id.search_et).clearFocus();
        pause(700);

        // A double tap on a device row plays it in window 0.
        doubleTap(row(kb, "IPC-Lobby"));
        waitFor(() -> "IPC-Lobby".equals(windowName(kb, 0)), 6000);
        pause(500);
        // An empty status line means no status message is shown for the window.
        assertEquals("", windowStatus(kb, 0));
        // The layout is saved at once under "playNote"/"play", with one LivePlayBean per window
        // index.
        assertEquals("IPC-Lobby", savedWindows()[0].videoBean.devName);

        kb.findViewById(R.id.clarity).performClick();
        // touch() sends only an ACTION_DOWN, and that alone is enough for these popup items.
        touch(popup().findViewById(R.id.hd), MotionEvent.ACTION_DOWN);
        eventually(() -> assertEquals(kb.getString(R.string.hd), ((TextView) kb.findViewById(R.id.clarity)).getText().toString()));
        // HD is saved as clarity 0.
        assertEquals(0, savedWindows()[0].clarity);

        kb.findViewById(R.id.split_screen).performClick();
        touch(popup().findViewById(R.id.split16), MotionEvent.ACTION_DOWN);
        eventually(() -> assertEquals(16, visibleWindows(kb)));
        // splitNumber holds the window count and reads 4 when it is unset.
        assertEquals(16, (int) (Integer) SPUtil.get(kb, "playNote", "splitNumber", 4));
        // the windows tile the play area the code sizes them for: four to a row, four rows
        ViewGroup grid = kb.findViewById(R.id.play_layout);
        View last = grid.getChildAt(15);
        // 960 / 4 = 240 per column, so the last window ends at 960. 658 / 4 = 164.5 is cut to 164
        // per row, so the last row starts at 3 * 164 = 492 and 2 px stay unused.
        eventually(() -> assertEquals(List.of(960, 658, 960, 492), List.of(grid.getWidth(), grid.getHeight(), last.getRight(), last.getTop())));

        // This is a full teardown, so the new console can only restore the channel and the 16
        // windows from the saved preferences.
        console.pause().stop().destroy();
        KBActivity again = openConsole().get();
        waitFor(() -> "IPC-Lobby".equals(windowName(again, 0)), 8000);
        assertEquals(16, visibleWindows(again));

        again.findViewById(R.id.full_screen).performClick();
        // Full screen hides the device panel.
        assertEquals(View.GONE, again.findViewById(R.id.left_layout).getVisibility());
        // A double tap on a window in the 16-way layout shows that window alone.
        doubleTapWindow(again, 0);
        assertEquals(1, visibleWindows(again));
        again.findViewById(R.id.close_window).performClick();
        eventually(() -> assertEquals("", windowName(again, 0)));
        // Closing empties both the window and its saved slot, which becomes null.
        assertNull(savedWindows()[0]);
    }

    @Test
    public void pollPlanPlaysItsChannelsInTurn() throws Exception {
        DeviceInfo nvr = storeDevice("NVR-Yard", "127.0.0.3", "Nvr#2024");
        PollResource plan = new PollResource();
        plan.pollName = "Yard round";
        // The plan holds two channels with pollTime 2; each turn below has 5 s to happen.
        plan.pollTime = 2;
        plan.chlNum = 2;
        plan.save();
        // Channels 1 and 2 of the NVR are added in order 0, then 1.
        addToPlan(plan, nvr, 1, 0);
        addToPlan(plan, nvr, 2, 1);
        KBActivity kb = openConsole().get();

        // The poll tab swaps the visible list, so list() and row() read the poll list from here
        // on.
        kb.findViewById(R.id.poll_tab_layout).performClick();
        pause(600);
        doubleTap(row(kb, "Yard round"));
        PlayFragment window = window(kb, 0);
        // The window shows the plan's name, not a device name.
        waitFor(() -> window.mPlayChlId == 1 && "Yard round".equals(windowName(kb, 0)), 5000);
        // each step plays its own stream (the stop of the step before does not end it)
        waitFor(() -> window.mPlayChlId == 2 && playing(window).contains("/ch2/"), 5000);
        // Returning to channel 1 shows that the plan wraps around after its last channel.
        waitFor(() -> window.mPlayChlId == 1 && playing(window).contains("/ch1/"), 5000);
        // The saved slot records the plan by its id.
        assertEquals(plan.id, savedWindows()[0].pollTabId);
    }

    @Test
    public void ptzPanelDrivesTheCameraAndEditsItsPresets() throws Exception {
        storeDevice("IPC-Lobby", "127.0.0.2", "Ipc#2024");
        storeDevice("NVR-Yard", "127.0.0.3", "Nvr#2024");
        SimDevice.Channel camera = SimNetwork.get().device("127.0.0.2").channel(1);
        // Presets are created through the SDK before the console opens, so the panel has to read
        // them from the camera. They land as presets 1 and 2, as the checks below show.
        long handle = NetDEVSDK.NETDEV_JniLogin("127.0.0.2", 80, "admin", "Ipc#2024", new NETDEV_DEVICE_INFO_S());
        NetDEVSDK.NETDEV_PTZPreset_Other(handle, 1, 0, "Door", 1);
        NetDEVSDK.NETDEV_PTZPreset_Other(handle, 1, 0, "Desk", 2);
        KBActivity kb = openConsole().get();

        row(kb, "NVR-Yard").performClick();
        pause(100);
        doubleTap(row(kb, "Parking"));
        waitFor(() -> "Parking".equals(windowName(kb, 0)), 6000);
        // The NVR's Parking channel offers no PTZ, so the PTZ button is disabled while it plays in
        // the window.
        assertFalse(kb.findViewById(R.id.ptz).isEnabled());

        doubleTap(row(kb, "IPC-Lobby"));
        waitFor(() -> "IPC-Lobby".equals(windowName(kb, 0)), 6000);
        pause(500);
        kb.findViewById(R.id.ptz).performClick();
        pause(100);
        View panel = popup();
        ((SeekBar) panel.findViewById(R.id.seek_bar)).setProgress(7);
        int pan = camera.pan, zoom = camera.zoom, focus = camera.focus, iris = camera.iris;
        // A touch 100 px left of the rocker's centre lowers pan, and the ACTION_UP below stops the
        // move.
        rocker(panel.findViewById(R.id.ptz), MotionEvent.ACTION_DOWN, -100);
        eventually(() -> assertEquals(pan - 8, camera.pan));
        rocker(panel.findViewById(R.id.ptz), MotionEvent.ACTION_UP, -100);
        touch(panel.findViewById(R.id.zoom_plus), MotionEvent.ACTION_DOWN);
        touch(panel.findViewById(R.id.focus_plus), MotionEvent.ACTION_DOWN);
        touch(panel.findViewById(R.id.iris_plus), MotionEvent.ACTION_DOWN);
        // Each plus button raises its value by the same 8.
        eventually(() -> assertEquals(List.of(zoom + 8, focus + 8, iris + 8), List.of(camera.zoom, camera.focus, camera.iris)));
        panel.findViewById(R.id.wiper).performClick();
        // Wiper and light each leave their own command code in lastCommand.
        eventually(() -> assertEquals(0x0A01, camera.lastCommand));
        panel.findViewById(R.id.light).performClick();
        eventually(() -> assertEquals(0x0B01, camera.lastCommand));

        panel.findViewById(R.id.preset).performClick();
        pause(100);
        View presets = popup();
        ListView presetList = presets.findViewById(R.id.preset_list);
        // Rows follow preset number: Door (1), then Desk (2).
        assertEquals(List.of("Door", "Desk"), texts(presetList));
        presetList.getChildAt(0).findViewById(R.id.select).performClick();
        presets.findViewById(R.id.set).performClick();
        pause(100);
        // Set writes the current pan into the second element of the selected preset.
        assertEquals(camera.pan, ((Integer) camera.presets.get(1)[1]).intValue());
        presetList.getChildAt(1).findViewById(R.id.select).performClick();
        presets.findViewById(R.id.del).performClick();
        pause(100);
        assertFalse(camera.presets.containsKey(2));
        // Delete removes Desk from both the camera and the list.
        assertEquals(List.of("Door"), texts(presetList));
        camera.pan = 500;
        presetList.getChildAt(0).findViewById(R.id.select).performClick();
        presets.findViewById(R.id.call).performClick();
        // Calling Door restores the pan it was set with, and this is checked at once without
        // waiting.
        assertEquals(pan - 8, camera.pan);
    }

    @Test
    public void snapshotAndRecordingGoToTheUsbVolume() throws Exception {
        storeDevice("IPC-Lobby", "127.0.0.2", "Ipc#2024");
        KBActivity kb = openConsole().get();
        doubleTap(row(kb, "IPC-Lobby"));
        waitFor(() -> "IPC-Lobby".equals(windowName(kb, 0)), 6000);
        pause(500);

        kb.findViewById(R.id.takephoto).performClick();
        pause(100);
        // With no removable volume, the snapshot is refused with a toast.
        assertEquals(kb.getString(R.string.usb_not_recognized), ShadowToast.getTextOfLatestToast());

        File usb = folder.newFolder("usb");
        StorageManager storage = (StorageManager) kb.getSystemService(Context.STORAGE_SERVICE);
        // A primary internal volume and a removable, mounted USB volume are added; only the
        // removable one receives files.
        Shadows.shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("emulated", folder.newFolder("internal"),
                "Internal", android.os.Process.myUserHandle(), "mounted").setIsPrimary(true).build());
        Shadows.shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("usb", usb, "USB",
                android.os.Process.myUserHandle(), "mounted").setIsRemovable(true).build());

        kb.findViewById(R.id.takephoto).performClick();
        pause(300);
        File[] days = usb.listFiles();
        // Files go into one sub-folder under the USB root, and the photo is named after the
        // device.
        assertEquals(1, days.length);
        File[] photos = days[0].listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().startsWith("IPC-Lobby_"));
        assertTrue(photos[0].length() > 0);

        // Free space is registered for external storage before recording starts.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        kb.findViewById(R.id.record).performClick();
        // About 2.5 s are recorded, and the file lands next to the photo.
        pause(2500);
        kb.findViewById(R.id.record).performClick();
        pause(300);
        File[] videos = days[0].listFiles((dir, name) -> name.endsWith("WH_704x576.h264"));
        assertEquals(1, videos.length);
        long recorded = videos[0].length();
        assertTrue(recorded > 0);
        pause(500);
        // The size stops growing after the second click, which shows recording really stopped.
        assertEquals(recorded, videos[0].length());
    }

    @Test
    public void keyboardMovesAndPresetsTheFocusedCamera() throws Exception {
        storeDevice("IPC-Lobby", "127.0.0.2", "Ipc#2024");
        SimDevice.Channel camera = SimNetwork.get().device("127.0.0.2").channel(1);
        KBActivity kb = openConsole().get();
        doubleTap(row(kb, "IPC-Lobby"));
        waitFor(() -> "IPC-Lobby".equals(windowName(kb, 0)), 6000);
        // to the resource manager and back: the window plays again and the keyboard reaches it
        menu(kb, R.id.item5);
        menu(kb, R.id.item1);
        waitFor(() -> "IPC-Lobby".equals(windowName(kb, 0)) && window(kb, 0).mPlayChlId == 1, 6000);

        int pan = camera.pan, zoom = camera.zoom, focus = camera.focus, iris = camera.iris;
        // Each input is followed by its zero value, which ends that move; together they move pan,
        // zoom, focus and iris by 5 each.
        KeyboardDevice.joystick(1, 5, 0);
        KeyboardDevice.joystick(0, 0, 0);
        KeyboardDevice.knob(2);
        KeyboardDevice.knob(0);
        KeyboardDevice.shuttleOuter(2);
        KeyboardDevice.shuttleOuter(0);
        KeyboardDevice.shuttleInner(1);
        pause(500);
        assertEquals(List.of(pan - 5, zoom + 5, focus + 5, iris + 5), List.of(camera.pan, camera.zoom, camera.focus, camera.iris));
        // the shuttle's focus and iris moves end with its frames
        assertEquals(List.of(0, 0), List.of(camera.focusMove, camera.irisMove));

        // With the PTZ panel open, a digit followed by set stores preset 4 named "4".
        kb.findViewById(R.id.ptz).performClick();
        KeyboardDevice.key(10);     // digit 4
        KeyboardDevice.key(4);      // set preset
        eventually(() -> assertEquals("4", camera.presets.get(4)[0]));
        camera.pan = 900;
        KeyboardDevice.key(10);
        KeyboardDevice.key(1);      // call preset
        // Calling preset 4 returns pan from 900 to the value it was set at.
        eventually(() -> assertEquals(pan - 5, camera.pan));

        // The only preset on this channel is 4, so the call after these presses of key 7 finds
        // none and shows not_preset.
        for (int i = 0; i < 11; i++) {
            KeyboardDevice.key(7);
        }
        KeyboardDevice.key(1);
        eventually(() -> assertEquals(kb.getString(R.string.not_preset), ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers

    /** A device row as the resource manager's add dialog stores it. */
    private static DeviceInfo newDevice(String name, String ip, String pwd, int type) {
        DeviceInfo info = new DeviceInfo();
        info.devName = name;
        info.ip = ip;
        info.port = 80;
        info.userName = "admin";
        info.pwd = pwd;
        // Port 80 and user admin here match the NetDEVSDK login in storeDevice.
        info.orgName = name + "_" + ip;
        info.setDevType(type);
        return info;
    }

    /** Stores a device and its channels as the resource manager's login check does. */
    private static DeviceInfo storeDevice(String name, String ip, String pwd) {
        // The device is stored first with type 0; its real devType comes from the SDK login below.
        DeviceInfo info = newDevice(name, ip, pwd, 0);
        DBHelper.addDev(info);
        NETDEV_DEVICE_INFO_S out = new NETDEV_DEVICE_INFO_S();
        // The login goes straight through NetDEVSDK, and its handle is what gets stored as
        // userLoginId.
        long handle = NetDEVSDK.NETDEV_JniLogin(ip, 80, "admin", pwd, out);
        ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> channels = new ArrayList<>();
        NetDEVSDK.NETDEV_QueryVideoChlDetailListExJani(handle, new MutableInteger(128), channels);
        ContentValues values = new ContentValues();
        values.put("userLoginId", handle);
        values.put("devStatus", 1);
        values.put("channelNum", channels.size());
        values.put("devType", out.dwDevType);
        // The single-channel fields are filled only when the device reports exactly one channel.
        if (channels.size() == 1) {
            values.put("devDwChlId", channels.get(0).dwChannelID);
            values.put("ptzSupported", channels.get(0).bPtzSupported);
            values.put("streamNum", channels.get(0).dwStreamNum);
        }
        DBHelper.updateDeviceInfo(values, info.id);
        // Channel rows are added only for devType 101 and up.
        if (out.dwDevType >= 101) {
            DBHelper.addOrUpdateVideoChlInfo(info.id, name, channels);
        }
        // The row is read again, so the returned object carries the updated columns.
        return DBHelper.getDeviceInfoById(info.id);
    }

    private static int channelRows(int devId) {
        return DBHelper.getVideoChlInfoByDevId(devId).size();
    }

    private static void addToPlan(PollResource plan, DeviceInfo device, int dwChannelId, int order) {
        MidTable row = new MidTable();
        row.pollResId = plan.id;
        row.devId = device.id;
        for (VideoChannel channel : DBHelper.getVideoChlInfoByDevId(device.id)) {
            // If no channel matches, chlId keeps its default value.
            if (channel.dwChannelID == dwChannelId) {
                row.chlId = channel.id;
            }
        }
        row.chlOrder = order;
        row.save();
    }

    /** Opens the keyboard tile of the home screen. */
    private ActivityController<KBActivity> openConsole() throws Exception {
        home.findViewById(R.id.home_kb).performClick();
        // The tile click only records an intent; the activity is built from that intent with
        // setup() below.
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(KBActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<KBActivity> controller = Robolectric.buildActivity(KBActivity.class, next).setup();
        pause(500);
        return controller;
    }

    private static void menu(KBActivity kb, int item) {
        // Opens the left navigation popup, clicks the item in it and waits 500 ms.
        kb.findViewById(R.id.nav_left_img_layout).performClick();
        popup().findViewById(item).performClick();
        pause(500);
    }

    private static void assertStarted(KBActivity kb, Class<?> type) {
        assertEquals(type.getName(), Shadows.shadowOf(kb).getNextStartedActivity().getComponent().getClassName());
        // Leaving for another screen finishes the console.
        assertTrue(kb.isFinishing());
    }

    private static Fragment page(KBActivity kb) {
        // The page is whichever fragment currently fills kb_main_layout.
        return kb.getSupportFragmentManager().findFragmentById(R.id.kb_main_layout);
    }

    private static ListView list(KBActivity kb) {
        ListView video = kb.findViewById(R.id.video_list_view);
        // The poll list is used whenever the video list is hidden.
        return video.getVisibility() == View.VISIBLE ? video : kb.findViewById(R.id.poll_list_view);
    }

    /** The clickable row of the channel or poll list that shows text. */
    private static View row(KBActivity kb, String text) {
        ListView list = list(kb);
        // Only the rows currently laid out are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) {
                View item = child.findViewById(R.id.item_tree_point);
                // Tree rows hold item_tree_point and poll rows hold item.
                return item != null ? item : child.findViewById(R.id.item);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    private static void doubleTap(View v) {
        // Two clicks back to back count as the double tap.
        v.performClick();
        v.performClick();
        pause(100);
    }

    private static PlayFragment window(KBActivity kb, int index) {
        // An index with no window throws AssertionError, which eventually retries.
        for (Fragment f : page(kb).getChildFragmentManager().getFragments()) {
            if (((PlayFragment) f).mWinIndex == index) {
                return (PlayFragment) f;
            }
        }
        throw new AssertionError("no window " + index);
    }

    private static String windowName(KBActivity kb, int index) {
        return ((TextView) window(kb, index).getView().findViewById(R.id.ipc_name)).getText().toString();
    }

    /** The URL of the stream the window's player took over once the stream started. */
    private static String playing(PlayFragment window) {
        // Reads the private mdeviceInfo by reflection. Its ip field carries the stream URL, and
        // the result is empty before any stream starts.
        DeviceInfo stream = ReflectionHelpers.getField(window, "mdeviceInfo");
        return stream == null ? "" : stream.ip;
    }

    private static String windowStatus(KBActivity kb, int index) {
        return ((TextView) window(kb, index).getView().findViewById(R.id.ipc_status)).getText().toString();
    }

    private static int visibleWindows(KBActivity kb) {
        ViewGroup grid = kb.findViewById(R.id.play_layout);
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            n += grid.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    private static void doubleTapWindow(KBActivity kb, int index) {
        View frame = window(kb, index).getView().findViewById(R.id.play_frame_layout);
        // The second tap comes 100 ms after the first; each tap lasts 50 ms and hits the same
        // point.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, 10, 10, 0));
        pause(100);
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Sends one event at the view's centre, with down time and event time equal.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    /** A touch of the rocker's own handler, dx right of its centre. */
    private static void rocker(View v, int action, float dx) {
        long t = SystemClock.uptimeMillis();
        // onTouchEvent is called directly, so the event skips dispatch and any touch listener; a
        // negative dx means left.
        v.onTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f + dx, v.getHeight() / 2f, 0));
    }

    private static View popup() {
        // Returns the app's latest popup, which must still be showing.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static LivePlayBean[] savedWindows() {
        // The array is parsed with a Gson TypeToken, and empty windows read as null slots.
        return (LivePlayBean[]) SPUtil.get(RuntimeEnvironment.getApplication(), "playNote", "play",
                new TypeToken<LivePlayBean[]>() {}.getType());
    }

    /** Runs the main looper with its clock for about ms milliseconds while the app's threads work. */
    private static void pause(long ms) {
        JobTestSupport.idleClock(ms);
    }

    /** Retries the check until it holds; the app's threads and the stand-ins answer in their time. */
    private static void eventually(Runnable check) {
        // Retries every 50 ms and rethrows the last failure once more than 5 s have passed.
        // RuntimeException is caught too, so a view or fragment that isn't there yet counts as not
        // ready.
        for (long waited = 0; ; waited += 50) {
            try {
                check.run();
                return;
            } catch (AssertionError | RuntimeException e) {
                if (waited > 5000) {
                    throw e;
                }
                pause(50);
            }
        }
    }

    private static void waitFor(BooleanSupplier condition, long ms) {
        // The condition is checked before each pause, so one that is already true costs no time.
        // The failure message doesn't say which condition timed out.
        for (long waited = 0; !condition.getAsBoolean(); waited += 50) {
            if (waited > ms) {
                throw new AssertionError("timed out");
            }
            pause(50);
        }
    }
}
