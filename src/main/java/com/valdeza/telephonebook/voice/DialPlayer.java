package com.valdeza.telephonebook.voice;

/**
 * Sound feedback for dial-pad keys. stop cuts off whatever is still playing.
 */
public interface DialPlayer {
    /**
     * 播放按键对应的声音
     *
     * @param text 数字
     */
    void play(String text);

    void stop();
}
