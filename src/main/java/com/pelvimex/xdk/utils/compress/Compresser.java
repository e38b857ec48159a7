package com.pelvimex.xdk.utils.compress;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Compresser接口
 */

public interface Compresser {

    /**
     * 单个文件压缩
     */
    void compressImage(Context mContext, File file, ImageOnCompressListener mOnCompressListener);

    /**
     * 多个文件压缩
     */
    void compressImages(Context mContext, List<String> filePaths, ImageOnCompressListener mOnCompressListener);

}
