/*
 * Wraps a swappable Compresser, LubanCompresser by default, and forwards a single path or a list
 * of paths to it together with the listener set beforehand.
 */
package com.pelvimex.xdk.utils.compress;

import android.content.Context;

import com.pelvimex.xdk.utils.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * 压缩封装类  这个类所有需要压缩的地方都可以进行调用含多张图片压缩函数
 */

public class ImageCompressUtils {
    //默认使用鲁班压缩
    private Compresser mCompresser = new LubanCompresser();
    /**
     * Passed to the compresser on each call, so set it before compressing; until it is set, the
     * null default is what gets passed.
     */
    private ImageOnCompressListener mOnCompressListener;

    /**
     * 设置压缩器
     */
    public void setCompresser(Compresser compresser) {
        if (compresser == null) {
            throw new IllegalArgumentException("Compresser不能为空");
        }
        mCompresser = compresser;
    }

    public void setOnCompressListener(ImageOnCompressListener onCompressListener) {
        mOnCompressListener = onCompressListener;
    }


    /**
     * 压缩单个图片路径
     */
    public void compressImage(Context mContext, String filePath) {
        if (mCompresser == null) {
            throw new IllegalArgumentException("还未设置Compresser");
        }
        File file = new File(filePath);
        // A missing file only shows a toast; the compresser is not called, so the listener gets no
        // callback.
        if (!file.exists()) {
            ToastUtils.showToastShort("图片不存在!");
        } else {
            mCompresser.compressImage(mContext, file, mOnCompressListener);
        }
    }

    /**
     * 压缩图片路径集合
     */
    public void compressImages(Context mContext, List<String> filePaths) {
        if (mCompresser == null) {
            throw new IllegalArgumentException("还未设置Compresser");
        }
        // Paths in the list are not checked here; the list goes to the compresser unchanged.
        mCompresser.compressImages(mContext, filePaths, mOnCompressListener);
    }
}
