/*
 * Static helpers for log file names: one strips an extension and the other deletes a path.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import java.io.File;

/**
 * File helpers of the log files (see LogcatHelper).
 */
public class FileUtil {

    /**
     * "20261214205959.123.txt" → "20261214205959.123": drops the text after the last dot.
     */
    public static String cutSuffixName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a name whose only dot comes first, such as ".txt", whole; a name with no
        // dot is returned as is.
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * Deletes the file; true if it is gone afterwards.
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        // A missing file already counts as deleted, so the result is true without calling delete.
        return !file.exists() || file.delete();
    }
}
