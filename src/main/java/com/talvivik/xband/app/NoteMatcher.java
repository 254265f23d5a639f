package com.talvivik.xband.app;

import com.talvivik.xband.app.midi.MidiNote;

/**
 * Description: 音符匹配器。
 * <p>
 * 获取匹配器的位置和宽度，并判断音符是否与之匹配
 */
public interface NoteMatcher {
    /**
     * 获得音符匹配器的X坐标
     *
     * @return 音符匹配器的X坐标
     */
    float getMatcherX();

    /**
     * 获得音符匹配器的宽度
     *
     * @return 音符的匹配器的宽度
     */
    int getMatcherWidth();

    /**
     * 判断midiNote和 这个 音符匹配器所对应的关系
     *
     * @param midiNote midi文件的一个音符
     * @return true 该音符符合该音符匹配器，false 该音符不符合该音符匹配器
     */
    boolean matches(MidiNote midiNote);
}
