package com.talvivik.xband.app;

/**
 * Description:音乐下载监听器
 */
public interface DownloadListenerManager {
    /**
     * Tags each progress update with the file being downloaded; errors and success carry no such
     * tag.
     */
    enum DownloadFileType {
        MIDI, MIDI_FINGER, ACCOMPANY
    }

    /**
     * 更新进度
     *
     * @param updateCount 更新的数值
     * @param maxCount    最大值
     * @param downloadKb  已下载的内存
     * @param totalKb     总内存
     * @param fileType    下载的文件的类型
     */
    void onDownloadProgress(int updateCount, int maxCount, double downloadKb, double totalKb, DownloadFileType fileType);

    /**
     * 下载错误
     *
     * @param errorMessage 错误的描述
     */
    void onDownloadError(String errorMessage);

    /**
     * 下载成功后的回调
     */
    void onSuccess();
}
