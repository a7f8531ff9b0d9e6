/*
 * Maintenance screen whose five buttons all go through onClick: an APK upgrade from a file found
 * by FileUtil, a simple or a whole factory reset behind a confirmation dialog, export of log and
 * crash files to external storage, and a password-gated jump to system settings. Resets run in
 * MyTask. It shows a progress dialog, writes default preferences through clearSPConfig, clears
 * data through DBHelper, deletes databases and log files, calls initAllDB, and then reboots or
 * ends the process. Export copies files on a plain thread, and isCopying turns away a second
 * export while one is running.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.LoginActivity;
import com.calmetia.univiewkeyboard.databinding.FragmentSysMaintainBinding;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.SettingMmDialog;
import com.calmetia.univiewkeyboard.dialog.base.CommDialog;
import com.calmetia.univiewkeyboard.entity.LivePlayBean;
import com.calmetia.univiewkeyboard.entity.NetworkBean;
import com.calmetia.univiewkeyboard.entity.TimeZoneBean;
import com.calmetia.univiewkeyboard.utils.AppMapTool;
import com.calmetia.univiewkeyboard.utils.DateUtil;
import com.calmetia.univiewkeyboard.utils.FileUtil;
import com.calmetia.univiewkeyboard.utils.NetUtil;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Locale;

public class SysMaintainFragment extends BaseFragment {

    private FragmentSysMaintainBinding mBinding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sys_maintain, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.sysVersion.setText(getString(R.string.cur_version)+": 1.8.51(Build20240423)");
        // The fragment itself listens to all five buttons, and onClick dispatches on the view id.
        mBinding.softUpgrade.setOnClickListener(this);
        mBinding.simpleReset.setOnClickListener(this);
        mBinding.wholeReset.setOnClickListener(this);
        mBinding.export.setOnClickListener(this);
        mBinding.recover.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mBinding != null){
            mBinding.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.soft_upgrade) {
            // The pattern picks a file name that starts with "Keyboard_" and ends in "apk", such
            // as "Keyboard_2.apk". The lookup can also return null or "NOU"; updateApk handles
            // both.
            updateApk(FileUtil.getSpecifyPathFile(mActivity, "^Keyboard_.*?apk$"));
        } else if (id == R.id.simple_reset) {
            // type 1 means a simple reset and 2 a whole one. MyTask treats every value other than
            // 1 as whole, and logout forwards the type to LoginActivity.
            simpleReset(getString(R.string.simple_restore_tips), 1);
        } else if (id == R.id.whole_reset) {
            simpleReset(getString(R.string.whole_restore_tips), 2);
        } else if (id == R.id.export) {
            // The source is the /ys/ folder under internal storage, and the copies land in a /ys/
            // folder under external storage.
            String filePath = FileUtil.getInsideStoragePath(mActivity) + "/ys/";
            LogUtil.printDebug("copyFileToExternal filePath " + filePath);
            copyFileToExternal2(filePath, "/ys/");
        } else if (id == R.id.recover) {
            showSetting(false);
        }
    }

    /**
     * Fallback password. showSetting replaces it with a stored value of at least six characters.
     */
    private  String PASS_WORD = "888888";
    private SettingMmDialog settingMmDialog;
    private void showSetting(final boolean isBack) {
        //弹出对话框，输入数据PassWord
        final AppMapTool appMapTool = AppMapTool.getInstance(getActivity());

        // The "" + prefix turns a null lookup into the text "null". That has four characters, so
        // it fails the length check and the fallback is kept.
        String _PASS_WORD=""+appMapTool.getObject("_cmd_\u8bbe\u7f6e\u5bc6\u7801",String.class);

        if(!TextUtils.isEmpty(_PASS_WORD)&&_PASS_WORD.length()>=6)
            PASS_WORD=_PASS_WORD;

        String passed =  (String) appMapTool.getObject("passed",String.class);

        if(!TextUtils.isEmpty(passed))
        {
            passed.equals(PASS_WORD);
        }
        // isCheckedOk is static, so after one correct entry, later taps skip the dialog and open
        // settings directly for the rest of the process's life.
        if(!isBack&&isCheckedOk)
        {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
            return;
        }
        // Submit compares the trimmed input with PASS_WORD. On a match with isBack false, it sets
        // isCheckedOk, stores the entry under "passed" and opens settings. A mismatch shows a
        // toast. The dialog is dismissed either way, and with isBack true a correct entry only
        // closes it.
        settingMmDialog = new SettingMmDialog(getActivity(), getResources().getString(R.string.Inputpassword), R.style.CustomDialogStyle, new SettingMmDialog.OnClickListener() {
            @Override
            public void onClickSubmit(Dialog dialog) {
                //在這裡寫confirm按鈕的業務，回退鍵公用，不用寫了
                String msg = settingMmDialog.etdialogmm.getText().toString().trim();
                if (msg.equals(PASS_WORD))
                {
                    if(!isBack)
                    {
                        isCheckedOk=true;
                        appMapTool.putOutObject("passed",msg);
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                }
                else
                {
                    Toast.makeText(getActivity(),getResources().getString(R.string.Password_error),Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onClickCancel() {

            }
        });
        settingMmDialog.show();
    }


    /**
     * 更新apk
     * @param filename
     */
    private void updateApk(final String filename) {
        if(filename == null){
            ToastUtil.showToastOnTaskThread(mActivity, R.string.update_file_find_error_msg);
            return;
        }

        if("NOU".equals(filename)){ //U盘未识别
            ToastUtil.showToastOnTaskThread(mActivity, R.string.usb_not_recognized);
            return;
        }

        // Hands the file to the activity that views the APK MIME type, normally the system package
        // installer. NEW_TASK lets that activity start in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filename)), "application/vnd.android.package-archive");
        startActivity(intent);
    }


    private CommDialog dialog;
    /**
     * The dialog is kept in a field because its own listener refers to it. The right button closes
     * it and starts MyTask with type; the left button only closes it.
     */
    private void simpleReset(String tipsVal, int type){
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_simple_tips, null, false);
        TextView tips = v.findViewById(R.id.content_tips);
        tips.setText(tipsVal);
        dialog = new CommDialog(getActivity(), v);
        dialog.setWindowSize(330, 0);

        dialog.setDialogTitleVisibility(View.GONE);

        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                dialog.dismiss();
                MyTask myTask = new MyTask(SysMaintainFragment.this, type);
                myTask.execute();
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * LoginActivity receives the reset type under the "dataRest" extra.
     */
    private void logout(int type){
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.putExtra("dataRest", type);
        startActivity(intent);
    }

    /**
     * Static, so every instance shares it and it lasts until the process ends. Only a correct
     * entry in the password dialog sets it.
     */
    private static boolean isCheckedOk=false;


    /**
     * Set by the export thread while it runs. A tap during that time gets the Exporting toast
     * instead of a second copy.
     */
    private boolean isCopying = false;
    private void copyFileToExternal2(String sourcePath,String targetPath){
        final File baseDir = new File(sourcePath);
        if (!baseDir.exists() || !baseDir.isDirectory()) {
            ToastUtil.showToast(mActivity, R.string.not_found_log_file);
            return;
        }

        String externalStoragePath = FileUtil.getExternalStoragePath(mActivity);

        if(externalStoragePath == null){
            ToastUtil.showToast(mActivity, R.string.not_found_external_storage);
            return;
        }

        final File exDir = new File(externalStoragePath + targetPath);
        if(!exDir.exists()){
            exDir.mkdirs();
        }

        Log.e(TAG, "sourcePath="+baseDir.getAbsoluteFile()+", targetPath="+exDir.getAbsoluteFile());

        if(isCopying){
            ToastUtil.showToast(mActivity, R.string.Exporting);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                isCopying = true;
                int cont = 0;

                File crashfile = FileUtil.getCrashFile(mActivity);
                // Only plain files at the top level of each folder are copied, and subfolders are
                // skipped. A null listing, such as for a missing crash folder, copies nothing from
                // that folder.
                File[] files = baseDir.listFiles();
                File[] files2 = crashfile.listFiles();

                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isFile()) {
                            try {
                                FileUtil.copyFileFast(files[i].getAbsolutePath(), exDir.getAbsoluteFile() + File.separator +files[i].getName());
                                cont++;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (files2 != null) {
                    for (int i = 0; i < files2.length; i++) {
                        if (files2[i].isFile()) {
                            try {
                                FileUtil.copyFileFast(files2[i].getAbsolutePath(), exDir.getAbsoluteFile() + File.separator +files2[i].getName());
                                cont++;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                Log.e(TAG, "FILE COUNT:"+cont);
                // cont counts successful copies from both folders together, so partial success
                // still reports success. With three files and one failing, cont is 2 and the
                // success toast appears.
                if(cont > 0){
                    ToastUtils.showShort(SysMaintainFragment.this.getString(R.string.output_file_success));
                }else {
                    ToastUtils.showShort(SysMaintainFragment.this.getString(R.string.output_file_failed) + " " + getString(R.string.not_found_log_file));
                }
                isCopying = false;
            }
        }).start();
    }


    /**
     * Older export that moves the folder with FileUtil.move on the calling thread and reports
     * success only when that call returns 1.
     */
    @Deprecated
    private void copyFileToExternal(String sourcePath,String targetPath){
        File baseDir = new File(sourcePath);
        if (!baseDir.exists() || !baseDir.isDirectory()) {
            ToastUtil.showToast(mActivity, R.string.not_found_log_file);
            return;
        }

        String externalStoragePath = FileUtil.getExternalStoragePath(mActivity);

        if(externalStoragePath == null){
            ToastUtil.showToast(mActivity, R.string.not_found_external_storage);
            return;
        }

        File exDir = new File(externalStoragePath + targetPath);
        if(!exDir.exists()){
            exDir.mkdirs();
        }

        Log.e(TAG, "sourcePath="+baseDir.getAbsoluteFile()+", targetPath="+exDir.getAbsoluteFile());
        int cont = FileUtil.move(baseDir.getAbsoluteFile(), exDir.getAbsoluteFile(), System.currentTimeMillis());
        Log.e(TAG, "FILE COUNT:"+cont);
        if(cont == 1){
            ToastUtil.showToast(mActivity, getString(R.string.output_file_success) + " /ys/.." );
        }else {
            ToastUtil.showToast(mActivity, getString(R.string.output_file_failed));
        }
    }

    /**
     * Runs the reset off the UI thread. The fragment is held through a SoftReference and fetched
     * again at every step. type 1 gives a simple reset; any other value gives a whole one.
     */
    private static class MyTask extends AsyncTask<String, Integer, Boolean> {
        private final SoftReference<SysMaintainFragment> weakReference;
        private final int type;
        private ProgressDialog mProgressDialog;

        MyTask(SysMaintainFragment mainActivity, int type) {
            this.weakReference = new SoftReference<>(mainActivity);
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            // Shows an indeterminate progress dialog (last argument true) on the UI thread before
            // doInBackground starts.
            mProgressDialog = ProgressDialog.show(weakReference.get().getActivity(), "", weakReference.get().getString(R.string.Recovering),
                    true);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Preference defaults are written first for both reset types.
            weakReference.get().clearSPConfig();
            boolean isReboot = false;
            if(type == 1){ //简单恢复，不需要重启
                DBHelper.simpleClearData();
            }else {
                // A whole reset does more. It stores DHCP network settings with zeroed addresses,
                // clears the network and login preference groups, wipes the database with
                // wholeClearDB and marks the device for reboot.
                DBHelper.simpleClearData();
                final NetworkBean networkBean = new NetworkBean();
                networkBean.netType = NetworkBean.NetType.DHCP;
                networkBean.ip = "0.0.0.0";
                networkBean.gateway = "0.0.0.0";
                networkBean.netmask = "0.0.0.0";
                networkBean.dns1 = "8.8.8.8";
                networkBean.dns2 = "8.8.8.8";
                SPUtil.clear(weakReference.get().mActivity, "networkConfig");
                SPUtil.clear(weakReference.get().mActivity, "loginUser");
                SPUtil.put(weakReference.get().mActivity, "networkConfig", "network", networkBean);

                DBHelper.wholeClearDB();

                // setNetwork is posted to the UI thread, and this background method carries on
                // without waiting for it.
                weakReference.get().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NetUtil mNetUtil = NetUtil.getInstance(weakReference.get().getActivity());
                        mNetUtil.setNetwork(weakReference.get().getActivity(), networkBean);
                    }
                });
                isReboot = true;
            }
            try {
                // 删除数据库文件
                String[] arr = weakReference.get().getActivity().databaseList();
                for (int i = 0; i < arr.length; i++) {
                    weakReference.get().getActivity().deleteDatabase(arr[i]);
                }


                // 删除相关文件
                String filePath = FileUtil.getInsideStoragePath(weakReference.get().getActivity()) + "/ys/";
                // Clears the same two folders that the export copies from.
                FileUtils.deleteFilesInDir(filePath);
                FileUtils.deleteFilesInDir(FileUtil.getCrashFile(weakReference.get().getActivity()));
                Thread.sleep(1000);

                App mApp = (App) weakReference.get().getActivity().getApplication();
                if(mApp != null) mApp.initAllDB();
                
                // A whole reset restarts the device with the reboot command, and a simple reset
                // ends the process. Interrupted or IO errors are only printed, and the method
                // returns false.
                if(isReboot){
                    Runtime.getRuntime().exec("reboot");
                }else {
                    System.exit(1); //系统退出，使其重新加载数据库
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Dismisses the progress dialog and switches to simplified Chinese unless the build is
            // abroadVersion. It then opens LoginActivity with the reset type.
            if(mProgressDialog.isShowing()) mProgressDialog.dismiss();
            if(!App.abroadVersion) Utils.updateLanguage(Locale.SIMPLIFIED_CHINESE);
            weakReference.get().logout(type);
        }
    }

    /**
     * The default zone comes from build flags: Asia/Shanghai for the domestic build, Europe/London
     * abroad, and Asia/Seoul when abroad with isKorea. isKorea is only read inside the abroad
     * branch, so a domestic build with isKorea set still gets Asia/Shanghai.
     */
    private TimeZoneBean getSingleTimeZone(){
        TimeZoneBean bean = new TimeZoneBean();
        if(App.abroadVersion){
            bean.placeId = "Europe/London"; //格林尼治
            bean.placeName = "伦敦/格林尼治"; //格林尼治
            bean.gmt = "GMT+00:00";
            if(App.isKorea){
                bean.placeId = "Asia/Seoul"; //首尔
                bean.placeName = "首尔/韩国"; //韩国时区
                bean.gmt = "GMT+09:00";
            }
        }else {
            bean.placeId = "Asia/Shanghai"; //北京时间
            bean.placeName = "北京/中国"; //时区
            bean.gmt = "GMT+08:00";
        }
        return bean;
    }

    private void restDate() {
        TimeZoneBean tz = getSingleTimeZone();
        // Turns on automatic network time in global settings and stores the default zone under
        // dateConfig/timeZone.
        Settings.Global.putInt(mActivity.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        SPUtil.put(mActivity, "dateConfig", "timeZone", tz);
    }

    /**
     * Writes factory defaults into the dateConfig, playNote and hardware preference groups. These
     * are a fixed date in millis with auto date on, 16 empty play slots split by 4, and hardware
     * and reboot flags with a 02:00 reboot time, followed by the default time zone.
     */
    private void clearSPConfig(){
        long l =  DateUtil.str2Long("2022-01-01", true);
        SPUtil.put(mActivity, "dateConfig", "millis", l);
        SPUtil.put(mActivity, "dateConfig", "autoDate", true);
        // restDate overwrites this at the end of the method, storing the default zone under the
        // same key.
        SPUtil.put(mActivity, "dateConfig", "timeZone", null);
        SPUtil.put(mActivity, "playNote", "play", new LivePlayBean[16]);
        SPUtil.put(mActivity, "playNote", "splitNumber", 4);
        SPUtil.put(mActivity, "hardware", "hard", true);
        SPUtil.put(mActivity, "hardware", "devReboot", true);
        SPUtil.put(mActivity, "hardware", "rebootAnchor", "");
        SPUtil.put(mActivity, "hardware", "rebootTime", "02:00");
        restDate();
        // The last step, after all preferences are written, calls sendBuzzCommand(true) through
        // App's keyboard handle.
        App.getkeyboardHandle().sendBuzzCommand(true);
    }
}
