/*
 * Speaks each pressed key aloud with a TextToSpeech engine set to Chinese at a faster rate. The
 * engine starts initializing in the constructor, and play and stop do nothing until its callback
 * reports success. execute stops the engine and shuts it down.
 */
package com.valdeza.telephonebook.voice;

import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import com.valdeza.nzbaselibrary.g.NoOpAction;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.telephonebook.application.AppApplication;

import java.util.HashMap;
import java.util.Locale;

public class TextToVoicePlayer extends NoOpAction implements DialPlayer {
    private TextToSpeech tts;
    /**
     * Set only by the init callback on success, and cleared in execute so that later play calls
     * are ignored.
     */
    private boolean ready = false;

    public TextToVoicePlayer() {
        initTts();
    }

    @Override
    public void play(String text) {
        if (ready) {
            HashMap<String, String> params = new HashMap<>();
            // Routes speech to the ring stream; QUEUE_ADD queues each key behind any still being
            // spoken instead of cutting it off.
            params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_RING));
            tts.speak(text, TextToSpeech.QUEUE_ADD, params);
        }
    }

    @Override
    public void stop() {
        if (ready && tts != null) {
            tts.stop();
        }
    }

    @Override
    public void execute() {
        super.execute();
        ready = false;
        tts.stop();//如果还有不中断的语音也停止
        tts.shutdown();
        tts = null;
    }

    private void initTts() {
        //创建文字转语音引擎
        if (tts == null) {
            tts = new TextToSpeech(AppApplication.getInstance().getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    Logger.info("TextToVoicePlayer", "onInit-->status:" + status);
                    if (status == TextToSpeech.SUCCESS) {
                        // The language result is only logged; ready becomes true even when Chinese
                        // is unavailable.
                        int result = tts.setLanguage(Locale.CHINA);
                        tts.setSpeechRate(1.2f);//设置语速
                        Logger.info("TextToVoicePlayer", "onInit-->result:" + result);
                        ready = true;
                    }
                }
            });
        }
    }


}
