package com.talvivik.xband.app;

/**
 * MIDI playback callbacks; failures arrive through onFailure with a message.
 */
public interface PlaybackListener {
    /**
     * 开始播放MIDI时的回调
     */
    void onStart();

    /**
     * 停止播放MIDI时的回调
     */
    void onStop();

    /**
     * 播放MIDI失败时的回调
     *
     * @param errorMessage 错误信息
     */
    void onFailure(String errorMessage);
}
