/*
 * Login screen that checks a user name and password against the local account database, remembers
 * recent successful logins in shared preferences, and opens HomePageActivity with the matched
 * AccountNumber. checkInputValue is the one check shared by the login button and the timed-reboot
 * auto-login in onResume. It reports through the isSuccess and mUser fields, which callers read
 * right after it returns, and it counts failures toward a five-minute lockout. A password dialog
 * guards opening system settings or wiping every database and rebooting, and a layout listener
 * scrolls the form so the login button stays above the soft keyboard.
 */
package com.calmetia.univiewkeyboard.activity;

import android.app.ActivityManagerNative;
import android.app.Dialog;
import android.app.IActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.reflect.TypeToken;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.ViewHolder;
import com.calmetia.univiewkeyboard.databinding.ActivityLoginBinding;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.AccountNumber;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.SettingMmDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.ClearDataDialog;
import com.calmetia.univiewkeyboard.entity.LoggedUserBean;
import com.calmetia.univiewkeyboard.kb.JoystickHandle;
import com.calmetia.univiewkeyboard.kb.KbHandle;
import com.calmetia.univiewkeyboard.pop.CommPopupWindow;
import com.calmetia.univiewkeyboard.utils.AppMapTool;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.Utils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, TextView.OnEditorActionListener {
    private boolean isShowPwd;
    private Context mContext;
    private ActivityLoginBinding mBinding;
    private AccountNumber mUser;
    /**
     * Remembered logins, newest first; loaded from preferences in onCreate, reordered and saved on
     * each successful login, and used as the drop-down adapter's data.
     */
    private List<LoggedUserBean> loggedUserList = null;
    /**
     * Result of the last checkInputValue call; it is reset to false at the start of every check,
     * so it is meaningful only right after that call.
     */
    private boolean isSuccess = true;
    /**
     * Attempts left before lockout: it starts at 5, each failed check decrements it, and a success
     * or the end of the lockout timer resets it to 5.
     */
    private int loginErrorCount = 5;
    /**
     * Minutes shown in the lockout toast; the lockout timer's ticks lower it and its end restores
     * 5.
     */
    private int timeLeft = 5;
    private int mButtonHeight;
    private ViewTreeObserver mTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    /**
     * Fallback password for the settings dialog, used when no stored password of at least six
     * characters exists.
     */
    private String PASS_WORD = "888888";
    /**
     * Set once the settings dialog's password has matched; after that, showSetting(true) opens
     * system settings without asking again while this instance lives.
     */
    private boolean isCheckedOk = false;
    /**
     * Whether the eye button may reveal the password; it becomes true once the password field is
     * emptied, so a prefilled password cannot be revealed.
     */
    private boolean isEnbaleShowPWD = false;
    private SettingMmDialog settingMmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // App.mUser is cleared so no earlier session's user survives while this screen is shown.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        App.mUser = null;
        mContext = this;
        AppMapTool.getInstance(this).putFirstLoginWall(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        buttonBeyondKeyboardLayout(mBinding.layoutLogin, mBinding.login);
        // Gson needs the full generic type to rebuild the stored list as LoggedUserBean objects
        // rather than generic maps.
        Type type = new TypeToken<List<LoggedUserBean>>() {
        }.getType();
        List<LoggedUserBean> list = (List<LoggedUserBean>) SPUtil.get(mActivity, "loginUser", "userName", type);
        loggedUserList = list;
        // With nothing stored the list starts empty, so later size checks and inserts do not hit
        // null.
        if (list == null) {
            loggedUserList = new ArrayList<>();
        } else if (list.size() > 0) {
            mBinding.setUser(loggedUserList.get(0).userName);
            mBinding.setPwd(loggedUserList.get(0).pwd);
            // If the database still has an account under the remembered name, its stored name and
            // password replace the remembered ones.
            List<AccountNumber> users = DBHelper.getAccountNumberByName(loggedUserList.get(0).userName);
            if (users != null && users.size() > 0) {
                mBinding.setUser(users.get(0).userName);
                mBinding.setPwd(users.get(0).userPwd);
            }
        }
        IActivityManager am = ActivityManagerNative.getDefault();
        try {
            Configuration config = am.getConfiguration();
            Log.e(TAG, config.toString());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "12121202");

        mBinding.userEt.setOnFocusChangeListener(this);
        mBinding.pwdEt.setOnFocusChangeListener(this);
        mBinding.setMoreClick(this);
        mBinding.setPwdShowClick(this);
        mBinding.setPwdDelClick(this);
        mBinding.setLoginClick(this);
        // A long press on the title opens the clear-data dialog; returning false leaves the press
        // unconsumed.
        mBinding.title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClearDataDialog clearDataDialog = new ClearDataDialog(LoginActivity.this);
                clearDataDialog.showDialog();
                return false;
            }
        });
        initLang();
    }

    /**
     * Only when App.isKorea is set: on the first run (empty stored marker) the marker is written,
     * and the language switches to Korean if the system property is true, so later launches keep
     * whatever language is then chosen.
     */
    private void initLang() {
        if (App.isKorea) {
            Object object = AppMapTool.getInstance(this).getObject("first_install", String.class);
            boolean iskorea = SystemProperties.getBoolean("persist.sys.ver_korea", false);
            if (TextUtils.isEmpty((String) object) || ((String) object).length() == 0) {
                AppMapTool.getInstance(this).putOutObject("first_install", "false");
                if (iskorea) {
                    Utils.updateLanguage(Locale.KOREAN);
                }
            }
        }
    }

    /**
     * With isToSystem true and the password already verified, settings open at once. Otherwise a
     * password dialog is shown, and on a match it opens settings or, with isToSystem false, clears
     * the app database, deletes every database file and runs the reboot command. The dialog is
     * dismissed whether or not the password matched.
     */
    public void showSetting(boolean isToSystem) {
        if (isToSystem && isCheckedOk) {
            setSystemStatusbar(true);
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else {
            settingMmDialog = new SettingMmDialog(mContext, getResources().getString(R.string.Inputpassword), R.style.CustomDialogStyle, new SettingMmDialog.OnClickListener() {
                @Override
                public void onClickSubmit(Dialog dialog) {
                    String settingPwd = settingMmDialog.etdialogmm.getText().toString().trim();
                    String setPwd = (String) AppMapTool.getInstance(mContext).getObject("_cmd_\u8bbe\u7f6e\u5bc6\u7801", String.class);
                    // A stored password counts only if it has at least six characters; a shorter
                    // or empty one leaves the built-in fallback in force.
                    if (settingPwd.equals(!TextUtils.isEmpty(setPwd) && setPwd.length() >= 6 ? setPwd : PASS_WORD)) {
                        isCheckedOk = true;
                        if (isToSystem) {
                            setSystemStatusbar(true);
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(mContext, getString(R.string.Recovering));
                            // 数据清空
                            DBHelper.wholeClearDB();
                            // 数据库清除
                            String[] dbList = databaseList();
                            for (int i = 0; i < dbList.length; i++) {
                                deleteDatabase(dbList[i]);
                            }
                            try {
                                Runtime.getRuntime().exec("reboot");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.Password_error), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
                @Override
                public void onClickCancel() {
                }
            });
            settingMmDialog.show();
        }
    }

    /**
     * The broadcast action alone chooses show or hide; the receiver that acts on it is outside
     * this class.
     */
    public void setSystemStatusbar(boolean show) {
        Intent intent = new Intent();
        if (show) { // 显示
            intent.setAction("com.android.systemui.show.statusbar");
        } else { // 隐藏
            intent.setAction("com.android.systemui.hide.statusbar");
        }
        mActivity.sendBroadcast(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.userEt.setSelection(mBinding.userEt.getText().length());
        if (isShowPwd) {
            isShowPwd = false;
            mBinding.pwdShow.setBackground(getDrawable(R.mipmap.eye_close));
            mBinding.pwdEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        }
        boolean rebootBoolean = (Boolean) SPUtil.get(mActivity, "hardware", "TimingReboot", false);
        boolean devRebootBoolean = (Boolean) SPUtil.get(mActivity, "hardware", "devReboot", true);
        String rebootAnchor = (String) SPUtil.get(mActivity, "hardware", "rebootAnchor", "");
        LogUtil.d(true, "rebootTimer:" + rebootBoolean + ", rebootSwitch:" + devRebootBoolean + ", locationAnchor:" + rebootAnchor);
        // Auto-login needs both the timing-reboot flag and the device-reboot flag, plus a
        // non-empty anchor; the device flag defaults to true when unset.
        if (rebootBoolean && devRebootBoolean) {
            if (!TextUtils.isEmpty(rebootAnchor)) {
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                // The home screen needs the session's user: the remembered one, checked as a login is
                // (read from the binding, whose views are filled only at the next frame).
                checkInputValue(mBinding.getUser(), mBinding.getPwd());
                if (isSuccess) {
                    intent.putExtra("User", mUser);
                    startMyActivity(intent);
                }
            }
        }
        App.setkeyboardHandleCallback(this);
        // A prefilled or typed password disables the eye button until the field is cleared.
        if (!TextUtils.isEmpty(mBinding.pwdEt.getText())) {
            isEnbaleShowPWD = false;
        }
        if (!isEnbaleShowPWD)
            mBinding.pwdShow.setVisibility(View.INVISIBLE);

        // A watcher is added on each resume; emptying the field enables and shows the eye button
        // so newly typed text can be revealed.
        mBinding.pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString())) {
                    isEnbaleShowPWD = true;
                    mBinding.pwdShow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Finishing after starting keeps the login screen off the back stack.
     */
    private void startMyActivity(Intent intent) {
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loggedUserList = null;
        mTreeObserver = null;
        mListener = null;
        if (mBinding != null)
            mBinding.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // During lockout the attempt is refused before any database check, so failures
                // cannot push the counter further.
                if (loginErrorCount <= 0) {
                    ToastUtil.showToast(mActivity, getString(R.string.account_lock) + " " + timeLeft + " " + getString(R.string.account_lock2));
                } else {
                    String username = mBinding.userEt.getText().toString().trim();
                    String pwd = mBinding.pwdEt.getText().toString().trim();
                    checkInputValue(username, pwd);
                    if (isSuccess) {
                        int eachLoggedIndex = eachLoggedUserList(username);
                        LoggedUserBean userBean = new LoggedUserBean();
                        userBean.userName = username;
                        userBean.pwd = pwd;
                        // The list is kept newest first. With [A, B], logging in as B removes
                        // index 1 and inserts B at the front, giving [B, A]. A new user C removes
                        // index 1 when more than one entry exists, giving [C, A]. A at index 0
                        // just has its password overwritten.
                        if (eachLoggedIndex >= 0) {
                            if (eachLoggedIndex >= 1) {
                                loggedUserList.remove(1);
                                loggedUserList.add(0, userBean);
                            } else {
                                loggedUserList.get(eachLoggedIndex).userName = username;
                                loggedUserList.get(eachLoggedIndex).pwd = pwd;
                            }
                        } else {
                            if (loggedUserList.size() > 1)
                                loggedUserList.remove(1);
                            loggedUserList.add(0, userBean);
                        }
                        // The whole list is saved under the same key onCreate reads, so the next
                        // launch prefills the newest user.
                        SPUtil.put(mActivity, "loginUser", "userName", loggedUserList);
                        //页面跳转
                        Intent intent = new Intent(mActivity, HomePageActivity.class);
                        intent.putExtra("User", mUser);
                        App.mUser = mUser;
                        startMyActivity(intent);
                    }
                }
                break;
            case R.id.user_more:
                // With no remembered users the drop-down is not opened.
                if (loggedUserList.size() == 0)
                    return;
                createMenuPop();
                break;
            case R.id.pwd_del:
                mBinding.pwdEt.setText("");
                break;
            // Hiding always works; revealing only takes effect when isEnbaleShowPWD allows it.
            case R.id.pwd_show:
                if (isShowPwd) {
                    isShowPwd = false;
                    mBinding.pwdShow.setBackground(getDrawable(R.mipmap.eye_close));
                    mBinding.pwdEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    if (isEnbaleShowPWD) {
                        isShowPwd = true;
                        mBinding.pwdShow.setBackground(getDrawable(R.mipmap.eye_open));
                        mBinding.pwdEt.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                }
                // Puts the cursor back at the end of the text after the input type changes.
                mBinding.pwdEt.setSelection(mBinding.pwdEt.getText().toString().length());
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        switch (view.getId()) {
            case R.id.user_et:
            case R.id.pwd_et:
                if (hasFocus) {
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                } else {
                    if (editText.getTag() != null) {
                        editText.setHint(editText.getTag().toString());
                    }
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.e(TAG, "dispatchKeyEvent keyCode:" + event.getKeyCode());
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown keyCode:" + event.getKeyCode());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCallback(int key) {
        if (key >= 7 && key <= 18) {
            KbHandle.INSTANCE.handleKeyboardInput(key);
        } else if (key >= 29 && key <= 109) {
            JoystickHandle.INSTANCE.handleJoystickInput(key);
        }
    }

    /**
     * Builds a drop-down of remembered users under the user row; picking one fills both fields and
     * closes it. The builder gets width 350 and height 0.
     */
    private void createMenuPop() {
        View mPopupView = getLayoutInflater().inflate(R.layout.pop_user_list, null);
        ListView userListV = mPopupView.findViewById(R.id.user_list);

        CommPopupWindow popupWindow = new CommPopupWindow.Builder(this)
                .setContentView(mPopupView)
                .setBackgroundAlpha(1f)
                .setOutsideTouchable(true)
                .setWidthAndHeight(350, 0)
                .create();
        CommSimpleAdapter<LoggedUserBean> adapter =
                new CommSimpleAdapter<LoggedUserBean>(mActivity, R.layout.item_user_name, loggedUserList) {
                    @Override
                    public void convert(ViewHolder vh, LoggedUserBean item) {
                        vh.setText(R.id.user_name, item.userName);
                        vh.setViewOnClickListener(R.id.item_user, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Appending an empty string turns a null name or password into the
                                // text "null" rather than passing null.
                                mBinding.userEt.setText(item.userName + "");
                                mBinding.pwdEt.setText(item.pwd + "");
                                popupWindow.dismiss();
                            }
                        });
                    }
                };
        userListV.setAdapter(adapter);
        popupWindow.showAsDropDown(mBinding.userLl, 40, 0);
    }

    /**
     * Empty name or password only shows a toast and counts no failure. A database match resets the
     * counters and sets mUser and App.mUser. A miss decrements the counter, and on reaching 0
     * starts the lockout timer.
     */
    private void checkInputValue(String username, String pwd) {
        isSuccess = false;
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showToast(this, getString(R.string.please_input_valid_user_name));
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(this, getString(R.string.please_input_pwd));
        } else {
            List<AccountNumber> nameList = DBHelper.getAccountNumber(username, pwd);
            if (nameList.size() > 0) {
                isSuccess = true;
                loginErrorCount = 5;
                timeLeft = 5;
                App.mUser = mUser = nameList.get(0);
            } else {
                loginErrorCount--;
                if (loginErrorCount <= 0) {
                    ToastUtil.showToast(this, getString(R.string.account_lock) + " " + timeLeft + " " + getString(R.string.account_lock2));
                    // The timer runs five minutes plus 300 ms and ticks each minute. The first
                    // tick sees about 300300 ms left, so timeLeft = 300300 / 60000 = 5. Later
                    // ticks give 4, 3, 2 and 1, and onFinish unlocks.
                    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60 * 5 + 300, 1000 * 60) {
                        @Override
                        public void onTick(long l) {
                            Log.e(TAG, l + "");
                            timeLeft = (int) (l / (1000 * 60));
                        }

                        @Override
                        public void onFinish() {
                            Log.e(TAG, "&^&^^&^&^");
                            loginErrorCount = 5;
                            timeLeft = 5;
                        }
                    };
                    countDownTimer.start();
                } else {
                    ToastUtil.showToast(this, getString(R.string.input_user_pwd_err) + " " + loginErrorCount + " " + getString(R.string.input_user_pwd_err2));
                }
            }
        }
    }

    /**
     * Linear search returning the first index whose stored name equals userName, or -1 if none
     * does.
     */
    private int eachLoggedUserList(String userName) {
        for (int i = 0; i < loggedUserList.size(); i++) {
            if (userName.equals(loggedUserList.get(i).userName))
                return i;
        }
        return -1;
    }

    /**
     * A dataRest extra of 2 clears the in-memory remembered list and both fields; the stored copy
     * stays until the next successful login saves over it.
     */
    private void handleIntent(Intent intent) {
        int dataRest = intent.getIntExtra("dataRest", 0);
        Log.e("user dataRest", dataRest + "");
        if (dataRest == 2) {
            loggedUserList = new ArrayList<>();
            mBinding.setUser("");
            mBinding.setPwd("");
        }
    }

    /**
     * Registers a layout listener that scrolls root so button sits above the soft keyboard, and
     * scrolls back to 0 when the keyboard goes away.
     */
    private void buttonBeyondKeyboardLayout(View root, View button) {
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int screenHeight = getWindow().getDecorView().getHeight();
                // The keyboard height is the decor height minus the visible frame's bottom; more
                // than 100 px is taken as the keyboard being shown.
                int keyboardPopHeight = screenHeight - rect.bottom;
                //条件成立说明键盘弹出了
                if (keyboardPopHeight > 100) {
                    int buttonBottomY = 0;
                    int[] menuPosition = new int[2];
                    button.getLocationInWindow(menuPosition);
                    buttonBottomY = menuPosition[1] + button.getHeight();
                    // If the visible area already clears the button, the listener removes itself
                    // so this layout is not checked again.
                    if (rect.bottom > buttonBottomY) { //不需要处理
                        if (mListener != null && mTreeObserver.isAlive()) {
                            mTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                        mListener = null;
                    } else {
                        // The scroll is the overlap plus a 20 dp margin: with the frame bottom at
                        // 600, the button bottom at 700 and density 1.5, it is 100 + 30 = 130 px.
                        mButtonHeight = buttonBottomY - rect.bottom + dpToPx(20);
                        root.scrollTo(0, mButtonHeight);
                    }

                } else {
                    root.scrollTo(0, 0);
                }
            }
        };
        mTreeObserver = root.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }

    /**
     * Rounds dp times screen density, so 20 dp at density 2.0 gives 40 px.
     */
    private int dpToPx(int i) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(displayMetrics.density * i);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId,  KeyEvent event) {
        Log.e(TAG, "actionId:" + actionId +", KeyEvent:" + event.getKeyCode());
        return false;
    }
}
