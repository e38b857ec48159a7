/*
 * Holds shared storage paths under the external-storage pelvimex/xdk folder, each ending with a
 * separator, plus one mutable flag.
 */
package com.pelvimex.xdk.utils;

import android.os.Environment;

import java.io.File;

/**
 * 类的介绍：此类用来记录app中的静态变量或常量等
 *
 *
 */
public class Constant {

	/* 根目录 */
    public static final String DIR_BASE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "pelvimex" + File.separator + "xdk"
            + File.separator;
    /* 临时文件夹 */
    public static final String DIR_TEMP_PHOTO_PATH = DIR_BASE_PATH + "temp" + File.separator;

    /**
     * Static and not final, so any class can change it; it starts as false in each new process.
     */
    public static boolean isDownload = false;
}
