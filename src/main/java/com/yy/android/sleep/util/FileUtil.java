package com.yy.android.sleep.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileUtil {
    /**
     * To create a file instance on SDcard. If it is not exist, a new blank file
     * to be created.
     *
     * @param parentFolder the parent folder of the file.
     * @param name         the name of the file.
     * @return If the SDcard is not mounted, has too little space or the file can
     * not be created, it returns null. Otherwise, it returns a file instance.
     */
    public static File createFileOnSdCard(String parentFolder, String name) {
        File file = null;
        // Minimum free space in kilobytes, matching the division by 1024 below.
        final int MIN_SIZE = 10;

        boolean isSdCardExist = Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED);
        if (isSdCardExist) {
            // check whether there is space
            File sdDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            // Free space in KB, e.g. 2560 blocks of 4096 bytes give 10240 KB.
            long sizeAvailable = availCount * blockSize / 1024;
            // Reusing the flag makes too little space behave exactly like an unmounted card.
            isSdCardExist = sizeAvailable >= MIN_SIZE;
        }

        if (isSdCardExist) {
            ensureDirectory(parentFolder);
            String filePath = parentFolder + File.separator + name;
            file = new File(filePath);
            try {
                // create a blank file on the sdcard if it does not exist yet.
                if (!file.exists()) {
                    // createNewFile returns false if the file appeared meanwhile; that case also
                    // returns null.
                    if (!file.createNewFile()) {
                        return null;
                    }
                }
            } catch (IOException e) {
                // An IO failure also yields null, so callers check a single failure value.
                file = null;
                Log.e("YYFileUtils", "can not create file on SD card, path = " + filePath);
            }
        }

        return file;
    }

    public static String getSdCardRoot() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    public static void ensureDirectory(String path) {
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // Create the .nomedia file.
        File nomediaFile = new File(path + "/.nomedia");
        try {
            nomediaFile.createNewFile();
        } catch (IOException e) {
        }
    }

    private static final Map<String, String> extensionMimeTypes = new HashMap<String, String>();

    static {
        extensionMimeTypes.put(".zip", "application/zip");
        extensionMimeTypes.put(".bmp", "image/bmp");
        extensionMimeTypes.put(".gif", "image/gif");
        extensionMimeTypes.put(".jpe", "image/jpeg");
        extensionMimeTypes.put(".jpeg", "image/jpeg");
        extensionMimeTypes.put(".jpg", "image/jpeg");
        extensionMimeTypes.put(".png", "image/png");
        extensionMimeTypes.put(".speex", "audio/speex");
        extensionMimeTypes.put(".spx", "audio/speex");
        extensionMimeTypes.put(".aud", "audio/speex");

    }

}
