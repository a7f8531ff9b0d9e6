/*
 * Drives the settings screen reached from the home page's System tile through Robolectric. Each
 * test clicks the views a user would, then checks what the page left behind: SPUtil preferences,
 * DBHelper rows, global settings, broadcast and started intents, and the bytes written to
 * KeyboardDevice. Every test first calls openSystem, which logs in and follows the home activity
 * to SystemActivity. Dialogs are then driven through ShadowDialog.getLatestDialog, so each step
 * works on whatever dialog the previous click opened. powerOn clears the shared static state
 * first, and JobTestSupport.idle is called after each click that opens a page, dialog or
 * background task.
 */
package com.calmetia.univiewkeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.EthernetUtil;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetia.north.serial.KeyboardHandle;
import com.calmetia.univiewkeyboard.activity.HomePageActivity;
import com.calmetia.univiewkeyboard.activity.LoginActivity;
import com.calmetia.univiewkeyboard.activity.SystemActivity;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.AccountNumber;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.entity.NetworkBean;
import com.calmetia.univiewkeyboard.entity.TimeZoneBean;
import com.calmetia.univiewkeyboard.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import sim.serial.KeyboardDevice;

/** Jobs of the settings screens (HomePageActivity's System tile), tried as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsJobsTest {
    /**
     * Set by openSystem; the reboot test reads the home activity's private fields from it by
     * reflection, to see what the settings page told it.
     */
    private HomePageActivity home;
    /**
     * The settings activity that every helper and assertion reads its views from; openSystem must
     * run before any of them.
     */
    private SystemActivity sys;

    @Before
    public void powerOn() {
        // KeyboardDevice, VERSIONINFO and EthernetUtil.applied are static and outlive a test, so
        // they are cleared here. Without this, the written-bytes and applied-network assertions
        // would see entries from earlier tests.
        KeyboardDevice.reset();
        KeyboardHandle.VERSIONINFO = "";
        EthernetUtil.applied.clear();
    }

    // ---- 1. user page

    @Test
    public void userPageCountsDevicesChangesPasswordAndLogsOut() throws Exception {
        // Two devices of types 1 and 201 are stored, but the page reports one, so the count
        // depends on device type and not on the number of rows.
        addDevice("127.0.0.2", 1);
        addDevice("127.0.0.4", 201);
        openSystem();
        assertEquals("Devices:1", text(R.id.user_dev_number));

        sys.findViewById(R.id.user_modify_pwd).performClick();
        JobTestSupport.idle(100);
        // changePassword fills the dialog opened just above, so it must follow the user_modify_pwd
        // click and the wait.
        changePassword("123456", "abc12345", "abc12345");
        assertEquals("Changed", ShadowToast.getTextOfLatestToast());
        // A valid change closes the dialog, and the new password then matches exactly one admin
        // row.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, DBHelper.getAccountNumber("admin", "abc12345").size());

        sys.findViewById(R.id.logout).performClick();
        JobTestSupport.idle(100);
        // The logout confirmation's right button both clears rebootAnchor and starts the login
        // screen. The default "x" tells a value stored as empty apart from a missing key.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals("", SPUtil.get(sys, "hardware", "rebootAnchor", "x"));
        JobTestSupport.follow(sys, LoginActivity.class);
    }

    @Test
    public void passwordChangeChecksOldPasswordLengthAndConfirmation() throws Exception {
        openSystem();
        sys.findViewById(R.id.user_modify_pwd).performClick();
        JobTestSupport.idle(100);
        // Each rejected attempt leaves the dialog open, so the same dialog is refilled four times.
        // Worked lengths: "abc1234" has 7 characters and "abcdefgh123456789" has 17, so both fall
        // outside 8 to 16.
        changePassword("654321", "abc12345", "abc12345");
        assertEquals("Old password is wrong", ShadowToast.getTextOfLatestToast());
        changePassword("123456", "abc1234", "abc1234");
        assertEquals("Password must be 8 to 16 characters", ShadowToast.getTextOfLatestToast());
        changePassword("123456", "abcdefgh123456789", "abcdefgh123456789");
        assertEquals("Password must be 8 to 16 characters", ShadowToast.getTextOfLatestToast());
        changePassword("123456", "abc12345", "abc12346");
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After four rejections the stored admin password is still the default.
        assertEquals(1, DBHelper.getAccountNumber("admin", "123456").size());
    }

    // ---- 3. date page

    @Test
    public void datePageSetsDateTimeAndStoresTheZone() throws Exception {
        // The default zone is process-wide; it is saved here and restored in the finally block so
        // that later tests format dates in the host zone.
        TimeZone host = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            openSystem();
            sys.findViewById(R.id.item_date).performClick();
            JobTestSupport.idle(200);
            assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis()), text(R.id.date));
            // The label shown on opening has two spaces between offset and zone id, while the
            // label set from the zone list has one; both forms are pinned.
            assertEquals("GMT+09:00  Asia/Tokyo", text(R.id.time_zone));

            // Switching automatic date off stores false, writes 0 to the global AUTO_TIME setting
            // and only then makes the date row clickable, so the pickers below depend on this
            // click.
            sys.findViewById(R.id.network_date_switch_layout).performClick();
            assertEquals(false, SPUtil.get(sys, "dateConfig", "autoDate", true));
            assertEquals(0, Settings.Global.getInt(sys.getContentResolver(), Settings.Global.AUTO_TIME, -1));
            assertTrue(sys.findViewById(R.id.date_layout).isClickable());

            // one year on in the date picker: the day and the shown time are kept
            Calendar expected = Calendar.getInstance();
            // Expected date: today plus one year, as the year wheel is turned by one item.
            expected.add(Calendar.YEAR, 1);
            pick(R.id.date_layout, R.id.year, 1);
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(expected.getTime());
            assertEquals(date, text(R.id.date));
            // The stored millis is the picked date plus the shown time, read back to the minute by
            // millis().
            assertEquals(millis(date + " " + text(R.id.time)), SPUtil.get(sys, "dateConfig", "millis", 0L));

            // one hour on in the time picker: the shown date is kept
            int hour = Integer.parseInt(text(R.id.time).substring(0, 2));
            String minute = new SimpleDateFormat("mm", Locale.US).format(System.currentTimeMillis());
            pick(R.id.time_layout, R.id.hour, 1);
            assertEquals(String.format(Locale.US, "%02d:%s", (hour + 1) % 24, minute), text(R.id.time));
            // the time picker keeps the seconds of the moment it opened
            assertEquals(millis(date + " " + text(R.id.time)) / 60000, (long) SPUtil.get(sys, "dateConfig", "millis", 0L) / 60000);

            sys.findViewById(R.id.zone_layout).performClick();
            JobTestSupport.idle(100);
            ListView zones = ShadowDialog.getLatestDialog().findViewById(R.id.tz_list);
            // The zone dialog lists 23 entries; row 7 is built with a fresh view and its
            // item_layout is clicked as a user tap would be.
            assertEquals(23, zones.getCount());
            zones.getAdapter().getView(7, null, zones).findViewById(R.id.item_layout).performClick();
            assertEquals("GMT+00:00 Europe/London", text(R.id.time_zone));
            // The chosen zone is stored as a TimeZoneBean whose placeId is the zone id.
            assertEquals("Europe/London", SPUtil.get(sys, "dateConfig", "timeZone", TimeZoneBean.class).placeId);
        } finally {
            TimeZone.setDefault(host);
        }
    }

    // ---- 4. language page

    @Test
    public void languagePageSwitchesTheConfiguration() throws Exception {
        openSystem();
        sys.findViewById(R.id.item_language).performClick();
        JobTestSupport.idle(200);
        // Both input rows are shown on the language page.
        assertEquals(View.VISIBLE, sys.findViewById(R.id.input_layout).getVisibility());
        assertEquals(View.VISIBLE, sys.findViewById(R.id.inputswich_layout).getVisibility());

        // Each language row asks for confirmation; the locale changes only after the dialog's
        // right button is clicked.
        sys.findViewById(R.id.ko_layout).performClick();
        JobTestSupport.idle(100);
        assertEquals("Switch the language?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tips)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals("ko", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());

        // the page shown again reads Korean as the language in force, so English can be chosen back
        sys.findViewById(R.id.item_user).performClick();
        JobTestSupport.idle(200);
        sys.findViewById(R.id.item_language).performClick();
        JobTestSupport.idle(200);
        sys.findViewById(R.id.en_layout).performClick();
        JobTestSupport.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals("en", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());

        sys.findViewById(R.id.zh_layout).performClick();
        JobTestSupport.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // Chinese is compared as a whole Locale, region included, while Korean and English compare
        // only the language code.
        assertEquals(Locale.SIMPLIFIED_CHINESE, RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));

        // the top bar's return image closes the screen
        assertNotNull(((ImageView) sys.findViewById(R.id.nav_left_img)).getDrawable());
        sys.findViewById(R.id.nav_left_img_layout).performClick();
        assertTrue(sys.isFinishing());
    }

    // ---- 5. hardware page

    @Test
    public void hardwarePageSendsTheBuzzerAndStatusBarCommands() throws Exception {
        openSystem();
        // Written bytes are cleared after opening the screen, so the first check holds only what
        // opening the hardware page sends.
        KeyboardDevice.clearWritten();
        sys.findViewById(R.id.item_hardware).performClick();
        JobTestSupport.idle(100);
        assertEquals("FF8400000084FF0701000008", hex(KeyboardDevice.written()));

        KeyboardDevice.clearWritten();
        // The sound switch sends a different command and stores hard=false.
        sys.findViewById(R.id.sound_switch_layout).performClick();
        assertEquals("FF8401000085FF0702000009", hex(KeyboardDevice.written()));
        assertEquals(false, SPUtil.get(sys, "hardware", "hard", true));

        // Two clicks toggle the status bar on and then off. The broadcast list holds all of the
        // application's broadcasts so far, so exactly these two must have been sent in this test.
        sys.findViewById(R.id.statusbar_switch_layout).performClick();
        sys.findViewById(R.id.statusbar_switch_layout).performClick();
        List<String> actions = new ArrayList<>();
        for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(i.getAction());
        }
        assertEquals("[com.android.systemui.show.statusbar, com.android.systemui.hide.statusbar]", actions.toString());
        // The status bar state is stored as the string "false", not as a boolean.
        assertEquals("false", SPUtil.get(sys, "hardware", "status_bar", String.class));
    }

    // ---- 6. maintenance page

    @Test
    public void maintenancePageVersionUpgradeExportAndRecover() throws Exception {
        openSystem();
        sys.findViewById(R.id.item_sys_maintain).performClick();
        JobTestSupport.idle(100);
        assertEquals("Version: 1.8.51(Build20240423)", text(R.id.sys_version));

        sys.findViewById(R.id.soft_upgrade).performClick();
        // With no storage volume registered yet, the upgrade click ends in this toast.
        assertEquals("USB drive not recognized", ShadowToast.getTextOfLatestToast());

        // The first volume acts as internal storage and the second, removable one as the USB
        // drive, matching the order the export looks them up in.
        File internal = volume("internal", false);
        File usb = volume("usb", true);
        File log = new File(internal, "ys/app.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "log line".getBytes(StandardCharsets.UTF_8));
        File crash = new File(internal, "ys/crash/crash.txt");
        crash.getParentFile().mkdirs();
        Files.write(crash.toPath(), "crash".getBytes(StandardCharsets.UTF_8));
        sys.findViewById(R.id.export).performClick();
        JobTestSupport.idle(500);
        assertEquals("log line", new String(Files.readAllBytes(new File(usb, "ys/app.log").toPath()), StandardCharsets.UTF_8));
        assertEquals("crash", new String(Files.readAllBytes(new File(usb, "ys/crash.txt").toPath()), StandardCharsets.UTF_8));

        // The recover dialog is opened twice: a wrong password only toasts, and the accepted one
        // starts the system settings activity.
        sys.findViewById(R.id.recover).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_dialog_mm)).setText("123456");
        pwd.findViewById(R.id.bt_submit).performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        sys.findViewById(R.id.recover).performClick();
        pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_dialog_mm)).setText("888888");
        pwd.findViewById(R.id.bt_submit).performClick();
        assertEquals(Settings.ACTION_SETTINGS, Shadows.shadowOf(sys).getNextStartedActivity().getAction());
    }

    @Test
    public void wholeResetClearsDataRestoresTheAccountAndReboots() throws Exception {
        addDevice("127.0.0.2", 1);
        volume("internal", false);
        openSystem();
        // Password, device and devReboot are moved away from their defaults first, so the checks
        // after the reset prove each one was restored.
        DBHelper.updateUserPwd("admin", "abc12345");
        SPUtil.put(sys, "hardware", "devReboot", false);
        sys.findViewById(R.id.item_sys_maintain).performClick();
        JobTestSupport.idle(100);
        KeyboardDevice.clearWritten();
        File log = new File(System.getenv("STUB_LOG"));
        // Only log text appended after this length is searched, so earlier runs writing "reboot"
        // cannot satisfy the check.
        long logged = log.length();

        sys.findViewById(R.id.whole_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // The reset runs in steps over time, hence the longer wait before any check.
        JobTestSupport.idle(2500);

        assertEquals(0, DBHelper.getDeviceInfoList().size());
        AccountNumber admin = DBHelper.getAccountNumberByName("admin").get(0);
        assertEquals("123456", admin.userPwd);
        // The admin account comes back with the default password and updateDate 0.
        assertEquals(0, admin.updateDate);
        assertEquals(true, SPUtil.get(sys, "hardware", "devReboot", false));
        assertEquals(NetworkBean.NetType.DHCP, SPUtil.get(sys, "networkConfig", "network", NetworkBean.class).netType);
        assertEquals("[dhcp]", EthernetUtil.applied.toString());
        // After the reset the keyboard receives the same bytes that opening the hardware page
        // sends.
        assertEquals("FF8400000084FF0701000008", hex(KeyboardDevice.written()));
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).substring((int) logged).contains("reboot"));
        // the stand-in reboot returns, so the task ends as the code goes on: Chinese and the login
        assertEquals(Locale.SIMPLIFIED_CHINESE, RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
        Intent login = Shadows.shadowOf(sys).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with dataRest 2.
        assertEquals(2, login.getIntExtra("dataRest", 0));
    }

    @Test
    @SuppressWarnings("removal")
    public void simpleResetClearsDevicesAndSettingsAndEndsTheProcess() throws Exception {
        addDevice("127.0.0.2", 1);
        volume("internal", false);
        openSystem();
        DBHelper.updateUserPwd("admin", "abc12345");
        SPUtil.put(sys, "hardware", "rebootTime", "04:30");
        sys.findViewById(R.id.item_sys_maintain).performClick();
        JobTestSupport.idle(100);
        KeyboardDevice.clearWritten();

        // the process end (System.exit) is only recorded here
        List<Integer> exits = new ArrayList<>();
        SecurityManager host = System.getSecurityManager();
        // The empty checkPermission allows every other operation, including putting the old
        // manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status is recorded and the exception stops the exit, so the JVM keeps
                // running and the test can check the state afterwards.
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            sys.findViewById(R.id.simple_reset).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
            JobTestSupport.idle(2500);
        } finally {
            // Restored even if the click throws; otherwise every later exit in the run would be
            // blocked.
            System.setSecurityManager(host);
        }
        assertEquals("[1]", exits.toString());
        assertEquals(0, DBHelper.getDeviceInfoList().size());
        // every database file is deleted and made anew, with the default account
        assertEquals(1, DBHelper.getAccountNumber("admin", "123456").size());
        // The reboot time set to 04:30 comes back as 02:00, the value the reboot page shows by
        // default.
        assertEquals("02:00", SPUtil.get(sys, "hardware", "rebootTime", ""));
        assertEquals("FF8400000084FF0701000008", hex(KeyboardDevice.written()));
        // Unlike the whole reset, this reset applies no network setting.
        assertEquals("[]", EthernetUtil.applied.toString());
    }

    // ---- 7. auto reboot page

    @Test
    public void rebootPageStoresAndAnnouncesTheSchedule() throws Exception {
        openSystem();
        sys.findViewById(R.id.item_reboot).performClick();
        JobTestSupport.idle(100);
        assertEquals("02:00", text(R.id.time));

        sys.findViewById(R.id.network_date_switch_layout).performClick();
        assertEquals(false, SPUtil.get(sys, "hardware", "devReboot", true));
        // The wait lets the change reach the home activity, whose mRebootSwitch field is then read
        // directly.
        JobTestSupport.idle(100);
        assertEquals(false, ReflectionHelpers.getField(home, "mRebootSwitch"));

        Calendar now = Calendar.getInstance();
        pick(R.id.time_layout, R.id.hour, 2);
        // Expected time: the current hour plus two, wrapped with % 24 (22:15 becomes 00:15),
        // keeping the current minute.
        String time = String.format(Locale.US, "%02d:%02d", (now.get(Calendar.HOUR_OF_DAY) + 2) % 24, now.get(Calendar.MINUTE));
        assertEquals(time, text(R.id.time));
        assertEquals(time, SPUtil.get(sys, "hardware", "rebootTime", ""));
        assertEquals("Setting saved", ShadowToast.getTextOfLatestToast());
        int[] rTime = ReflectionHelpers.getField(home, "rTime");
        // The home activity keeps the schedule as {hour, minute}.
        assertArrayEquals(new int[]{(now.get(Calendar.HOUR_OF_DAY) + 2) % 24, now.get(Calendar.MINUTE)}, rTime);
    }

    // ---- 8. key test page

    @Test
    public void keyTestPageShowsKeysDrivesTheBuzzerAndUpdatesTheFirmware() throws Exception {
        openSystem();
        // A long press on the reboot item opens the key test page.
        sys.findViewById(R.id.item_reboot).performLongClick();
        JobTestSupport.idle(200);
        KeyboardDevice.key(7);
        JobTestSupport.idle(200);
        // The whole log is used as the failure message, and only its last line is checked, since
        // the line starts with text that changes between runs.
        assertTrue(text(R.id.input), text(R.id.input).endsWith(" Key:7 Name:KEY_7 HEX:ff0107000008\n"));

        KeyboardDevice.clearWritten();
        sys.findViewById(R.id.start).performClick();
        sys.findViewById(R.id.stop).performClick();
        sys.findViewById(R.id.play).performClick();
        // Start writes the same bytes as the sound switch, and stop the same bytes as opening the
        // hardware page; play adds a third command.
        assertEquals("FF8401000085FF0702000009" + "FF8400000084FF0701000008" + "FF9000000090", hex(KeyboardDevice.written()));

        sys.findViewById(R.id.getver).performClick();
        JobTestSupport.idle(200);
        assertTrue(text(R.id.input), text(R.id.input).contains("getVerinfo:   MCU Type: 02\n  Product Type: 0c\n  Product No: 02\n  Protocol Type: 02\n"));

        sys.findViewById(R.id.udpateMcu).performClick();
        JobTestSupport.idle(200);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The upgrade button stays disabled while the upgrade runs.
        assertFalse(sys.findViewById(R.id.udpateMcu).isEnabled());
        // Polls up to 300 times 100 ms, that is 30 seconds, for the button to be enabled again,
        // which marks the end of the upgrade.
        for (int i = 0; i < 300 && !sys.findViewById(R.id.udpateMcu).isEnabled(); i++) {
            JobTestSupport.idle(100);
        }
        assertTrue(sys.findViewById(R.id.udpateMcu).isEnabled());
        assertFalse(progress.isShowing());
        // The dialog is closed but keeps its last message, which is read through the
        // ProgressDialog shadow.
        assertEquals("Upgrade successful", Shadows.shadowOf((ProgressDialog) progress).getMessage().toString());
        byte[] image;
        try (InputStream in = sys.getAssets().open("C700_v1.1.8_221107_update.bin")) {
            image = in.readAllBytes();
        }
        // the tool writes from address 0 for the MCU type the keyboard reports (2)
        assertArrayEquals(image, KeyboardDevice.flash(0, image.length));
    }

    // ---- 9. keyboard on the settings pages

    /** With native graphics, as the start draws, the window begins in touch mode. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keyboardTypesIntoTheFocusedFieldAndJoystickMovesTheFocus() throws Exception {
        openSystem();
        sys.findViewById(R.id.user_modify_pwd).performClick();
        JobTestSupport.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pwd = dialog.findViewById(R.id.pwd_et);
        pwd.requestFocus();
        // Five key presses go to the focused password field, which ends holding "12.".
        for (int key : new int[]{7, 8, 17, 18, 16}) {
            KeyboardDevice.key(key);
            JobTestSupport.idle(100);
        }
        assertEquals("12.", pwd.getText().toString());
        dialog.dismiss();
        JobTestSupport.idle(100);

        // the first press leaves touch mode and focuses the top bar's back button, the next ones
        // move down the menu
        for (int i = 0; i < 3; i++) {
            // Each press is followed by the neutral position 0,0,0, so each of the three counts as
            // a separate move.
            KeyboardDevice.joystick(4, 3, 3);
            JobTestSupport.idle(100);
            KeyboardDevice.joystick(0, 0, 0);
            JobTestSupport.idle(100);
        }
        assertEquals(R.id.item_network, sys.getWindow().getDecorView().findFocus().getId());
    }

    // ---- helpers

    private void openSystem() throws Exception {
        // Sets both home and sys; every test calls this before touching a view.
        home = JobTestSupport.startAndLogin();
        home.findViewById(R.id.home_sys).performClick();
        sys = JobTestSupport.follow(home, SystemActivity.class);
    }

    private String text(int id) {
        return ((TextView) sys.findViewById(id)).getText().toString();
    }

    private static void addDevice(String ip, int type) {
        DeviceInfo device = new DeviceInfo();
        device.ip = ip;
        // The device type decides whether the user page counts the device; see the first test.
        device.setDevType(type);
        DBHelper.addDev(device);
    }

    private static void changePassword(String old, String pwd, String confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.pwd_et)).setText(old);
        ((EditText) d.findViewById(R.id.pwd_new_et)).setText(pwd);
        ((EditText) d.findViewById(R.id.pwd_confirm_et)).setText(confirm);
        // The dialog's right image submits, and the short wait lets its toast and dismissal take
        // effect before the caller checks them.
        d.findViewById(R.id.img_right).performClick();
        JobTestSupport.idle(50);
    }

    /** Opens a picker from the row, turns one wheel by the given number of items, confirms. */
    private void pick(int row, int wheel, int items) {
        sys.findViewById(row).performClick();
        JobTestSupport.idle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        View w = d.findViewById(wheel);
        // One item is taken as a fifth of the wheel's height. Example: a wheel 500 px high turned
        // by 1 item is dragged from 250 to 150, and an upward drag moves it forward one item.
        float from = w.getHeight() / 2f;
        float to = from - items * w.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp and x = 10, so the wheel sees a single instant
        // drag.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, to, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
        JobTestSupport.idle(300);
        d.findViewById(R.id.confirm).performClick();
        JobTestSupport.idle(100);
    }

    private static long millis(String dateTime) throws Exception {
        // Parses in the default time zone, the same one the page formats in, so the date test
        // compares like with like.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(dateTime).getTime();
    }

    /** A storage volume as the storage service lists it (the second one counts as the USB drive). */
    private static File volume(String name, boolean removable) throws Exception {
        // Each volume is a fresh temporary directory, so files from other tests cannot show up in
        // the export.
        File dir = Files.createTempDirectory(name).toFile();
        StorageManager sm = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        // The primary flag is the inverse of the removable flag, so a volume is either primary
        // internal storage or a removable drive.
        Shadows.shadowOf(sm).addStorageVolume(new StorageVolume(name, dir, dir, name, !removable, removable, false,
                false, false, 0, Process.myUserHandle(), null, null, Environment.MEDIA_MOUNTED));
        // The state is set to mounted; the export checks it before using the volumes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return dir;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02X on a byte prints its unsigned value in two uppercase digits: (byte) -1 gives
            // "FF" and 7 gives "07".
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
