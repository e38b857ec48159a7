/*
 * Measures and empties the app's cache directories. cacheDirs picks the internal cache, and also
 * the external cache when storage is mounted and that directory exists. getTotalCacheSize sums all
 * file lengths recursively and formats the total. clearAllCache deletes everything inside each
 * directory but keeps the directories themselves.
 */
package com.pelvimex.xdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal, and external when mounted).
 */
public class CacheDataManager {
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            deleteContents(dir);
        }
    }

    private static File[] cacheDirs(Context context) {
        // The null check is needed because getExternalCacheDir can return null even when the state
        // reads mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null) {
            return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
        }
        return new File[]{context.getCacheDir()};
    }

    private static long getFolderSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null when a directory cannot be read, and such a directory counts as 0
        // bytes.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Depth-first deletion empties each subdirectory before deleting it; the top
                // directory is never deleted.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /** Under 1 KB reads "0K"; otherwise K, M or G with two decimals. */
    private static String getFormatSize(double size) {
        // For example, 1536 bytes gives kb 1.5 and "1.50K", and 3145728 bytes gives 3072 KB, then
        // 3 and "3.00M". The loop stops at G, so larger totals stay in G.
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"K", "M", "G"};
        int unit = 0;
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        // Rounds half up to two places; toPlainString keeps exponent notation out of the text.
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
