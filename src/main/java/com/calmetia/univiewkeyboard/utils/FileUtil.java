/*
 * Static helpers for Android storage and files: finding storage volumes through StorageManager, by
 * reflection and by direct calls; reading and writing text files; copying single files and whole
 * directory trees with NIO channels; and a recursive file search driven by a wildcard matcher.
 * Storage lookups treat volume index 0 as internal storage and index 1 as the second volume, and
 * the reflective ones return NO_U when only one volume is reported. readFile and the list form of
 * writeFile pair up, so a read followed by a write keeps the line layout. moveFile falls back to
 * copyFile and may delete the source depending on its age measured against INTERVAL_TIME.
 */
package com.calmetia.univiewkeyboard.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceResDeTailInfo;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jalrinix.util.RonyLog;

public class FileUtil {
    private final static String TAG = "---" + FileUtil.class.getSimpleName() + "---";
    public static final String DIR_LOG = "/ys/";
    /**
     * Resolves to "/ys/crash/", which is appended to the internal storage path.
     */
    public static final String DIR_CRASH = DIR_LOG + "crash/";
    /**
     * Marker returned instead of a path when no second storage volume exists.
     */
    public final static String NO_U = "NOU";


    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000, which still fits in int arithmetic before widening to
     * long.
     */
    public final static long INTERVAL_TIME = 3 * 24 * 60 * 60 * 1000;//三天的毫秒值

    static int i = 0;

