package com.talvenor.locker.base.util;

import android.text.TextUtils;

import com.talvenor.locker.base.constant.CommonConstant;
import com.talvenor.locker.base.log.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image files are kept by fid in one folder: the original under exactly its fid, and its size
 * variants beside it as fid_0 (small), fid_1 (middle) and fid_2 (big).
 */
public class FileUtils {
    private static final String IMAGE_PATH = CommonConstant.CACHE_PATH + "/image";

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static String getFilePathByFid(String fid) {
        return IMAGE_PATH + File.separator + fid;
    }

    public static String getImagePathByFid(String fid, int imgType) {
        return getFilePathByFid(fid) + "_" + imgType;
    }

    /**
     * The parent folder of a path, without a trailing separator; "" when the path has none.
     */
    public static String getFolderName(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        int index = path.lastIndexOf(File.separator);
        return index < 0 ? "" : path.substring(0, index);
    }

    /**
     * Creates the parent folders of a file path.
     */
    public static boolean makeDirs(String filePath) {
        String folder = getFolderName(filePath);
        if (TextUtils.isEmpty(folder)) {
            return false;
        }
        File dir = new File(folder);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean copyFile(String srcPath, String destPath) {
        try {
            return writeToFile(destPath, new FileInputStream(srcPath));
        } catch (IOException e) {
            LogUtils.w("copyFile failed: " + e);
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    public static boolean writeToFile(String filePath, byte[] data) {
        return data != null && writeToFile(filePath, new ByteArrayInputStream(data));
    }

    public static boolean writeToFile(String filePath, ByteArrayOutputStream baos) {
        return baos != null && writeToFile(filePath, baos.toByteArray());
    }

    /**
     * Writes the whole stream to the file, making its folders, and closes the stream.
     */
    public static boolean writeToFile(String filePath, InputStream in) {
        makeDirs(filePath);
        try (InputStream input = in; OutputStream out = new FileOutputStream(filePath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            LogUtils.w("writeToFile failed: " + e);
            return false;
        }
    }
}
