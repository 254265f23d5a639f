package com.talvivik.xband.app;

import java.io.File;

/**
 * Reports download progress as doubles, then either an error message or the finished file.
 */
public interface ProgressCallback {
    /**
     * 返回下载的进度
     *
     * @param currentSize 当前已下载的的内存大小
     * @param sumSize     总共的内存大小
     */
    void onProgress(double currentSize, double sumSize);

    /**
     * 下载出错时的报错
     *
     * @param errorMessage 错误信息
     */
    void onError(String errorMessage);

    /**
     * 下载完成时的回调
     *
     * @param file 下载好的文件
     */
    void onFileReady(File file);
}
