package com.calmetia.north.mcu.tool;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the MCU upgrade image, from a USB disk or from the app's assets.
 */
public class McuFileTool {
    private final String TAG = "McuOtaDebug";

    /**
     * Path of the first .bin file in the top folder of a removable volume (the USB disk), or ""
     * when no such volume or file is found. Volumes are found through the app's folder on each of
     * them (.../Android/data/<package>/files).
     */
    public String getUsbOtaMcuBin(Context context) {
        for (File appDir : context.getExternalFilesDirs(null)) {
            if (appDir == null || !Environment.isExternalStorageRemovable(appDir)) {
                continue;
            }
            String path = appDir.getPath();
            int cut = path.indexOf("/Android/data/");
            File[] files = new File(cut > 0 ? path.substring(0, cut) : path).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(".bin")) {
                    Log.d(TAG, "usb ota bin " + file.getPath());
                    return file.getPath();
                }
            }
        }
        return "";
    }

    /**
     * Whole content of the file, or null when it cannot be read.
     */
    public byte[] getByteFromFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            Log.e(TAG, "getByteFromFile " + path + " " + e.getMessage());
            return null;
        }
    }

    /**
     * Whole content of the asset, or null when it is missing.
     */
    public byte[] getFileFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return readAll(in);
        } catch (IOException e) {
            Log.e(TAG, "getFileFromAssets " + fileName + " " + e.getMessage());
            return null;
        }
    }

    private byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
