/*
 * Singleton that plays a sound for each dial-pad key through a DialPlayer chosen from the
 * PHONE_KEY_BOARD_PLAY_TYPE preference, and separately probes whether Chinese text-to-speech is
 * available. createPlayer builds the player lazily and keeps it until execute releases it. After
 * that, the next play or ensurePlayer reads the preference again. The constructor's TextToSpeech
 * serves only the language probe and is shut down as soon as initialization reports back.
 */
package com.valdeza.telephonebook.voice;

import android.speech.tts.TextToSpeech;

import com.valdeza.nzbaselibrary.g.Action;
import com.valdeza.nzbaselibrary.g.NoOpAction;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.telephonebook.application.AppApplication;

import java.util.Locale;

public class DialKeyboardVoiceManager extends NoOpAction implements DialPlayer {
    private TextToSpeech textToSpeech;
    private DialPlayer currentPlayer;
    /**
     * Starts true and turns false only when the engine initializes but Chinese is missing or
     * unsupported; a failed engine init leaves it true.
     */
    private boolean voiceSupported = true;//是否支持语音播放

    /**
     * The holder class creates the instance once, on the first getInstance call, under
     * class-loading rules.
     */
    private static class InstanceHolder {
        private static DialKeyboardVoiceManager instance = new DialKeyboardVoiceManager();
    }

    private DialKeyboardVoiceManager() {
        //创建文字转语音引擎
        textToSpeech = new TextToSpeech(AppApplication.getInstance().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(Locale.CHINA);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        voiceSupported = false;
                    }
                }
                //及时关闭引擎，将状态同步保存下
                shutdownTts();
            }
        });
    }

    public static DialKeyboardVoiceManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 若还没有创建播放器，则创建之
     */
    public void ensurePlayer() {
        if (currentPlayer == null) {
            createPlayer();
        }
    }

    private DialPlayer createPlayer() {
        if (currentPlayer != null) {
            return currentPlayer;
        }
        //获取用户配置
        int playType = AppApplication.getInstance().getPreferences().getInt("PHONE_KEY_BOARD_PLAY_TYPE", 2);
        switch (playType) {
            case 1:
                currentPlayer = new TextToVoicePlayer();
                break;
            case 2:
                currentPlayer = new TonePlayer();
                break;
            default:
                currentPlayer = new SilentPlayer();
                break;
        }
        return currentPlayer;
    }

    /**
     * 播放按键对应的声音
     *
     * @param text 数字
     */
    @Override
    public void play(String text) {
        createPlayer().play(text);
    }

    /**
     * 判断语音是否支持
     *
     * @return true表示是；false表示否
     */
    public boolean isVoiceSupported() {
        Logger.info("DialKeyboardVoiceManage", "isVoiceSupport:" + voiceSupported);
        return voiceSupported;
    }

    @Override
    public void stop() {
        if (currentPlayer != null) {
            currentPlayer.stop();
        }
    }

    @Override
    public void execute() {
        super.execute();
        if (currentPlayer instanceof Action) {
            ((Action) currentPlayer).execute();
        }
        // Clearing the reference after release makes a changed preference take effect on the next
        // play.
        currentPlayer = null;
    }

    private void shutdownTts() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }
}
