/*
 * Runs the app under Robolectric from its launch screen through login to the home screen, checking
 * the seeded admin account, remembered users, the wrong-password lockout, the service menu behind
 * a long press on the login title, the home clock and the first-login password prompt. Further
 * tests cover the home tiles and logout, the installer copy behind the monitor tile, the scheduled
 * reboot, device logins at home start, network loss, and the buzzer setting sent to the keyboard.
 * Screens are started through JobTestSupport and followed through the intents they start, with
 * nextScreen skipping the permission-request intents queued ahead of them. The helpers at the end
 * build encoder rows, type the service password, read the log of commands the stubs record and
 * walk a view tree for an id.
 */
package com.calmetia.univiewkeyboard;

import static com.calmetia.univiewkeyboard.JobTestSupport.follow;
import static com.calmetia.univiewkeyboard.JobTestSupport.idle;
import static com.calmetia.univiewkeyboard.JobTestSupport.start;
import static com.calmetia.univiewkeyboard.JobTestSupport.startAndLogin;
import static com.calmetia.univiewkeyboard.JobTestSupport.texts;
import static com.calmetia.univiewkeyboard.JobTestSupport.typeLogin;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.activity.HomePageActivity;
import com.calmetia.univiewkeyboard.activity.KBActivity;
import com.calmetia.univiewkeyboard.activity.LoginActivity;
import com.calmetia.univiewkeyboard.activity.SystemActivity;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.AccountNumber;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.tools.ConnectionStateMonitor;
import com.calmetia.univiewkeyboard.utils.AppMapTool;
import com.calmetia.univiewkeyboard.utils.DateUtil;
import com.calmetia.univiewkeyboard.utils.NetUtil;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.sdk.sim.SimNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sim.serial.KeyboardDevice;

