/*
 * Installs, updates and launches companion apps whose APKs ship in this app's assets. A start
 * method first clears the shared apk folder on external storage down to its own versioned file
 * name, then copies the asset there if it is missing. It then checks with the PackageManager
 * whether the target package is installed. Depending on that and on the installed version name, it
 * launches the app, opens the system uninstall screen, or opens the system install screen for the
 * copied file. The methods keep no state of their own, so every call repeats the full sequence.
 */
package com.calmetia.univiewkeyboard.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.calmetia.sdk.net.ExecuteUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ApkTool {
    /**
     * Version name that startApp treats as current. An installed copy below this but at or above
     * MinVerName is sent to the install screen again.
     */
    private static final String CurVerName = "1.8.15";
    /**
     * Lowest version name accepted as-is. An installed copy below it is uninstalled by startApp
     * rather than installed over.
     */
    public static final String MinVerName="1.3.17";

    public static final String PACKNAME_UNVVIEW = "com.ysdc.monitor";

    public static final String PACKNAME_INPUT = "com.baidu.input";

    /**
     * Used only by clientInstall. pm's -r replaces an existing install and -i sets the installer
     * package, and the APK path is appended after the trailing space.
     */
    private static final String cmd_install = "pm install -r -i com.ropal.system.setting --user 0 ";
    private static final String cmd_uninstall = "pm uninstall --user 0 ";

    @Deprecated
    public static void startRstpApp(Context context) {
    }

    /**
     * Returns true only if the input package was already installed and was launched, not after an
     * install prompt.
     */
    public static boolean startBaiduInputApp(Context context) {
        return startInputApp(context, PACKNAME_INPUT, "baidushurufa.abb");
    }

    public static void startUnviewApp(Context context) {
        startApp(context, PACKNAME_UNVVIEW, "unview-20240412.abb");

    }


    /**
     * Unlike startApp, this checks only whether the package is installed, never its version. It
     * returns false whenever it falls back to the install screen or the copy fails.
     */
    public static boolean startInputApp(Context context, String packageName, String appFileName) {
        String apkversionName = "001";

        // Both start methods share the same apk folder. Calling one deletes the other's copied
        // APK, which is then copied from assets again on its next call.
        String apkpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + context.getApplicationContext().getPackageName() + "/apk/Input" + apkversionName + ".apk";
        String apkParentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + context.getApplicationContext().getPackageName() + "/apk/";

        boolean isCopyed = true;

        // delete older apk
        File apkdir = new File(apkParentPath);
        File file = new File(apkpath);
        // Removes every file under the apk folder except one named exactly like the target, for
        // example Input001.apk, so older copies do not pile up.
        deleteFile(apkdir, file.getName());

        // copy apk
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }
        // Copies only when the file is absent, so an earlier complete copy is reused. isCopyed
        // stays true in that case.
        if (!file.exists()) {
            isCopyed = copyFileFromAssets(context, appFileName, file.getAbsolutePath());
        }

        // check install status
        boolean isInstalled = isAppInstalled(context, packageName);

        // update or install
        if (isInstalled) {
            // Activity·打开
            openAppFromPackage(context, packageName);
            return true;
        } else {
            // Activity·Intent 安装
            if (isCopyed) {
                installApk2(file, context);
            }
        }

        return  false;
    }

    /**
     * Decision table, assuming the copy succeeded. Not installed leads to the install screen.
     * Installed below MinVerName leads to the uninstall screen. Installed below CurVerName leads
     * to the install screen over the old copy. Otherwise it shows a toast and launches. A failed
     * copy does nothing at all.
     */
    public static void startApp(Context context, String packageName, String appFileName) {
        String apkversionName = "20240412";

        String apkpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + context.getApplicationContext().getPackageName() + "/apk/unview" + apkversionName + ".apk";
        String apkParentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + context.getApplicationContext().getPackageName() + "/apk/";

        boolean isUpdate = false;
        boolean isCopyed = true;

        // delete older apk
        File apkdir = new File(apkParentPath);
        File file = new File(apkpath);
        deleteFile(apkdir, file.getName());

        // copy apk
        if (!file.exists()) {
            // A missing file means the asset version changed or was never copied. It is marked as
            // an update, though only installed-version checks decide the branch below.
            isUpdate = true;
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }
        if (!file.exists()) {
            isCopyed = copyFileFromAssets(context, appFileName, file.getAbsolutePath());
        }

        // check install status
        boolean isInstalled = isAppInstalled(context, packageName);

        // Example: installed 1.5.0 gives 105000000. That is not below 103170000 from 1.3.17, but
        // it is below 108150000 from 1.8.15, so isInstalled is cleared and the install screen is
        // shown.
        if (isInstalled) {
            boolean isLow = isLowVer(context);
            if (isLow){
                isUpdate = true;
            }else{
                // check version
                boolean isEqualsVer = isEqualsVer(context, CurVerName);
                if (!isEqualsVer) {
                    isUpdate = true;
                    // Clearing isInstalled sends the final branch to installApk2 instead of the
                    // uninstall screen.
                    isInstalled = false;
                }
            }



        }

        String getvername = getVersionName(context, PACKNAME_UNVVIEW);
        LogUtil.printDebug("update apk isCopyed "+isCopyed+" isUpdate "+isUpdate+" isInstalled "+isInstalled+" getvername "+getvername);

        // update or install
        if (isCopyed) {
            // Launch only when no update was flagged and the package is still counted as
            // installed.
            if (!isUpdate && isInstalled) {
                // open unviewApp
                ToastUtil.showToast(context,"Version Name: "+getvername);
                openAppFromPackage(context, packageName);
            } else {
                // Reached for installs below MinVerName. The user must uninstall first, and the
                // install happens on a later startApp call.
                if (isInstalled) {
                    // Activity·Intent 卸载
                    unInstallFile(context, packageName);
                } else {
                    // Activity·Intent 安装
                    installApk2(file, context);
                }
            }
        }
    }

    /**
     * Opens the system uninstall confirmation for the package. Removal depends on the user
     * accepting it.
     */
    public static void unInstallFile(Context context, String packName) {
        Uri packageURI = Uri.parse("package:" + packName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }
    /**
     * Compares the installed version name against MinVerName using getVerFromName. The package
     * must be installed, because a null version name makes split throw.
     */
    public static boolean isLowVer(Context context){
        String vername = getVersionName(context, PACKNAME_UNVVIEW);
        long vermin = getVerFromName(MinVerName);
        long ver = getVerFromName(vername);
        return ver < vermin;
    }
    /**
     * Returns true when the installed version is at least the given one, not only when the two are
     * equal.
     */
    public static boolean isEqualsVer(Context context,String CurrentVerName){
        String vername = getVersionName(context, PACKNAME_UNVVIEW);
        long vermin = getVerFromName(CurrentVerName);
        long ver = getVerFromName(vername);
        return ver >= vermin;
    }

    /**
     * Packs up to four dot-separated numbers into one comparable long. Example: "1.8.15" gives
     * 1*100000000 + 8*1000000 + 15*10000 = 108150000. Segments past the fourth are ignored. A
     * non-numeric segment throws NumberFormatException. Parts should stay below 100, since a patch
     * of 100 adds as much as a minor of 1.
     */
    public static long getVerFromName(String verName){
        String[] splits = verName.split("\\.");
        long maxver = 0;
        for (int i = 0; i < splits.length; i++) {
            String ver = splits[i];
            switch (i){
                case 0:
                    long major = Integer.parseInt(ver);
                    maxver = major * 100000000;
                    break;
                case 1:
                    long minor = Integer.parseInt(ver);
                    maxver += minor * 1000000;
                    break;
                case 2:
                    long patch = Integer.parseInt(ver);
                    maxver += patch * 10000;
                    break;
                case 3:
                    long build = Integer.parseInt(ver);
                    maxver += build * 100;
                    break;
            }
        }
        return maxver;
    }

    /**
     * 从assets目录中复制单个文件
     *
     * @param context  Context
     * @param fileName 文件名称
     * @param path     文件路径
     */
    private static boolean copyFileFromAssets(Context context, String fileName, String path) {
        // Copies an asset to path in 1024-byte chunks. Returns true only when every read and write
        // finished without an IOException.
        boolean copyIsFinish = false;
        try {
            InputStream is = context.getAssets().open(fileName);
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            // read returns -1 at the end of the stream, which stops the loop.
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            fos.close();
            is.close();
            copyIsFinish = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copyIsFinish;
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @param context
     * @param packName
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context, String packName) {
        // Returns null, and prints the stack trace, when the package is not installed.
        PackageManager pm = context.getPackageManager();
        String versionName = null;
        try {
            PackageInfo pi = pm.getPackageInfo(packName, 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionCode(Context context, String packName) {
        return Integer.toString(getVersionCodeNumber(context, packName));
    }

    /**
     * Returns 0 when the package is not installed. getVersionCode formats this number as a decimal
     * string.
     */
    public static int getVersionCodeNumber(Context context, String packName) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(packName, 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Force-stops the monitored package through ExecuteUtil, and only when it is installed.
     */
    public static void killUNVVIEW(Context context) {
        boolean isInstalled = isAppInstalled(context, PACKNAME_UNVVIEW);
        if (isInstalled) {
            String cmd = "am force-stop " + PACKNAME_UNVVIEW;
            ExecuteUtil.executeCmd(cmd);
        }
    }


    /**
     * Scans the full installed-package list and returns at the first exact package-name match. It
     * is false if the list is null or has no match.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (packageName.equals(pn)) {
                    return true;
                }
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }


    /**
     * install apk by activity ：  Intent
     */

    private static boolean installApk2(File apkfile, Context activity) {

        // Guards against a failed or missing copy, so no install screen opens for a file that does
        // not exist.
        if (!apkfile.exists()) {
            return false;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        // The new-task flag lets this start an activity from a Context that is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.getAbsolutePath().toString()), "application/vnd.android.package-archive");
        activity.startActivity(i);

        return true;

    }

    /**
     * Runs pm install or pm uninstall as a child process and blocks until it exits. Any exception
     * yields false, and the process is always destroyed in finally.
     */
    @Deprecated
    public boolean clientInstall(String apkPath, boolean isInstall, String packName) {
        Process process = null;
        try {
            String cmdcode = "";
            if (isInstall) {
                cmdcode = cmd_install + apkPath;
            } else {
                cmdcode = cmd_uninstall + packName;
            }
            process = Runtime.getRuntime().exec(cmdcode);
            int value = process.waitFor();
            // 退出码 0 代表成功
            return value == 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    /**
     * Logs the installed versionCode, then starts the package's launcher activity.
     * NameNotFoundException is caught, so a missing package only prints a stack trace.
     */
    private static void openAppFromPackage(Context context, String packName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, 0);
            if (packageInfo != null) {
                Log.d("AppDebug", "openPackage " + packName + " versionCode " + packageInfo.versionCode);
            }

            Intent shortcutIntent = context.getPackageManager().getLaunchIntentForPackage(packName);
            context.startActivity(shortcutIntent);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Recursively deletes files and emptied subfolders below file, keeping any entry whose name
     * equals notDeleteName at any depth.
     */
    private static void deleteFile(File file, String notDeleteName) {
        File files[] = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    if (!notDeleteName.equals(files[i].getName())) {
                        files[i].delete();
                    }
                } else if (files[i].isDirectory()) {
                    deleteFile(files[i], notDeleteName);
                }

                // A directory is only removed after its contents were cleared by the recursive
                // call, because delete fails on a non-empty folder.
                if (!notDeleteName.equals(files[i].getName())) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Version name of this app itself, not of the monitored package.
     */
    public static String getCurVerName(Context context){
        return getVersionName(context,context.getPackageName());
    }

}