    public static File getCrashFile(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The crash folder lives on volume 0 even though the check above tests external
            // storage state.
            String path = getInsideStoragePath(context) + DIR_CRASH;
            File mkfile = new File(path);
            if (!mkfile.exists()) {
                mkfile.mkdirs();
            }
            return mkfile;
        }
        return null;
    }

    /**
     * Processes only the first record, because of the break at the end of the loop body. It takes
     * that record's first video source, sets its panel ID to 0 through 99 and appends the same
     * object each time, so the list grows by 100 entries that all share panel ID 99, and then
     * saves the record. Any exception, such as an empty source list, is caught and logged.
     */
    public static void testORMDB(Context mContext) {
        try {
            RonyLog.print("testORMDB start");
            List<SequenceResDeTailInfo> sequenceResDeTailInfoList = DBORMTool.getInstance(mContext).getSequenceResDeTailInfoList();
            for (int m = 0; m < sequenceResDeTailInfoList.size(); m++) {
                SequenceResDeTailInfo sequenceResDeTailInfo = sequenceResDeTailInfoList.get(m);
                List<VideoSourcesInfoBean> videoSourcesInfoBeanList = sequenceResDeTailInfo.getVideoSourcesInfoListFromJson();
                VideoSourcesInfoBean videoSourcesInfoBean = videoSourcesInfoBeanList.get(0);
                for (int cc = 0; cc < 100; cc++) {
                    videoSourcesInfoBean.setPanelID(cc);
                    videoSourcesInfoBeanList.add(videoSourcesInfoBean);
                }
                sequenceResDeTailInfo.setVideoSourcesInfoBeanList(videoSourcesInfoBeanList);
                DBORMTool.getInstance(mContext).updateSequenceResDeTailInfoDb(sequenceResDeTailInfo);
                RonyLog.print("testORMDB end video size " + videoSourcesInfoBeanList.size());
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            RonyLog.print("testORMDB Exception " + e.getMessage());
        }
    }

    /**
     * 读取文件内容
     *
     * @param fileInput 文件
     * @return 字符串
     * @throws IOException
     */
    public static List<String> readFile(File fileInput) throws IOException {

        // 创建字符串列表，存储文件的每行内容
        List<String> strings = new ArrayList<>();

        // 文件字节输入流
        FileInputStream fis = null;

        // 输入流读取器
        InputStreamReader isr = null;

        // 缓冲读取器
        BufferedReader br = null;

        // A missing file or a read error is only logged, so the caller gets whatever lines were
        // read, possibly an empty list. Close errors still propagate. Bytes are decoded with the
        // platform default charset.
        try {
            // 创建文件字节输入流
            fis = new FileInputStream(fileInput);
            // 创建输入流读取器
            isr = new InputStreamReader(fis);
            // 创建缓冲读取器
            br = new BufferedReader(isr);

            String readLineContent = "";
            // 逐行读取
            while ((readLineContent = br.readLine()) != null) {
                // readLine strips the line terminator, so "\n" is added back; writeFile then
                // writes entries verbatim and reproduces the original lines.
                strings.add(readLineContent + "\n");
            }
        } catch (FileNotFoundException ex) {
            Log.e("TestFile", "The File doesn't not exist.");
        } catch (IOException ex) {
            Log.e("TestFile", ex.getMessage());
        } finally {
            if (br != null) {
                br.close();
            }
            if (isr != null) {
                isr.close();
            }
            if (fis != null) {
                fis.close();
            }
        }

        return strings;
    }


    /**
     * 读取文件内容
     *
     * @param filepath 文件路径
     * @return 字符串
     * @throws IOException
     */
    public static List<String> readFile(String filepath) throws IOException {
        File file = new File(filepath);
        return readFile(file);
    }


    /**
     * 写入文件内容
     *
     * @param filepath 文件路径
     * @throws IOException
     */
    public static void writeFile(String filepath, List<String> strings) throws IOException {
        File file = new File(filepath);
        writeFile(file, strings);
    }

    /**
     * 写入文件内容
     *
     * @param file 文件路径
     * @throws IOException
     */
    public static void writeFile(File file, List<String> strings) throws IOException {
        // Strings are written exactly as given, with no separators added, using the default
        // charset; the file is truncated first.
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        try {
            // 创建文件字节输出流
            fos = new FileOutputStream(file);
            // 创建输出流写入器
            osw = new OutputStreamWriter(fos);

            for (String str : strings) {
                osw.write(str);
            }
        } catch (IOException e) {
            // Write errors are printed and passed on to the caller.
            e.printStackTrace();
            throw e;
        } finally {
            if (osw != null) {
                osw.close();
            }
            if (fos != null) {
                fos.close();
            }

        }
    }

    /**
     * 写入文件
     */
    public static void writeFile(File file, String content) {
        // Unlike the list overload, failures are only logged and never thrown; try-with-resources
        // closes the stream on both paths.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(content.getBytes());

            Log.e("TAG->writeFile ", "字符串写入文件--成功");
        } catch (IOException e) {
            Log.e("TAG->writeFile ", "字符串写入文件--" + e.getMessage());
        }
    }


    // 在第二个储存卡根目录下查找名称匹配的文件
    public static String getSpecifyPathFile(Context context,String destFilePath) {
        // Uses reflection to get the volume list and each volume's path. If only one volume exists
        // it returns NO_U. Otherwise it scans the top level of volume 1 and returns the first
        // entry whose whole name matches destFilePath as a regular expression, for example
        // ".*\\.apk" matches "app.apk". The result is null when nothing matches or any reflective
        // step throws.
        String path = null;
        // 得到StorageManager
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // 得到StorageVolume类
            Class<?> volumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method m1 = sm.getClass().getMethod("getVolumeList");
            Method m2 = volumeClazz.getMethod("getPath");
            // Only checks that the method exists; if it is absent, the NoSuchMethodException is
            // caught below and null is returned.
            volumeClazz.getMethod("isRemovable");

            Object result = m1.invoke(sm);
            int length = Array.getLength(result);

            for (int i = 0; i < length; i++) {
                Object sv = Array.get(result, i);
                String tempPath = (String) m2.invoke(sv);
                Log.e(TAG, "length=" + length + ", storage path = " + tempPath);
            }
            if (length <= 1){
                return NO_U;
            }
            Object sv = Array.get(result, 1);
            Object path1 = m2.invoke(sv);

            File newFile = new File(path1.toString());

            File[] fileArray = newFile.listFiles();

            if (fileArray != null){
                for (File file : fileArray) {
                    Log.e(TAG, "file=" + file.toString());
                    Pattern pat=Pattern.compile(destFilePath);
                    Matcher mat=pat.matcher(file.getName());

                    // matches() requires the full name to fit the pattern, not just a part of it.
                    boolean autoMatch = mat.matches();

                    if (autoMatch) {
                        path =file.toString();
                        break;
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Creates the destination if it is missing and copies in 8192-byte chunks, forcing a disk sync
     * after each chunk.
     */
    public static void copyFileFast(String srcFilePath,String destFilePath) throws IOException{
        File srcFile = new File(srcFilePath);
        File destFile = new File(destFilePath);

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        int buffSize = 8192;

        System.out.println("开始复制, buffer size=" + buffSize);

        long b = System.currentTimeMillis();

        try (FileInputStream fis = new FileInputStream(srcFile);
             FileOutputStream fos = new FileOutputStream(destFile);
             FileChannel inChannel = fis.getChannel();
             FileChannel outChannel = fos.getChannel()) {
            long size = inChannel.size();
            long pos = 0L;
            long cnt = 0L;

            while (pos < size) {
                // Each chunk is at most buffSize; a 20,000-byte file goes across as 8192, 8192 and
                // 3616 bytes.
                cnt = size - pos > buffSize ? (long) buffSize : size - pos;
                // Advances by the bytes actually transferred, so a short transfer is retried from
                // the right offset on the next pass.
                pos += outChannel.transferFrom(inChannel, pos, cnt);
                fos.getFD().sync();
            }
        }

        long e = System.currentTimeMillis();

        // Size uses integer division, so a 5,000,000-byte file reports 4 MB.
        System.out.println(String.format("文件大小：%d MB，共花费：%d ms", srcFile.length() / 1024L / 1024L, e - b));
    }
    /**
     * Same reflective volume lookup as getSpecifyPathFile, but returns the root path of volume 1
     * itself, NO_U when only one volume exists, or null on any exception.
     */
    public static String getSpecifyPath(Context context) {
        String path = null;
        // 得到StorageManager
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // 得到StorageVolume类
            Class<?> volumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method m1 = sm.getClass().getMethod("getVolumeList");
            Method m2 = volumeClazz.getMethod("getPath");
            volumeClazz.getMethod("isRemovable");

            Object result = m1.invoke(sm);
            int length = Array.getLength(result);

            for (int i = 0; i < length; i++) {
                Object sv = Array.get(result, i);
                String tempPath = (String) m2.invoke(sv);
                Log.e(TAG, "length=" + length + ", storage path = " + tempPath);
            }

            if (length <= 1){
                return NO_U;
            }

            Object sv = Array.get(result, 1);
            Object path1 = m2.invoke(sv);

            path = (String) path1;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 获取内部/外部存储卡路径
     *
     * @return
     */
    public static StorageVolume[] getStoragePath(Context context) {

        // Calls getVolumeList directly; callers below index the array without checking for null.
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = storageManager.getVolumeList();
        return volumes;
    }

    /**
     * 获取内部存储卡路径
     *
     * @return
     */
    public static String getInsideStoragePath(Context context) {

        StorageVolume[] volumes = getStoragePath(context);
        // Expects at least one volume; an empty array throws ArrayIndexOutOfBoundsException.
        return volumes[0].getPath();
    }

    /**
     * 获取外部存储卡路径,有则返回
     *
     * @return
     */
    public static String getExternalStoragePath(Context context) {

        StorageVolume[] volumes = getStoragePath(context);
        if (volumes.length > 1) {
            return volumes[1].getPath();
        } else {
            return null;
        }
    }





    /**
     * Depth-first walk that appends every regular file whose name matches the wildcard to
     * fileList. The list is never cleared, so results from several calls accumulate. A missing or
     * non-directory base adds nothing.
     */
    public static void findFiles(String baseDirName, String targetFileName,
                                 List<File> fileList) {

        File baseDir = new File(baseDirName); // 创建一个File对象
        if (!baseDir.exists() || !baseDir.isDirectory()) { // 判断目录是否存在

        } else {
            String tempName = null;
            File tempFile;
            File[] files = baseDir.listFiles();
            // listFiles returns null when the directory cannot be read; the walk then skips it.
            if (files == null) {
                return;
            }
            for (File file : files) {
                tempFile = file;
                if (tempFile.isDirectory()) {

                    // 判断是文件夹
                    findFiles(tempFile.getAbsolutePath(), targetFileName,
                            fileList);
                } else if (tempFile.isFile()) {

                    // 标准文件
                    tempName = tempFile.getName();
                    if (wildcardMatch(targetFileName, tempName)) {

                        // 匹配成功，将文件名添加到结果列表
                        fileList.add(tempFile.getAbsoluteFile());
                    }
                }
            }
        }
    }


    /**
     * 通配符匹配
     *
     * @param pattern 通配符模式
     * @param str     待匹配的字符串
     * @return 匹配成功则返回true，否则返回false
     */
    private static boolean wildcardMatch(String pattern, String str) {

        // Recursive matcher where '*' spans any run of characters and '?' exactly one. For
        // example, "*.log" against "a.log" first tries ".log" on "a.log", which fails at 'a', then
        // ".log" on ".log", which succeeds.
        int patternLength = pattern.length();
        int strLength = str.length();
        int strIndex = 0;
        char ch;
        for (int patternIndex = 0; patternIndex < patternLength; patternIndex++) {

            ch = pattern.charAt(patternIndex);
            // If no suffix matches, strIndex ends at strLength and the rest of the pattern is
            // checked against an empty remainder, so "a*" matches "a".
            if (ch == '*') {

                // 通配符星号*表示可以匹配任意多个字符
                while (strIndex < strLength) {
                    if (wildcardMatch(pattern.substring(patternIndex + 1),
                            str.substring(strIndex))) {
                        return true;
                    }
                    strIndex++;
                }
            } else if (ch == '?') {

                // 通配符问号?表示匹配任意一个字符
                strIndex++;
                if (strIndex > strLength) {

                    // 表示str中已经没有字符匹配?了。
                    return false;
                }
            } else {
                if ((strIndex >= strLength) || (ch != str.charAt(strIndex))) {
                    return false;
                }
                strIndex++;
            }
        }
        // Every pattern character must be consumed with no text left over; "a?" against "abc" ends
        // with strIndex 2 of 3 and fails.
        return (strIndex == strLength);
    }

    /**
     * 把一个目录复制到指定目录
     *
     * @param sourcePath    源文件目录
     * @param targetAbsPath 要复制到的目录
     * @retrun 0=源文件或目录不存在 1=完成复制
     */
    public static int move(File sourcePath, File targetAbsPath, long date) {
        // Returns 0 only when the source is missing; otherwise it returns 1 after copyFolder,
        // whatever happened during the copy.
        if (!sourcePath.exists()) {
            return 0;
        }

        copyFolder(sourcePath.getAbsolutePath(), targetAbsPath.getAbsolutePath());

        return 1;


    }

    /**
     * 文件移动方法
     *
     * @param sourcePath
     * @param targetAbsPath
     */
    @Deprecated
    public static boolean moveFile(File sourcePath, File targetAbsPath, long date) {
        // Tries an atomic rename into the target directory first. If the rename fails, the file is
        // copied, and the source is deleted only when the copy worked and the source was last
        // modified at least INTERVAL_TIME before date. With date set to now, a file from four days
        // ago is deleted; one from yesterday is kept. Any existing regular file yields true.
        if (sourcePath.exists() && !sourcePath.isDirectory()) {
            // 如果目标路径还不存在则创建
            if (!targetAbsPath.exists()) {
                targetAbsPath.mkdirs();
            }
            //取出旧文件名
            String oldFileName = sourcePath.getName();
            //create target file with the same name.
            File dstFile = new File(targetAbsPath, oldFileName);
            //rename old file.
            if (sourcePath.renameTo(dstFile)) {
                return true;
            } else {
                //复制成功且源文件修改时间不晚于 date 前3天，则删除源文件
                long oldTime = sourcePath.lastModified();
                // copyFile may store the file under a "-copyN" name if the target name is taken.
                boolean isCopySuccess = copyFile(sourcePath, targetAbsPath);
                if (isCopySuccess && (date - INTERVAL_TIME) >= oldTime) {
                    sourcePath.delete();
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Being synchronized on the class, only one copyNio runs at a time across all threads. It
     * overwrites the target with a single whole-file transfer; a missing source is skipped
     * silently and errors are only logged.
     */
    private synchronized static void copyNio(File source,String targetPath){
        FileChannel input = null;
        FileChannel output = null;
        try
        {

            if (source.exists()) {
                input = new FileInputStream(source).getChannel();
                output = new FileOutputStream(new File(targetPath)).getChannel();
                output.transferFrom(input, 0, input.size());
                LogUtil.printDebug("copyNio "+source.getAbsolutePath()+" to: "+targetPath);
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.printDebug("copyNioerror occur while copy " + e. getMessage ());
        } finally
        {
            try
            {
                if (input != null)
                {
                    input.close();
                }

                if (output != null)
                {
                    output.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制整个文件夹内容
     *
     * @param oldPath 准备拷贝的目录
     * @param newPath 指定绝对路径的新目录
     */
    public static void copyFolder(String oldPath, String newPath) {
        // Recursively mirrors oldPath into newPath, creating directories as needed and copying
        // files through copyNio. An exception stops the remaining entries and is only logged.
        File sourceFiles = new File(oldPath);
        if (!sourceFiles.exists()) {
            return;
        }
        // list() returns null when oldPath is not a directory; the loop then throws, and the
        // exception is caught below.
        String[] files = sourceFiles.list();
        File newTarget = new File(newPath);
        if (!newTarget.exists()) {
            newTarget.mkdirs();
        }
        try {
            for (String file : files) {
                if (new File(oldPath + File.separator + file).isDirectory()) {
                    String newFiles = newPath + File.separator + file;
                    // Collapses a doubled ys folder in the target, e.g. "/mnt/usb/ys/ys/crash"
                    // becomes "/mnt/usb/ys/crash".
                    if (newFiles.contains("/ys/ys/")) {
                        newFiles = newFiles.replace("/ys/ys/", "/ys/");
                    }
                    copyFolder(oldPath + File.separator + file, newFiles);
                }
                if (new File(oldPath + File.separator + file).isFile()) {
                    copyNio(new File(oldPath + File.separator + file),newPath + File.separator + file);
                }
            }
        }catch (Exception e){
            LogUtil.printDebug("copyFolder Exception " + e.getMessage ());
        }
    }

    /**
     * 复制文件
     *
     * @param oldPath 准备拷贝的目录
     * @param newPath 指定绝对路径的新文件
     */
    @Deprecated
    public static void copyFile(String oldPath, String newPath) throws IOException {
        File file1 = new File(oldPath);
        File file2 = new File(newPath);
        FileInputStream in = new FileInputStream(file1);
        FileOutputStream out = new FileOutputStream(file2);

        // Plain stream copy in 4096-byte blocks that overwrites newPath.
        byte[] buffer = new byte[4096];
        int readByte = 0;
        while ((readByte = in.read(buffer)) != -1) {
            out.write(buffer, 0, readByte);
        }
        in.close();
        out.close();
    }

    /**
     * Copies a regular file into targetAbsPath, treated as a directory, without overwriting an
     * existing file. It returns false for a missing source, a directory or an IOException.
     */
    @Deprecated
    public static boolean copyFile(File sourcePath, File targetAbsPath) {
        if (sourcePath.exists() && !sourcePath.isDirectory()) {
            // 如果目标路径还不存在则创建
            if (!targetAbsPath.exists()) {
                targetAbsPath.mkdirs();
            }

            // 取出旧文件名
            String oldFileName = sourcePath.getName();
            String partName = oldFileName;// 文件名部分
            String extName = "";// 扩展名部分

            // 通过正则表达式取出文件名及扩展名
            // \w标识匹配所有数字字母下划线（所谓单词字符）+.表示一个或者非0+
            Pattern p = Pattern.compile("\\.\\w+");
            Matcher m = p.matcher(oldFileName);
            // The first dot followed by word characters starts the extension, so "report.tar.gz"
            // splits into "report" and ".tar.gz".
            if (m.find()) {
                partName = oldFileName.substring(0, m.start());// 文件名部分
                extName = oldFileName.substring(m.start());// 扩展名部分
            }
            int copyIndex = 0;
            // create target file with the same name.
            File newFile = new File(targetAbsPath, oldFileName);
            // Finds a free name by counting up: "report-copy1.tar.gz", then "report-copy2.tar.gz",
            // and so on.
            while (newFile.exists()) {
                copyIndex = copyIndex + 1;
                // 合成新名称并创建
                oldFileName = partName + "-copy" + copyIndex + extName;
                newFile = new File(targetAbsPath, oldFileName);
            }

            // 生成文件
            try {
                FileChannel src = new FileInputStream(sourcePath).getChannel();
                FileChannel dst = new FileOutputStream(newFile).getChannel();
                // Copies the whole file in one transfer call.
                src.transferTo(0, src.size(), dst);
                // 关闭文件通道
                dst.close();
                src.close();

                return true;
            } catch (IOException e) {
                Log.e(TAG, "copyFile failure: " + e.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }


}
