/*
 * Maps fixed subfolder names to absolute directory paths under the app's external or internal
 * files area, and makes sure each directory exists before handing it out. Each getter builds its
 * path with getExternalSaveFilePath or getInternalSaveFilePath. It then passes that path to
 * checkAndCreatFile with isDirectory true, and returns the path on success or null otherwise, so
 * callers must null-check. getCurrentTime and getCurrentTimeMillis supply timestamps taken from
 * the system clock.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import com.calmetia.univiewkeyboard.App;

import java.io.File;
import java.io.IOException;

public class StorageUtil {

    /**
     * Each device gets its own subfolder under the external thumbnail folder, e.g. device ID abc
     * gives the external thumbnail/abc folder; null when that folder cannot be confirmed or made.
     */
    public static String getThumbnailPath(String deviceID) {
        String filePath = getExternalSaveFilePath("thumbnail" + File.separator + deviceID);
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    /**
     * Same layout as getThumbnailPath but under getFilesDir(); the internal path builder creates
     * nothing, so the mkdirs in checkAndCreatFile is what brings the folder into existence.
     */
    public static String getInternalThumbnailPath(String deviceID) {
        String filePath = getInternalSaveFilePath("thumbnail" + File.separator + deviceID);
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getInternalSaveFilePath(String fileName) {
        return getInternalSaveFilePath(fileName, "");
    }

    /**
     * Joins the internal root, a separator, the name and the postfix, with no separator before the
     * postfix: name log and postfix .txt give root/log.txt. It only builds and logs the string,
     * and returns empty when the root does not exist.
     */
    public static String getInternalSaveFilePath(String fileName, String postfix) {
        File rootFile = App.application.getFilesDir();
        String filePath = "";
        if (rootFile.exists()) {
            filePath = rootFile.getAbsolutePath() + File.separator + fileName + postfix;
            LogUtil.i(true, LogUtil.wrapKeyValue("filePath", filePath));
        }
        return filePath;
    }

    /**
     * Returns true only when the path ends up existing as the requested kind; inputs that
     * StringUtil.isEmpty flags fail at once without touching the file system.
     */
    public static boolean checkAndCreatFile(String filePathString, boolean isDirectory) {

        if (StringUtil.isEmpty(filePathString)) {
            return false;
        }

        File filePath = new File(filePathString);//路径
        if (!filePath.exists()) {
            if (isDirectory) {
                // mkdirs also creates missing parent folders and returns false if the folder could
                // not be made.
                return filePath.mkdirs();
            } else {
                try {
                    // A failed create is only printed; the result is read from exists()
                    // afterwards, not from createNewFile's return value or the exception.
                    filePath.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return filePath.exists();
            }
        } else {
            // An existing entry of the wrong kind is not replaced: a plain file named Capture
            // where a folder is wanted gives false, and the directory getters then return null.
            return filePath.isDirectory() == isDirectory;
        }
    }

    public static String getCurrentTime() {
        long currentTime = System.currentTimeMillis();
        // The pattern gives 14 date-time digits, a dot and 3 millisecond digits, so in one time
        // zone these strings sort in time order as plain text.
        String formateTimeDayToString = TimeFormatUtil.formateTimeDayToString(currentTime, "yyyyMMddHHmmss.SSS");
        LogUtil.i(true, LogUtil.wrapKeyValue("formateTimeDayToString", formateTimeDayToString));

        return formateTimeDayToString;
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Capture, Record and the Diagnosis getters below share one pattern: build the external path
     * for a fixed subfolder, ensure it is a directory, and return it or null.
     */
    public static String getCaptureDirectory() {
        String filePath = getExternalSaveFilePath("Capture");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getRecordDirectory() {
        String filePath = getExternalSaveFilePath("Record");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getRecordThumbDirectory() {
        String filePath = getExternalSaveFilePath("Record" + File.separator + "Thumb");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getDiagnosisDirectory() {
        String filePath = getExternalSaveFilePath("Diagnosis");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getDiagnosisBuglyDirectory() {
        String filePath = getExternalSaveFilePath("Diagnosis" + File.separator + "Bugly");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getDiagnosisErrorDirectory() {
        String filePath = getExternalSaveFilePath("Diagnosis" + File.separator + "Error");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getDiagnosisErrorSimpleDirectory() {
        String filePath = getExternalSaveFilePath("Diagnosis" + File.separator + "Error" + File.separator + "Simple");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getDiagnosisErrorComplexDirectory() {
        String filePath = getExternalSaveFilePath("Diagnosis" + File.separator + "Error" + File.separator + "Complex");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getDiagnosisErrorComplexZipDirectory() {
        String filePath = getExternalSaveFilePath("Diagnosis" + File.separator + "Error" + File.separator + "ComplexZip");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getDiagnosisLogDirectory() {
        String filePath = getExternalSaveFilePath("Diagnosis" + File.separator + "Log");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getTemporaryDataPath() {
        // Temporary data lives in Diagnosis/Temp, alongside the log and error folders rather than
        // under a separate root.
        String filePath = getExternalSaveFilePath("Diagnosis" + File.separator + "Temp");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getDiagnosisLogRocordDirectory() {
        String filePath = getExternalSaveFilePath("Diagnosis" + File.separator + "Log" + File.separator + "Record");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getDiagnosisLogZipDirectory() {
        String filePath = getExternalSaveFilePath("Diagnosis" + File.separator + "Log" + File.separator + "Zip");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    //alarm picture cache
    public static String getAlarmPicCacheDirectory() {
        String filePath = getExternalSaveFilePath("AlarmPic");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }

    public static String getExternalSaveFilePath(String fileName) {
        return getExternalSaveFilePath(fileName, "");
    }

    /**
     * getExternalFilesDir takes the name as a subfolder, so the result is that subfolder itself;
     * the postfix is appended straight onto its absolute path with no separator.
     */
    public static String getExternalSaveFilePath(String fileName, String postfix) {
        File rootFile = App.application.getExternalFilesDir(fileName);
        String filePath = "";
        // getExternalFilesDir gives null when shared storage is unavailable; in that case, or when
        // the folder is missing, the empty string is returned.
        if (rootFile != null) {
            if (rootFile.exists()) {
                filePath = rootFile.getAbsolutePath() + postfix;
            }
        }
        return filePath;
    }

    /**
     * Checks without creating anything. A missing path has isDirectory() false, so asking for a
     * file (false) returns true even when nothing exists there.
     */
    public static boolean checkFile(String filePathString, boolean isDirectory) {

        if (StringUtil.isEmpty(filePathString)) {
            return false;
        }

        File filePath = new File(filePathString);

        return filePath.isDirectory() == isDirectory;
    }

    public static String getNDCachePath() {
        String filePath = getExternalSaveFilePath("NDPlayerCache");
        if (checkAndCreatFile(filePath, true)) {
            return filePath;
        }
        return null;
    }
}
