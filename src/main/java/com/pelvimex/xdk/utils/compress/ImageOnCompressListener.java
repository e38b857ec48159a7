/*
 * Callbacks for image compression: start, success for one path or for a list of paths, and
 * failure.
 */
package com.pelvimex.xdk.utils.compress;

import java.util.List;

public interface ImageOnCompressListener {
    void onStart();

    /**
     * 单个文件压缩成功
     */
    void onSuccess(String filePath);

    /**
     * 多个文件压缩成功
     */

    void onSuccess(List<String> filePaths);

    void onError();
}
