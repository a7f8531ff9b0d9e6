/*
 * Shows the user page: the number of stored devices, a change-password dialog and a logout prompt.
 * onViewCreated reads the device list from DBHelper and wires the two buttons to this fragment's
 * onClick, which opens one of two CommDialog prompts. While the page is resumed it also receives
 * keyboard callbacks from App and passes key values in two ranges to the KbHandle and
 * JoystickHandle singletons. The password dialog checks the old password against the database,
 * validates the new one and writes it. A text watcher redraws a three-segment strength meter as
 * the user types.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.LoginActivity;
import com.calmetia.univiewkeyboard.databinding.FragmentSysUserBinding;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.AccountNumber;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.dialog.base.CommDialog;
import com.calmetia.univiewkeyboard.kb.JoystickHandle;
import com.calmetia.univiewkeyboard.kb.KbHandle;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.Utils;

import java.util.List;

/**
 * 用户信息
 */
public class SysUserFragment extends BaseFragment {

    /**
     * Set in onCreateView and unbound in onDestroy; onViewCreated and the click handlers rely on
     * it being non-null in between.
     */
    private FragmentSysUserBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sys_user, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<DeviceInfo> deviceInfos = DBHelper.getDeviceInfoList();
        // A null list counts as zero devices, so the label shows the dev_number text followed by
        // ":0" instead of failing.
        int devCount = deviceInfos == null ? 0 : deviceInfos.size();
        mBinding.userDevNumber.setText(getString(R.string.dev_number) + ":" + devCount);
        // Both buttons share this fragment as their listener; onClick tells them apart by view id.
        mBinding.userModifyPwd.setOnClickListener(this);
        mBinding.logout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Routes keyboard callbacks to this fragment. Set on resume, after the page this one
        // replaced has cleared the callback in its onDestroy; onDestroy clears it with null.
        App.setkeyboardHandleCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback stops App from calling into this fragment after it is destroyed;
        // the binding is released afterwards.
        App.setkeyboardHandleCallback(null);
        if (mBinding != null) mBinding.unbind();
    }


    @Override
    public void onCallback(final int keyValue) {
        super.onCallback(keyValue);
        // Values 7 through 18 go to the keyboard handler and 29 through 109 to the joystick
        // handler. Any other value, such as 20 or 110, reaches only the base class call above.
        if ((keyValue >= 7) && (keyValue <= 18)) {
            KbHandle.INSTANCE.handleKeyboardInput(keyValue);
        } else if ((keyValue >= 29) && (keyValue <= 109)) {
            JoystickHandle.INSTANCE.handleJoystickInput(keyValue);
        }
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.logout) {
            showClearTips();
        } else if (vId == R.id.user_modify_pwd) {
            // The account name is fixed here; the dialog only prefills it, and the check and
            // update use this argument, not whatever is typed in the name field.
            modifyPwd("admin");
        }
    }


    /**
     * 再次确认退出当前用户
     **/
    private void showClearTips() {
        // The confirmation text goes on a simple tips layout and the dialog title is hidden; only
        // the right button goes on to log out.
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_simple_tips, null);
        TextView contentTv = layout.findViewById(R.id.content_tips);
        contentTv.setText(getString(R.string.logout_cur_user));
        CommDialog dialog = new CommDialog(mActivity, layout);
        dialog.setWindowSize(330, 0).setDialogTitleVisibility(View.GONE).show();
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int which) {
                // The rebootAnchor entry cleared next lives in the same hardware preferences file
                // as the reboot settings.
                dialog.dismiss();
                //清除锚点信息
                SPUtil.put(mActivity, "hardware", "rebootAnchor", "");
                //跳转登录页面
                startActivity(new Intent(mActivity, LoginActivity.class));
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds the change-password dialog. The checks run in order, and each failure shows a toast
     * and leaves the dialog open. First the old password must match a stored account, then the new
     * password must be 8 to 16 characters after trimming, then it must equal the confirmation.
     * Only a successful database update closes the dialog.
     */
    private void modifyPwd(final String userName) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_modify_pwd, null, false);

        final EditText userNameEt = v.findViewById(R.id.user_name_et);
        final EditText pwdEt = v.findViewById(R.id.pwd_et);
        final EditText pwdNewEt = v.findViewById(R.id.pwd_new_et);
        final EditText confirmEt = v.findViewById(R.id.pwd_confirm_et);
        final TextView pwdStrength1 = v.findViewById(R.id.pwd_strength1);
        final TextView pwdStrength2 = v.findViewById(R.id.pwd_strength2);
        final TextView pwdStrength3 = v.findViewById(R.id.pwd_strength3);

        userNameEt.setText(userName);

        final CommDialog dialog = new CommDialog(getActivity(), v);
        dialog.setWindowSize(390, 0);
        dialog.setTitleStr(getString(R.string.modify_pwd));
        dialog.setTitleLeftImgVisibility(View.VISIBLE);
        dialog.setTitleRightImgVisibility(View.VISIBLE);
        dialog.setTitleLineVisibility(View.VISIBLE);
        dialog.setDialogBottomVisibility(View.GONE);
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int which) {
                // The old password is passed as typed, without the trim applied to the new and
                // confirmation fields.
                List<AccountNumber> accountNumbers = DBHelper.getAccountNumber(userName, pwdEt.getText().toString());
                if (accountNumbers.size() <= 0) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.old_pwd_err);
                    return;
                }
                String pwdNewStr = pwdNewEt.getText().toString().trim();
                String pwdConfirmStr = confirmEt.getText().toString().trim();
                // Length is measured after trimming: "  abcdefg  " counts as 7 characters and is
                // rejected, 16 characters pass, and 17 fail.
                if (pwdNewStr.length() < 8 || pwdNewStr.length() > 16) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.pwd_length);
                    return;
                }
                if (!pwdNewStr.equals(pwdConfirmStr)) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.pwd_inconsistent);
                    return;
                }
                //写入DB
                long result = DBHelper.updateUserPwd(userName, pwdNewStr);
                // Any return value of 1 or more counts as success; 0 keeps the dialog open with a
                // failure toast.
                if (result >= 1) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.modify_success);
                    dialog.dismiss();
                } else {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.modify_fail);
                }
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
        dialog.show();

        // The watcher is attached after show() and only redraws the strength meter; it has no
        // effect on validation.
        pwdNewEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwdStr = pwdNewEt.getText().toString();
                // The score sets how many segments light up: below 30 only the left one, 30 to 69
                // the left and middle ones, 70 or more all three. A score of 45, for example,
                // lights the left and middle segments.
                int graded = Utils.passwordStrength(pwdStr);
                if (graded < 30) {
                    pwdStrength1.setBackground(mActivity.getDrawable(R.drawable.pwd_display_left));
                    pwdStrength2.setBackground(mActivity.getDrawable(R.drawable.pwd_display_middle_def));
                    pwdStrength3.setBackground(mActivity.getDrawable(R.drawable.pwd_display_right_def));
                } else if (graded < 70) {
                    pwdStrength1.setBackground(mActivity.getDrawable(R.drawable.pwd_display_left));
                    pwdStrength2.setBackground(mActivity.getDrawable(R.drawable.pwd_display_middle));
                    pwdStrength3.setBackground(mActivity.getDrawable(R.drawable.pwd_display_right_def));
                } else {
                    pwdStrength1.setBackground(mActivity.getDrawable(R.drawable.pwd_display_left));
                    pwdStrength2.setBackground(mActivity.getDrawable(R.drawable.pwd_display_middle));
                    pwdStrength3.setBackground(mActivity.getDrawable(R.drawable.pwd_display_right));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwdStr = pwdNewEt.getText().toString();
                // afterTextChanged runs after onTextChanged, so an empty field resets even the
                // left segment that onTextChanged just lit, putting all three back to their
                // default drawables.
                if (pwdStr.isEmpty()) {
                    pwdStrength1.setBackground(mActivity.getDrawable(R.drawable.pwd_display_left_def));
                    pwdStrength2.setBackground(mActivity.getDrawable(R.drawable.pwd_display_middle_def));
                    pwdStrength3.setBackground(mActivity.getDrawable(R.drawable.pwd_display_right_def));
                }
            }
        });

    }

}