/** Start, log in, service menu, home screen, device logins at start. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginHomeJobsTest {
    /**
     * Robolectric's application, used for strings, settings, system services and the databases.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The start opens the database with the default account and shows the login screen. */
    @Test
    public void startShowsLoginWithDefaultAccountAndRemembersTheUser() throws Exception {
        LoginActivity login = start();
        // The login screen's only texts are its title and the button.
        assertEquals(Arrays.asList("Network keyboard", "Log in"), texts(login.getWindow().getDecorView()));
        List<AccountNumber> admin = DBHelper.getAccountNumberByName("admin");
        assertEquals(1, admin.size());
        assertEquals("123456", admin.get(0).userPwd);
        // The seeded account starts with updateDate 0; saving a new password through the home
        // prompt makes it non-zero.
        assertEquals(0, admin.get(0).updateDate);

        typeLogin(login, "admin", "123456");
        follow(login, HomePageActivity.class);
        // A second start fills both fields from the remembered login, and logging in again adds no
        // second admin row.
        LoginActivity again = start();
        assertEquals("admin", text(again, R.id.user_et));
        assertEquals("123456", text(again, R.id.pwd_et));
        assertEquals(1, DBHelper.getAccountNumberByName("admin").size());
    }

    /** The remembered-users popup, showing and clearing the password, the login. */
    @Test
    public void loginPicksRememberedUserShowsAndClearsPasswordAndOpensHome() throws Exception {
        startAndLogin();
        LoginActivity login = start();
        ((EditText) login.findViewById(R.id.user_et)).setText("");
        // pwd_del empties the password field.
        login.findViewById(R.id.pwd_del).performClick();
        assertEquals("", text(login, R.id.pwd_et));

        login.findViewById(R.id.user_more).performClick();
        idle(100);
        // The remembered-users list is a window added to the activity's window manager, not a
        // dialog, so lastWindow takes the last view added and find walks it for the first
        // item_user row.
        View popup = lastWindow(login);
        View row = find(popup, R.id.item_user);
        assertEquals("admin", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        // Choosing the row fills both user and password.
        row.performClick();
        assertEquals("admin", text(login, R.id.user_et));
        assertEquals("123456", text(login, R.id.pwd_et));

        login.findViewById(R.id.pwd_del).performClick();
        ((EditText) login.findViewById(R.id.pwd_et)).setText("123456");
        // pwd_show switches the field to the visible-password input type.
        login.findViewById(R.id.pwd_show).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) login.findViewById(R.id.pwd_et)).getInputType());

        login.findViewById(R.id.login).performClick();
        HomePageActivity home = follow(login, HomePageActivity.class);
        assertTrue(texts(home.getWindow().getDecorView()).contains("admin"));
        // App.mUser holds the account that logged in.
        assertEquals("admin", App.mUser.userName);
    }

    /** Wrong passwords are refused, the fifth locks the account until the countdown ends. */
    @Test
    public void wrongPasswordsAreRefusedAndFiveLockTheAccountForFiveMinutes() throws Exception {
        LoginActivity login = start();
        typeLogin(login, "admin", "654321");
        // The first wrong password reports 4 tries left, so five wrong ones in all lock the
        // account.
        assertEquals(app.getString(R.string.input_user_pwd_err) + " 4 " + app.getString(R.string.input_user_pwd_err2),
                ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            typeLogin(login, "admin", "654321");
        }
        String locked = app.getString(R.string.account_lock) + " %d " + app.getString(R.string.account_lock2);
        // The fifth wrong password locks the account and the message shows 5 minutes.
        assertEquals(String.format(locked, 5), ShadowToast.getTextOfLatestToast());

        // The lockout counts on the main looper's clock, so idleFor moves it without real waiting;
        // a right password after one minute is refused with 4 left, and no screen starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        typeLogin(login, "admin", "123456");
        assertEquals(String.format(locked, 4), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(login));

        // A further 4 minutes and 1 second passes the 5-minute lock, and the same password now
        // opens home.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(4).plusSeconds(1));
        typeLogin(login, "admin", "123456");
        follow(login, HomePageActivity.class);
    }

    /** Clear data wipes the database and reboots the device; the next start seeds admin again. */
    @Test
    public void serviceMenuClearDataWipesAndRebootsAndNextStartSeedsAdmin() throws Exception {
        LoginActivity login = start();
        // The changed password and the added device give the wipe something to remove; logged
        // keeps the log's length so that only commands sent later are compared.
        DBHelper.updateUserPwd("admin", "Changed#2024");
        DBHelper.addDev(encoder("IPC", "127.0.0.2", "Ipc#2024", 0));
        int logged = stubCommands().size();

        // A long press on the title opens the service menu dialog.
        login.findViewById(R.id.title).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // dss_rb_save_scene selects clearing the data; confirming closes the menu and asks for the
        // service password.
        menu.findViewById(R.id.dss_rb_save_scene).performClick();
        menu.findViewById(R.id.dss_btn_true).performClick();
        assertFalse(menu.isShowing());
        enterServicePassword("888888");
        idle(500);

        assertEquals(0, DBHelper.getDeviceInfoList().size());
        // The database file is gone, and the log gains exactly one "reboot " line.
        assertFalse(Arrays.asList(app.databaseList()).contains("keyboard.db"));
        assertEquals(Arrays.asList("reboot "), stubCommands().subList(logged, stubCommands().size()));

        ((App) app).onCreate(); // the device is up again: the program starts anew
        LoginActivity next = start();
        // The new start creates the database again and seeds admin with the default password,
        // although it was changed before the wipe.
        assertTrue(Arrays.asList(app.databaseList()).contains("keyboard.db"));
        typeLogin(next, "admin", "123456");
        follow(next, HomePageActivity.class);
    }

    /** Tapping "settings" asks for the service password, then opens the system settings screen. */
    @Test
    public void serviceMenuSettingsTakesOnlyTheServicePassword() throws Exception {
        LoginActivity login = start();
        login.findViewById(R.id.title).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // dss_rb_save_as_scene selects the settings entry.
        menu.findViewById(R.id.dss_rb_save_as_scene).performClick();
        menu.findViewById(R.id.dss_btn_true).performClick();
        // The login password is not taken as the service password; an error toast shows and no
        // screen starts.
        enterServicePassword("123456");
        assertEquals(app.getString(R.string.Password_error), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(login));

        // The menu dialog is still the same object, so its confirm is pressed again to reopen the
        // password prompt.
        menu.findViewById(R.id.dss_btn_true).performClick();
        enterServicePassword("888888");
        // The right password opens the system settings and also broadcasts a show-status-bar
        // intent.
        assertEquals(Settings.ACTION_SETTINGS, nextScreen(login).getAction());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.android.systemui.show.statusbar".equals(i.getAction())));

        // A service password kept in the settings, as the maintenance page reads it, takes the
        // built-in one's place.
        AppMapTool.getInstance(app).putOutObject("_cmd_\u8bbe\u7f6e\u5bc6\u7801", "135790");
        LoginActivity again = start();
        again.findViewById(R.id.title).performLongClick();
        menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.dss_rb_save_as_scene).performClick();
        menu.findViewById(R.id.dss_btn_true).performClick();
        enterServicePassword("888888");
        assertNull(nextScreen(again));
        menu.findViewById(R.id.dss_btn_true).performClick();
        enterServicePassword("135790");
        assertEquals(Settings.ACTION_SETTINGS, nextScreen(again).getAction());
    }

    /** Date, week day and clock; the first login's prompt saves a new password of 8-16. */
    @Test
    public void homeShowsClockAndFirstLoginPromptSavesNewPassword() throws Exception {
        // The time is read before the start, so the date, week day and clock are formatted for the
        // same instant the home screen shows.
        long now = System.currentTimeMillis();
        HomePageActivity home = startAndLogin();
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.contains(DateUtil.getFormatDate(now)));
        assertTrue(shown.contains(DateUtil.getFormatWeek(now)));
        assertTrue(shown.contains(new SimpleDateFormat("HH:mm").format(new Date(now))));

        // The first-login prompt opens with the current password filled in.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("123456", text(prompt, R.id.pwd_et));
        // Six characters fall short of the 8 to 16 rule and bring the pwd_length toast.
        setText(prompt, R.id.pwd_new_et, "abc123");
        prompt.findViewById(R.id.btn_right).performClick();
        idle(50);
        assertEquals(app.getString(R.string.pwd_length), ShadowToast.getTextOfLatestToast());
        setText(prompt, R.id.pwd_new_et, "Keyb0ard#2024");
        // A strong password lights the third strength indicator; the backgrounds are compared by
        // constant state because each getDrawable call gives a new instance.
        assertEquals(home.getDrawable(R.drawable.pwd_display_right).getConstantState(),
                prompt.findViewById(R.id.pwd_strength_img3).getBackground().getConstantState());
        // A confirm that differs is refused with pwd_inconsistent, and the prompt stays open.
        setText(prompt, R.id.pwd_confirm_et, "Keyb0ard#2025");
        prompt.findViewById(R.id.btn_right).performClick();
        idle(50);
        assertEquals(app.getString(R.string.pwd_inconsistent), ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());

        // A matching confirm closes the prompt, stores the password and sets updateDate.
        setText(prompt, R.id.pwd_confirm_et, "Keyb0ard#2024");
        prompt.findViewById(R.id.btn_right).performClick();
        idle(50);
        assertFalse(prompt.isShowing());
        AccountNumber admin = DBHelper.getAccountNumberByName("admin").get(0);
        assertEquals("Keyb0ard#2024", admin.userPwd);
        assertNotEquals(0, admin.updateDate);
    }

    /** The tiles open System and the keyboard console; logout asks, then ends the session. */
    @Test
    public void homeTilesOpenScreensAndLogoutEndsSession() throws Exception {
        HomePageActivity home = startAndLogin();
        // btn_left closes the prompt without saving anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick(); // skip the prompt
        home.findViewById(R.id.home_sys).performClick();
        follow(home, SystemActivity.class);
        home.findViewById(R.id.home_kb).performClick();
        // The keyboard tile is checked only through the intent it starts.
        assertEquals(KBActivity.class.getName(), nextScreen(home).getComponent().getClassName());

        // The user image asks before logging out; home finishes only after btn_right.
        home.findViewById(R.id.home_user_img).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.logout_cur_user), text(ask, R.id.content_tips));
        assertFalse(home.isFinishing());
        ask.findViewById(R.id.btn_right).performClick();
        assertTrue(home.isFinishing());
        // Logout writes an empty rebootAnchor to the "hardware" settings; the "x" default shows
        // that a value was written.
        assertEquals("", SPUtil.get(home, "hardware", "rebootAnchor", "x"));
    }

    /** The monitor tile copies its packaged installer, then asks to install it or opens it. */
    @Test
    public void monitorTileCopiesInstallerAndAsksToInstallOrOpens() throws Exception {
        HomePageActivity home = startAndLogin();
        // With no monitor app installed, the tile copies the packaged asset to the app's apk
        // folder on external storage; the bytes must match the asset exactly.
        home.findViewById(R.id.home_pf).performClick();
        File apk = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/apk/unview20240412.apk");
        try (InputStream asset = app.getAssets().open("unview-20240412.abb")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        // The install intent is ACTION_VIEW with the package-archive type, pointing at the copied
        // file.
        Intent install = nextScreen(home);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());

        // Registers an installed package with a launcher activity in the shadow package manager,
        // so the second press opens that activity and does not offer to install.
        PackageInfo monitor = new PackageInfo();
        monitor.packageName = "com.ysdc.monitor";
        monitor.versionName = "1.8.15";
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(monitor);
        ComponentName main = new ComponentName("com.ysdc.monitor", "com.ysdc.monitor.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addActivityIfNotPresent(main);
        packages.addIntentFilterForActivity(main, launcher);
        home.findViewById(R.id.home_pf).performClick();
        Intent open = nextScreen(home);
        assertEquals(main, open.getComponent());
    }

    /** The reboot fires at its time once the device is up a minute; the next start returns home. */
    @Test
    public void scheduledRebootFiresAtItsTimeAndNextStartReturnsHome() throws Exception {
        int second = Calendar.getInstance().get(Calendar.SECOND);
        // At 50 s past the minute this sleeps 11 s and lands at 1 s into the next minute, leaving
        // the whole minute for the checks below.
        if (second > 45) {
            Thread.sleep((61 - second) * 1000L); // so the minute set below is still the current one at the check
        }
        // rebootTime is set to the current minute, HH:mm.
        SPUtil.put(app, "hardware", "rebootTime", new SimpleDateFormat("HH:mm").format(new Date()));
        HomePageActivity home = startAndLogin();
        idle(1500);
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        assertEquals(0, shadowOf(power).getTimesRebooted()); // up for less than a minute: just booted
        // Moving the system clock on a minute puts the uptime past one minute; the reboot then
        // fires and stores TimingReboot as true.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        idle(1500);
        assertTrue(shadowOf(power).getTimesRebooted() > 0);
        assertEquals(true, SPUtil.get(app, "hardware", "TimingReboot", false));

        LoginActivity next = start();
        // After a timed reboot the login screen goes home on its own; peek drops the permission
        // requests but leaves the home intent queued for follow, and App.mUser is admin without
        // any typing.
        nextScreen(next, true);
        HomePageActivity back = follow(next, HomePageActivity.class);
        assertEquals("admin", App.mUser.userName);
        assertTrue(texts(back.getWindow().getDecorView()).contains("admin"));
    }

    /** The first home start logs every stored encoder in; a wrong password or address stays offline. */
    @Test
    public void homeStartLogsStoredEncodersInAndMarksEachRow() throws Exception {
        LoginActivity login = start();
        // Three stored encoders: the IPC with the right password, the NVR with a wrong one, and an
        // address with no simulated device; they are stored directly, so only the home start logs
        // them in.
        DBHelper.addDev(encoder("IPC-Lobby", "127.0.0.2", "Ipc#2024", 0));
        DBHelper.addDev(encoder("NVR-Yard", "127.0.0.3", "wrong", 101));
        DBHelper.addDev(encoder("Nobody", "127.0.0.9", "Ipc#2024", 0));
        typeLogin(login, "admin", "123456");
        follow(login, HomePageActivity.class);
        idle(1500);

        DeviceInfo ipc = DBHelper.getDeviceInfoList("IPC-Lobby").get(0);
        assertEquals(1, ipc.devStatus);
        // userLoginId is a SimNetwork session id, and that session's device is the IPC.
        assertEquals("127.0.0.2", SimNetwork.get().session(ipc.userLoginId).device.ip);
        for (String offline : new String[] {"NVR-Yard", "Nobody"}) {
            DeviceInfo row = DBHelper.getDeviceInfoList(offline).get(0);
            // The two failing rows stay offline with login id 0.
            assertEquals(offline, 0, row.devStatus);
            assertEquals(offline, 0, row.userLoginId);
        }

        // Two networks up, one lost: the other still carries the devices.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Finds the app's ConnectionStateMonitor among the registered network callbacks; get()
        // throws if none is registered.
        ConnectivityManager.NetworkCallback monitor = shadowOf(cm).getNetworkCallbacks().stream()
                .filter(c -> c instanceof ConnectionStateMonitor).findFirst().get();
        Network wifi = ShadowNetwork.newInstance(1), ethernet = ShadowNetwork.newInstance(2);
        monitor.onAvailable(wifi);
        monitor.onAvailable(ethernet);
        idle(1500);
        // Losing wifi while ethernet is up keeps the link status true and the IPC online; losing
        // ethernet too turns it false.
        monitor.onLost(wifi);
        idle(100);
        assertTrue(NetUtil.network_link_status);
        assertEquals(1, DBHelper.getDeviceInfoList("IPC-Lobby").get(0).devStatus);
        monitor.onLost(ethernet);
        assertFalse(NetUtil.network_link_status);
    }

    /** The home screen sends the stored buzzer setting to the keyboard once per process. */
    @Test
    public void homeSendsTheBuzzerSettingToTheKeyboard() throws Exception {
        // Static fields keep their values between tests in one JVM, so isFirst is set here for the
        // home start to act as in a new process.
        ReflectionHelpers.setStaticField(HomePageActivity.class, "isFirst", true); // a new process
        // Clears the recorded writes so only bytes sent during this start count.
        KeyboardDevice.clearWritten();
        SPUtil.put(app, "hardware", "hard", false);
        startAndLogin();
        String written = hex(KeyboardDevice.written());
        // The written bytes, as uppercase hex, must hold both frames anywhere in the stream.
        assertTrue(written, written.contains("FF8401000085") && written.contains("FF0702000009"));
    }

    // ---------------------------------------------------------------------------------------------

    private static DeviceInfo encoder(String name, String ip, String pwd, int type) {
        // An encoder row with port 80 and user admin; orgName joins name and ip with an
        // underscore, and the tests here pass type 0 for the IPCs and 101 for the NVR.
        DeviceInfo info = new DeviceInfo();
        info.devName = name;
        info.ip = ip;
        info.port = 80;
        info.userName = "admin";
        info.pwd = pwd;
        info.orgName = name + "_" + ip;
        info.setDevType(type);
        return info;
    }

    /** The next screen the activity asked for, past the permission requests every screen makes. */
    private static Intent nextScreen(Activity a) {
        return nextScreen(a, false);
    }

    private static Intent nextScreen(Activity a, boolean peek) {
        // Pops the permission-request intents at the head of the queue; with peek the next intent
        // stays queued for follow, and with none left the result is null.
        while (shadowOf(a).peekNextStartedActivity() != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(shadowOf(a).peekNextStartedActivity().getAction())) {
            shadowOf(a).getNextStartedActivity();
        }
        return peek ? shadowOf(a).peekNextStartedActivity() : shadowOf(a).getNextStartedActivity();
    }

    private static void enterServicePassword(String pwd) {
        // The password prompt is the latest dialog; the short idle lets its result, a toast or a
        // started screen, take effect.
        Dialog mm = ShadowDialog.getLatestDialog();
        setText(mm, R.id.et_dialog_mm, pwd);
        mm.findViewById(R.id.bt_submit).performClick();
        idle(50);
    }

    private static List<String> stubCommands() throws Exception {
        // The path comes from STUB_LOG, else a default file; with no file the list is empty, so a
        // count taken before any command is 0.
        Path log = Paths.get(System.getenv().getOrDefault("STUB_LOG", "/tmp/stub-commands.log"));
        return Files.exists(log) ? Files.readAllLines(log) : new java.util.ArrayList<>();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void setText(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    private static View lastWindow(Activity a) {
        // Robolectric's window manager shadow lists views in the order they were added, so the
        // last one is the newest window; with none it throws IndexOutOfBoundsException.
        ShadowWindowManagerImpl wm = Shadow.extract(a.getWindowManager());
        List<View> views = wm.getViews();
        return views.get(views.size() - 1);
    }

    private static View find(View v, int id) {
        // Depth-first, returning the first match in child order, the view itself first, or null
        // when no view has the id.
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xFF turns the signed byte into 0 to 255, so -1 prints as FF and not as
            // FFFFFFFF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
