/*
 * Home screen that shows the signed-in user, a clock and entry points to system settings, the
 * keyboard screen and an external app, and that reboots the device at a stored daily time.
 * onCreate resolves the user, may prompt for a default-password change, loads the reboot settings
 * and starts a one-second background loop. Each tick advances the hours, minutes and seconds
 * fields and checks whether it is time to reboot. Once a minute, and on network or date events,
 * the counters are reset from the system clock. Network monitor callbacks and EventBus messages
 * update shared status flags, the database and the clock, and keyboard callbacks are routed to key
 * or joystick handlers by id range.
 */
package com.calmetia.univiewkeyboard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.ActivityHomePageBinding;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.AccountNumber;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.dialog.base.CommDialog;
import com.calmetia.univiewkeyboard.kb.JoystickHandle;
import com.calmetia.univiewkeyboard.kb.KbHandle;
import com.calmetia.univiewkeyboard.tools.ApkTool;
import com.calmetia.univiewkeyboard.tools.ConnectionStateMonitor;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.tools.SdkDevExceptionOrAlarmHandler;
import com.calmetia.univiewkeyboard.utils.DateUtil;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.NetUtil;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.Utils;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class HomePageActivity extends BaseActivity implements ConnectionStateMonitor.NetConnectListener {
    private ActivityHomePageBinding mBinding;
    protected Activity myActivity;
    private ConnectionStateMonitor netMonitor;

    /**
     * The clock thread writes these through calculateTime, and adjustment writes them from a Timer
     * thread or the main thread; formatDate shows only hours and minutes.
     */
    private int hours, minutes, seconds;
    /**
     * Static, so the buzzer setting is sent to the keyboard once per process, not on every
     * resume of this screen.
     */
    private static boolean isFirst = true;
    /**
     * Read from the "dateConfig" preferences with a default of true, and consulted by getMillis.
     */
    private boolean mIsAutoDate;

    //是否开启设备自动重启
    private boolean mRebootSwitch;
    /**
     * Hour and minute of the daily reboot, parsed from an "H:M" string; the default "02:00" gives
     * {2, 0}.
     */
    private final int[] rTime = new int[2];
    /**
     * Created only when null in initTimer, then interrupted and joined in onDestroy.
     */
    private Thread mThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_home_page);

        Bundle extras = getIntent().getExtras();
        myActivity = HomePageActivity.this;

        // A user passed in the intent extras takes precedence over the App-wide user.
        AccountNumber mUser = null;
        if (extras != null) {
            mUser = (AccountNumber) extras.getSerializable("User");
        }
        if (mUser == null && App.mUser != null)
            mUser = App.mUser;

        if (mUser == null) {
            mBinding.setUsername("admin");
        } else {
            List<AccountNumber> accountNumber = DBHelper.getAccountNumber(mUser.userName, mUser.userPwd);
            // The password prompt shows only when the first matching account row has updateDate 0;
            // an empty result skips it.
            if (accountNumber.size() > 0 && accountNumber.get(0).updateDate == 0) {
                createModifyPwdPop(mUser);
            }
            mBinding.setUsername(mUser.userName);
        }

        NetUtil.getHostIP();

        // Loaded before the clock thread starts, so its first reboot() check uses the stored
        // settings and not 0:00 with a false switch.
        initRebootDeviceParams();
        initTimer();

        netMonitor = new ConnectionStateMonitor();
        netMonitor.register(this, this);

        mBinding.homeUserImg.setOnClickListener(this);
        mBinding.homeSys.setOnClickListener(this);
        mBinding.homeKb.setOnClickListener(this);
        mBinding.homePf.setOnClickListener(this);
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // still runs when the press ends.
        mBinding.homePf.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ApkTool.startRstpApp(HomePageActivity.this);
                return false;
            }
        });

        // Makes this activity the key receiver; onDestroy clears it through
        // App.setkeyboardHandleCallback(null).
        if (App.getkeyboardHandle() != null) {
            try {
                App.getkeyboardHandle().setCallback(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a signed-in user this screen hands over to login and stops, so none of the
        // resume work below runs.
        if (App.mUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        //跳转界面
        boolean rebootTimer = (boolean) SPUtil.get(myActivity, "hardware", "TimingReboot", false);
        String anchor = (String) SPUtil.get(myActivity, "hardware", "rebootAnchor", "");
        // rebootAnchor records which screen to restore after a timed reboot; it starts as this
        // screen, and showClearTips empties it on logout.
        if (TextUtils.isEmpty(anchor)) {
            SPUtil.put(myActivity, "hardware", "rebootAnchor", "HomePageActivity");
        }

        if (App.getkeyboardHandle() != null) {
            // The handle exists from the first start of this screen on (App.initSDK); the port is
            // opened once to send the buzzer setting, then closed as on every resume.
            if (isFirst) {
                isFirst = false;
                boolean open = (boolean) SPUtil.get(myActivity, "hardware", "hard", true);
                App.startkeyboardHandle();
                App.getkeyboardHandle().sendBuzzCommand(open);
            }
            App.getkeyboardHandle().close();
        }
        if (rebootTimer) {
            SPUtil.put(myActivity, "hardware", "TimingReboot", false);
            // The keyboard screen is reopened only when the reboot switch is still on and the
            // anchor names it.
            if (mRebootSwitch && anchor.equals("KBActivity")) {
                startActivity(new Intent(this, KBActivity.class));
            }
        }
        PlayerWrapper playerWrapper = new PlayerWrapper();
        playerWrapper.clearLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // interrupt() either ends the sleep with an exception or is caught by the flag check
            // at the top of the loop, so join() waits at most for one tick's work.
            if (mThread != null) {
                mThread.interrupt();
                mThread.join();
                mThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        App.setkeyboardHandleCallback(null);
        if (netMonitor != null) {
            netMonitor.unregister();
        }
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    @Override
    public void netAvailable() {
        LogUtil.printDebug("home page network link status: true");
        NetUtil.network_link_status = true;

        delayAdjustment();
        SdkDevExceptionOrAlarmHandler.devLogin();
        sendMsg();
    }

    @Override
    public void netLost() {
        LogUtil.printDebug("home network link status: false");
        NetUtil.network_link_status = false;
        // While offline, the device and video-channel statuses are stored as 0.
        DBHelper.updateDeviceStatus(0);
        DBHelper.updateVideoChlStatus(0);
        sendMsg();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_user_img:
                showClearTips();
                break;
            case R.id.home_sys:
                startActivity(new Intent(this, SystemActivity.class));
                break;
            case R.id.home_kb:
                startActivity(new Intent(HomePageActivity.this, KBActivity.class));
                break;
            case R.id.home_pf:
                ApkTool.startUnviewApp(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCallback(int keyValueId) {
        if (keyValueId >= 7 && keyValueId <= 18) {
            KbHandle.INSTANCE.handleKeyboardInput(keyValueId);

        } else if (keyValueId >= 29 && keyValueId <= 109) {
            JoystickHandle.INSTANCE.handleJoystickInput(keyValueId);
        }
    }

    private void initTimer() {
        // Loaded first because getMillis reads this flag.
        mIsAutoDate = (boolean) SPUtil.get(myActivity, "dateConfig", "autoDate", true);

        long millis = getMillis();
        hours = DateUtil.reckonHour(millis);
        minutes = DateUtil.reckonMinute(millis);
        seconds = DateUtil.reckonSecond(millis);

        mBinding.setDate(DateUtil.getFormatDate(millis));
        mBinding.setWeek(DateUtil.getFormatWeek(millis));
        mBinding.setTime(formatDate());

        // Prevents a second clock thread if initTimer runs again.
        if (mThread == null) {
            mThread = new Thread(new TimeThread(this));
            mThread.start();
        }
    }

    /**
     * Holds the activity only through a SoftReference, and stops once the referent is cleared or
     * the activity is destroyed.
     */
    private static class TimeThread implements Runnable {
        SoftReference<HomePageActivity> weakReference;

        TimeThread(HomePageActivity activity) {
            weakReference = new SoftReference<>(activity);
        }

        @Override
        public void run() {
            try {
                while (true) {
                    if (weakReference == null || weakReference.get() == null || weakReference.get().isDestroyed()) {
                        return;
                    }
                    if (Thread.currentThread().isInterrupted()) {
                        LogUtil.e("HomePageActivity", "Timing thread interrupted ...");
                        return;
                    }
                    if (weakReference == null || weakReference.get() == null || weakReference.get().isDestroyed()) {
                        LogUtil.e("HomePageActivity", "Timing thread interrupted 2 ...");
                        return;
                    }
                    // calculateTime and reboot run on this background thread, not on the UI
                    // thread.
                    weakReference.get().calculateTime();
                    weakReference.get().reboot();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // sleep clears the interrupt status when it throws, so the isInterrupted
                        // check would not see it; returning here is what ends the loop.
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initRebootDeviceParams() {
        // Defaults are switch on and "02:00". A value without a colon throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        mRebootSwitch = (boolean) SPUtil.get(myActivity, "hardware", "devReboot", true);
        String reboot_time = (String) SPUtil.get(myActivity, "hardware", "rebootTime", "02:00");
        String[] reboot1 = reboot_time.split(":");
        rTime[0] = Integer.parseInt(reboot1[0]);
        rTime[1] = Integer.parseInt(reboot1[1]);

        LogUtil.e(TAG, "H->" + rTime[0] + ", M->" + rTime[1] + ", reboot switch ->" + mRebootSwitch);
    }

    private void sendMsg() {
        EventBusUtil.post(new EventMsg(3001));
    }

    private void reboot() {
        // Checked every second, so the condition holds through the whole matching minute: with
        // rTime {2, 0}, any tick at 02:00:xx after more than 60 s of uptime triggers it.
        // TimingReboot is stored first so the next onResume can tell the start came from this
        // path. PowerManager.reboot requires the system REBOOT permission.
        if (mRebootSwitch) {
            // Uptime under one minute means the device may have booted within the matching
            // minute, so it is not rebooted again.
            if (hours == rTime[0] && minutes == rTime[1] && SystemClock.elapsedRealtime() >= 60 * 1000L) {
                SPUtil.put(myActivity, "hardware", "TimingReboot", true);
                PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                pm.reboot(null);
            }
        }
    }

    private void delayAdjustment() {
        // Creates a new Timer on each call and runs adjustment(0) once, on the Timer's own thread,
        // after 2000 ms.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                adjustment(0);
            }
        };
        timer.schedule(task, 2000);
    }

    private void adjustment(int tag) {
        // Tag 0 takes the time from getMillis and any other tag uses the system clock. The
        // counters are set on the calling thread, while the bound date, weekday and time are
        // updated on the UI thread.
        long millis;
        if (tag == 0) {
            millis = getMillis();
        } else {
            millis = System.currentTimeMillis();
        }
        hours = DateUtil.reckonHour(millis);
        minutes = DateUtil.reckonMinute(millis);
        seconds = DateUtil.reckonSecond(millis);

        // The binding may already be unbound when this runs after onDestroy, hence the null check.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBinding != null) {
                    mBinding.setDate(DateUtil.getFormatDate(millis));
                    mBinding.setWeek(DateUtil.getFormatWeek(millis));
                    mBinding.setTime(formatDate());
                }
            }
        });
    }

    private long getMillis() {
        long millis;
        // As written, every branch returns System.currentTimeMillis(); the flag only changes which
        // line is logged.
        if (mIsAutoDate) {
            millis = System.currentTimeMillis();
            Log.e("date", "33333---" + millis);
        } else {
            long timeInMillis = 0;
            if (timeInMillis == 0) {
                millis = System.currentTimeMillis();
                Log.e("date", "11111---" + millis);
            } else {
                millis = timeInMillis;
                Log.e("date", "222222---" + millis);
            }
        }
        return millis;
    }

    /**
     * Pads hours and minutes to two digits, so hours 7 and minutes 5 give "07:05".
     */
    private String formatDate() {
        String date;
        if (hours < 10)
            date = "0";
        else date = "";
        date += hours;
        date += ":";
        if (minutes < 10) {
            date += "0";
        }
        date += minutes;
        return date;
    }

    /**
     * Carries seconds into minutes and hours, so 23:59:59 becomes 00:00:00. At each minute
     * rollover, adjustment(1) then replaces the counters with the system time, which removes drift
     * from the one-second sleeps. The display is refreshed only at that point.
     */
    private void calculateTime() {
        ++seconds;
        if (seconds > 59) {
            seconds = 0;
            ++minutes;
            if (minutes > 59) {
                minutes = 0;
                ++hours;
                if (hours > 23) {
                    hours = 0;
                }
            }
            adjustment(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMsg myEvent) {
        if (myEvent.getTag() == 3004) {
            LogUtil.e(TAG, "system setting date change to trigger event");
            adjustment(0);
        } else if (myEvent.getTag() == 3013) {
            LogUtil.e(TAG, "reboot time change event");
            initRebootDeviceParams();
        }
    }

    /**
     * Confirming empties rebootAnchor, so no screen is restored after a timed reboot, and finishes
     * this activity; cancelling only closes the dialog.
     */
    private void showClearTips() {
        View view = LayoutInflater.from(myActivity).inflate(R.layout.dialog_simple_tips, null);
        TextView tv = view.findViewById(R.id.content_tips);
        tv.setText(getString(R.string.logout_cur_user));
        CommDialog dialog = new CommDialog(myActivity, view);
        dialog.setWindowSize(330, 0).setDialogTitleVisibility(View.GONE).show();
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {

            @Override
            public void onRightClick(int num) {
                dialog.dismiss();
                SPUtil.put(myActivity, "hardware", "rebootAnchor", "");
                finish();
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns quietly if the activity is gone; the old-password field is prefilled with the
     * current password.
     */
    private void createModifyPwdPop(AccountNumber mUser) {
        if (myActivity == null || myActivity.isDestroyed()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pwd_def_modify, null);
        EditText oldPwd = view.findViewById(R.id.pwd_et);
        oldPwd.setText(mUser.userPwd);
        EditText newPwd = view.findViewById(R.id.pwd_new_et);
        EditText confirmPwd = view.findViewById(R.id.pwd_confirm_et);
        TextView strength1 = view.findViewById(R.id.pwd_strength_img1);
        TextView strength2 = view.findViewById(R.id.pwd_strength_img2);
        TextView strength3 = view.findViewById(R.id.pwd_strength_img3);
        CommDialog modifyDefPwd = new CommDialog(this, view);
        modifyDefPwd.setTitleStr(getString(R.string.modify_def_pwd)).setWindowSize(480, 496)
                .setLeftBtnText(getString(R.string.jump_over))
                .setRightBtnText(getString(R.string.confirm))
                .setOnDialogClickListener(new CommDialog.OnDialogClickListener() {

                    @Override
                    public void onRightClick(int num) {
                        String newP = newPwd.getText().toString().trim();
                        String confirmP = confirmPwd.getText().toString().trim();
                        // Trimmed length must be 8 to 16, so "abc123" (6) is rejected with a toast
                        // and the dialog stays open.
                        if (newP.length() < 8 || newP.length() > 16) {
                            ToastUtil.showToastOnTaskThread(HomePageActivity.this, R.string.pwd_length);
                            return;
                        }
                        if (!newP.equals(confirmP)) {
                            ToastUtil.showToastOnTaskThread(HomePageActivity.this, R.string.pwd_inconsistent);
                            return;
                        }
                        int i = DBHelper.updateUserPwd(mUser.userName, newP);
                        // Only an update count of at least 1 closes the dialog; a failed update
                        // leaves it open for another try.
                        if (i >= 1) {
                            ToastUtil.showToastOnTaskThread(HomePageActivity.this, R.string.modify_success);
                            modifyDefPwd.dismiss();
                        } else {
                            ToastUtil.showToastOnTaskThread(HomePageActivity.this, R.string.modify_fail);
                        }
                    }

                    @Override
                    public void onLeftClick() {
                        // Skipping writes nothing here.
                        modifyDefPwd.dismiss();
                    }
                })
                .show();
        // Puts the cursor at the end of the new-password text.
        newPwd.setSelection(newPwd.getText().toString().length());
        newPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = newPwd.getText().toString();
                // A score below 30 lights the left segment, 30 to 69 lights left and middle, and
                // 70 or more lights all three; for example, 45 lights left and middle.
                int i = Utils.passwordStrength(trim);
                if (i < 30) {
                    strength1.setBackground(getDrawable(R.drawable.pwd_display_left));
                    strength2.setBackground(getDrawable(R.drawable.pwd_display_middle_def));
                    strength3.setBackground(getDrawable(R.drawable.pwd_display_right_def));
                } else if (i < 70) {
                    strength1.setBackground(getDrawable(R.drawable.pwd_display_left));
                    strength2.setBackground(getDrawable(R.drawable.pwd_display_middle));
                    strength3.setBackground(getDrawable(R.drawable.pwd_display_right_def));
                } else {
                    strength1.setBackground(getDrawable(R.drawable.pwd_display_left));
                    strength2.setBackground(getDrawable(R.drawable.pwd_display_middle));
                    strength3.setBackground(getDrawable(R.drawable.pwd_display_right));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = newPwd.getText().toString();
                // afterTextChanged runs after onTextChanged, so empty text resets all three
                // segments and overrides the left segment lit by the below-30 branch.
                if (trim.isEmpty()) {
                    strength1.setBackground(getDrawable(R.drawable.pwd_display_left_def));
                    strength2.setBackground(getDrawable(R.drawable.pwd_display_middle_def));
                    strength3.setBackground(getDrawable(R.drawable.pwd_display_right_def));
                }
            }
        });
    }
}
