package com.calmetia.sdk.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs one shell command of the device (input, am, pm, reboot, ...) with Runtime.exec and waits
 * for it to end.
 */
public class ExecuteUtil {
    private static final String TAG = "ExecuteUtil";

    /**
     * Returns the command's exit code, or -1 when it could not be run.
     */
    public static int executeCmd(String cmd) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Log.d(TAG, line);
            }
            int value = process.waitFor();
            Log.d(TAG, "executeCmd " + cmd + " exit " + value);
            return value;
        } catch (Exception e) {
            Log.e(TAG, "executeCmd " + cmd + " failed: " + e.getMessage());
            return -1;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
